// Stand-in for the product server core: UserDefinedLogEntry, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class UserDefinedLogEntry {

    public Object getLogEntryId() {
        return null;
    }

    public Object getUserDefinedLogId() {
        return null;
    }
}
