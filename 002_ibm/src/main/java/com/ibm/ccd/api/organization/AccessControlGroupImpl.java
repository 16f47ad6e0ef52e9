package com.ibm.ccd.api.organization;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.organization.Role;
import com.ibm.pim.organization.SystemWideAccessPrivilege;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * 
 * represents an AccessControlGroup within the PIM metamodel.
 * 
 */
public class AccessControlGroupImpl extends PIMObject
		implements AccessControlGroup {

	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. "
			+ "Copyright IBM Corp. 2000, 2010 - All Rights Reserved. US Government Users "
			+ "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with IBM Corp.";

	/** Parameter name for role. */
	private static final String PARAM_NAME_ROLE = "role"; //$NON-NLS-1$

	/** Parameter name for permissions. */
	private static final String PARAM_NAME_PERMISSIONS = "permissions"; //$NON-NLS-1$

	/** Reference to a PermissionsHolder */
	private PermissionsHolder<AccessControlGroupImpl, RoleImpl> permissionsHolder;

	/** reference to GenSecObgObjectGroup */
	private GenSecObgObjectGroup m_obg = null;

	/**
	 * Contructor for ACG
	 * 
	 * @param context
	 *            the context under which this API object was created.
	 * @param id
	 *            the id of the ACG to be loaded.
	 */
	public AccessControlGroupImpl(Context context, int id) {

		// The row is loaded by id with the thread's DB context. The permissions holder is created
		// only after m_obg is set, so a load failure leaves no half-built holder.
		super(context, id);

		try {
			IDBContext idbContext = ThreadResource.getResourceForCurrentThread()
					.getDBContext();

			m_obg = GenSecObgObjectGroupTable.getById(idbContext,
					id);
			permissionsHolder = new PermissionsHolder<AccessControlGroupImpl, RoleImpl>(
					this);

		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);

		}

	}

	/**
	 * Constructor for this API object.
	 * 
	 * @param context
	 *            the context under which this API object was created.
	 * 
	 * @param obg
	 *            the base AccessControlGroup object this API object will wrap.
	 */
	public AccessControlGroupImpl(Context context, GenSecObgObjectGroup obg) {

		// The id is taken from the given object, so obg must not be null.
		super(context, obg.getId());

		m_obg = obg;
		permissionsHolder = new PermissionsHolder<AccessControlGroupImpl, RoleImpl>(
				this);
	}

	/**
	 * Constructor for this API object.
	 * 
	 * @param context
	 *            the context under which this API object was created.
	 * @param acgName
	 *            the name to be set
	 * @param acgDesc
	 *            The Description that needs to be set
	 */
	public AccessControlGroupImpl(Context context, String acgName,
			String acgDesc) {

		// The id -1 marks the group as not yet persisted; save() checks this and inserts the row,
		// then replaces the id.
		super(context, -1);

		try {

			m_obg = new GenSecObgObjectGroup();
			m_obg.setName(acgName);
			m_obg.setDescription(acgDesc);
			// A new group belongs to the current context's company.
			m_obg.setCompanyId(AustinContext.getCurrentContext()
					.getCompanyId());
			// This is a new object so it has no persisted permissions
			permissionsHolder = new PermissionsHolder<AccessControlGroupImpl, RoleImpl>(
					this);

		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);

		}

	}

	/**
	 * Getter for the base GenSecObgObjectGroup for this ACG
	 * 
	 * @return the base GenSecObgObjectGroup
	 * @throws IllegalStateException
	 *             if no base GenSecObgObjectGroup is set
	 */
	public GenSecObgObjectGroup getBaseAccessControlGroup() {

		// Should not happen, just to add a safety net
		if (null == m_obg) {

			throw new IllegalStateException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
		}

		return m_obg;
	}

	/**
	 * Getter for the name of ACG
	 * 
	 * @return the name of the ACG
	 */
	public String getName() {

		try {
			return getBaseAccessControlGroup().getName();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
	}

	/**
	 * Getter for the description of this ACG
	 * 
	 * @return the description of this ACG
	 */
	public String getDescription() {
		try {
			return getBaseAccessControlGroup().getDescription();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
	}

	/**
	 * Getter for permissions assigned to role on this ACG
	 * 
	 * @param role
	 *            - role on which the permissions are checked
	 * @return the list of Permission(s) assigned to the specified role on the
	 *         object group
	 * 
	 */
	public Set<Permission> getPermissionList(Role role) {

		// null check for the role
		APIUtils.checkParameterForNull(role, PARAM_NAME_ROLE);

		// check for illegal argument , i.e., if the role object was deleted
		APIUtils.checkParameterForIllegalObjectState(((RoleImpl) role),
				PARAM_NAME_ROLE);

		try {
			return permissionsHolder.getPermissionList(((RoleImpl) role));
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
	}

	/**
	 * Getter for all roles that are associated to this ACG
	 * 
	 * @return - the collection of all associated roles
	 */
	public Collection<Role> getRoles() {

		// Create a collection of roles
		Collection<Role> roles = null;

		try {
			roles = new ArrayList<Role>();

			// if ACG has been persisted in the database , retrieve roles from
			// the database
			if (persisted()) {
				IDBContext idbContext = ThreadResource
						.getResourceForCurrentThread().getDBContext();
				// Column 0 of each returned row is parsed as the role id. A non-numeric value
				// there would throw NumberFormatException, which is not wrapped here.
				String[][] roleDetails = QueryExec
						.getOrmByObgId(idbContext, getID(), AustinContext
								.getCurrentContext().getCompanyId());
				// populate the collection with the retrieved roles
				for (int i = 0; i < roleDetails.length; i++) {
					roles.add(new RoleImpl(getContext(), Integer
							.parseInt(roleDetails[i][0])));
				}
			}
			// add the roles held by the permissions holder that are not yet in the collection
			for (RoleImpl role : permissionsHolder.getRelatedObjects()) {
				// Roles that have permissions pending in the holder are appended once each, so
				// roles not yet saved still appear. The duplicate check depends on RoleImpl
				// equality.
				if (!roles.contains(role)) {
					roles.add(role);
				}

			}

		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}

		return roles;

	}

	/**
	 * Save this AccessControlGroup.
	 * 
	 * <br/><br/>
	 * <i>Access control</i>:
	 * Before the save is performed, the current user is verified to have the
	 * following permissions: <br/>
	 * <ul>
	 * <li>{@link SystemWideAccessPrivilege#SECURITY_MODIFY_ROLES_ACCESS}
	 * </ul>
	 * <br/>
	 * 
	 * @exception PIMSecurityException
	 *                if permission requirements are not met.
	 */
	public void save() {
		// Set up the pattern of and issue security calls.
		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);

		try {
			// Insert must come before permissionsHolder.save(). The holder needs the real group
			// id; with -1 its rows would point at no group.
			if (!super.persisted()) {
				int acgId = AustinContext.getCurrentContext()
						.getSecurityContext().insertObjectGroup(
								getBaseAccessControlGroup(), true);
				// Both the API object and the wrapped row receive the new id so that later reads
				// and saves agree.
				updateID(acgId);
				m_obg.setId(acgId);
			}
			permissionsHolder.save();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}

	}

	/**
	 * Grant permission(s) to a role on this ACG.
	 * <br/><br/>
	 * Use <code>revokePermissions()</code> for the permissions you want to remove.
	 * <br/><br/>
	 * <i>Access control</i>:
	 * Before the grant is performed, the current user is verified to have the
	 * following permissions: <br/>
	 * <ul>
	 * <li>{@link SystemWideAccessPrivilege#SECURITY_MODIFY_ROLES_ACCESS}
	 * </ul>
	 * <br/>
	 * 
	 * @param role
	 *            - role which will get the specified permission(s)
	 * @param permissions
	 *            - a Set of permissions
	 * @exception PIMSecurityException
	 *                if permission requirements are not met.
	 * 
	 * @throws PIMInternalException
	 *             if lookup table permissions are specified on an ACG other
	 *             than the default ACG
	 * 
	 */
	public void grantPermissions(Role role, Set<Permission> permissions) {
		// The access check comes first, so a caller without the privilege is rejected before any
		// argument validation.
		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);

		// null check for the role
		APIUtils.checkParameterForNull(role, PARAM_NAME_ROLE);

		// illegal object state check for the role
		APIUtils.checkParameterForIllegalObjectState(((RoleImpl) role),
				PARAM_NAME_ROLE);

		// null check for the permissions Set
		APIUtils.checkParameterForNull(permissions, PARAM_NAME_PERMISSIONS);

		// check if permissions containing LookupTable Rights or not
		// LOOKUPTABLE_ADD_ITEMS, LOOKUPTABLE_DELETE_ITEMS,
		// LOOKUPTABLE_MODIFY_ITEMS, LOOKUPTABLE_VIEW_ITEMS
		checkLookupTablePermissionsUpdateOnNonDefaultACG(permissions);

		try {
			permissionsHolder.grantOrRevokePermissions(((RoleImpl) role),
					permissions, true);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
	}

	/**
	 * 
	 * This function will verify if a lookup table Permission updation is
	 * allowed for this ACG only when ACG is a Default ACG
	 * 
	 * <br/>
	 * 
	 * @param permissions
	 *            - a Set of permissions
	 * 
	 * @throws PIMInternalException
	 *             if Lookup table permissions set on Non-Default ACG
	 */

	private void checkLookupTablePermissionsUpdateOnNonDefaultACG(
			Set<Permission> permissions) {
		// The comparison uses the localized display name of the default group. Renaming that
		// group, or a different locale, changes which group counts as default.
		String defaultACGName = LocaleUtils.getLocalizedNameForDefaultACG();

		// If acg is not a default acg and any of the lookup permissions
		// specified then throw a generic exception; as the default acg name is
		// real value and not a tag
		if (!this.getName().equals(defaultACGName)
				&& (permissions.contains(Permission.LOOKUPTABLE_ADD_ITEMS)
						|| permissions.contains(Permission.LOOKUPTABLE_DELETE_ITEMS)
						|| permissions.contains(Permission.LOOKUPTABLE_MODIFY_ITEMS) || permissions
						.contains(Permission.LOOKUPTABLE_VIEW_ITEMS))) {
			throw new PIMInternalException(
					AustinContext
							.getCurrentContext()
							.getMessage(
									ResourceList.JAVAAPI_ERROR_LOOKUP_TABLE_PERMISSIONS_SPECIFIED_ON_INVALID_ACG));
		}
	}

	/**
	 * Revoke permission(s) to a role on this ACG.
	 * <br/><br/>
	 * Use <code>grantPermissions()</code> for the permissions you want to grant.
	 * <br/><br/>
	 * <i>Access control</i>:
	 * Before the revoke is performed, the current user is verified to have the
	 * following permissions: <br/>
	 * <ul>
	 * <li>{@link SystemWideAccessPrivilege#SECURITY_MODIFY_ROLES_ACCESS}
	 * </ul>
	 * <br/>
	 * 
	 * @param role
	 *            - role from which the specified permission(s) are revoked
	 * @param permissions
	 *            - a Set of permissions
	 * @exception PIMSecurityException
	 *                if permission requirements are not met.
	 * 
	 */
	public void revokePermissions(Role role, Set<Permission> permissions) {

		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);

		// null check for the role
		APIUtils.checkParameterForNull(role, PARAM_NAME_ROLE);

		// illegal object state check for the role
		APIUtils.checkParameterForIllegalObjectState(((RoleImpl) role),
				PARAM_NAME_ROLE);

		// null check for the permissions Set
		APIUtils.checkParameterForNull(permissions, PARAM_NAME_PERMISSIONS);

		try {
			// The false flag selects revoke on the same holder path that grant uses with true. The
			// change takes effect in the database only on save().
			permissionsHolder.grantOrRevokePermissions(((RoleImpl) role),
					permissions, false);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
	}

}
