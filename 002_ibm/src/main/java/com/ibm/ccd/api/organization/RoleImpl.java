/*
 * Wraps one stored security role and exposes it through the Role API, holding edits in memory
 * until save() writes them. Every setter checks SECURITY_MODIFY_ROLES_ACCESS, records its change
 * in a per-role map or set, and raises the updateRequired flag. Most getters return those held
 * values when present and otherwise read the database through LocaleUtils, CtgAccessPrv or the
 * security context. save() first creates the role row if it does not exist yet, and only when the
 * flag is set does it write the held locales, attribute-collection privileges, object actions and
 * permissions, in that order. delete() drops the record reference, after which anything going
 * through getBaseRole() throws IllegalStateException; where a method catches AustinException it
 * rethrows it as PIMInternalException with the unexpected-internal-error message.
 */
package com.ibm.ccd.api.organization;

import com.ibm.ccd.api.attribute.AttributeCollectionImpl;
import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.common.AbstractContainerImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMap;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMapTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.content.common.CtgAccessPrv;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.organization.Role;
import com.ibm.pim.organization.ScreenPrivilege;
import com.ibm.pim.organization.SystemWideAccessPrivilege;
import com.ibm.pim.organization.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * This class implements the Role interface.
 */
public class RoleImpl extends PerformerImpl implements Role {
    public static final String copyright = "Licensed Material - Property of IBM " //$NON-NLS-1$
            + ", 5725-E59. Copyright IBM Corp. 2000, 2010 - All Rights Reserved. " //$NON-NLS-1$
            + "US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * DB Object that corresponds to this role
     */
    private GenSecRolRole m_role;

    /**
     * Role-wide locale list set by setLocales(List). Null means no change was made through this
     * object, so getLocales() reads the database instead. The caller's list is stored as passed,
     * not copied, and it stays in place after save(), so later reads keep returning it.
     */
    private List<Locale> roleLocales;
    /**
     * Locale lists per catalog, set by setLocales(Catalog, List) and written by save(). A catalog
     * with no entry is read from the database. Lookups use the Catalog's own equals and hashCode,
     * so a different object that is not equal to the key finds nothing and falls back to the
     * stored values.
     */
    private Map<Catalog, List<Locale>> ctgRoleLocales;
    /**
     * Locale lists per hierarchy, the counterpart of ctgRoleLocales: filled by
     * setLocales(Hierarchy, List), written by save(), never cleared, and looked up by the
     * Hierarchy's equals and hashCode.
     */
    private Map<Hierarchy, List<Locale>> hierRoleLocales;
    /**
     * Attribute collections per catalog and privilege, filled by
     * setAttributeCollectionPrivilege(Catalog, ...) and written by saveContainerAccessPrivileges.
     * Each later call for the same catalog removes the collections it assigns from every other
     * privilege of that catalog, so one collection ends up under a single privilege.
     */
    private Map<Catalog, Map<Privilege, Collection<AttributeCollection>>> ctgAccessPrv;
    /**
     * Hierarchy counterpart of ctgAccessPrv, with the same removal rule across privileges within
     * one hierarchy and the same write path in save().
     */
    private Map<Hierarchy, Map<Privilege, Collection<AttributeCollection>>> hierAccessPrv;

    /**
     * Set of system wide access privileges added to this role.
     */
    private Set<SystemWideAccessPrivilege> privilegesGranted;


    /**
     * Set of system wide access privileges removed from this role.
     */
    private Set<SystemWideAccessPrivilege> privilegesRevoked;

    /**
     * Set of screen privileges added to this role.
     */
    private Set<ScreenPrivilege> screenPrivilegesGranted;

    /**
     * Set of screen privileges removed from this role.
     */
    private Set<ScreenPrivilege> screenPrivilegesRevoked;

    /**
     * Holds the permissions of this role per access control group.
     */
    private PermissionsHolder<RoleImpl, AccessControlGroupImpl> permission;

    /** Parameter name */
    private static final String PARAM_NAME_CATALOG = "catalog"; //$NON-NLS-1$
    /** Parameter name */
    private static final String PARAM_NAME_TYPE = "type"; //$NON-NLS-1$
    /** Parameter name */
    private static final String PARAM_NAME_COLLECTION = "collection"; //$NON-NLS-1$
    /** Parameter name */
     private static final String PARAM_NAME_HIERARCHY = "hierarchy"; //$NON-NLS-1$
    /** Parameter name */
    private static final String PARAM_NAME_PRIVILEGE = "privilege"; //$NON-NLS-1$
    /** Parameter name */
    private static final String PARAM_NAME_LOCALES = "locales"; //$NON-NLS-1$
    /** Parameter name */
    private static final String PARAM_NAME_PRIVILEGES = "privileges"; //$NON-NLS-1$
    /** Parameter name */
    private static final String PARAM_NAME_ACCESS_CONTROL_GROUP = "accessControlGroup"; //$NON-NLS-1$

    /** Parameter name */
    private static final String PARAM_NAME_PERMISSIONS = "permissions"; //$NON-NLS-1$

    /** Empty String */
    private static final String EMPTY_STRING = ""; //$NON-NLS-1$

    /**
     * Creates a PIM role for the stored role with the given ID.
     *
     * @param context
     *            The context that should be used for this <code>Role</code>
     *            object.
     * @param id
     *            ID of the role.
     */
    public RoleImpl(Context context, int id) {
        // The superclass keeps the ID. The role record itself is fetched through
        // AustinContext.getCurrentContext(), not through the context argument.
        super(context, id);
        try {
            // getRoleInfo loads the stored record for this ID. If it throws AustinException, the
            // catch turns it into PIMInternalException, so no half-built object is returned.
            m_role = AustinContext.getCurrentContext().getSecurityContext().getRoleInfo(id);
            // The holder receives this role so it can read and write the role's per-group
            // permissions. grantPermissions, revokePermissions, getPermissionList and save() all
            // reach permissions only through this field.
            permission = new PermissionsHolder<RoleImpl, AccessControlGroupImpl>(this);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                            .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Creates a PIM role based on the given DB role.
     *
     * @param context
     *            The context that should be used for this <code>Role</code>
     *            object.
     * @param role
     *            The role.
     */
    public RoleImpl(Context context, GenSecRolRole role) {
        // The ID comes from the given record, so the superclass ID and getId() agree from the
        // start. The role argument must not be null, or role.getRoleId() throws
        // NullPointerException before any field is set.
        super(context, role.getRoleId());
        this.m_role = role;
        permission = new PermissionsHolder<RoleImpl, AccessControlGroupImpl>(this);
    }

    /**
     * Creates a new PIM role.
     *
     * @param context
     *            The context that should be used for this <code>Role</code>
     *            object.
     * @param roleName
     *            The name of the role.
     * @param description
     *            The description for the role.
     */
    public RoleImpl(Context context, String roleName, String description) {
        // The role starts with ID -1. save() replaces it through updateID with the ID that addRole
        // returns, and also copies that ID into the record.
        super(context, -1);
        try {
            // Builds a record holding only name and description. Nothing is written until save(),
            // which passes exactly these two fields to addRole.
            m_role = new GenSecRolRole();
            m_role.setRoleName(roleName);
            m_role.setRoleDesc(description);
            permission = new PermissionsHolder<RoleImpl, AccessControlGroupImpl>(this);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                            .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Checks that the base role of this object is still accessible.
     *
     * @throws IllegalStateException
     *             when the base role reference is no longer accessible
     */
    protected void checkBaseRoleExists() {
        // m_role becomes null only in delete(). Because every accessor goes through getBaseRole(),
        // a deleted role fails here with IllegalStateException rather than with a
        // NullPointerException further in.
        if (null == m_role) {
            throw new IllegalStateException(AustinContext.getCurrentContext()
                            .getMessage(ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
        }
    }

    /**
     * Gets the object represented by this API instance.
     *
     * @return the base object of this API instance
     */
    public GenSecRolRole getBaseRole() {
        checkBaseRoleExists();
        return m_role;
    }

    /**
     * Deletes the Role.
     */
    @Override
    public void delete() {
        // Requires the same modify-roles privilege that every mutating method in this class
        // checks, before the record's existence is checked.
        checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);
        checkBaseRoleExists();
        // A role that was never saved has no database row, so dropping the record reference is all
        // that deleting it takes.
        if (!persisted()) {
            this.m_role = null;
        } else {
            try {
                boolean isSuccess = false;
                // deleteRole reports failure by returning false rather than by throwing, so the
                // result has to be tested here.
                isSuccess = AustinContext.getCurrentContext().getSecurityContext().deleteRole(this.getID());
                if (!isSuccess) {
                    // The message reads the role name through getBaseRole(), which works only
                    // because m_role is still set at this point. Clearing it earlier would replace
                    // this error with IllegalStateException.
                    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                    ResourceList.JAVAAPI_ERROR_ROLE_CANNOT_BE_DELETED, new Object[] {getBaseRole().getRoleName()}));
                }
                // Cleared only after a successful delete, so a failed delete leaves the object
                // usable and the call can be retried.
                this.m_role = null;
            } catch (AustinException ae) {
                throw new PIMInternalException(AustinContext.getCurrentContext()
                                .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
            }
        }
    }

    /**
     * Gets all access control groups for the <code>Role</code>.
     *
     * @return A <code>Collection</code> of <CODE>AccessControlGroup</CODE> objects that are used for this
     *         <code>Role</code>.
     */
    public Collection<AccessControlGroup> getAccessControlGroups() {
        try {
            // SecurityUtils returns the groups linked to this role as raw records. Each one is
            // wrapped in a new AccessControlGroupImpl bound to this role's context, so every call
            // builds a fresh list, and an empty array gives an empty list.
            GenSecObgObjectGroup[] acgs = SecurityUtils.getAccessControlGroupForRole(getBaseRole());
            Collection<AccessControlGroup> acgsColl = new ArrayList<AccessControlGroup>();
            for (int i = 0; i < acgs.length; i++) {
                acgsColl.add(new AccessControlGroupImpl(getContext(), acgs[i]));
            }
            return acgsColl;
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                            .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Gets all attribute collections with the given privilege type that are assigned to this role and catalog.
     *
     * @param catalog
     *            The catalog.
     * @param type
     *            The privilege type.
     * @return A <code>Collection</code> of <CODE>AttributeCollection</CODE> objects.
     * @throws IllegalArgumentException
     *             When catalog parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When privilege parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When catalog parameter object is not in valid state
     */
    @Override
    public Collection<AttributeCollection> getAttributeCollectionForPrivilegeType(Catalog catalog, Privilege type) {
        // Checks run in order: null catalog, then catalog state, then null type. The cast to
        // CatalogImpl means a Catalog of any other implementation raises ClassCastException.
        APIUtils.checkParameterForNull(catalog, PARAM_NAME_CATALOG);
        APIUtils.checkParameterForIllegalObjectState(((CatalogImpl)catalog), PARAM_NAME_CATALOG);
        APIUtils.checkParameterForNull(type, PARAM_NAME_TYPE);
        // Held values are used only when this object holds a collection for both this catalog and
        // this type. For example, after EDIT was set for catalog X, a query for another privilege
        // on X still reads the stored assignment through the private container overload.
        if (ctgAccessPrv == null || ctgAccessPrv.get(catalog) == null || ctgAccessPrv.get(catalog).get(type) == null) {
            return getAttributeCollectionForPrivilegeType(((CatalogImpl) catalog).getBaseContainer(), type);
        }
        // Returns the held collection itself, which is the object the setter's caller passed in.
        // Changes made to it therefore alter what save() writes.
        return ctgAccessPrv.get(catalog).get(type);
    }

    /**
     * Helper method to get attribute collection
     *
     * @param container
     *            The container
     * @param type
     *            The privilege type.
     * @return A <code>Collection</code> of <CODE>AttributeCollection</CODE> objects.
     */
    private Collection<AttributeCollection> getAttributeCollectionForPrivilegeType(IContainer container,
                    Privilege type) {
        // Shared by the catalog and hierarchy overloads. Both pass their base container, so one
        // query path serves both container kinds.
        try {
            // Loads the stored access record for this container and role ID. Its holder map is
            // keyed by attribute-collection ID as a decimal string, which is the form
            // saveContainerAccessPrivileges writes, for example "42" for ID 42.
            CtgAccessPrv prv = CtgAccessPrv.getByCtgRole(container, this.getID());
            HashMap<String, AttrGroupHolder> hmAttrGroupHolder = prv.getHmAttrGroupHolder();
            Collection<AttributeCollection> attrColls = new ArrayList<AttributeCollection>();
            // One gatherer is reused to resolve every matching ID in the loop.
            AttrGroupDataGatherer attrGroupDataGatherer = new AttrGroupDataGatherer();
            for (String attrGroupId : hmAttrGroupHolder.keySet()) {
                AttrGroupHolder holder = hmAttrGroupHolder.get(attrGroupId);
                // Each holder stores one privilege character, and getCharForPrivilege maps EDIT to
                // 'E' and every other value to 'V'. An EDIT query therefore returns holders marked
                // 'E', and any other query returns those marked 'V'. A holder with any other
                // character matches no query.
                if (getCharForPrivilege(type) == holder.getViewable()) {
                    // Integer.parseInt throws NumberFormatException for a key that is not a
                    // number. That exception is not an AustinException, so it passes through the
                    // catch unchanged.
                    attrColls.add(new AttributeCollectionImpl(getContext(),
                                    attrGroupDataGatherer.getById(Integer.parseInt(attrGroupId))));
                }
            }
            // Results follow HashMap key order, not the order values stored in the holders.
            return attrColls;
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                            .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Gets all attribute collections with the given privilege type that are assigned to this role and hierarchy.
     *
     * @param hierarchy
     *            The hierarchy
     * @param type
     *            The privilege type
     * @return A <code>Collection</code> of <CODE>AttributeCollection</CODE> objects.
     * @throws IllegalArgumentException
     *             When hierarchy parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When privilege parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When hierarchy parameter object is not in valid state
     */
    @Override
    public Collection<AttributeCollection> getAttributeCollectionForPrivilegeType(Hierarchy hierarchy, Privilege type) {
        // Same validation order as the catalog overload. The cast means a Hierarchy of another
        // implementation raises ClassCastException.
        APIUtils.checkParameterForNull(hierarchy, PARAM_NAME_HIERARCHY);
        APIUtils.checkParameterForIllegalObjectState(((HierarchyImpl)hierarchy), PARAM_NAME_HIERARCHY);
        APIUtils.checkParameterForNull(type, PARAM_NAME_TYPE);
        // Falls back to the stored assignment unless a collection is held for both this hierarchy
        // and this type, exactly as in the catalog overload.
        if (hierAccessPrv == null || hierAccessPrv.get(hierarchy) == null || hierAccessPrv.get(hierarchy).get(type) == null) {
            return getAttributeCollectionForPrivilegeType(((HierarchyImpl) hierarchy).getBaseContainer(), type);
        }
        // Returns the held collection itself, so caller changes affect what save() writes for this
        // hierarchy.
        return hierAccessPrv.get(hierarchy).get(type);
    }

    /**
     * Returns a description of this <CODE>Role</CODE>.
     *
     * @return A description string.
     * @throws IllegalStateException
     *             When the base role is no longer accessible
     */
    @Override
    public String getDescription() {
        // Reads from the record, so an unsaved description given to the creating constructor is
        // returned too. After delete(), getBaseRole() throws IllegalStateException.
        try {
            return getBaseRole().getRoleDesc();
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                            .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Gets the list of locales the role has been granted access to.
     *
     * @return the locales.
     */
    @Override
    public List<Locale> getLocales() {
        // A list set through setLocales(List) is returned as stored: the same object the caller
        // passed, even after save().
        if (roleLocales != null) {
            return roleLocales;
        }
        // Otherwise asks LocaleUtils for the role's locales with -1 in the catalog-ID position. It
        // then turns them into a CSV string and back again to get a new ArrayList, so each call
        // returns a fresh list that is not held anywhere.
        return getListForCSVString(LocaleUtils.getCSVLocaleStringForLocales(LocaleUtils
                        .getRoleLocalesForCatalog(getBaseRole().getRoleId(), -1)));
    }

    /**
     * Gets the list of locales the role has been granted access to for a given <code>Catalog</code>.
     *
     * @param catalog
     *            The catalog.
     * @return All locales that are accessible by this <code>Role</code> for the given catalog.
     * @throws IllegalArgumentException
     *             When catalog parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When catalog parameter object is not in valid state
     */
    @Override
    public List<Locale> getLocales(Catalog catalog) {
        // Validates before the lookup; a null or invalid catalog never reaches the database query.
        APIUtils.checkParameterForNull(catalog, PARAM_NAME_CATALOG);
        APIUtils.checkParameterForIllegalObjectState(((CatalogImpl)catalog), PARAM_NAME_CATALOG);
        // With no list held for this catalog, the stored locales for the role ID and catalog ID
        // are copied into a new ArrayList.
        if (ctgRoleLocales == null || ctgRoleLocales.get(catalog) == null) {
            return new ArrayList<Locale>(LocaleUtils.getRoleLocalesForCatalog(getID(), ((CatalogImpl) catalog)
                            .getID()));
        }
        // A held list is returned as stored, so changing it changes what save() writes for this
        // catalog.
        return ctgRoleLocales.get(catalog);
    }

    /**
     * Gets the list of locales the role has been granted access to for a given <code>Hierarchy</code>.
     *
     * @param hierarchy
     *            The hierarchy.
     * @return All locales that are accessible by this <code>Role</code> for the given hierarchy.
     * @throws IllegalArgumentException
     *             When hierarchy parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When hierarchy parameter object is not in valid state
     */
    @Override
    public List<Locale> getLocales(Hierarchy hierarchy) {
        // Same checks as the catalog overload, with a ClassCastException for any Hierarchy that is
        // not a HierarchyImpl.
        APIUtils.checkParameterForNull(hierarchy, PARAM_NAME_HIERARCHY);
        APIUtils.checkParameterForIllegalObjectState(((HierarchyImpl)hierarchy), PARAM_NAME_HIERARCHY);
        if (hierRoleLocales == null || hierRoleLocales.get(hierarchy) == null) {
            // Uses the category-tree query with the hierarchy's ID when nothing is held for this
            // hierarchy, and copies the result into a new list.
            return new ArrayList<Locale>(LocaleUtils.getRoleLocalesForCategoryTree(getID(), ((HierarchyImpl) hierarchy)
                            .getID()));
        }
        // Returns the held list itself, the object given to setLocales(Hierarchy, List).
        return hierRoleLocales.get(hierarchy);
    }

    /**
     * Gets the name of this <CODE>Role</CODE>.
     *
     * @return A <code>String</code> representing the name of this <code>Role</code>.
     * @throws IllegalStateException
     *             When the base role is no longer accessible
     */
    @Override
    public String getName() {
        try {
            // Reads from the record, so a new role reports the constructor's name before save(),
            // and a deleted role throws IllegalStateException.
            return getBaseRole().getRoleName();
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                            .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Gets all users which have this <code>Role</code>.
     *
     * @return A <code>PIMCollection</code> of <CODE>User</CODE> objects that have this <code>Role</code>.
     */
    @Override
    public PIMCollection<User> getUsers() {
        try {
            // Reads the user-role map rows for this role through the DB context obtained from
            // ThreadResource. The role ID comes from the record, so this fails after delete().
            GenSecUrmUserRoleMap[] urms = GenSecUrmUserRoleMapTable.getByRole(ThreadResource
                            .getResourceForCurrentThread().getDBContext(), this.getBaseRole().getRoleId());
            // Keeps only the user IDs, in row order. No rows gives an empty array and so an empty
            // collection.
            int[] userIds = new int[urms.length];

            for (int i = 0; i < urms.length; i++) {
                userIds[i] = urms[i].getUserId();
            }

            // UserIDResolver is an inner class of OrganizationManagerImpl, so it is created on the
            // context's organization manager. That manager must be an OrganizationManagerImpl or
            // the cast fails. The collection is handed the resolver together with the IDs.
            return new PIMCollectionImpl<User>(((OrganizationManagerImpl) this.getContext().getOrganizationManager()).new UserIDResolver(), userIds);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                            .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Saves the object.
     */
    @Override
    public void save() {
        // Saving needs the modify-roles privilege even when only a new role's row is being
        // created.
        checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);
        try {
            // A role built from name and description has no row yet. addRole creates it and
            // returns the new ID, which is stored in both the superclass and the record so that
            // getID() and getId() agree. This has to run before the writes below, which all use
            // the ID.
            if (!persisted()) {
                int roleId = AustinContext.getCurrentContext().getSecurityContext()
                                .addRole(getBaseRole().getRoleName(), getBaseRole().getRoleDesc());
                updateID(roleId);
                this.m_role.setRoleId(roleId);
            }
            // updateRequired is raised by every setter in this class. When it is false nothing
            // more is written, so save() on an unchanged stored role does only the access check.
            if (updateRequired) {
                // Locale lists are written whole: the role-wide list first, then each catalog's
                // list, then each hierarchy's list, each as a CSV string of unique locales. None
                // of these lists is cleared afterwards, so a later save() writes them again.
                if (roleLocales != null) {
                    LocaleUtils.setRoleLocalesAndPersist(getBaseRole(), getCSVStringForList(roleLocales));
                }
                // size() > 0 skips an empty map, but an entry holding an empty list is still
                // written, as an empty locale set for that catalog.
                if (ctgRoleLocales != null && ctgRoleLocales.size() > 0) {
                    for (Catalog catalog : ctgRoleLocales.keySet()) {
                        // Each catalog key is cast to CatalogImpl to reach its base container,
                        // which the locale list is attached to.
                        LocaleUtils.setRoleLocalesAndPersist(getBaseRole(), getCSVStringForList(ctgRoleLocales
                                        .get(catalog)), ((CatalogImpl) catalog).getBaseContainer());
                    }
                }
                // Same pattern for hierarchies, using the HierarchyImpl base container as the
                // target.
                if (hierRoleLocales != null && hierRoleLocales.size() > 0) {
                    for (Hierarchy hierarchy : hierRoleLocales.keySet()) {
                        LocaleUtils.setRoleLocalesAndPersist(getBaseRole(), getCSVStringForList(hierRoleLocales
                                        .get(hierarchy)), ((HierarchyImpl) hierarchy).getBaseContainer());
                    }
                }
                // Access privileges are written per container, catalogs before hierarchies. The
                // held maps are not cleared here either.
                if (ctgAccessPrv != null) {
                    saveContainerAccessPrivileges(ctgAccessPrv);
                }
                if (hierAccessPrv != null) {
                    saveContainerAccessPrivileges(hierAccessPrv);
                }
                // The object-action list is rebuilt only when some grant or revoke set holds
                // entries. Example: with stored system-wide {A, B}, granted {C} and revoked {B},
                // the next lines compute {A, C} and keep the actions for A and C plus those for
                // the current screen privileges.
                if ((privilegesGranted != null && privilegesGranted.size() > 0) || (privilegesRevoked != null && privilegesRevoked.size() > 0)
                        || (screenPrivilegesGranted != null && screenPrivilegesGranted.size() > 0) || (screenPrivilegesRevoked != null && screenPrivilegesRevoked.size() > 0)) {
                    // Both getters merge the stored actions with the pending sets, so they must
                    // run before the sets are cleared below.
                    Set<SystemWideAccessPrivilege> privileges = getSystemWideAccessPrivileges();
                    Set<ScreenPrivilege> screenPrivileges = getScreenPrivileges();
                    // One slot per effective privilege; j counts the slots actually filled.
                    GenSecOacObjectAction newOac[] = new GenSecOacObjectAction[privileges.size() + screenPrivileges.size()];
                    // Walks every object action known to ObjectActionInfo. It keeps an action when
                    // its name maps to a wanted system-wide privilege or its ID maps to a wanted
                    // screen privilege. The two tests share one condition, so an action is taken
                    // once even if both apply.
                    GenSecOacObjectAction allOac[] = ObjectActionInfo.getObjectActions();
                    for (int i = 0, j = 0; i < allOac.length; i++) {
                        int oacId = allOac[i].getId();
                        String oacName = ObjectActionInfo.getObjectActionName(oacId);
                        if ((getPrivilege(oacName) != null && privileges.contains(getPrivilege(oacName)))
                                || (getScreenPrivilege(oacId) != null && screenPrivileges.contains(getScreenPrivilege(oacId)))) {
                            newOac[j] = allOac[i];
                            j++;
                        }
                    }
                    // Passes the complete list built above, not a difference, together with the
                    // effective company ID and this role's ID.
                    AustinContext.getCurrentContext().getSecurityContext().replaceObjectActionsForRole(
                                    AustinContext.getCurrentContext().getSecurityContext().getEffCmpId(), this.getID(),
                                    newOac);
                    // The pending sets are now part of the list just written, so they are emptied.
                    // Later getters then rely on the stored actions alone.
                    if (this.privilegesGranted != null && this.privilegesGranted.size() > 0) {
                        this.privilegesGranted.clear();
                    }

                    if (this.privilegesRevoked != null && this.privilegesRevoked.size() > 0) {
                        this.privilegesRevoked.clear();
                    }
                    if (this.screenPrivilegesGranted != null && this.screenPrivilegesGranted.size() > 0) {
                        this.screenPrivilegesGranted.clear();
                    }
                    if (this.screenPrivilegesRevoked != null && this.screenPrivilegesRevoked.size() > 0) {
                        this.screenPrivilegesRevoked.clear();
                    }
                }
                // Per-group permissions are written last through the holder, once the role row is
                // sure to exist.
                permission.save();
                // Reset only after every write above has succeeded. An exception leaves the flag
                // raised, so calling save() again repeats the writes.
                updateRequired = false;
            }
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                            .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Save the attribute collection for containers
     *
     * @param cntAccessPrv
     *            The attribute collection privilege
     */
    private void saveContainerAccessPrivileges(Map<? extends Object, Map<Privilege, Collection<AttributeCollection>>> cntAccessPrv) {
        // For each container key a new holder map is built from scratch. The write therefore
        // carries only the collections held for that container in this object.
        for (Object container : cntAccessPrv.keySet()) {
            HashMap<String, AttrGroupHolder> attrCollHolder = new HashMap<String, AttrGroupHolder>();
            Map<Privilege, Collection<AttributeCollection>> privilegeAttrColl = cntAccessPrv.get(container);
            // order runs across all privileges of one container. Example: EDIT with collections 7
            // and 9 plus another privilege with collection 4 gives orders 0, 1 and 2, in whatever
            // order the HashMap yields the privileges.
            int order = 0;
            for (Privilege privilege : privilegeAttrColl.keySet()) {
                Collection<AttributeCollection> attrColls = privilegeAttrColl.get(privilege);
                for (AttributeCollection attrColl : attrColls) {
                    // The key and holder ID both come from AttributeCollectionImpl.getID(), and
                    // the privilege becomes 'E' or 'V'. If one collection appears under two
                    // privileges, the later put replaces the earlier one, but the order number of
                    // the first was still used.
                    AttrGroupHolder attrGroupHolder = new AttrGroupHolder(((AttributeCollectionImpl) attrColl).getID(), getCharForPrivilege(privilege),
                                    order++);
                    attrCollHolder.put(((AttributeCollectionImpl) attrColl).getID() + "", attrGroupHolder); //$NON-NLS-1$
                }
            }
            // The key is cast to AbstractContainerImpl to reach its base container, so a key of
            // any other type raises ClassCastException.
            ICtgAccessPrv cap = new CtgAccessPrv(((AbstractContainerImpl) container).getBaseContainer(), this.getID(),
                            attrCollHolder, true);
            cap.toDB(2);
        }
    }

    /**
     * Stores an attribute collection definition related to the given privilege and catalog and add it to this
     * role.
     *
     * @param catalog
     *            The catalog.
     * @param privilege
     *            The privilege.
     * @param collection
     *            The attribute collection.
     * @throws IllegalArgumentException
     *             When catalog parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When privilege parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When collection parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When an element in the collection parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When catalog parameter object is not in valid state
     * @throws IllegalArgumentException
     *             When collection parameter object is not in valid state
     */
    @Override
    public void setAttributeCollectionPrivilege(Catalog catalog, Privilege privilege,
                    Collection<AttributeCollection> collection) {
        // Checks access, then the catalog, the privilege, the collection and each element's state,
        // in that order. Nothing is held if any check throws.
        checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);
        APIUtils.checkParameterForNull(catalog, PARAM_NAME_CATALOG);
        APIUtils.checkParameterForIllegalObjectState(((CatalogImpl)catalog), PARAM_NAME_CATALOG);
        APIUtils.checkParameterForNull(privilege, PARAM_NAME_PRIVILEGE);
        APIUtils.checkParameterForNull(collection, PARAM_NAME_COLLECTION);
        validateAttributeCollectionArgument(collection);
        // The outer map is created on first use, so null means no catalog assignment has been made
        // through this object.
        if (ctgAccessPrv == null) {
            ctgAccessPrv = new HashMap<Catalog, Map<Privilege, Collection<AttributeCollection>>>();
        }
        Map<Privilege, Collection<AttributeCollection>> privilegeAttrColl = ctgAccessPrv.get(catalog);
        // First assignment for this catalog: the caller's collection is stored under the
        // privilege. No other privilege exists for it yet, so nothing needs removing.
        if (privilegeAttrColl == null) {
            privilegeAttrColl = new HashMap<Privilege, Collection<AttributeCollection>>();
            ctgAccessPrv.put(catalog, privilegeAttrColl);
            privilegeAttrColl.put(privilege, collection);
        } else {
            // Later assignment: the named privilege's collection is replaced, and every other
            // privilege loses any collection in the new one. Example: with {EDIT: [A, B], P: [C]},
            // assigning P [A] leaves {EDIT: [B], P: [A]}. C is gone because P was replaced, not
            // extended.
            for (Privilege priv : Privilege.values()) {
                if (priv.equals(privilege)) {
                    privilegeAttrColl.put(privilege, collection);
                } else {
                    Collection<AttributeCollection> coll = privilegeAttrColl.get(priv);
                    if (null != coll && coll.size() > 0) {
                        // removeAll changes the held collection in place, and that is the object
                        // an earlier caller passed in. Putting it back under the same key changes
                        // nothing further.
                        if (coll.removeAll(collection)) {
                            privilegeAttrColl.put(priv, coll);
                        }
                    }
                }
            }
        }
        // The assignment reaches the database only when save() runs saveContainerAccessPrivileges.
        updateRequired = true;
    }

    /**
     * Stores an attribute collection definition related to the given privilege and hierarchy and add it to this role.
     *
     * @param hierarchy
     *            The hierarchy.
     * @param privilege
     *            The privilege.
     * @param collection
     *            Attribute Collection
     * @throws IllegalArgumentException
     *             When hierarchy parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When privilege parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When collection parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When an element in the collection parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When hierarchy parameter object is not in valid state
     * @throws IllegalArgumentException
     *             When collection parameter object is not in valid state
     */
    @Override
    public void setAttributeCollectionPrivilege(Hierarchy hierarchy, Privilege privilege,
                    Collection<AttributeCollection> collection) {
        // Same order of checks as the catalog overload. Nothing is held if any check fails.
        checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);
        APIUtils.checkParameterForNull(hierarchy, PARAM_NAME_HIERARCHY);
        APIUtils.checkParameterForIllegalObjectState(((HierarchyImpl)hierarchy), PARAM_NAME_HIERARCHY);
        APIUtils.checkParameterForNull(privilege, PARAM_NAME_PRIVILEGE);
        APIUtils.checkParameterForNull(collection, PARAM_NAME_COLLECTION);
        validateAttributeCollectionArgument(collection);
        // The outer map is created on first use; null means no hierarchy assignment has been made
        // through this object.
        if (hierAccessPrv == null) {
            hierAccessPrv = new HashMap<Hierarchy, Map<Privilege, Collection<AttributeCollection>>>();
        }
        Map<Privilege, Collection<AttributeCollection>> privilegeAttrColl = hierAccessPrv.get(hierarchy);
        // First assignment for this hierarchy stores the caller's collection directly; there are
        // no other privileges to prune yet.
        if (privilegeAttrColl == null) {
            privilegeAttrColl = new HashMap<Privilege, Collection<AttributeCollection>>();
            hierAccessPrv.put(hierarchy, privilegeAttrColl);
            privilegeAttrColl.put(privilege, collection);
        } else {
            // Replaces the named privilege's collection and strips the new collections from every
            // other privilege of this hierarchy, as in the catalog overload.
            for (Privilege priv : Privilege.values()) {
                if (priv.equals(privilege)) {
                    privilegeAttrColl.put(privilege, collection);
                } else {
                    Collection<AttributeCollection> coll = privilegeAttrColl.get(priv);
                    if (null != coll && coll.size() > 0) {
                        if (coll.removeAll(collection)) {
                            privilegeAttrColl.put(priv, coll);
                        }
                    }
                }
            }
        }
        // Written by save() through saveContainerAccessPrivileges, after the catalog assignments.
        updateRequired = true;
    }

    /**
     * Sets the locales that the role has been granted access to.
     *
     * @param locales
     *            The locales.
     * @throws IllegalArgumentException
     *             When locales is <code>null</code>.
     */
    @Override
    public void setLocales(List<Locale> locales) {
        // Stores the caller's list as passed. Null is rejected above, and save() later writes its
        // distinct locales.
        checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);
        APIUtils.checkParameterForNull(locales, PARAM_NAME_LOCALES);
        try {
            roleLocales = locales;
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                            .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        // Raising the flag makes save() write roleLocales along with all other held changes.
        updateRequired = true;
    }

    /**
     * Sets the locales that the role has been granted access to for the given Catalog. The given list of
     * locales is set or replaced.
     *
     * @param catalog
     *            The catalog.
     * @param locales
     *            The locales.
     * @throws IllegalArgumentException
     *             When catalog parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When locales parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When catalog parameter object is not in valid state
     */
    @Override
    public void setLocales(Catalog catalog, List<Locale> locales) {
        // Checks access, then the catalog, then the locales, before anything is held.
        checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);
        APIUtils.checkParameterForNull(catalog, PARAM_NAME_CATALOG);
        APIUtils.checkParameterForIllegalObjectState(((CatalogImpl)catalog), PARAM_NAME_CATALOG);
        APIUtils.checkParameterForNull(locales, PARAM_NAME_LOCALES);
        try {
            // The map is created on first use, so null means no catalog locales were set through
            // this object.
            if (ctgRoleLocales == null) {
                ctgRoleLocales = new HashMap<Catalog, List<Locale>>();
            }
            // Replaces any earlier list for this catalog. Lists held for other catalogs stay as
            // they are.
            ctgRoleLocales.put(catalog, locales);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                            .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        // save() writes each catalog's list against that catalog's base container.
        updateRequired = true;
    }

    /**
     * Sets the locales that the role has been granted access to for the given Hierarchy. The given list of
     * locales is set or replaced.
     *
     * @param hierarchy
     *            The hierarchy.
     * @param locales
     *            The locales.
     * @throws IllegalArgumentException
     *             When hierarchy parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When locales parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When hierarchy parameter object is not in valid state
     */
    @Override
    public void setLocales(Hierarchy hierarchy, List<Locale> locales) {
        // Same checks as the catalog overload, applied to the hierarchy.
        checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);
        APIUtils.checkParameterForNull(hierarchy, PARAM_NAME_HIERARCHY);
        APIUtils.checkParameterForIllegalObjectState(((HierarchyImpl)hierarchy), PARAM_NAME_HIERARCHY);
        APIUtils.checkParameterForNull(locales, PARAM_NAME_LOCALES);
        try {
            if (hierRoleLocales == null) {
                hierRoleLocales = new HashMap<Hierarchy, List<Locale>>();
            }
            // Replaces any earlier list for this hierarchy. Lists held for other hierarchies are
            // kept.
            hierRoleLocales.put(hierarchy, locales);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                            .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        // save() writes each hierarchy's list against that hierarchy's base container.
        updateRequired = true;
    }

    /**
     * Get CSV for list of locale
     *
     * @param locales
     *            The locale list
     * @return The CSV for locale list
     */
    private static String getCSVStringForList(List<Locale> locales) {
        // Copies the list into a HashSet first, which drops duplicates and ordering; for example
        // [fr_FR, en_US, fr_FR] becomes a two-element set before conversion. A null list raises
        // NullPointerException from the HashSet constructor.
        return LocaleUtils.getCSVLocaleStringForLocales(new HashSet<Locale>(locales));
    }

    /**
     * Get list for CSV for locale
     *
     * @param csvLocales
     *            The CSV for locale list
     * @return The locale list
     */
    private static List<Locale> getListForCSVString(String csvLocales) {
        // Wraps the parsed locales in a new ArrayList, so the caller gets a list it can modify.
        return new ArrayList<Locale>(LocaleUtils.getLocalesFromCSVLocaleString(csvLocales));

    }

    /**
     * Validate the Attribute Collection Argument
     *
     * @param collection
     *            The argument to validate
     */
    private void validateAttributeCollectionArgument(Collection<AttributeCollection> collection) {
        // Each element is cast to AttributeCollectionImpl before its state is checked, so an
        // element of another implementation raises ClassCastException. An empty collection passes.
        for (AttributeCollection attributeCollection : collection) {
            APIUtils.checkParameterForIllegalObjectState((AttributeCollectionImpl)attributeCollection, PARAM_NAME_COLLECTION);
        }

    }

    /**
     * Maps a privilege enum to a DB char
     *
     * @param privilege
     *            The privilege
     * @return the mapped value
     */
    private char getCharForPrivilege(Privilege privilege) {
        // Only EDIT maps to 'E'; every other Privilege value maps to 'V'. Reads in
        // getAttributeCollectionForPrivilegeType and writes in saveContainerAccessPrivileges both
        // use this mapping, so changing it changes how stored holders are interpreted.
        if (privilege.equals(Privilege.EDIT)) {
            return 'E';
        }
        return 'V';
    }

    /**
     * Adds system wide access privileges to this <CODE>Role</CODE>.
     *
     * @param privileges
     *            The privileges.
     * @throws IllegalArgumentException
     *             When privileges is <CODE>null</CODE>.
     */
    @Override
    public void grantSystemWideAccessPrivileges(Set<SystemWideAccessPrivilege> privileges) {
        // Checks access and rejects null before any set is touched.
        checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);
        APIUtils.checkParameterForNull(privileges, PARAM_NAME_PRIVILEGES);
        // The grant set is created on first use; null and empty both mean no pending grants.
        if (privilegesGranted == null) {
            privilegesGranted = EnumSet.noneOf(SystemWideAccessPrivilege.class);
        }
        // Adds to the pending grants and removes the same privileges from the pending revokes, so
        // a privilege is never pending in both and the last call wins. Example: revoke {A}
        // followed by grant {A} leaves A granted.
        privilegesGranted.addAll(privileges);
        if (privilegesRevoked != null && privilegesRevoked.size() > 0) {
            privilegesRevoked.removeAll(privileges);
        }
        updateRequired = true;
    }

    /**
     * Removes system wide access privileges from this <CODE>Role</CODE>.
     *
     * @param privileges
     *            The privileges.
     * @throws IllegalArgumentException
     *             When privileges is <CODE>null</CODE>.
     */
    @Override
    public void revokeSystemWideAccessPrivileges(Set<SystemWideAccessPrivilege> privileges) {
        // Same checks as granting, before any set is touched.
        checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);
        APIUtils.checkParameterForNull(privileges, PARAM_NAME_PRIVILEGES);
        // The revoke set is created on first use; null and empty both mean no pending revokes.
        if (privilegesRevoked == null) {
            privilegesRevoked = EnumSet.noneOf(SystemWideAccessPrivilege.class);
        }
        // Mirror of granting: adds to the pending revokes and drops the same privileges from the
        // pending grants. For example, grant {A} followed by revoke {A} leaves A revoked.
        privilegesRevoked.addAll(privileges);
        if (privilegesGranted != null && privilegesGranted.size() > 0) {
            privilegesGranted.removeAll(privileges);
        }
        updateRequired = true;
    }

    /**
     * Gets all system wide access privileges that were added to this <CODE>Role</CODE> before and not removed.
     *
     * @return A <code>Set</code> of system wide access privileges added to this <code>Role</code>.
     */
    @Override
    public Set<SystemWideAccessPrivilege> getSystemWideAccessPrivileges() {
        // Builds a new EnumSet on each call, so callers can change the result without affecting
        // this role.
        Set<SystemWideAccessPrivilege> privileges = EnumSet.noneOf(SystemWideAccessPrivilege.class);
        // Starts from the role's stored system-wide actions, read by this role's ID.
        GenSecOacObjectAction oac[] = AustinContext.getCurrentContext().getSecurityContext().getSystemWideObjectTypeActionsForRole(
                        this.getID());
        for (int i = 0; i < oac.length; i++) {
            int oacId = oac[i].getId();
            // Each action is matched by name, not by ID. A name without a mapped privilege is
            // skipped, so actions of other kinds do not appear here.
            String oacName = ObjectActionInfo.getObjectActionName(oacId);
            if (getPrivilege(oacName) != null)
                privileges.add(getPrivilege(oacName));
        }
        // Pending grants and revokes are applied on top of the stored ones. Example: stored {A,
        // B}, granted {C} and revoked {B} gives {A, C}. This is the set save() turns back into
        // actions.
        if (privilegesGranted != null) {
            privileges.addAll(privilegesGranted);
        }
        if (privilegesRevoked != null) {
            privileges.removeAll(privilegesRevoked);
        }
        return privileges;
    }

    /**
     * Returns the system wide access privilege that maps to the given object action.
     *
     * @param objectAction
     *            The objectAction
     * @return SystemWideAccessPrivilege if it exists.
     */
    private SystemWideAccessPrivilege getPrivilege(String objectAction) {
        // Looks the name up in the shared map in AuthorizationHelperImpl. Callers treat a null
        // result as "no system-wide privilege for this action".
        return AuthorizationHelperImpl.objectActionToPrivilegeMap.get(objectAction);
    }

    /**
     * Returns the screen privilege that maps to the given object action.
     *
     * @param oacId
     *            The objectAction Id
     * @return ScreenPrivilege if it exists, otherwise <code>null</code>.
     */
    private ScreenPrivilege getScreenPrivilege(int oacId){

        // Null is returned for any ID that matches none of the branches below. That is how save()
        // and getScreenPrivileges() skip actions that are not screen privileges.
        ScreenPrivilege screenPrivilege = null;

        // Each branch compares the ID with one ObjectActionInfo page-view constant and stops at
        // the first match, so if two constants shared a value the earlier branch would decide.
        // save() uses this same mapping to turn screen privileges back into actions, so a screen
        // without a branch here can be neither read nor stored for a role.
        if(oacId == ObjectActionInfo.PAGE_OBJ_DEFAULT_LAYOUT_HOME_TAB__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DEFAULT_LAYOUT_HOME_TAB_SCREEN;

        else if(oacId== ObjectActionInfo.PAGE_OBJ_MY_HOME__view)
            screenPrivilege =  ScreenPrivilege.VIEW_MY_HOME_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_NEW_HOMEPAGE_UI__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_HOMEPAGE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_NEW_WORKLIST_UI__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_WORKLIST_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_NEW_ITEM_DETAIL_UI__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_ITEM_DETAIL_UI_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_NEW_CATEGORY_DETAIL_UI__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_CATEGORY_DETAIL_UI_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_MY_TASKLIST__view)
            screenPrivilege =  ScreenPrivilege.VIEW_MY_TASKLIST_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CUSTOMIZE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CUSTOMIZE_PAGE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SAVE_CUSTOMIZE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SAVE_CUSTOMIZATION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_EDIT_PARAMS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_EDIT_PARAMS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SAVE_PARAMS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SAVE_PARAMS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_REQUEST_DETAIL__view)
            screenPrivilege =  ScreenPrivilege.VIEW_REQUEST_DETAIL_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ALERT_ACTIONABLES__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ACTIONABLES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CUSTOM_PAGE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CUSTOM_PAGE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_USER_SETTINGS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_MY_SETTINGS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_USER_VIEW__view)
            screenPrivilege =  ScreenPrivilege.VIEW_MY_PROFILE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CONFIGURE_TABLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CONFIGURE_TABLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SIGN_OUT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SIGNOUT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_HELP_INTRO__view)
            screenPrivilege =  ScreenPrivilege.VIEW_HELP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_DEFAULT_LAYOUT_CONTENT_MGMT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DEFAULT_LAYOUT_CONTENT_MGMT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CATALOG_PARENT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATALOG_MENU_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CTG_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATALOG_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_CREATE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_CATALOG_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ITEM_LOCATION_ATTRIBUTES__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ITEM_LOCATION_ATTRIBUTES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_RELATION_CTG_CREATE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DEFINE_LOCATION_SPECIFIC_ATTRIBUTES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CTG_TAB_VIEW__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CREATE_EDIT_TAB_VIEW_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ITEM_ROLLBACK__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ITEM_ROLLBACK_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_ITEM_LIST__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ITEM_LIST_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ITEM_LIST_POPUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ITEM_LIST_POPUP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_ADD_MOD_ITEM__view)
            screenPrivilege =  ScreenPrivilege.VIEW_EDIT_ITEM_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ITEM_DATA_ENTRY__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ITEM_DATA_ENTRY_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_DATA_ENTRY_VIEW_SEARCH__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DATA_ENTRY_VIEW_SEARCH_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_DATA_ENTRY_VALIDATION__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DATA_ENTRY_VALIDATION_ERRORS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CATEGORY_DATA_ENTRY__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATEGORY_DATA_ENTRY_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_BULK_EDIT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_BULK_EDIT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_IMAGE_UPLOADER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_IMAGE_UPLOADER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ENTRY_PREVIEW__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ENTRY_PREVIEW_POPUP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SHOW_INHERITANCE_PATHS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_INHERITANCE_PATHS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SHOW_INHERITANCE_ENTRIES__view)
            screenPrivilege =  ScreenPrivilege.VIEW_INHERITANCE_ENTRIES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_ROLLBACK__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATALOG_ROLLBACK_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CTG_VIEW__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATALOG_VIEW_CREATE_EDIT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CTR_VIEW__view)
            screenPrivilege =  ScreenPrivilege.VIEW_HIERARCHY_VIEW_CREATE_EDIT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CATALOG_DETAIL__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATALOG_DETAIL_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CONTAINER_PREVIEW__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CONTAINER_PREVIEW_POPUP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CATALOG_VERSION_STATISTICS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATALOG_VERSION_STATISTICS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_LOC_INH_SETUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SETUP_LOCATION_ATTRIBUTES_INHERITANCE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_DIFFERENCES__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATALOG_DIFFERENCES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_ITEM_DIFFERENCES__view)
            screenPrivilege =  ScreenPrivilege.VIEW_VIEW_DIFFERENCES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SELECT_DIFF_CAT_ITEMS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DIFFERENCES_OPTIONS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SELECT_DIFF_TYPE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SELECT_DIFF_TYPE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_DELETE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATALOG_DELETE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_USER_DEFINED_LOGS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATALOG_ACTIVITY_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_RUN_PREVIEW_SCRIPT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATALOG_PREVIEW_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_MAIN__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATALOG_TO_CATALOG_EXPORT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATALOG_TO_CATALOG_EXPORT_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_NEW_CATALOG_TO_CATALOG_EXPORT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_CATALOG_TO_CATALOG_EXPORT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_CONTENT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_HIERARCHIES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CATEGORY_TREE_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_HIERARCHY_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CTR_CREATE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_HIERARCHY_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CTR_ROLLBACK__view)
            screenPrivilege =  ScreenPrivilege.VIEW_HIERARCHY_ROLLBACK_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CTR_DELETE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_HIERARCHY_DELETE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CATEGORY_TREE_DETAIL__view)
            screenPrivilege =  ScreenPrivilege.VIEW_HIERARCHY_DETAIL_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SELECT_MKT_CATEGORY__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ITEM_CATEGORIZATION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SELECT_SPEC_ATTRIB__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SELECT_SPEC_ATTRIBUTES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CATEGORY_TREE_MAP_PARENT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_HIERARCHY_MAPS_MENU_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CATEGORY_TREE_MAP_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_HIERARCHY_MAPPING_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_MAP_CAT_GENERIC__view)
            screenPrivilege =  ScreenPrivilege.VIEW_MAP_HIERARCHIES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_LOAD_CCM_MAP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_UPDATE_ITEMS_WITH_HIERARCHY_MAP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SELECTIONS_PARENT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SELECTIONS_MENU_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SELECTIONS_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SELECTIONS_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_PREVIEW_SELECT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_PREVIEW_SELECTION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_BROWSE_SELECT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_STATIC_SELECTION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_ITEM_LIST_POPUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATALOG_ITEM_LIST_POPUP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_BROWSE_SELECT_POPUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_BROWSE_SELECT_POPUP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_DYNAMIC_SELECTION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_EXPRESSION_EDITOR__view)
            screenPrivilege =  ScreenPrivilege.VIEW_EXPRESSION_EDITOR_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_VALIDATION_RULE_EDITOR__view)
            screenPrivilege =  ScreenPrivilege.VIEW_VALIDATION_RULE_EDITOR_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_REPORTS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_REPORTS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_REPORT_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_REPORTS_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_REPORT_DEF__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_REPORT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_REPORT_VIEW__view)
            screenPrivilege =  ScreenPrivilege.VIEW_PREVIEW_A_REPORT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_USER_DEFINED_LOGS_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_USER_DEFINED_LOGS_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_USER_DEFINED_LOGS_DETAIL__view)
            screenPrivilege =  ScreenPrivilege.VIEW_USER_DEFINED_LOGS_DETAIL_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_USER_DEFINED_LOGS_FOR_ENTRY__view)
            screenPrivilege =  ScreenPrivilege.VIEW_USER_DEFINED_LOGS_FOR_ENTRY_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SUPPLIER_HISTORY__view)
            screenPrivilege =  ScreenPrivilege.VIEW_COMPANY_ACTIVITY_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_LKP_PARENT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_LOOKUP_TABLES_MENU_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_LKP_MAIN__view)
            screenPrivilege =  ScreenPrivilege.VIEW_LOOKUP_TABLE_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_LKP_ADD__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_LOOKUP_TABLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_LKP_TABLE_POPUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_LOOKUP_TABLE_POPUP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_LKP_IMPORT_RES__view)
            screenPrivilege =  ScreenPrivilege.VIEW_LOOKUP_TABLE_IMPORT_RESULT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_DEFAULT_LAYOUT_CONNECTIVITY__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DEFAULT_LAYOUT_CONNECTIVITY_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view)
            screenPrivilege =  ScreenPrivilege.VIEW_IMPORTS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_IMPORT_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADD_NEW_FEED__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_IMPORT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_FEED_FETCH_HANDLER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_FEED_FETCH_HANDLER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_FETCH_PROCESS_PUSH_WWW__view)
            screenPrivilege =  ScreenPrivilege.VIEW_PROCESS_BROWSER_FETCH_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_LOAD_PROCESS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_PROCESS_LOAD_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view)
            screenPrivilege =  ScreenPrivilege.VIEW_EXPORTS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_EXPORT_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_CTG_TO_MKT_UPLOAD__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_EXPORT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_COLLABORATION_TOP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_COLLABORATION_AREAS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_COLLABORATION_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_COLLABORATION_AREA_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES__view)
            screenPrivilege =  ScreenPrivilege.VIEW_VIEW_COLLABORATION_ITEM_DIFFERENCES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_COL_AREA_INFO__view)
            screenPrivilege =  ScreenPrivilege.VIEW_INFORMATION_ON_CHECKED_OUT_ATTRIBUTES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_COLLABORATION_AREA_SETUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_COLLABORATION_AREA_DETAILS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_VIEW_COLLABORATION_AREA_SETUP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_QUEUE_TOP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_QUEUES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_QUEUE_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_QUEUE_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_MESSAGE_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_MESSAGE_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_QUEUE_DETAIL__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_QUEUE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_QUEUE_MSG_LIST__view)
            screenPrivilege =  ScreenPrivilege.VIEW_MESSAGE_LIST_FOR_QUEUE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_QUEUE_MSG_TYPE_DETAIL__view)
            screenPrivilege =  ScreenPrivilege.VIEW_MESSAGE_TYPE_DETAIL_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_INVOKE_QUEUE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_INVOKE_QUEUE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_WBS_TOP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_WEB_SERVICES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_WBS_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_WEB_SERVICE_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_TRANSACTION_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_TRANSACTION_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_WBS_DETAIL__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_WEB_SERVICE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_BROWSE_DOCSTORE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DOCUMENT_STORE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_EDIT_SCRIPT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_VIEW_EDIT_SCRIPT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_EDIT_INPUT_PARAMS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_VIEW_EDIT_INPUT_PARAMETERS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_EDIT_DOC_ACCESS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_EDIT_DOCUMENT_ACCESS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_VIEW_DOCUMENT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DOCUMENT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_VIEW_DOCUMENT_CONTENT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DOCUMENT_CONTENT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_INVALIDATE_SCRIPT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_INVALIDATE_SCRIPT_CACHE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_INVOKER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_INVOKER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SECURE_INVOKER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SECURE_INVOKER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_DATA_SRC_PARENT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DATA_SOURCES_MENU_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_DATA_SRC_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DATA_SOURCE_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_DATA_SOURCE_CREATE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_DATA_SOURCE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_DISTRIBUTION_PARENT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ROUTING_MENU_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_DISTRIBUTION_TABLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ROUTING_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_DISTRIBUTION__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_DISTRIBUTION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SELECT_DISTRIBUTION__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SELECT_ROUTING_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_DISTRIBUTION_GROUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_DISTRIBUTION_GROUP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_GENERATED_FILES__view)
            screenPrivilege =  ScreenPrivilege.VIEW_GENERATED_FILES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_DEFAULT_LAYOUT_SETUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DEFAULT_LAYOUT_SETUP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SCHEDULE_MAIN_PAGE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SCHEDULER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_JOB_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_JOBS_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_JOB_DETAILS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_JOB_DETAILS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SCH_SCHEDULE_MAIN__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SCHEDULE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SCHEDULE_POPUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SCHEDULE_STATUS_INFORMATION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_COMPLETE_STATUS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SCHEDULE_COMPLETION_STATUS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_UPDATE_SCHEDULE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_UPDATE_SCHEDULE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ENTRY_PROCESSOR_RUNS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ENTRY_PROCESSOR_STATUS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SCH_SCHEDULE_STATUS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SCHEDULE_STATUS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SCHEDULE_RUN_INFO__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SCHEDULE_RUN_INFORMATION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SCHEDULE_RUN_PERF_INFO__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SCHEDULE_RUN_PERFORMANCE_INFORMATION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SCHEDULE_RUN_DEBUG_INFO__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SCHEDULE_RUN_DEBUG_INFORMATION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SCHEDULE_RUN_PROGRESS_INFO__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SCHEDULE_RUN_PROGRESS_INFORMATION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SCHEDULE_RUN_PROGRESS_COMPARISON_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SCHEDULE_STOP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_STOP_SCHEDULE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_SPEC__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SPECS_MAPPINGS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SPECS_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SPECS_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SPEC_TREE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SPEC_TREE_CREATE_EDIT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ENTER_SPEC_TO_DB__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SPEC_TREE_TO_DB_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SPEC_ENUM_POPUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SPEC_ENUM_POPUP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SUB_SPEC_POPUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SUB_SPEC_POPUP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SUBNODE_SPEC_ASSOCIATIONS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_EDIT_SPEC_ASSOCIATIONS_FOR_NODE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_NODE_GROUP_ASSOCIATIONS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_EDIT_ATTRIBUTE_COLLECTION_ASSOCIATIONS_FOR_NODE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_IMPORT_SPEC__view)
            screenPrivilege =  ScreenPrivilege.VIEW_IMPORT_SPEC_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_IMPEXP_SPEC__view)
            screenPrivilege =  ScreenPrivilege.VIEW_IMPORT_EXPORT_SPEC_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SPEC_MAP_PARENT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SPEC_MAPS_MENU_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_MAPPING_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SPEC_MAP_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SPEC_MAP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_SPEC_MAP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ATTRIBUTE_GROUPS_PARENT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ATTRIBUTE_COLLECTIONS_MENU_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ATTRIBUTE_GROUP_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ATTRIBUTE_COLLECTION_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_EDIT_ATTRIBUTE_GROUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_ATTRIBUTE_COLLECTION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SCRIPTS_PAGES__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SCRIPTING_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SCRIPTS_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SCRIPTS_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_SCRIPT_SANDBOX__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SCRIPT_SANDBOX_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_ORG_USER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SECURITY_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_DISPLAY_USERS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SECURITY_USER_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_SEC_USER_ROLE_MAP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_USER_ROLE_MAP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_USR_PROFILE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_USER_PROFILE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_USER_BRIEF_VIEW__view)
            screenPrivilege =  ScreenPrivilege.VIEW_USER_INFORMATION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_SEC_ROLES__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ROLE_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_DISPLAY_USERS_FOR_ROLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_USERS_FOR_ROLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ROLE_SECURITY_ACCESS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ROLE_SECURITY_ACCESS_MAP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_EDIT_SCREEN_ACCESS_POPUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_EDIT_SCREEN_ACCESS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_ROLE_CONTROLLER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ROLE_CONTROLLER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ROLE_TO_SCRIPT_MAP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ROLE_TO_APPLICATIONS_MAP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_MAP_CONTAINER_TO_LOCALES__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CONTAINER_TO_LOCALES_MAP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_COMPANY_ATTRIBUTES__view)
            screenPrivilege =  ScreenPrivilege.VIEW_COMPANY_ATTRIBUTES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ACG_PARENT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ACCESS_CONTROL_GROUPS_MENU_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_MAP_OBJECT_TO_ACCESS_CONTROL_GROUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_OBJECT_TO_ACCESS_CONTROL_GROUP_MAP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ACCESS_CONTROL_GROUP_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ACCESS_CONTROL_GROUP_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_EDIT_ACCESS_CONTROL_GROUP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_EDIT_SYSTEM_WIDE_ACCESS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_EDIT_SYSTEM_WIDE_ACCESS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ACCESS_PARENT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ACCESS_PRIVILEGES_MENU_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CTG_ACCESS_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATALOG_ACCESS_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CTG_ACCESS_PRV__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_CATALOG_ACCESS_PRIVILEGES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CTR_ACCESS_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_HIERARCHY_ACCESS_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CTR_ACCESS_PRV__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_HIERARCHY_ACCESS_PRIVILEGES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_ALG_PARENT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ACTIVITY_LOGS_MENU_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_ALG_MAIN__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ACTIVITY_LOG_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_ALG_VIEWLOG__view)
            screenPrivilege =  ScreenPrivilege.VIEW_VIEW_LOG_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_LOGIN_HISTORY_VIEW__view)
            screenPrivilege =  ScreenPrivilege.VIEW_LOGIN_HISTORY_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAL_COMPANY_PREFERENCE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_EVENT_AUDIT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_EVENT_DETAILS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_EVENT_DETAILS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SITE_MAP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NAVIGATION_MAP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_NO_PRIVILEGE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NOT_AUTHORIZED_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_RENDERER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_RENDERER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SEARCH_TEMPLATE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SEARCH_TEMPLATE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_TEST_WIDGETS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_TEST_WIDGETS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CONSOLES__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CONSOLES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CHANGE_LOOK__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DISPLAY_STYLES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ALERTS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ALERTS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SHOW_ALERT_SUBS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ALERTS_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ALERT_SUB_DETAIL__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ALERTS_DESCRIPTION_DETAIL_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SUBSCRIBE_ALERTS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_ALERT_SUBSCRIPTION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SELECT_USER_IDS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SELECTUSERIDS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ALERTS_DISPLAY__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ALERTS_DISPLAY_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ALERT_DETAIL__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ALERT_DETAIL_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_STAGING_AREA_PARENT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_STAGING_AREAS_MENU_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_STAGING_AREA_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_STAGING_AREA_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_STAGING_AREA_CREATE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_STAGING_AREA_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_WFL_TOP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_WORKFLOWS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_WORKFLOW_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_WORKFLOW_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_WORKFLOW_STEP_SETUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_WORKFLOW_STEP_SETUP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SELECT_PERFORMERS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SELECT_PERFORMERS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SELECT_ATTR_GROUPS_FOR_WFL_STEP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SELECT_ATTRIBUTE_COLLECTIONS_FOR_WORKFLOW_STEP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_WFL_STEP_VIEW__view)
            screenPrivilege =  ScreenPrivilege.VIEW_WORKFLOW_STEP_VIEW_CREATE_EDIT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_DISPLAY_WFL_NODES__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DISPLAY_NODES_FOR_WORKFLOW_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADD_NEXT_STEPS_FOR_WFL_EXIT_VALUES__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ADD_NEXT_STEPS_FOR_WORKFLOW_EXIT_VALUES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_WORKFLOW_EDIT_GUI__view)
            screenPrivilege =  ScreenPrivilege.VIEW_WORKFLOW_GUI_CREATION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_WORKFLOW_VIEW_GUI__view)
            screenPrivilege =  ScreenPrivilege.VIEW_WORKFLOW_GUI_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_WORKFLOW_SETUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_WORKFLOW_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ITEM_WORKFLOW_STEP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_PERFORM_WORKFLOW_STEP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_DEFAULT_LAYOUT_ADMIN_TAB__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DEFAULT_LAYOUT_ADMIN_TAB_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_AUD_SEARCH__view)
            screenPrivilege =  ScreenPrivilege.VIEW_AUDIT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_DB_QUERY_DETAIL__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DB_ADMIN_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ANALYZE_DB__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ANALYZE_DB_TABLES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_PERF_MAIN__view)
            screenPrivilege =  ScreenPrivilege.VIEW_PERFORMANCE_INFO_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_PERF_PROFILE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_PROFILING_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_PERF_PROFILE_ANALYSIS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_PROFILING_DB_ANALYSIS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_PERF_INFO__view)
            screenPrivilege =  ScreenPrivilege.VIEW_PERFORMANCE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_DB_PERF_INFO__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DATABASE_PERFORMANCE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SPEC_CACHE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CACHES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_CFG_PROPERTIES__view)
            screenPrivilege =  ScreenPrivilege.VIEW_PROPERTIES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_TAIL_LOG__view)
            screenPrivilege =  ScreenPrivilege.VIEW_LOG_FILES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_PROC_TAIL__view)
            screenPrivilege =  ScreenPrivilege.VIEW_PROCESS_TAIL_LOG_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_SYSTEM_STATUS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SYSTEM_STATUS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CCD_PROFILER_MAIN__view)
            screenPrivilege =  ScreenPrivilege.VIEW_PROFILER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_IMPORT_ENV_MAIN__view)
            screenPrivilege =  ScreenPrivilege.VIEW_IMPORT_ENVIRONMENT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SELECTIVE_EXPORT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SELECTIVE_EXPORT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SELECTIVE_IMPORT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SELECTIVE_IMPORT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_FETCH_EXECUTE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_FETCH_EXECUTE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_BLOB_SIZE_DIST__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SIZE_DISTRIBUTION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_EFF_COMPANY__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CHANGE_ORGANIZATION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_WIDGETS_UNIT_TESTS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_WIDGETS_UNIT_TESTS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ENTITY_COUNT_REPORTS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ENTITY_COUNT_REPORTS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ATTR_GROUP_CREATE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ATTRIBUTE_COLLECTION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_BARE_RENDERER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_BARE_RENDERER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CTM_DETAIL__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATEGORIZATION_MAP_DETAIL_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_NEW_UI_COMMENTS_TABPANE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_UI_TOP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CATEGORY_ATTR__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATEGORY_ATTRIBUTES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_DISTRIBUTION_TOP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ROUTING_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_HELP_FOOTER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_HELP_LOGIN_FOOTER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_USAGE_REPORT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_USAGE_REPORT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_YOURKIT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_YOURKIT_PROFILER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_VERSIONS_SUMMARY__view)
            screenPrivilege =  ScreenPrivilege.VIEW_VERSIONS_SUMMARY_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ALERTS_SERVER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ALERTS_SERVER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_NEW_CATEGORY_BOTTOM_FRAME__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_CATEGORY_BOTTOM_FRAME_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_SEC_USERS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_USER_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_LOOKUP_RENDERER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_LOOKUP_RENDERER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CTM_CONSOLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATEGORIZATION_MAP_CONSOLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_DATA_ENTRY_ERROR__view)
            screenPrivilege =  ScreenPrivilege.VIEW_DATA_ENTRY_ERROR_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ENTER_LOGIN__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ENTERLOGIN_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CATEGORY_TREE_PARENT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_HIERARCHIES_MENU_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_USER_DETAILS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_USER_DETAILS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_STATIC_ERROR__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ERROR_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CTM_RULE_DETAIL__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATEGORIZATION_RULE_DETAIL_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_USAGE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_USAGE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_HELP_HEADER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_HELP_LOGIN_HEADER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_TRIGO_APPLICATION__view)
            screenPrivilege =  ScreenPrivilege.VIEW_PIM_APPLICATION_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ACTIONABLE_ENTRY_PREVIEW__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ACTIONABLE_ENTRY_PREVIEW_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CAT_ATTRIBS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATALOG_ATTRIBUTES_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_USG_DTLS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_USGDTLS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ENTITY_COUNT_REPORT_DOWNLOAD__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ENTITY_COUNT_REPORT_DOWNLOAD_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_BOOKMARK_SERVER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_BOOKMARK_SERVER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_TRIGO_MAIN__view)
            screenPrivilege =  ScreenPrivilege.VIEW_INFOSPHERE_MDM_SERVER_FOR_PIM_MAIN_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CTG_LEFT_NAV_PANE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATALOG_NAVIGATION_PANE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_LKP_DETAIL__view)
            screenPrivilege =  ScreenPrivilege.VIEW_LOOKUP_TABLE_DETAIL_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_MENU_RIGHT_PANE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_INFOSPHERE_MDM_SERVER_FOR_PIM_MENU_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_JPROFILER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_JPROFILER_PAGE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_IFRAME_RENDERER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_IFRAME_RENDERER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_SELECTION_SERVER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SELECTION_SERVER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_NEW_ITEM_BOTTOM_FRAME__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ITEM_BOTTOM_FRAME_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CTM_LKP_TABLE__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATEGORIZATION_LOOKUP_TABLE_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ADM_LOG_INFO__view)
            screenPrivilege =  ScreenPrivilege.VIEW_LOGS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_LKP_IMPORT__view)
            screenPrivilege =  ScreenPrivilege.VIEW_LOOKUP_TABLE_IMPORT_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_VIEW_SPEC__view)
            screenPrivilege =  ScreenPrivilege.VIEW_SPEC_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_RELATIONSHIP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_RELATIONSHIP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ATTRIBUTE_SELECTION_SERVER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ATTRIBUTE_SELECTION_SERVER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_MODULE_STATE_SERVER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_MODULE_STATE_SERVER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_ERROR_DISPLAY__view)
            screenPrivilege =  ScreenPrivilege.VIEW_ERROR_DISPLAY_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_PRODUCT_HELP_POPUP__view)
            screenPrivilege =  ScreenPrivilege.VIEW_PRODUCT_HELP_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_IMPEXP_WIDGETS__view)
            screenPrivilege =  ScreenPrivilege.VIEW_IMPORT_EXPORT_WIDGETS_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_CATALOG_EXPLORER_SERVER__view)
            screenPrivilege =  ScreenPrivilege.VIEW_CATALOG_EXPLORER_SERVER_SCREEN;
        else if(oacId== ObjectActionInfo.PAGE_OBJ_NEW_UI_ACTION_BAR__view)
            screenPrivilege =  ScreenPrivilege.VIEW_NEW_UI_ACTION_BAR_SCREEN;


        return screenPrivilege;
    }

    /**
     * Adds an access control group related to the given permission list to this <CODE>Role</CODE>.
     *
     * @param accessControlGroup
     *            The access control group.
     * @param permissions
     *            The permissions.
     * @throws IllegalArgumentException
     *             When accessControlGroup parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When permissions parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When accessControlGroup parameter object is not in valid state
     */
    @Override
    public void grantPermissions(AccessControlGroup accessControlGroup, Set<Permission> permissions) {
        // Checks access before any argument check.
        checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);
        // The cast comes before the null check. A null argument passes the cast and is then
        // rejected, but an AccessControlGroup of another implementation raises ClassCastException.
        APIUtils.checkParameterForNull(((AccessControlGroupImpl)accessControlGroup), PARAM_NAME_ACCESS_CONTROL_GROUP);
        APIUtils.checkParameterForIllegalObjectState(((AccessControlGroupImpl)accessControlGroup), PARAM_NAME_ACCESS_CONTROL_GROUP);
        APIUtils.checkParameterForNull(permissions, PARAM_NAME_PERMISSIONS);
        try {
            // true selects granting in the holder's shared grant-or-revoke method. The holder's
            // state is written when save() calls permission.save().
            permission.grantOrRevokePermissions(((AccessControlGroupImpl) accessControlGroup), permissions, true);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                            .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        // Needed because save() calls permission.save() only when updateRequired is set.
        updateRequired = true;
    }

    /**
     * Remove permissions access for the given access control group associated with this <CODE>Role</CODE>.
     *
     * @param accessControlGroup
     *            The access control group.
     * @param permissions
     *            The permissions.
     * @throws IllegalArgumentException
     *             When accessControlGroup parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When permissions parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When accessControlGroup parameter object is not in valid state
     */
    @Override
    public void revokePermissions(AccessControlGroup accessControlGroup, Set<Permission> permissions) {
        // Same access and argument checks as grantPermissions, in the same order.
        checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);
        APIUtils.checkParameterForNull(((AccessControlGroupImpl)accessControlGroup), PARAM_NAME_ACCESS_CONTROL_GROUP);
        APIUtils.checkParameterForIllegalObjectState(((AccessControlGroupImpl)accessControlGroup), PARAM_NAME_ACCESS_CONTROL_GROUP);
        APIUtils.checkParameterForNull(permissions, PARAM_NAME_PERMISSIONS);
        try {
            // false selects revoking; otherwise the path is the same as grantPermissions.
            permission.grantOrRevokePermissions(((AccessControlGroupImpl) accessControlGroup), permissions, false);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                            .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        // Without this flag, save() would skip permission.save() and the revoke would not be
        // written.
        updateRequired = true;
    }

    /**
     * Gets permissions for this <CODE>Role</CODE> for the given access control group .
     *
     * @param accessControlGroup
     *            The access control group.
     * @return A <code>Set</code> of permissions that were added to this <code>Role</code> for the given access control
     *         group.
     * @throws IllegalArgumentException
     *             When accessControlGroup parameter is <CODE>null</CODE>.
     * @throws IllegalArgumentException
     *             When accessControlGroup parameter object is not in valid state
     */
    @Override
    public Set<Permission> getPermissionList(AccessControlGroup accessControlGroup) {
        // Here the null check runs on the interface type before the cast. As in the grant path, a
        // non-Impl group raises ClassCastException at the state check.
        APIUtils.checkParameterForNull(accessControlGroup, PARAM_NAME_ACCESS_CONTROL_GROUP);
        APIUtils.checkParameterForIllegalObjectState(((AccessControlGroupImpl)accessControlGroup), PARAM_NAME_ACCESS_CONTROL_GROUP);
        try {
            // Delegates to the same holder that grantPermissions and revokePermissions update.
            return permission.getPermissionList(((AccessControlGroupImpl) accessControlGroup));
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                            .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

    }

    /**
     * Gets all screen privileges that were added to this <CODE>Role</CODE> before and not removed.
     *
     * @return A <code>Set</code> of screen privileges added to this <code>Role</code>.
     */
    @Override
    public Set<ScreenPrivilege> getScreenPrivileges() {
        // Builds a new EnumSet on each call, starting from the role's stored screen actions.
        Set<ScreenPrivilege> privileges = EnumSet.noneOf(ScreenPrivilege.class);
        GenSecOacObjectAction oac[] = AustinContext.getCurrentContext().getSecurityContext()
                        .getScreenObjectTypeActionsForRole(this.getID());
        for (int i = 0; i < oac.length; i++) {
            int oacId = oac[i].getId();
            // Screen actions are matched by ID through getScreenPrivilege, unlike system-wide
            // ones, which are matched by name. IDs without a branch there are skipped.
            if (getScreenPrivilege(oacId) != null)
                privileges.add(getScreenPrivilege(oacId));
        }
        // Pending screen grants and revokes are applied on top of the stored ones. Example: stored
        // {S1, S2}, granted {S3} and revoked {S1} gives {S2, S3}.
        if (this.screenPrivilegesGranted != null) {
            privileges.addAll(this.screenPrivilegesGranted);
        }
        if (this.screenPrivilegesRevoked != null) {
            privileges.removeAll(this.screenPrivilegesRevoked);
        }
        return privileges;

    }

    /**
     * Adds screen access privileges to this <CODE>Role</CODE>.
     *
     * @param privileges
     *            The set of screen privileges to be added.
     * @throws IllegalArgumentException
     *             When privileges parameter is <CODE>null</CODE>.
     */
    @Override
    public void grantScreenPrivileges(Set<ScreenPrivilege> privileges) {
        // Checks access and rejects null before any set is touched.
        checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);
        APIUtils.checkParameterForNull(privileges, PARAM_NAME_PRIVILEGES);

        // Created on first use; null and empty both mean no pending screen grants.
        if (screenPrivilegesGranted == null) {
            screenPrivilegesGranted = EnumSet.noneOf(ScreenPrivilege.class);
        }
        // Removing the same privileges from the pending revokes keeps the two screen sets
        // disjoint, so the last grant or revoke call for a privilege wins.
        screenPrivilegesGranted.addAll(privileges);
        if (screenPrivilegesRevoked != null && screenPrivilegesRevoked.size() > 0) {
            screenPrivilegesRevoked.removeAll(privileges);
        }
        updateRequired = true;

    }

    /**
     * Removes screen access privileges from this <CODE>Role</CODE>.
     *
     * @param privileges
     *            The privileges to be removed.
     * @throws IllegalArgumentException
     *             When privileges parameter is <CODE>null</CODE>.
     */
    @Override
    public void revokeScreenPrivileges(Set<ScreenPrivilege> privileges) {
        // Same checks as granting screen privileges.
        checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);
        APIUtils.checkParameterForNull(privileges, PARAM_NAME_PRIVILEGES);

        // Created on first use; null and empty both mean no pending screen revokes.
        if (screenPrivilegesRevoked == null) {
            screenPrivilegesRevoked = EnumSet.noneOf(ScreenPrivilege.class);
        }
        // Mirror of granting: a privilege that was just revoked is taken out of the pending
        // grants, so save() drops it from the rebuilt action list.
        screenPrivilegesRevoked.addAll(privileges);
        if (screenPrivilegesGranted != null && screenPrivilegesGranted.size() > 0) {
            screenPrivilegesGranted.removeAll(privileges);
        }
        updateRequired = true;
    }

    /**
     * Get unique id of this instance.
     *
     * @return a unique id
     */
    @Override
    public int getId() {
        // Reads the ID from the record, so it throws IllegalStateException after delete(). For a
        // new role it changes when save() stores the ID returned by addRole.
        return this.getBaseRole().getRoleId();
    }

    /**
     * Get object type for this instance.
     *
     * @return a String representing the type of this object
     */
    @Override
    public String getObjectType() {
        // Fixed type name for every role, independent of the record.
        return "ROLE"; //$NON-NLS-1$
    }
}
