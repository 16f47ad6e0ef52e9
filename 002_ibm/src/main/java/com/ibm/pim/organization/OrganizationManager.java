/*
 * Declares the entry point that creates and finds users, roles, access control groups and
 * organization hierarchies, extending Manager. Objects are created from codes and names and found
 * again by name, and hierarchies can also be found by id. A user is created already bound to its
 * roles and an organization. An access control group is created already granting a set of
 * permissions to one role.
 */
package com.ibm.pim.organization;

import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.common.Manager;
import com.ibm.pim.spec.PrimarySpec;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

/**
 * Manages Role, Groups and organizations
 * 
 *
 */
public interface OrganizationManager extends Manager {
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. "
			+ "Copyright IBM Corp. 2000, 2011 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

	public abstract User createUser(String code, String name,
			String lastName, String password, boolean passwordNeverExpires, String emailAddress,
			List<Role> roles, Organization organization, boolean phoneticModeOn);

	public abstract Role createRole(String code, String name);

	/**
	 * Takes an EnumSet, while AccessControlGroup.grantPermissions takes any Set of permissions.
	 */
	public abstract AccessControlGroup createAccessControlGroup(String code, String name, Role role, EnumSet<Permission> permissionList);
	
	/**
	 * Used to obtain an organization hierarchy of the company
	 * @param fullName name of the organization hierarchy
	 * @return the organization hierarchy
	 */
	public abstract OrganizationHierarchy getOrganizationHierarchy(String fullName);

	public abstract Collection<OrganizationHierarchy> getOrganizationHierarchies();
	public abstract Role getRole(String name);
	public abstract AccessControlGroup getAccessControlGroup(String name);
	public abstract User getUser(String name);
	public abstract OrganizationHierarchy createOrganizationHierarchy(
			PrimarySpec primarySpec, String name);

	/**
	 * Also supplies the access control group and display attribute, which OrganizationHierarchy
	 * can set again later, and a path attribute, for which it offers only a getter.
	 */
	public abstract OrganizationHierarchy createOrganizationHierarchy(
			PrimarySpec primarySpec, String name, AttributeDefinition userDefinedPathAttribute, AccessControlGroup accessControlGroup, AttributeDefinition displayAttribute);

	public abstract OrganizationHierarchy getOrganizationHierarchy(int id);
}
