package com.ibm.pim.organization;

import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.hierarchy.Hierarchy;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Role groups the privileges granted to its users:
 * <ul>
 * <li> System wide access privileges
 * <li> Permissions on access control groups
 * <li> Screen privileges
 * <li> Locales and attribute collection privileges on catalogs and hierarchies
 * </ul>
 */
public interface Role extends Performer, PIMObject {
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. "
			+ "Copyright IBM Corp. 2000, 2011 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Only two levels exist; EDIT and VIEW are assigned separately, each with its own attribute
	 * collections.
	 */
	public enum Privilege {EDIT, VIEW};
	
    public static final String OBJECT_TYPE = "ROLE";
    
	/**
	 * Attribute collections are set per catalog or per hierarchy and per privilege level, so a
	 * catalog and a hierarchy keep separate lists.
	 */
	void setAttributeCollectionPrivilege(Catalog catalog, Privilege privilege, Collection<AttributeCollection> attrCols);

	void setAttributeCollectionPrivilege(Hierarchy hierarchy, Privilege privilege, Collection<AttributeCollection> attrCols);

	/**
	 * Locales can be set per catalog, per hierarchy, or without a target through setLocales(List);
	 * each has a matching getLocales overload.
	 */
	void setLocales(Catalog catalog, java.util.List<java.util.Locale> locales);

	void setLocales(Hierarchy hierarchy, java.util.List<java.util.Locale> locales);

	Collection<AttributeCollection> getAttributeCollectionForPrivilegeType(
			Hierarchy hierarchy, Privilege editOrView);

	Collection<AttributeCollection> getAttributeCollectionForPrivilegeType(
			Catalog catalog, Privilege editOrView);

	abstract List<Locale> getLocales( Hierarchy hierarchy);
	
	
	List<Locale> getLocales(Catalog catalog);
	
	void setLocales(java.util.List<java.util.Locale> locales);
	List<Locale> getLocales();
	
	
	void delete();
	
	/**
	 * @return name of the role
	 */
	public abstract String getName();


	/**
	 * @return text description of the role
	 */
	public abstract String getDescription();

	public abstract PIMCollection<User> getUsers();
	
	/**
	 * Changes made through the grant, revoke, and set methods are persisted by save; delete
	 * removes the role.
	 */
	public void save();
    
	/**
	 * Grant the given system-wide access privileges to this role
	 * 
	 * @param privileges
	 */
	void grantSystemWideAccessPrivileges(
			Set<SystemWideAccessPrivilege> privileges);

	/**
	 * Revoke the given system-wide access privileges from this role
	 * @param privileges
	 */
	void revokeSystemWideAccessPrivileges(
			Set<SystemWideAccessPrivilege> privileges);
	
	Set<SystemWideAccessPrivilege> getSystemWideAccessPrivileges();
	
	/**
	 * Mirrors AccessControlGroup.getPermissionList(Role); both describe the same role and group
	 * binding.
	 */
	Set<Permission> getPermissionList(AccessControlGroup accessControlGroup);
	
    /**
     * @return All access control groups assigned to this role
     */
    public abstract Collection<AccessControlGroup> getAccessControlGroups();

    /**
     * Grant the given permissions on the access control group to this role
     * @param permissionList
     */
    void grantPermissions(AccessControlGroup accessControlGroup, Set<Permission> permissionList);
	
	/**
	 * Revoke the given permissions on the access control group from this role
	 * @param permissionList
	 */
	void revokePermissions(AccessControlGroup accessControlGroup,Set<Permission> permissionList);
	
	/**
	 * @return All the screen privileges granted to this role
	 */
	public Set<ScreenPrivilege> getScreenPrivileges();
	
	/**
	 * Grant screen privileges to this role
	 * @param screenPrivileges
	 */
	public void grantScreenPrivileges(Set<ScreenPrivilege> screenPrivileges);
	
	/**
	 * Remove the specified screen privileges from the role
	 * @param screenPrivileges
	 */
	public void revokeScreenPrivileges(Set<ScreenPrivilege> screenPrivileges);



}
