package com.ibm.pim.organization;

import java.util.Collection;
import java.util.Set;

/**
 * Groups permissions that roles are granted on objects.
 * <p>
 * Roles are bound to one or more access control groups using permissions.
 */
public interface AccessControlGroup {
	/**
	 * The text is a compile-time constant that is inlined into referencing classes, so editing it
	 * changes nothing there until they are recompiled.
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. "
			+ "Copyright IBM Corp. 2000, 2011 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";


	public abstract String getName();
	
	
	/**
	 * Obtain a description of the access control group
	 * @return Textual description
	 */
	public abstract String getDescription();
	
	public abstract void save();

	/**
	 * Grants the given permissions on this group to the role; Role.grantPermissions takes the same
	 * pair from the other side.
	 */
	public abstract void grantPermissions(Role role, Set<Permission> permissionList);

	public abstract void revokePermissions(Role role, Set<Permission> permissionList);
	
	/**
	 * Permissions the given role holds on this group; compare with Role.getPermissionList for the
	 * reverse view.
	 */
	public abstract Set<Permission> getPermissionList(Role role);
	
	public abstract Collection<Role> getRoles();
}
