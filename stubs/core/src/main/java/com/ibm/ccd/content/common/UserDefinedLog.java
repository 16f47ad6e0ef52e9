// Stand-in for the product server core: UserDefinedLog, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class UserDefinedLog {
    public static int LOG_ENTRY_ID_DEFAULT_VALUE = 0;
    private String description;
    private String name;
    private boolean runningLog;

    public UserDefinedLog(String a0, Object a1, int a2, String a3, boolean a4) {
    }

    public UserDefinedLog() {
    }

    public void deleteLogEntryByEntryId(Object a0, int a1) {
    }

    public void deleteLogEntryByEntryId(Object a0, int a1, int a2) {
    }

    public int deleteLogEntryById(Object a0, Object a1) {
        return 0;
    }

    public int getContainerId() {
        return 0;
    }

    public com.ibm.ccd.element.interfaces.IContainer getContainerObject() {
        return null;
    }

    public int getContainerType() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry[] getEntireLogEntry() {
        return null;
    }

    public int getId() {
        return 0;
    }

    public static com.ibm.ccd.content.common.UserDefinedLog[] getLogByContainerIdContainerType(Object a0, String a1) {
        return null;
    }

    public static com.ibm.ccd.content.common.UserDefinedLog getLogById(Object a0) {
        return null;
    }

    public static com.ibm.ccd.content.common.UserDefinedLog getLogByName(String a0, Object a1, String a2) {
        return null;
    }

    public com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry[] getLogEntryByEntryId(Object a0, int a1) {
        return null;
    }

    public com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry[] getLogEntryByEntryId(Object a0, int a1, int a2) {
        return null;
    }

    public com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry getLogEntryById(Object a0) {
        return null;
    }

    public com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry getLogEntryById(int a0) {
        return null;
    }

    public int getLogEntrySequence() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public boolean getRunningLog() {
        return runningLog;
    }

    public void insertLogEntry(com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry a0) {
    }

    public void setDescription(String a0) {
        this.description = a0;
    }

    public void setName(String a0) {
        this.name = a0;
    }

    public void setRunningLog(boolean a0) {
        this.runningLog = a0;
    }

    public void toDb(int a0) {
    }
}
