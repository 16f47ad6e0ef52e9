/*
 * Serves the organization API for access control groups, roles, users and organization
 * hierarchies. Create methods first check a system-wide privilege, then validate arguments, then
 * build the Impl object, turning an AustinException into a PIMInternalException that carries a
 * localized unexpected-internal-error message and keeps the original as cause. Name lookups read
 * the security tables scoped by the security context captured when this manager is built, and
 * return null rather than throwing when nothing matches. Hierarchy methods delegate to the
 * context's HierarchyManagerImpl, always passing the organization tree type. The inner resolvers
 * turn numeric IDs into users or roles that share this manager's context.
 */
package com.ibm.ccd.api.organization;

import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.common.AbstractManager;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyManagerImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.Organization;
import com.ibm.pim.organization.OrganizationHierarchy;
import com.ibm.pim.organization.OrganizationManager;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.organization.Role;
import com.ibm.pim.organization.SystemWideAccessPrivilege;
import com.ibm.pim.organization.User;
import com.ibm.pim.spec.PrimarySpec;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

/**
 * @see com.ibm.pim.organization.OrganizationManager
 * 
 */


public class OrganizationManagerImpl extends AbstractManager implements OrganizationManager
{
    // ----------------------------------------------------------
    // CONSTANTS
    // ----------------------------------------------------------

    public static final String copyright = "Licensed Material - Property of Example Corp "
                                           + ", 5725-E59. " +
                                           "Copyright Example Corp 2000, 2010 - All Rights Reserved. " +
                                           "US Government Users Restricted Rights - " +
                                           "Use, duplication or disclosure restricted by " +
                                           "GSA ADP Schedule Contract with Example Corp.";

    // PARAM NAMES
    private static final String PARAM_NAME_ACG_NAME = "acgName";

    /**
     * Names handed to the APIUtils parameter checks alongside each matching argument.
     */
    private static final String PARAM_NAME_ROLE = "role";

    private static final String PARAM_NAME_PERMISSIONS = "permissions";

    private static final String PARAM_NAME_ROLE_NAME = "roleName";

    private static final String PARAM_NAME_USER_NAME = "userName";

    private static final String PARAM_NAME_FIRST_NAME = "firstName";

    private static final String PARAM_NAME_LAST_NAME = "lastName";

    private static final String PARAM_NAME_EMAIL = "email";

    private static final String PARAM_NAME_PASSWORD = "password";

    private static final String PARAM_NAME_ROLES = "roles";

    private static final String PARAM_NAME_ORGANIZATION = "organization";

    private static final String PARAM_NAME_NAME = "name";

    /**
     * getUser compares a user's LDAP flag with this value, and a match sends the record through
     * the LDAP manager before it is wrapped.
     */
    private static final String USER_LDAP_FLAG_ENABLED = "Y";

    private static final String PARAM_NAME_DESCRIPTION = "description";

    // ----------------------------------------------------------
    // MEMBER VARIABLES
    // ----------------------------------------------------------

    private ISecurityContext m_security_ctx = AustinContext.getCurrentContext().getSecurityContext();

    // ----------------------------------------------------------
    // CONSTRUCTION
    // ----------------------------------------------------------

    public OrganizationManagerImpl(Context ctx)
    {
        // The security context field is initialized from AustinContext's current context right
        // after this super call returns, and every later name lookup is scoped by that captured
        // context.
        super(ctx);
    }

    // ----------------------------------------------------------
    // METHODS
    // ----------------------------------------------------------

    /**
     * @see com.ibm.pim.organization.OrganizationManager#createAccessControlGroup(java.lang.String,
     *      java.lang.String, com.ibm.pim.organization.Role, java.util.EnumSet)
     */
    public AccessControlGroup createAccessControlGroup(String acgName, String description, Role role,
            EnumSet<Permission> permissions)
    {

        // The privilege check comes before argument validation, so a caller without role-modify
        // rights is refused even when the arguments are also bad.
        checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);

        APIUtils.checkParameterForNullOrEmpty(acgName, PARAM_NAME_ACG_NAME);
        APIUtils.checkParameterForNull(description, PARAM_NAME_DESCRIPTION);
        APIUtils.checkParameterForNull(role, PARAM_NAME_ROLE);
        // The cast to RoleImpl runs only after the null check has passed; a Role from any other
        // implementation fails here with ClassCastException.
        APIUtils.checkParameterForIllegalObjectState((RoleImpl) role, PARAM_NAME_ROLE);

        APIUtils.checkParameterForNull(permissions, PARAM_NAME_PERMISSIONS);

        try
        {
            // The group has to exist before grantPermissions can attach the permission set to the
            // role; an AustinException from either step is rethrown as PIMInternalException.
            AccessControlGroup acg = new AccessControlGroupImpl(getContext(), acgName, description);
            // perform the grants to the role
            acg.grantPermissions(role, permissions);

            return acg;
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * @see OrganizationManager#createOrganizationHierarchy(PrimarySpec, String, AttributeDefinition,
     *      AccessControlGroup, AttributeDefinition)
     */
    public OrganizationHierarchy createOrganizationHierarchy(PrimarySpec spec, String name, AttributeDefinition pathAttribute,
            AccessControlGroup accessControlGroup, AttributeDefinition displayAttribute)
    {

        // Creation goes through the context's hierarchy manager, cast to HierarchyManagerImpl to
        // reach the shared abstract-hierarchy method; the organization tree type is passed and the
        // result is cast to OrganizationHierarchy.
        HierarchyManagerImpl hierarchyManager = (HierarchyManagerImpl) getContext().getHierarchyManager();

        return (OrganizationHierarchy) hierarchyManager.createAbstractHierarchyImpl(spec, name, pathAttribute, accessControlGroup,
                displayAttribute, CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM);
    }

    /**
     * @see OrganizationManager#createOrganizationHierarchy(PrimarySpec, String)
     */
    public OrganizationHierarchy createOrganizationHierarchy(PrimarySpec spec, String name)
    {

        // Short form with no path attribute, display attribute or access control group, still
        // created as an organization tree.
        HierarchyManagerImpl hierarchyManager = (HierarchyManagerImpl) getContext().getHierarchyManager();

        return (OrganizationHierarchy) hierarchyManager.createAbstractHierarchyImpl(spec, name,
                CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM);
    }

    /**
     * @see com.ibm.pim.organization.OrganizationManager#createRole(java.lang.String,
     *      java.lang.String)
     */
    public Role createRole(String roleName, String description)
    {

        // Uses the same privilege as access control group creation; the name must be non-empty,
        // but an empty description passes because it is only null-checked.
        checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);

        APIUtils.checkParameterForNullOrEmpty(roleName, PARAM_NAME_ROLE_NAME);
        APIUtils.checkParameterForNull(description, PARAM_NAME_DESCRIPTION);

        try
        {

            return new RoleImpl(getContext(), roleName, description);
        }
        catch (AustinException ae)
        {

            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * @see com.ibm.pim.organization.OrganizationManager#createUser(java.lang.String,
     *      java.lang.String, java.lang.String, java.lang.String, boolean, java.lang.String,
     *      java.util.List, com.ibm.pim.organization.Organization, boolean)
     */
    public User createUser(String userName, String firstName, String lastName, String password, boolean passwordNeverExpires, String email,
            List<Role> roles, Organization organization, boolean phoneticModeOn)
    {

        // Needs the user-modify privilege, which is separate from the roles privilege checked by
        // createRole and createAccessControlGroup.
        checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_USERS);

        APIUtils.checkParameterForNullOrEmpty(userName, PARAM_NAME_USER_NAME);
        APIUtils.checkParameterForNullOrEmpty(firstName, PARAM_NAME_FIRST_NAME);
        APIUtils.checkParameterForNullOrEmpty(lastName, PARAM_NAME_LAST_NAME);
        APIUtils.checkParameterForNullOrEmpty(email, PARAM_NAME_EMAIL);
        APIUtils.checkParameterForNullOrEmpty(password, PARAM_NAME_PASSWORD);

        // The null check must come before validateRolesArgument, which calls size() on the list
        // and would otherwise throw NullPointerException.
        APIUtils.checkParameterForNull(roles, PARAM_NAME_ROLES);
        validateRolesArgument(roles);

        APIUtils.checkParameterForNull(organization, PARAM_NAME_ORGANIZATION);
        // The organization must be an OrganizationImpl in a usable state; any other implementation
        // fails the cast with ClassCastException.
        APIUtils.checkParameterForIllegalObjectState((OrganizationImpl) organization, PARAM_NAME_ORGANIZATION);

        try
        {

            User user = new UserImpl(getContext(), userName, firstName, lastName, email, true, password,
                    roles, organization, false);

            return user;
        }
        catch (AustinException ae)
        {

            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * @see com.ibm.pim.organization.OrganizationManager#getAccessControlGroup(java.lang.String)
     */
    public AccessControlGroup getAccessControlGroup(String name)
    {

        // The group is looked up by name within the security context's effective company id, so a
        // group with the same name in another company is not found.
        APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);

        try
        {
            IDBContext idbContext = ThreadResource.getResourceForCurrentThread().getDBContext();
            GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getByName(idbContext, name, m_security_ctx.getEffCmpId());

            if (null == obg)
            {
                // A missing group yields null instead of an exception, so callers must null-check
                // the result.
                return null;
            }

            return new AccessControlGroupImpl(getContext(), obg);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);

        }
    }

    /**
     * Searches only hierarchies of the organization tree type, and the result is cast to
     * OrganizationHierarchyImpl.
     */
    public OrganizationHierarchy getOrganizationHierarchy(String name)
    {
        // attempt to get the appropriate org hierarchy by name
        HierarchyManagerImpl hierarchyManager = (HierarchyManagerImpl) getContext().getHierarchyManager();

        // get the org hierarchy
        return (OrganizationHierarchyImpl) hierarchyManager.getAbstractHierarchyImpl(name,
                CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM, false);
    }

    /**
     * @see com.ibm.pim.organization.OrganizationManager#getRole(java.lang.String)
     */
    public Role getRole(String name)
    {

        APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);

        try
        {
            IDBContext idbContext = ThreadResource.getResourceForCurrentThread().getDBContext();
            // Role names are resolved within the effective company id, the same way as access
            // control groups.
            GenSecRolRole role = GenSecRolRoleTable.getByRoleName(idbContext, name, m_security_ctx.getEffCmpId());

            if (null == role)
            {
                // An unknown role name returns null rather than throwing.
                return null;
            }

            return new RoleImpl(getContext(), role);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * @see com.ibm.pim.organization.OrganizationManager#getUser(java.lang.String)
     */
    public User getUser(String name)
    {

        APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);

        try
        {
            // Unlike getRole and getAccessControlGroup, users are found by the security context's
            // company code rather than its effective company id.
            GenSecScuUser usr = SecurityUtils.getUserByName(m_security_ctx.getCompanyCode(), name);
            if (null == usr)
            {
                return null;
            }
            if (USER_LDAP_FLAG_ENABLED.equals(usr.getLdapFlag()))
            {
                // For an LDAP-backed user the record is replaced by the one the LDAP manager
                // returns, so the UserImpl is built from the populated data.
                usr = AustinContext.getCurrentContext().getLDAPMgr().populateLDAPUserData(usr);
            }
            return new UserImpl(getContext(), usr);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public String getManagerName()
    {
        // The interface name, not this class's name, identifies the manager.
        return OrganizationManager.class.getName();
    }

    @Override
    public PIMObject getByID(int id)
    {
        // IDs given to this manager resolve to access control groups; users and roles are resolved
        // through the inner resolver classes instead.
        return new AccessControlGroupImpl(getContext(), id);
    }

    public Collection<OrganizationHierarchy> getOrganizationHierarchies()
    {
        HierarchyManagerImpl hierarchyManager = (HierarchyManagerImpl) getContext().getHierarchyManager();
        // Returns every hierarchy of the organization tree type, as built by the hierarchy
        // manager.
        return hierarchyManager.getAllAbstractHierarchyImpls(CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM);
    }

    // ----------------------------------------------------------
    // PRIVATE METHODS
    // ----------------------------------------------------------

    private void validateRolesArgument(Collection<Role> roles)
    {
        // An empty role list is rejected with IllegalArgumentException, so each user created
        // through createUser has at least one role.
        if (roles.size() == 0)
        {
            throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_ROLES_CANNOT_BE_EMPTY));
        }

        for (Role role : roles)
        {

            // Each role is cast to RoleImpl and checked for a usable state; the first role that
            // fails stops validation with its exception.
            APIUtils.checkParameterForIllegalObjectState((RoleImpl) role, PARAM_NAME_ROLES);
        }
    }

    /**
     * Same lookup as the name version, but keyed on the hierarchy's numeric id.
     */
    public OrganizationHierarchy getOrganizationHierarchy(int orgHierarchyId)
    {

        // attempt to get the appropriate org hierarchy by id
        HierarchyManagerImpl hierarchyManager = (HierarchyManagerImpl) getContext().getHierarchyManager();

        // get the org hierarchy
        return (OrganizationHierarchyImpl) hierarchyManager.getAbstractHierarchyImpl(orgHierarchyId,
                CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM, false);
    }

    // ----------------------------------------------------------
    // OBJECT OVERRIDES
    // ----------------------------------------------------------
    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Produces, for example, "com.ibm.ccd.api.organization.OrganizationManagerImpl
        // com.ibm.pim.organization.OrganizationManager".
        return OrganizationManagerImpl.class.getName() + " " + this.getManagerName();
    }

    // ----------------------------------------------------------
    // INNER CLASSES
    // ----------------------------------------------------------
    
    /**
     * Resolves users by ID.
     */
    public class UserIDResolver implements PIMIDResolver {

        /**
         * Builds a UserImpl straight from the id, using the enclosing manager's context.
         */
        public PIMObject getByID(int id) {
                return new UserImpl(getContext(), id);
        }

        /**
         * Resolved objects share the enclosing manager's context, which is why this is a
         * non-static inner class that needs an OrganizationManagerImpl instance.
         */
        public DefaultContextImpl getContext() {
                return OrganizationManagerImpl.this.getContext();
        }
    }

    /**
     * Resolves roles by ID.
     */
    public class RoleIDResolver implements PIMIDResolver {

        /**
         * Role counterpart of UserIDResolver; the id is passed unchanged to RoleImpl.
         */
        public PIMObject getByID(int id) {
                return new RoleImpl(getContext(), id);
        }

        public DefaultContextImpl getContext() {
                return OrganizationManagerImpl.this.getContext();
        }
    }
}
