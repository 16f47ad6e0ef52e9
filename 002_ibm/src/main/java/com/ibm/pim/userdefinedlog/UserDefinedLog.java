package com.ibm.pim.userdefinedlog;

import com.ibm.pim.collection.PIMCollection;

/**
 * <code>UserDefinedLog</code> represents a generic user defined log. This log has objects of 
 * type <code>UserDefinedLogEntry</code> which can be associated with other objects.
 *
 */
public interface UserDefinedLog {

    /**
     * Log entries come from getLogEntries as a PIMCollection; setName, setDescription and
     * setRunningLog are followed by a separate save call in this interface, so the contract does
     * not say whether a setter alone persists anything.
     */
    public static final String copyright =
                               "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved." +
                               " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
                               " GSA ADP Schedule Contract with IBM Corp.";

    /** 
     * get the name of this user defined log
     * @return the name of this user defined log
     */
    public String getName();

    /** 
     * set the name of this user defined log
     * @param name of this user defined log
     */
    public void setName(String name);

    /** 
     * get the description of this user defined log
     * @return the description of this user defined log
     */
    public String getDescription();

    /** 
     * set the description of this user defined log
     * @param description of this user defined log
     */
    public void setDescription(String description);

    /** 
     * Is this a running log.
     * @return true if this log is a running log, false if not
     */
    public boolean isRunningLog();

    /** 
     * Sets whether the log is a running log
     * @param runningLog true if the log should be a running log
     */
    public void setRunningLog(boolean runningLog);

    /**
     * Retrieves all of the entries in this log
     * @return a <code>PIMCollection</code> of <code>UserDefinedLogEntry</code> objects
     * @see UserDefinedLogEntry
     */
    public PIMCollection<UserDefinedLogEntry> getLogEntries();

    /**
     * Saves this log
     */
    public void save();

    /**
     * Deletes this log
     */
    public void delete();

    /**
     * Deletes all the entries for the log
     */
    public void deleteAllEntries();

    /** 
     * Accepts a writer, which visits this log.
     * 
     * @param userDefinedLogWriter the <code>UserDefinedLogWriter</code> visiting this log
     * @see UserDefinedLogWriter
     * @see UserDefinedLogWriter#visit(UserDefinedLog)
     */
    public void accept(UserDefinedLogWriter userDefinedLogWriter);
}
