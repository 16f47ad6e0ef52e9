/*
 * Describes a user account that is both a Performer and a PIMObject, exposing contact fields,
 * names, enabled and LDAP flags, organizations, roles and keyed user settings through paired
 * getters and setters, plus a save method; implementations supply all behavior.
 */
package com.ibm.pim.organization;

import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.PIMObject;

import java.util.Collection;
import java.util.List;

public interface User extends Performer, PIMObject
{
  static final String copyright = "Licensed Material - Property of Acme , 5725-E59. " +
    "Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. "  + 
    "US Government Users Restricted Rights - Use, duplication or disclosure " + 
    "restricted by GSA ADP Schedule Contract with Acme Ltd.";

  /**
   * Interface fields are implicitly public static final, so this type tag is a shared constant.
   */
  public final String OBJECT_TYPE = "USER";

  public String getAddress();
  public Company getCompany();
  public String getEmail();
  public boolean isEnabled();
  public String getFax();
  public String getFirstName();
  public String getLastName();
  public boolean isLdapEnabled();
  public String getLdapEntryDn(); // DN used by LDAP server
  public String getLdapServerUrl();
  public String getUserName();
  public Collection<Organization> getOrganizations();
  public String getPhone();
  public PIMCollection<Role> getRoles();
  public String getTitle();

  /**
   * Settings are read and written as plain strings keyed by a UserSetting value, matching
   * setUserSettingValue below.
   */
  public String getUserSettingValue(UserSetting settingName);

  public void save();

  public void setAddress(String newAddress);
  public void setEmail(String newEmail);

  public void setFax(String newFax);
  public void setFirstName(String newFirstName);
  public void setLastName(String newLastName);

  public void setEnabled(boolean newEnabled);
  public void setLdapEnabled(boolean newLdapEnabled);
  public void setLdapEntryDn(String newLdapEntryDn);
  public void setLdapServerUrl(String newLdapServerUrl);

  public void setUserName(String newUserName);
  public void setPhone(String newPhone);

  /**
   * Roles are supplied as a List but read back through getRoles as a PIMCollection.
   */
  public void setRoles(List<Role> roles);

  public void setTitle(String newTitle);
  
  /**
   * The interface declares no matching password getter, so the password can only be written here.
   */
  public void setPassword(String password);

  public void setUserSettingValue(UserSetting settingName,
    String settingValue);
}
