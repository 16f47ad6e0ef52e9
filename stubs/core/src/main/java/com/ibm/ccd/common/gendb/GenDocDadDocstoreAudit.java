// Stand-in for the product server core: GenDocDadDocstoreAudit, one row of the docstore audit log
// (who did what to which document, and when).
package com.ibm.ccd.common.gendb;

import java.io.Serializable;
import java.util.Date;

public class GenDocDadDocstoreAudit implements Serializable {
    private final int cmpId;
    private final Date date;
    private final String docPath;
    private final String type;
    private final int userId;

    public GenDocDadDocstoreAudit(int cmpId, String docPath, String type, int userId) {
        this.cmpId = cmpId;
        this.date = new Date();
        this.docPath = docPath;
        this.type = type;
        this.userId = userId;
    }

    public int getCmpId() {
        return cmpId;
    }

    public Date getDate() {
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
