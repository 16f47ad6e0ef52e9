package com.ibm.pim.common;

/**
 * The Manager interface is an abstraction for an interface that manages a type
 * of entity.
 */
public interface Manager {

	/**
	 * getManagerName identifies the kind of entity this manager handles, so implementations should
	 * return a fixed name.
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * getManagerName Returns the name of this manager.
	 * 
	 * @return String - The name for this Manager.
	 */
	public String getManagerName();

}
