package com.ibm.pim.userdefinedlog;

import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;

/**
 * <code>CategoryUserDefinedLog</code> extends UserDefinedLog to represent a user defined 
 * log. This UserDefinedLog has objects of type <code>UserDefinedLogEntry</code> which can
 * be associated with a Category.
 *
 */
public interface CategoryUserDefinedLog extends UserDefinedLog {

    /**
     * Creates a <code>UserDefinedLogEntry</code> for this log.
     * @param category this log entry is associated with
     * @param value the string that is the value of the log entry
     * @return an new <code>UserDefinedLogEntry</code>
     * @see UserDefinedLogEntry
     */
    public UserDefinedLogEntry createLogEntry(Category category, String value);

    /**
     * Retrieves all of the entries in this log that are associated with this <code>Category</code>.
     * @param category associated with the log entries
     * @return a <code>PIMCollection</code> of <code>UserDefinedLogEntry</code> objects
     * @see UserDefinedLogEntry
     */
    public PIMCollection<UserDefinedLogEntry> getLogEntries(Category category);

    /**
     * Deletes all entries for a <code>Category</code>
     * @param category associated with the log entries
     * @see UserDefinedLogEntry
     */
    public void deleteEntries(Category category);

    /** 
     * get the Hierarchy that this log is associated with
     * @return Hierarchy this log is for
     */
    public Hierarchy getHierarchy();
}
