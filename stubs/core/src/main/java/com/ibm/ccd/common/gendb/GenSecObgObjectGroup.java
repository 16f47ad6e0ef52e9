// Stand-in for the product server core: an object group (access control group) row.
package com.ibm.ccd.common.gendb;

import java.io.Serializable;

public class GenSecObgObjectGroup implements Serializable {
    private int id;
    private int companyId;
    private String name;
    private String description;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getCompanyId() { return companyId; }
    public void setCompanyId(int companyId) { this.companyId = companyId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
