// Stand-in for the product server core: a user row.
package com.ibm.ccd.common.gendb;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GenSecScuUser implements Serializable {
    private int userId;
    private int companyId;
    private int defaultObjectGroupId;
    private String username;
    private String password;
    private String firstName;
    private String lastName;
    private String active;
    private String ldapFlag = "N";
    private String ldapEntryDn;
    private String ldapSvrUrl;
    private String notifyEmail;
    private String userAddress;
    private String userEmail;
    private String userFax;
    private String userPhone;
    private String userTitle;
    /** User settings by "setting/instance". */
    private final Map<String, String> settings = new HashMap<String, String>();

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public int getCompanyId() { return companyId; }
    public void setCompanyId(int companyId) { this.companyId = companyId; }
    public int getDefaultObjectGroupId() { return defaultObjectGroupId; }
    public void setDefaultObjectGroupId(int id) { this.defaultObjectGroupId = id; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getActive() { return active; }
    public void setActive(String active) { this.active = active; }
    public String getLdapFlag() { return ldapFlag; }
    public void setLdapFlag(String ldapFlag) { this.ldapFlag = ldapFlag; }
    public String getLdapEntryDn() { return ldapEntryDn; }
    public void setLdapEntryDn(String ldapEntryDn) { this.ldapEntryDn = ldapEntryDn; }
    public String getLdapSvrUrl() { return ldapSvrUrl; }
    public void setLdapSvrUrl(String ldapSvrUrl) { this.ldapSvrUrl = ldapSvrUrl; }
    public String getNotifyEmail() { return notifyEmail; }
    public void setNotifyEmail(String notifyEmail) { this.notifyEmail = notifyEmail; }
    public String getUserAddress() { return userAddress; }
    public void setUserAddress(String userAddress) { this.userAddress = userAddress; }
    public String getUserEmail() { return userEmail; }
    public void setUserEmail(String userEmail) { this.userEmail = userEmail; }
    public String getUserFax() { return userFax; }
    public void setUserFax(String userFax) { this.userFax = userFax; }
    public String getUserPhone() { return userPhone; }
    public void setUserPhone(String userPhone) { this.userPhone = userPhone; }
    public String getUserTitle() { return userTitle; }
    public void setUserTitle(String userTitle) { this.userTitle = userTitle; }

    public Map<String, String> getSettings() {
        return settings;
    }
}
