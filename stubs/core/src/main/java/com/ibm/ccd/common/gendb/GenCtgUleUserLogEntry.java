// Stand-in for the product server core: GenCtgUleUserLogEntry, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenCtgUleUserLogEntry {
    private java.util.Date date;
    private int entryId;
    private String log;
    private int logEntryId;

    public GenCtgUleUserLogEntry(int a0, java.util.Date a1, Object a2, int a3, String a4, int a5) {
    }

    public GenCtgUleUserLogEntry() {
    }

    public java.util.Date getDate() {
        return date;
    }

    public int getEntryId() {
        return entryId;
    }

    public String getLog() {
        return log;
    }

    public int getLogEntryId() {
        return logEntryId;
    }

    public void setDate(java.util.Date a0) {
        this.date = a0;
    }

    public void setLog(String a0) {
        this.log = a0;
    }

    public void setLogEntryId(int a0) {
        this.logEntryId = a0;
    }
}
