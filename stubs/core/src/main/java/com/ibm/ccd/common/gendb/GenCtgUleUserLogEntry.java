// Stand-in for the product server core: an entry of a user-defined log, about an entry of the
// log's container (for items, in a category, else -1).
package com.ibm.ccd.common.gendb;

import java.io.Serializable;
import java.util.Date;

public class GenCtgUleUserLogEntry implements Serializable {
    private int logEntryId;
    private Date date;
    private final int containerId;
    private final int entryId;
    private String log;
    private final int categoryId;

    public GenCtgUleUserLogEntry(int logEntryId, Date date, int containerId, int entryId, String log, int categoryId) {
        this.logEntryId = logEntryId;
        this.date = date;
        this.containerId = containerId;
        this.entryId = entryId;
        this.log = log;
        this.categoryId = categoryId;
    }

    public int getLogEntryId() {
        return logEntryId;
    }

    public void setLogEntryId(int logEntryId) {
        this.logEntryId = logEntryId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getContainerId() {
        return containerId;
    }

    public int getEntryId() {
        return entryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
