// Stand-in for the product server core: GenWflCehCollEntryHistory, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenWflCehCollEntryHistory {
    private String data;
    private java.util.Date date;
    private String entryKey;
    private String event;
    private String stepPath;
    private String userName;

    public String getData() {
        return data;
    }

    public java.util.Date getDate() {
        return date;
    }

    public String getEntryKey() {
        return entryKey;
    }

    public String getEvent() {
        return event;
    }

    public String getStepPath() {
        return stepPath;
    }

    public String getUserName() {
        return userName;
    }
}
