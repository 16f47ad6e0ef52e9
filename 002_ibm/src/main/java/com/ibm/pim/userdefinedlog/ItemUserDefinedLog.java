package com.ibm.pim.userdefinedlog;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.hierarchy.category.Category;

/**
 * <code>ItemUserDefinedLog</code> extends UserDefinedLog to represent a user defined log. 
 * This UserDefinedLog has objects of type <code>UserDefinedLogEntry</code> which can
 * be associated with an Item and optionally a Category.
 *
 */
public interface ItemUserDefinedLog extends UserDefinedLog {
 
    /**
     * Creates a <code>UserDefinedLogEntry</code> for this log, associated with a <code>Item</code>
     * @param item this log entry is associated with
     * @param value a string which is the value of the log entry
     * @return an new <code>UserDefinedLogEntry</code>
     * @see UserDefinedLogEntry
     */
    public UserDefinedLogEntry createLogEntry(Item item, String value);

    /**
     * Creates a <code>UserDefinedLogEntry</code> for this log
     * @param item Item which this log entry is associated with
     * @param category Category which this log entry is associated with
     * @param value string, which is the value of the log entry
     * @return an new <code>UserDefinedLogEntry</code>
     * @see UserDefinedLogEntry
     */
    public UserDefinedLogEntry createLogEntry(Item item, Category category, String value);

    /**
     * Retrieves all of the entries in this log that are associated with this <code>Item</code>
     * @param item Item associated with the log entries
     * @return a <code>PIMCollection</code> of <code>UserDefinedLogEntry</code> objects
     * @see UserDefinedLogEntry
     */
    public PIMCollection<UserDefinedLogEntry> getLogEntries(Item item);
    /**
     * Retrieves all of the entries in this log that are associated with this <code>Item</code> and 
     * <code>Category</code>
     * @param category associated with the log entries
     * @param item associated with the log entries
     * @return a <code>PIMCollection</code> of <code>UserDefinedLogEntry</code> objects
     * @see UserDefinedLogEntry
     */
    public PIMCollection<UserDefinedLogEntry> getLogEntries(Item item, Category category);

    /**
     * Deletes all entries for an <code>Item</code>
     * @param item associated with the log entries
     * @see UserDefinedLogEntry
     */
    public void deleteEntries(Item item);
    /**
     * Deletes all entries for an <code>Item</code> and <code>Category</code>
     * @param item associated with the log entries
     * @param category associated with the log entries
     * @see UserDefinedLogEntry
     */
    public void deleteEntries(Item item, Category category);

    /**
     * gets the Catalog that this log is associated with
     * @return Catalog
     */
    public Catalog getCatalog();
}
