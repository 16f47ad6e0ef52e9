// Stand-in for the product server core: a reference to an entry of a user-defined log (a value of
// a search result column).
package com.ibm.ccd.content.common;

public class UserDefinedLogEntry {
    private int userDefinedLogId;
    private int logEntryId;

    public int getUserDefinedLogId() {
        return userDefinedLogId;
    }

    public int getLogEntryId() {
        return logEntryId;
    }
}
