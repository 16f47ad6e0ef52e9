package com.ibm.pim.organization;

/**
 * A performer performs an action (operation).
 * <p>
 * Roles are performers; they are bound to one or more access control groups using permissions.
 */
public interface Performer  {
	/**
	 * Marker interface with no methods; Role extends it so that roles can be passed wherever a
	 * performer is expected.
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. "
			+ "Copyright IBM Corp. 2000, 2011 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

}
