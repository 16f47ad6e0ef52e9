// Stand-in for the product server core: GenDocDadDocstoreAudit, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenDocDadDocstoreAudit {
    private Object cmpId;
    private java.util.Date date;
    private String docPath;
    private String type;
    private int userId;

    public Object getCmpId() {
        return cmpId;
    }

    public java.util.Date getDate() {
        return date;
    }

    public String getDocPath() {
        return docPath;
    }

    public String getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }
}
