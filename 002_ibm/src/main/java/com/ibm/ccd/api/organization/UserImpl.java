package com.ibm.ccd.api.organization;

import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.TableRowsPerPageEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMap;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMapTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.common.BaseObject;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.organization.Company;
import com.ibm.pim.organization.Organization;
import com.ibm.pim.organization.Role;
import com.ibm.pim.organization.SystemWideAccessPrivilege;
import com.ibm.pim.organization.User;
import com.ibm.pim.organization.UserSetting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * API implementation of a user, wrapping the internal security user object.
 */
public class UserImpl extends PerformerImpl implements User
{
	/**
	 * Copyright statement.
	 */
	public static final String copyright = "Licensed Material - Property of Example Corp , 5725-E59. Copyright Example Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The encapsulated austin user object.
	 */
	private com.ibm.ccd.common.security.common.User m_usr = null;

	// The string value representing "Active" in the database
	private static final String USER_ACTIVE = "Y";

	// The string value representing "Inactive" in the database
	private static final String USER_INACTIVE = "N";

	// The string value to turn on ldap authentication
	private static final String USER_LDAP_FLAG_ENABLED = "Y";

	// The string value to turn off ldap authentication
	private static final String USER_LDAP_FLAG_DISABLED = "N";

	private static final String EMPTY_STRING 					= ""; //NON-NLS-1$
	private static final String PARAM_NAME_NAME 					= "name"; //NON-NLS-1$
	private static final String PARAM_NAME_ROLES 					= "roles"; //NON-NLS-1$
	private static final String PARAM_NAME_PASSWORD 				= "password"; //NON-NLS-1$
	private static final String PARAM_NAME_EMAIL 					= "email"; //NON-NLS-1$
	private static final String PARAM_NAME_SETTING 					= "setting"; //NON-NLS-1$
	private static final String PARAM_NAME_VALUE 					= "value"; //NON-NLS-1$

	/**
	 * Roles given at creation, assigned when the new user is first saved.
	 */
	private List<Role> roles = null;

	public UserImpl(Context context, int id) {
		super(context, id);

		try {
			// The user is loaded by id through the persistence manager, and the LDAP state is
			// cached so that checkLDAPUser does not need to re-read it.
			m_usr = (com.ibm.ccd.common.security.common.User) AustinContext.getCurrentContext().getPersistenceMgr().getById(id, BaseObject.ObjectType.User.toString());
			m_usrSettings = new UserSettings();
			isLdapUser = USER_LDAP_FLAG_ENABLED.equals(getBaseUser().getLdapFlag());
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	public UserImpl(Context context, GenSecScuUser user) {
		super(context, user.getUserId());
		m_usr = new com.ibm.ccd.common.security.common.User(user);
		m_usrSettings = new UserSettings();
		isLdapUser = USER_LDAP_FLAG_ENABLED.equals(getBaseUser().getLdapFlag());
	}

	public UserImpl(Context context, String username, String firstName,
			String lastName, String email, boolean enabled, String password,
			List<Role> roles, Organization organization,
			boolean encryptedPassword) {
		// Id -1 marks an object that is not yet persisted. save() replaces it with the id from
		// createUser.
		super(context, -1);
		try {
			m_usr = new com.ibm.ccd.common.security.common.User();
			m_usr.setUsername(username);
			m_usr.setFirstName(firstName);
			m_usr.setLastName(lastName);
			m_usr.setNotifyEmail(email);
			// The active flag is stored as "Y" or "N", the same values isEnabled reads back.
			m_usr.setActive(enabled ? "Y" : "N");
			m_usr.setPassword(password);
			this.roles = roles;
			// Organization must be an OrganizationImpl; another implementation fails with a
			// ClassCastException here.
			this.organization =
				((com.ibm.ccd.api.organization.OrganizationImpl)organization).getBaseCategory();
			// This flag is passed to createUser to say whether the given password is already
			// encrypted.
			encryptPassword = encryptedPassword;
			m_usrSettings = new UserSettings();
			isLdapUser = USER_LDAP_FLAG_ENABLED.equals(getBaseUser().getLdapFlag());
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Retrieves the encapsulated AUSTIN User object (for class packages only, not api).
	 * @return The class containing all the User item data.
	 */
	public com.ibm.ccd.common.security.common.User getBaseUser() {
		// m_usr is set by every constructor, so this guards only against a failed load.
		if (null == m_usr) {
			throw new IllegalStateException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
		}
		return m_usr;
	}

	/**
	 * Gets the address of the user.
	 *
	 * @return the address of the user
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#getAddress()
	 */
	public String getAddress() {
		try {
			return getBaseUser().getUserAddress();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.organization.User#getCompany()
	 */
	public Company getCompany() {
		try {
			return new com.ibm.ccd.api.organization.CompanyImpl(getContext(), getBaseUser().getCompanyId());
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Returns the email address of the user.
	 */
	public String getEmail() {
		try {
			return getBaseUser().getUserEmail();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Retrieves the fax number of the user.
	 */
	public String getFax() {
		try {
			return getBaseUser().getUserFax();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

	}

	/**
	 *  Retrieves the first name
	 */
	public String getFirstName() {
		try {
			return getBaseUser().getFirstName();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Retrieves the last name of the user
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#getLastName()
	 */
	public String getLastName() {
		try {
			return getBaseUser().getLastName();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Retrieves the value for the distinguished name (dn) of this user in the LDAP directory tree.  The dn takes the form cn=&quot;Manager, Finance&quot;,o=&quot;Example&quot;.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#getLdapEntryDn()
	 */
	public String getLdapEntryDn() {
		try {
			return getBaseUser().getLdapEntryDn();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Retrieves the LDAP server URl.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#getLdapServerUrl()
	 */
	public String getLdapServerUrl() {
		try {
			return getBaseUser().getLdapSvrUrl();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Retrieves the organizations this user belongs to.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#getOrganizations()
	 */
	public Collection<Organization> getOrganizations() {
		try {

			// The user id and the fixed limit are passed straight to the category lookup. Each
			// result is wrapped together with its own hierarchy.
			List<ICategory> organizations = com.ibm.ccd.common.security.common.User.getCategories(getID(), 999999999);

			Collection<Organization> organizationColl = new ArrayList<Organization>();
			for (ICategory organization : organizations) {
				organizationColl.add(
						new OrganizationImpl( getContext(),
								new OrganizationHierarchyImpl(
										getContext(), organization.getCategoryTree()), organization));
			}

			return organizationColl;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Retrieves the phone number of this object.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#getPhone()
	 */
	public String getPhone() {
		try {
			return getBaseUser().getUserPhone();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Gets the roles which are assigned to this user.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#getRoles()
	 */
	public PIMCollection<Role> getRoles() {
		try {
			int tempRoleIds[];
			// Roles set through setRoles but not yet saved are returned in place of the stored
			// mapping.
			if (null != roleIds) {
				tempRoleIds = roleIds;
			} else {
				IDBContext idbContext =
					ThreadResource.getResourceForCurrentThread().getDBContext();
				GenSecUrmUserRoleMap[] urm =
					GenSecUrmUserRoleMapTable.getByUser(idbContext, getID());
				// An empty mapping gives an empty id array and so an empty collection.
				tempRoleIds = new int[urm.length];
				for (int i = 0; i < urm.length; i++) {
					tempRoleIds[i] = urm[i].getRoleId();
				}
			}
			return new PIMCollectionImpl<Role>(((com.ibm.ccd.api.organization.OrganizationManagerImpl) getContext().getOrganizationManager()).new RoleIDResolver(), tempRoleIds);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Retrieves the user's title.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#getTitle()
	 */
	public String getTitle() {
		try {
			return getBaseUser().getUserTitle();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Returns the username.
	 * @return The session username.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#getUserName()
	 */
	public String getUserName() {
		try {
			return getBaseUser().getUsername();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Retrieves a flag indicating the status of the User item.
	 *
	 * @return If the User item is active, true; if it is inactive, false.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#isEnabled()
	 */
	public boolean isEnabled() {
		try {
			// Any active value other than "Y", including null, reads as disabled.
			return "Y".equals(getBaseUser().getActive());
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Retrieve a flag indicating if LDAP (Lightweight Directory Access Protocol) authentication has been enabled.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#isLdapEnabled()
	 */
	public boolean isLdapEnabled() {
		try {
			// Any flag value other than "Y", including null, reads as LDAP disabled.
			return "Y".equals(getBaseUser().getLdapFlag());
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Saves the current information about this object into the database.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#save()
	 */
	public void save() {
		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_USERS);
		try {
			// A user built by the creating constructor has id -1 and is created here in one call.
			// The roles list from that constructor must be non-null and non-empty, because
			// setRoles validates it and the loop iterates it.
			if (! persisted()) {
				ArrayList<GenSecRolRole> rolesList = new ArrayList<GenSecRolRole>();
				for (Role role : roles) {
					rolesList.add(((RoleImpl)role).getBaseRole() );
				}
				// The call re-runs the LDAP and role-privilege checks and fills roleIds, so a
				// later getRoles on this object uses the given roles without a database read.
				setRoles(roles);
				
				int userId = SecurityUtils.createUser(getBaseUser().getUsername(), getBaseUser().getPassword(), 
						getBaseUser().getFirstName(), getBaseUser().getLastName(), 
						getBaseUser().getNotifyEmail(), null,
						null,
						null,
						getBaseUser().getActive().equals("Y"), 
						false,
						"", 
						"",
						organization, rolesList, encryptPassword, true).getUserId();

				// The id returned by createUser is copied into the base user and the performer.
				// Until this point getID() is still -1.
				m_usr.setUserId(userId);
				
				updateID(userId);
			} else {
				// Attribute and role changes are written only when a setter marked the object
				// dirty. A password change also sets that flag, so the user row is written as
				// well.
				if (updateRequired) {
					AustinContext.getCurrentContext().getPersistenceMgr().persistObject(getBaseUser(), DatabaseActionEnum.UPDATE_ENUM, false);
					AustinContext.getCurrentContext().getSecurityContext().setActiveForUser(getID(), getBaseUser().getActive());
					// Roles are written only when setRoles was called on this object, and the ids
					// are sent as decimal strings.
					if (null != roleIds) {
						String strRoleIds[] = new String[roleIds.length];
						for (int i = 0; i < roleIds.length; i++) {
							strRoleIds[i] = Integer.toString(roleIds[i]);
						}
						AustinContext.getCurrentContext().getSecurityContext().modifyUserRoles(getID(), strRoleIds);
					}
				}
				// The password is reset separately from the row update, and the flag is cleared so
				// that a second save does not reset it again.
				if (passwordUpdated) {
					AustinContext.getCurrentContext().getSecurityContext().resetPasswordForUser(getID(), getBaseUser().getPassword());
					passwordUpdated = false;
				}
			}
			// Settings are saved on every path, including right after creation, and they use the
			// id set just above.
			m_usrSettings.save();
			// The LDAP flag is re-read only after a successful save. Setters called after
			// setLdapEnabled and before save are therefore still checked against the old flag.
			isLdapUser = USER_LDAP_FLAG_ENABLED.equals(getBaseUser().getLdapFlag());
			// The flag is cleared last, after the settings are saved, because UserSettings.save
			// depends on it.
			updateRequired = false;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Sets the address for this User.
	 * @param address	the address
	 * @throws IllegalObjectStateException if this object has already been deleted
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#setAddress(java.lang.String)
	 */
	public void setAddress(String address) {
		checkLDAPUser();
		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_USERS);
		try {
			getBaseUser().setUserAddress(address);
			updateRequired = true;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Sets the email address for this object.
	 *
	 * @param email The email address to set.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#setEmail(java.lang.String)
	 */
	public void setEmail(String email) {
		checkLDAPUser();
		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_USERS);
		APIUtils.checkParameterForNullOrEmpty(email, PARAM_NAME_EMAIL);
		try {
			getBaseUser().setUserEmail(email);
			updateRequired = true;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Sets a flag indicating the status of this User object.
	 *
	 * @param enabled - if true, set this object's status to active if false, set it to inactive.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {
		// This setter has no LDAP check, so LDAP users can still be enabled or disabled.
		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_USERS);
		try {
			if (enabled) {
				getBaseUser().setActive(USER_ACTIVE);
			} else {
				getBaseUser().setActive(USER_INACTIVE);
			}
			updateRequired = true;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}


	/**
	 * Sets the user's fax number.
	 * @param fax the new fax number.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#setFax(java.lang.String)
	 */
	public void setFax(String fax) {
		checkLDAPUser();
		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_USERS);
		try {
			getBaseUser().setUserFax(fax);
			updateRequired = true;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Sets the first name for this User.
	 * @param name	the first name
	 * @throws NullPointerException	if the name is null
	 * @throws IllegalArgumentException	if the name is  an empty String
	 * @throws IllegalObjectStateException if this object has already been deleted
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#setFirstName(java.lang.String)
	 */
	public void setFirstName(String name) {
		checkLDAPUser();
		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_USERS);
		APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);
		try {
			getBaseUser().setFirstName(name);
			updateRequired = true;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Sets the last name for this User.
	 * @param name	the last name
	 * @throws NullPointerException	if the name is null
	 * @throws IllegalArgumentException		if the name is an empty String
	 * @throws IllegalObjectStateException if this object has already been deleted
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#setLastName(java.lang.String)
	 */
	public void setLastName(String name) {
		checkLDAPUser();
		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_USERS);
		APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);
		try {
			getBaseUser().setLastName(name);
			updateRequired = true;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Sets a flag indicating whether LDAP authentication is to be enabled for this User.
	 * @param enabled the new flag indicating whether LDAP authentication is to be enabled for this User.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#setLdapEnabled(boolean)
	 */
	public void setLdapEnabled(boolean enabled) {
		// Once LDAP is on and saved, this setter rejects the call as well, so the flag cannot be
		// turned off again through this object.
		checkLDAPUser();
		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_USERS);
		try {
			if (enabled) {
				getBaseUser().setLdapFlag(USER_LDAP_FLAG_ENABLED);
			} else {
				getBaseUser().setLdapFlag(USER_LDAP_FLAG_DISABLED);
			}
			updateRequired = true;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Establishes the distinguished name (dn) of this user in the LDAP directory tree.
	 * @param dn the new value for the distinguished name (dn) of this user in the LDAP directory tree.
	 * The dn takes the form cn=&quot;Manager, Finance&quot;,o=&quot;Example&quot;.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#setLdapEntryDn(java.lang.String)
	 */
	public void setLdapEntryDn(String dn) {
		checkLDAPUser();
		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_USERS);
		try {
			getBaseUser().setLdapEntryDn(dn);
			updateRequired = true;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Establishes the server URL of the LDAP server this user exists upon.
	 * @param server new LDAP server URL of the server this user exists upon.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#setLdapServerUrl(java.lang.String)
	 */
	public void setLdapServerUrl(String server) {
		checkLDAPUser();
		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_USERS);
		try {
			getBaseUser().setLdapSvrUrl(server);
			updateRequired = true;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Sets the name for this User.
	 * @param name	the name
	 * @throws NullPointerException	if the name is null
	 * @throws IllegalArgumentException		if the name is an empty String
	 * @throws IllegalObjectStateException if this object has already been deleted
	 */
	public void setUserName(String name) {
		checkLDAPUser();
		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_USERS);
		APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);
		try {
			getBaseUser().setUsername(name);
			updateRequired = true;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Sets the phone number for this object.
	 *
	 * @param phone		The phone number to set
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#setPhone(java.lang.String)
	 */
	public void setPhone(String phone) {
		checkLDAPUser();
		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_USERS);
		try {
			getBaseUser().setUserPhone(phone);
			updateRequired = true;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Sets the roles which are applicable for this user.
	 * @param roles  the roles to assign to this user.  The value can not be null and the collection must contain at least
	 * one role.  The passed in roles must be a valid object, one that has not been deleted.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#setRoles(java.util.List)
	 */
	public void setRoles(List<Role> roles) {
		checkLDAPUser();
		// Role changes need the role-access privilege, not the user-modify privilege that the
		// other setters check.
		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS);
		APIUtils.checkParameterForNull(roles, PARAM_NAME_ROLES);
		// An empty list, a null element, or a deleted role is rejected here, before roleIds is
		// replaced, so the earlier selection survives a bad argument.
		validateRolesArgument(roles);
		try {
			// The order of ids follows the iteration order of the list. Duplicate roles give
			// duplicate ids.
			roleIds = new int[roles.size()];
			int i = 0;
			for (Role role : roles) {
				roleIds[i++] = ((RoleImpl)role).getID();
			}
			updateRequired = true;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Sets the user's title.
	 * @param title the new title for this user.
	 */
	/* (non-Javadoc)
	 * @see com.ibm.pim.organization.User#setTitle(java.lang.String)
	 */
	public void setTitle(String title) {
		checkLDAPUser();
		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_USERS);
		try {
			getBaseUser().setUserTitle(title);
			updateRequired = true;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * A class encapsulating the caching of user item specific values.
	 */
	private class UserSettings {
		/**
		 * A cache of User Settings to store by user.  Only a subset of user settings are handled here.
		 */

		private Map<UserSetting, String> userSettings;

		/**
		 * Set values for  user settings.  Only a subset of user settings are handled behind this interface.
		 * @param setting the setting to set.
		 * @param value the value of the setting to set.
		 */
		private void setUserSettingValue(UserSetting setting, String value) {
			// Settings that getUserSettingEnum does not map give null here, so the num test below
			// fails with a NullPointerException.
			UserSettingEnum userSettingEnum = getUserSettingEnum(setting);
			// time format settings must hold a valid date pattern
			if ((userSettingEnum.num == 2) || (userSettingEnum.num == 1)) {
				if (!ThreadResource.getResourceForCurrentThread().getDateContext().checkDatePattern(value)) {
					// The check runs before the cache is touched, so a rejected pattern leaves
					// both the cached value and updateRequired unchanged.
					throw new AustinException(AustinContext.getCurrentContext().getErrorMessage(
							ResourceList.JAVAAPI_ERROR_INCORRECT_DATE_PATTERN, new Object[] { value } ));
				}
			}
			if (userSettings == null) {
				userSettings = new HashMap<UserSetting, String>();
			}
			userSettings.put(setting, value);
			updateRequired = true;
		}


		/**
		 * Retrieves values for  user settings.  Only a subset of user settings are handled behind this interface.
		 * @param setting the setting to get.
		 */
		private String getUserSettingValue(UserSetting setting) {
			// Values set through this object are served from the cache even before save, so a read
			// after a set returns the unsaved value.
			if ((userSettings != null) && (userSettings.get(setting) != null)) {
				return userSettings.get(setting);
			} else {
				try {
					UserSettingEnum userSettingEnum =
							getUserSettingEnum(setting);
					String instance = "DEFAULT_INSTANCE"; //NON_NLS
					String defaultValue = null;

					// table size settings are stored per instance, with defaults from the configuration
					if (userSettingEnum.num == 17) {
						switch (setting) {
						case ROWS_IN_TEXT_AREA:
							instance = TableRowsPerPageEnum.TEXTAREA_ROWS_ENUM.db;
							defaultValue = Configuration.getValue(instance, "20"); //NON-NLS
							break;
						case ROWS_PER_PAGE_ALERTS_DISPLAY:
							instance = TableRowsPerPageEnum.ALERTS_DISPLAY_ENUM.db;
							defaultValue = Configuration.getValue(instance, "20"); //NON-NLS
							break;
						case ROWS_PER_PAGE_ITEM_SET:
							instance = TableRowsPerPageEnum.ITEM_SET_ENUM.db;
							defaultValue = Configuration.getValue(instance, "20"); //NON-NLS
							break;
						case ROWS_PER_PAGE_LOOKUP_TABLE:
							instance = TableRowsPerPageEnum.LOOKUP_TABLE_ENUM.db;
							defaultValue = Configuration.getValue(instance, "20"); //NON-NLS
							break;
						case ROWS_PER_PAGE_MULTI_EDIT:
							instance = TableRowsPerPageEnum.MULTI_EDIT_ENUM.db;
							defaultValue = Configuration.getValue(instance, "20"); //NON-NLS
							break;
						case ROWS_PER_PAGE_SCRIPTS_CONSOLE:
							instance = TableRowsPerPageEnum.SCRIPTS_CONSOLE_ENUM.db;
							defaultValue = Configuration.getValue(instance, "20"); //NON-NLS
							break;
						case ROWS_PER_PAGE_SPEC_CONSOLE:
							instance = TableRowsPerPageEnum.SPECS_CONSOLE_ENUM.db;
							defaultValue = Configuration.getValue(instance, "20"); //NON-NLS
							break;
						case COLUMNS_IN_TEXT_AREA:
							instance = TableRowsPerPageEnum.TEXTAREA_COLS_ENUM.db;
							defaultValue = Configuration.getValue(instance, "60"); //NON-NLS
							break;
						default:
							break;
						}
					}
					// This switch runs after the per-instance one, so a setting whose num matches
					// a case here takes this default instead of the configuration value picked
					// above.
					switch (userSettingEnum.num) {
					//set the time output/input format...
					case 1:
						defaultValue = AustinContext.getCurrentContext().getMessage(ResourceList.COMMON_INFO_DEFAULT_TIME_OUTPUT_FORMAT); //NON-NLS
						break;
					case 2:
						defaultValue = AustinContext.getCurrentContext().getMessage(ResourceList.COMMON_INFO_DEFAULT_TIME_INPUT_FORMAT); //NON-NLS
						break;
						//set the toolbar position...
					case 6:
						defaultValue = AustinContext.getCurrentContext().getMessage(ResourceList.COMMON_INFO_TOOLBAR_POSITION); //NON-NLS
						break;
						//set show category link button, hide left navigation pane,
						//	show data mapping triples in training assistant, always use data entry, use drop down for
						//	lookup tables on consoles, show Job History alert for Concurrent applications,
						//	show Mapping History comments, show lofting attributes, show advanced links, and
						//	show contains,like mapping threads
						case 9:
						case 11:
						case 12:
						case 14:
						case 15:
						case 16:
						case 30:
						case 32:
						case 49:
						case 53:
							defaultValue = Boolean.toString(false);
							break;
							//set the user application menu style...
						case 13:
							defaultValue =AustinContext.getCurrentContext().getMessage(ResourceList.COMMON_INFO_STANDALONE); //NON-NLS
							break;
							//set the spec display type pref...
						case 18:
							defaultValue = "All"; //NON-NLS
							break;
							//set the attribute display pref...
						case 19:
							defaultValue = "Collapsed"; //NON-NLS
							break;
							//set the map target display default...
						case 20:
							defaultValue = "4"; //NON-NLS
							break;
							//set the multivalued attribute display default...
						case 22:
							defaultValue = "5"; //NON-NLS
							break;
						case 23:
							defaultValue = "5"; //NON-NLS
							break;
							//set the spec display to fancy or classic
						case 24:
							defaultValue = Boolean.toString(false);
							break;
							//set the map source display default...
						case 25:
							defaultValue = "10"; //NON-NLS
							break;
							// set how to display spec attributes
						case 26:
							defaultValue = AustinContext.getCurrentContext().getMessage(ResourceList.COMMON_INFO_DROPDOWN); //NON-NLS
							break;
						case 27:
							defaultValue = "80"; //NON-NLS
							break;
						case 28:
							defaultValue = "" + LocaleUtils.getDefaultBaseFontSizeForLocale(AustinContext.getCurrentContext().getLocaleContext().getLocale());
							break;
						case 29:
							defaultValue = "100"; //NON-NLS
							break;
							//set the default sorting field...
						case 33:
							defaultValue = "no_sorting"; //NON-NLS
							break;
							//set the default Where clause...
						case 34:
							defaultValue = ""; //NON-NLS
							break;
							//set a default value for columns displayed...
						case 35:
							defaultValue = ""; //NON-NLS
							break;
							//set general no as the default
							case 36:
						    case 39:
							case 40:
							case 44:
							case 47:
							case 48:
							defaultValue = AustinContext.getCurrentContext().getMessage(ResourceList.COMMON_INFO_GENERAL_NO); //NON-NLS
							break;
						case 37:
							defaultValue = "1"; //NON-NLS
							break;
							//set max rows allowed in main user_category tree
						case 38:
							defaultValue = "100"; //NON-NLS
							break;
							//set the data synch strategy as the default...
						case 45:
							defaultValue = "CLASSIC"; //NON-NLS
							break;
							// default to display or pk...
						case 51:
							defaultValue = "DISP_OR_PK"; //NON_NLS
							break;
							// default to display, path or pk...
					    case 52:
							defaultValue = "DISP_OR_PATH_OR_PK"; //NON_NLS
							break;
							//set the show element display attribute on multi-edit, and auto-collapse attributes
						case 54:
							defaultValue = AustinContext.getCurrentContext().getMessage(ResourceList.COMMON_INFO_SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT_NO); //NON-NLS
							break;
				        case 55:
				        case 56:
				        	defaultValue = AustinContext.getCurrentContext().getMessage(ResourceList.COMMON_INFO_SPAN_ALWAYS_EXPANDED); //NON-NLS
				        	break;
						case 57:
							defaultValue = "1000"; //NON-NLS
							break;
						default:
							break;
					}
					// The stored value wins when checkString accepts it; otherwise the default
					// chosen above is returned, which stays null for any setting that no case
					// covers.
					return StringUtils.checkString(AustinContext.getCurrentContext().getSecurityContext().directGetUserSettingValue(getID(), userSettingEnum.db, instance), defaultValue);
				} catch (AustinException ae) {
					throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
				}
			}
		}

		/**
		 * Stores  user settings.  Only a subset of user settings are handled behind this interface.
		 */
		private void save() {

			try {
				// The outer updateRequired flag guards this loop, and UserImpl.save clears it only
				// after this returns. Settings are therefore written whenever any user field
				// changed, and cached values stay in the map and are written again on later saves.
				if ((userSettings != null) && (updateRequired)) {
					for (Map.Entry<UserSetting, String> entry : userSettings.entrySet()) {
						UserSetting setting = entry.getKey();
						String value = entry.getValue();
						UserSettingEnum userSettingEnum = getUserSettingEnum(setting);
						// table size settings are stored per instance
						String instance = "DEFAULT_INSTANCE"; //NON_NLS
						// Each table-size setting is written under the same instance that the
						// read side looks it up under.
						if (userSettingEnum.num == 17) {
							switch (setting) {
							case ROWS_IN_TEXT_AREA:
								instance = TableRowsPerPageEnum.TEXTAREA_ROWS_ENUM.db;
								break;
							case ROWS_PER_PAGE_ALERTS_DISPLAY:
								instance = TableRowsPerPageEnum.ALERTS_DISPLAY_ENUM.db;
								break;
							case ROWS_PER_PAGE_ITEM_SET:
								instance = TableRowsPerPageEnum.ITEM_SET_ENUM.db;
								break;
							case ROWS_PER_PAGE_LOOKUP_TABLE:
								instance = TableRowsPerPageEnum.LOOKUP_TABLE_ENUM.db;
								break;
							case ROWS_PER_PAGE_MULTI_EDIT:
								instance = TableRowsPerPageEnum.MULTI_EDIT_ENUM.db;
								break;
							case ROWS_PER_PAGE_SCRIPTS_CONSOLE:
								instance = TableRowsPerPageEnum.SCRIPTS_CONSOLE_ENUM.db;
								break;
							case ROWS_PER_PAGE_SPEC_CONSOLE:
								instance = TableRowsPerPageEnum.SPECS_CONSOLE_ENUM.db;
								break;
							case COLUMNS_IN_TEXT_AREA:
								instance = TableRowsPerPageEnum.TEXTAREA_COLS_ENUM.db;
								break;
							default:
								break;
							}
						}
						AustinContext.getCurrentContext().getSecurityContext().directSetUserSettingValue(getID(), userSettingEnum.db, instance, value);
					}
				}
			} catch (AustinException ae) {
				throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
			}
		}
	}

	/**
	 * Performs an argument validation of the specified roles.  Each role must be not be null and must
	 * not be an object whose state has already been deleted.
	 * @param roles
	 */
	private void validateRolesArgument(Collection<Role> roles) {
		// An empty collection is rejected before its elements are checked.
		if (roles.size() == 0) {
			throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ROLES_CANNOT_BE_EMPTY));
		}
		for (Role role : roles) {
			APIUtils.checkParameterForNull(role, PARAM_NAME_ROLES);
			APIUtils.checkParameterForIllegalObjectState((RoleImpl) role, PARAM_NAME_ROLES);
		}
	}

	/**
	 * Sets the new password for this object.
	 *
	 * @param password The new password.
	 * @throws java.lang.IllegalArgumentException if the password is null or is the empty String.
	 */
	public void setPassword(String password) {
		checkLDAPUser();
		checkAccess(SystemWideAccessPrivilege.SECURITY_MODIFY_USERS);
		// The password is held in the base user until save; passwordUpdated decides whether save
		// resets it for an existing user.
		APIUtils.checkParameterForNullOrEmpty(password, PARAM_NAME_PASSWORD);
		try {
			getBaseUser().setPassword(password);
			updateRequired = true;
			passwordUpdated = true;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.organization.User#getUserSettingValue(com.ibm.pim.organization.UserSetting)
	 */
	public String getUserSettingValue(UserSetting setting) {
		// A null setting is rejected here, before the lookup inside UserSettings.
		APIUtils.checkParameterForNull(setting, PARAM_NAME_SETTING);
		return m_usrSettings.getUserSettingValue(setting);
	}

	/**
	 * @see com.ibm.pim.organization.User#setUserSettingValue(com.ibm.pim.organization.UserSetting, java.lang.String)
	 */
	public void setUserSettingValue(UserSetting setting, String value) {
		APIUtils.checkParameterForNull(setting, PARAM_NAME_SETTING);
		// A null value is rejected, so the cache never holds null. A null from the cache therefore
		// always means "not set".
		APIUtils.checkParameterForNull(value, PARAM_NAME_VALUE);
		m_usrSettings.setUserSettingValue(setting, value);
	}

	/**
	 * Translates the API UserSetting enum type to the internal UserSettingEnum.
	 * @param setting the API user setting enum type to translate.
	 * @return the UserSettingEnum that was the mapped target.
	 */
	private UserSettingEnum getUserSettingEnum(UserSetting setting) {
		// Settings without a case return null. Callers then fail when they read num or db.
		switch (setting) {
		case ROWS_IN_TEXT_AREA:
		case ROWS_PER_PAGE_ALERTS_DISPLAY:
		case ROWS_PER_PAGE_ITEM_SET:
		case ROWS_PER_PAGE_LOOKUP_TABLE:
		case ROWS_PER_PAGE_MULTI_EDIT:
		case ROWS_PER_PAGE_SCRIPTS_CONSOLE:
		case ROWS_PER_PAGE_SPEC_CONSOLE:
		case COLUMNS_IN_TEXT_AREA:
			// All eight table-size settings share one internal enum and are told apart only by the
			// instance key.
			return UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM;
		case TOOLBAR_POSITION:
			return UserSettingEnum.TOOLBAR_POS_ENUM;
		case LOCALE:
			return UserSettingEnum.LOCALE_ENUM;
		case DATETIMEOUTPUTFORMAT:
			return UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM;
		case DATETIMEINPUTFORMAT:
			return UserSettingEnum.DATETIMEINPUTFORMAT_ENUM;
		case ITEM_CATEGORY_DISPLAY_LOCALE:
			return UserSettingEnum.ITEM_CATEGORY_DISPLAY_LOCALE_ENUM;
		case RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE:
			return UserSettingEnum.RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE_ENUM;
		case ALERT_EMAIL_NOTIFY:
			return UserSettingEnum.ALERT_EMAIL_NOTIFY_ENUM;
		case TIMEZONE:
			return UserSettingEnum.TIMEZONE_ENUM;
		case SPEC_DISPLAY_TYPE:
			return UserSettingEnum.SPEC_DISPLAY_TYPE_ENUM;
		case ATTRIBUTE_DISPLAY_TYPE:
			return UserSettingEnum.ATTRIB_DISPLAY_TYPE_ENUM;
		case SPEC_DISPLAY_FANCY:
			return UserSettingEnum.SPEC_DISPLAY_FANCY_ENUM;
		case LAST_SAVED_CATEGORY_TREE:
			return UserSettingEnum.LAST_SAVED_CATEGORY_TREE_ENUM;
		case TEXT_FIELD_THRESHHOLD:
			return UserSettingEnum.TEXT_FIELD_THRESHHOLD_ENUM;
		case SINGLE_EDIT_MAPPED_HIERARCHY_NODES_DEFAULT_PRESENTATION:
			return UserSettingEnum.SINGLE_EDIT_MAPPED_HIERARCHY_NODES_DEFAULT_PRESENTATION_ENUM;
		case SINGLE_EDIT_COMMON_ATTRIBUTES_DEFAULT_PRESENTATION:
			return UserSettingEnum.SINGLE_EDIT_COMMON_ATTRIBUTES_DEFAULT_PRESENTATION_ENUM;
		case SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT:
			return UserSettingEnum.SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT_ENUM;
		case SPEC_ATTRIBUTE_DISPLAY:
			return UserSettingEnum.SPEC_ATTRIBUTE_DISPLAY_ENUM;
		case USE_DATA_ENTRY:
			return UserSettingEnum.USE_DATA_ENTRY_ENUM;
		case ITEM_SEARCH_ATTRIBUTE:
			return UserSettingEnum.ITEM_SEARCH_ATTRIBUTE_ENUM;
		case CATEGORY_SEARCH_ATTRIBUTE:
			return UserSettingEnum.CATEGORY_SEARCH_ATTRIBUTE_ENUM;
		case SHOW_LOADING:
			return UserSettingEnum.SHOW_LOADING_ENUM;
		case MULTIVALUED_ATTRIBUTE_DISPLAY:
			return UserSettingEnum.MULTIVALUED_ATTRIBUTE_DISPLAY_ENUM;
		case GROUPED_ATTRIBUTE_DISPLAY:
			return UserSettingEnum.GROUPED_ATTRIBUTE_DISPLAY_ENUM;
		case SORT_ITEM_LIST_BY_DEFAULT:
			return UserSettingEnum.SORT_ITEM_LIST_BY_DEFAULT_ENUM;
		case USE_ONE_ITEM_LIST:
			return UserSettingEnum.USE_ONE_ITEM_LIST_ENUM;
		case ALWAYS_DISPLAY_HELP_TEXT:
			return UserSettingEnum.ALWAYS_DISPLAY_HELP_TEXT_ENUM;
		case BASE_FONT_SIZE:
			return UserSettingEnum.BASE_FONT_SIZE_ENUM;
		case MULTIEDIT_DROPDOWN_THRESHHOLD:
			return UserSettingEnum.MULTIEDIT_DROPDOWN_THRESHHOLD_ENUM;
		case SEARCH_RESULT_REPORT_THRESHHOLD:
			return UserSettingEnum.SEARCH_RESULT_REPORT_THRESHHOLD_ENUM;
		case SINGLE_EDIT_RENDER_ATTRIBUTE_OPTIONS_BUTTONS:
			return UserSettingEnum.SINGLEEDIT_RENDER_ATTR_OPTIONS_BUTTONS_ENUM;
		case MULTIEDIT_SORT_IN_PAGE:
			return UserSettingEnum.MULTIEDIT_SORT_IN_PAGE_ENUM;
		case DATAENTRY_SYNC_THRESHOLD:
			return UserSettingEnum.DATAENTRY_SYNC_THRESHOLD_ENUM;
		case DATAENTRY_SAVE_THRESHOLD:
			return UserSettingEnum.DATAENTRY_SAVE_THRESHOLD_ENUM;
		case SHOW_LOCK_ICON_ON_CONSOLES:
			return UserSettingEnum.SHOW_LOCK_ICON_ON_CONSOLES_ENUM;
		case SHOW_UOM_BROWSER:
			return UserSettingEnum.SHOW_UOM_BROWSER_ENUM;
		case HIDE_LEFT_NAV_PANE :
			return UserSettingEnum.HIDE_LEFT_NAV_PANE_ENUM;
		case NEW_SINGLE_EDIT_SCREEN :
			return UserSettingEnum.NEW_SINGLE_EDIT_SCREEN_ENUM;
		case HOME_PAGE :
			return UserSettingEnum.TRIGO_APPLICATIONS_AS_START_PAGE_ENUM;
		case SHOW_HIERARCHY_MAPPINGS_MULTI_EDIT:
			return UserSettingEnum.SHOW_HIERARCHY_MAPPINGS_MULTI_EDIT_ENUM;
		case SHOW_CATEGORY_SPECIFIC_ATTRIBUTES_MULTI_EDIT:
			return UserSettingEnum.SHOW_CATEGORY_SPECS_MULTI_EDIT_ENUM;
		case AUTO_COLLAPSE_GROUPED_ATTRIBUTES_LEVEL_THRESHOLD:
			return UserSettingEnum.AUTO_COLLAPSE_ALL_THRESHOLD_ENUM;
		case AUTO_COLLAPSE_GROUPED_ATTRIBUTES_CHILDREN_THRESHOLD:
			return UserSettingEnum.AUTO_COLLAPSE_CHILDREN_THRESHOLD_ENUM;
		case DISPLAY_PAGER_WIDGET_THRESHOLD:
			return UserSettingEnum.PAGER_WIDGET_THRESHOLD_ENUM;
		case DISPLAY_DELETE_OCCURRENCE_BUTTON:
			return UserSettingEnum.SHOW_DELETE_OCCURRENCE_BUTTON_ENUM;
		case PAGER_WIDGET_PAGE_SIZE:
			return UserSettingEnum.PAGER_WIDGET_PAGE_SIZE_ENUM;
		default:
			return null;
		}
	}

	private int[] roleIds;
	private ICategory organization;
	private boolean encryptPassword;
	private boolean passwordUpdated;
	private boolean isLdapUser;
	private UserSettings m_usrSettings;

	/**
	 * Checks to see if the user is an LDAP user.  If the operation is not allowed, an exception is thrown.
	 */
	private void checkLDAPUser() {
		// The flag comes from the last load or save, not from the current unsaved LDAP flag.
		if (isLdapUser) {
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_LDAP_USER_CANNOT_BE_MODIFIED));
		}
	}

	/**
	 * Returns the id of the underlying user.
	 */
	public int getId() {
		// This reads the base user's id, which can differ from getID() before save assigns the new
		// id.
		return getBaseUser().getId();
	}

	/**
	 * Name is the same as username.
	 */
	public String getName() {
		return getBaseUser().getUsername();
	}

	public String getObjectType() {
		// This fixed type string is used for every user.
		return "USER";
	}

	
}
