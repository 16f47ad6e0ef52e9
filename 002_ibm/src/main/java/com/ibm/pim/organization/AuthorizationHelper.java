/*
 * Declares the queries that decide what the current user may do. They come as checkAccess and
 * hasAccess pairs over permissions, with or without an int level, and over system-wide privileges,
 * with a hasAccess-only form for screen privileges. Further queries cover a permission on one
 * given object and edit or view rights on an attribute instance within a catalog or a hierarchy. A
 * secure flag is written and read through its setter and getter.
 */
package com.ibm.pim.organization;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.hierarchy.Hierarchy;

/**
 * An helper class to check for user's access privileges
 * 
 */
public interface AuthorizationHelper {
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. "
			+ "Copyright IBM Corp. 2000, 2011 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

	public abstract void setSecure(boolean secure);
	
	public abstract boolean isSecure();

	/**
	 * Returns nothing, unlike hasAccess with the same argument, so a caller gets no value to
	 * branch on.
	 */
	public abstract void checkAccess(Permission permissionName);

	public abstract void checkAccess(SystemWideAccessPrivilege privilege);
	
	public abstract void checkAccess(Permission permissionName, int level);

	public abstract boolean hasAccess(Permission permissionName);

	public abstract boolean hasAccess(SystemWideAccessPrivilege privilege);
	
	public abstract boolean hasAccess(ScreenPrivilege privilege);

	/**
	 * Takes the object as well as the permission, so its answer can differ from one object to
	 * another.
	 */
	public abstract boolean hasSelectionBasedAccess(Permission permission, PIMObject pimObject);
	
	public abstract boolean hasAccess(Permission permissionName, int level);

	public abstract boolean canCurrentUserEdit(Catalog catalog, AttributeInstance attributeInstance);
	
	public abstract boolean canCurrentUserView(Catalog catalog, AttributeInstance attributeInstance);
	
	public abstract boolean canCurrentUserEdit(Hierarchy hierarchy, AttributeInstance attributeInstance);
	
	public abstract boolean canCurrentUserView(Hierarchy hierarchy, AttributeInstance attributeInstance);
}
