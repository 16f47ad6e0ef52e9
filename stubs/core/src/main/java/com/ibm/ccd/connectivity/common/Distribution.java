// Stand-in for the product server core: a distribution of a company, where exported or reported
// files go: by e-mail (type E), FTP (F), HTTP post (P) or a custom script (C); kept in the
// Database from its first commitToDb.
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;

import java.io.Serializable;

public class Distribution implements Serializable {
    private int id = -1;
    private int companyId;
    private String name;
    private String type;
    private String email;
    private String hostname;
    private String userid;
    private String password;
    private String path;

    public static Distribution getById(int id) {
        Distribution d = Database.get().table(Distribution.class).get(id);
        return d != null && d.companyId == AustinContext.getCurrentContext().getCompanyId() ? d : null;
    }

    /** The distribution of the company of the context by name, or null. */
    public static Distribution getByName(String name) {
        int companyId = AustinContext.getCurrentContext().getCompanyId();
        return Database.get().first(Distribution.class, d -> d.companyId == companyId && d.name.equals(name));
    }

    public static void deleteById(int id) {
        Database.get().table(Distribution.class).remove(id);
    }

    /** Stores the distribution (a new one gets its id). */
    public void commitToDb() {
        if (id < 0) {
            id = Database.get().newId();
        }
        Database.get().put(Distribution.class, id, this);
    }

    public int getDistributionId() {
        return id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getDistributionName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The one-letter code of the type. */
    public String getDistributionType() {
        return type;
    }

    /** The type by its name (EMAIL, FTP, POST, CUSTOM) or its code; the code is kept. */
    public void setType(String type) {
        this.type = type.substring(0, 1);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
