// Stand-in for the product server core: Distribution, part of imports, exports, distributions and web services.
package com.ibm.ccd.connectivity.common;

public class Distribution {
    private String email;
    private String hostname;
    private String password;
    private String path;
    private String userid;

    public void commitToDb() {
    }

    public static void deleteById(Object a0) {
    }

    public static com.ibm.ccd.connectivity.common.Distribution getById(int a0) {
        return null;
    }

    public static com.ibm.ccd.connectivity.common.Distribution getByName(String a0) {
        return null;
    }

    public int getDistributionId() {
        return 0;
    }

    public String getDistributionName() {
        return null;
    }

    public String getDistributionType() {
        return null;
    }

    public String getEmail() {
        return email;
    }

    public String getHostname() {
        return hostname;
    }

    public String getPassword() {
        return password;
    }

    public String getPath() {
        return path;
    }

    public String getUserid() {
        return userid;
    }

    public void setCompanyId(Object a0) {
    }

    public void setCompanyId(int a0) {
    }

    public void setEmail(String a0) {
        this.email = a0;
    }

    public void setHostname(String a0) {
        this.hostname = a0;
    }

    public void setName(String a0) {
    }

    public void setPassword(String a0) {
        this.password = a0;
    }

    public void setPath(String a0) {
        this.path = a0;
    }

    public void setType(String a0) {
    }

    public void setUserid(String a0) {
        this.userid = a0;
    }
}
