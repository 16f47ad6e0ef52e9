// Stand-in for the product server core: a company row.
package com.ibm.ccd.common.gendb;

import java.io.Serializable;

public class GenSecCmpCompany implements Serializable {
    private int companyId;
    private String companyCode;
    private String companyName;
    private String locales = java.util.Locale.getDefault().toString();

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /** The locales of the company ("en_US,de_DE"). */
    public String getLocales() {
        return locales;
    }
}
