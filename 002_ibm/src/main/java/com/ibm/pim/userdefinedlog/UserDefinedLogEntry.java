package com.ibm.pim.userdefinedlog;

import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.hierarchy.category.Category;

import java.util.Date;

/**
 * <code>UserDefinedLogEntry</code> represents a generic log entry in a user defined log. This entry
 * can be associated with a Item and/or a Category depending on the type of UserDefinedLog.
 *
 */
public interface UserDefinedLogEntry {

    /**
     * An entry may return null from getTargetItem or getTargetCategory, because which targets
     * exist depends on the log type. A category log's entries, for example, are created with a
     * Category and no Item.
     */
    public static final String copyright =
                               "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved." +
                               " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
                               " GSA ADP Schedule Contract with IBM Corp.";

    /**
     * delete this entry
     */
    public void delete();

    /**
     * set the value or a string representation of the value of this entry
     * @param value of the entry
     */
    public void setValue(String value);

    /**
     * get the value or a string representation of the value of this entry
     * @return the value of this entry
     */
    public String getValue();

    /**
     * get the date of this log entry, which can identify batches of log entries
     * @return the date of this log entry
     */
    public Date getDate();

    /**
     * set the date of this log entry, which can identify batches of log entries
     * @param date the date of this log entry
     */
    public void setDate(Date date);

    /**
     * get item associated with this log entry; this is optional depending on the type of UserDefinedLog
     * @return Item
     */
    public Item getTargetItem();

    /**
     * get category associated with this log entry; this is optional depending on the type of UserDefinedLog
     * @return Category
     */
    public Category getTargetCategory();
}
