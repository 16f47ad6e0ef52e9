package com.ibm.pim.search;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.common.exceptions.PIMSearchException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.spec.Spec;
import com.ibm.pim.userdefinedlog.UserDefinedLogEntry;

import java.util.Date;

/**
 * The SearchResultSet interface is used as the output of any PIM search
 * operation.
 * <p>
 * It is similar in meaning to a result set from a data base operation.
 * <p>
 * Its contents should be viewed only in the context of the specific
 * SearchQuery.
 * <p>
 * Each row in the result set represents the output for an item or category per
 * the nature of the search.
 * 
 * 
 * @see SearchQuery
 */
public interface SearchResultSet {

	/** The copyright notice */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Returns the parent SearchQuery of the SearchResultSet
	 * 
	 * @return the SearchQuery
	 * 
	 * @ibm-api
	 */
	public SearchQuery getSearchQuery();

	/**
	 * moves the cursor forward one row from its current position.
	 * <p>
	 * A cursor is initially positioned before the first row; the first call to
	 * next makes the first row the current row; the second call makes the
	 * second row the current row.
	 * 
	 * @return true if the new current row is valid; false if there are no more
	 *         rows
	 * 
	 * @ibm-api
	 */
	public boolean next();

	/**
	 * Gets the size of the result set
	 * 
	 * @return Size of the result set.
	 * 
	 * @ibm-api
	 */
	public int size();

	/**
	 * Gets the Integer value in the specified column
	 * 
	 * @param column
	 * @return The column's value as an Integer
	 * @throws PIMSearchException
	 *             if a data entry error occurs
	 * 
	 * @ibm-api
	 */
	public int getInt(int column) throws PIMSearchException;

	/**
	 * Gets the Double value in the specified column
	 * 
	 * @param column
	 * @return The column's value as a Double
	 * @throws PIMSearchException
	 *             if a data entry error occurs
	 * 
	 * @ibm-api
	 */
	public double getDouble(int column) throws PIMSearchException;

	/**
	 * Gets the Float value in the specified column
	 * 
	 * @param column
	 * @return The column's value as a Float
	 * @throws PIMSearchException
	 *             if a data entry error occurs
	 * 
	 * @ibm-api
	 */
	public float getFloat(int column) throws PIMSearchException;

	/**
	 * Gets the Long value in the specified column
	 * 
	 * @param column
	 * @return The column's value as a Long
	 * @throws PIMSearchException
	 * 
	 * @ibm-api
	 */
	public long getLong(int column) throws PIMSearchException;

	/**
	 * Gets the String value in the specified column
	 * 
	 * @param column
	 * @return column's value as a String
	 * @throws PIMSearchException
	 * 
	 * @ibm-api
	 */
	public String getString(int column) throws PIMSearchException;

	/**
	 * Gets the boolean value in the specified column
	 * 
	 * @param column
	 * @return Column's value as a boolean
	 * @throws PIMSearchException
	 * 
	 * @ibm-api
	 */
	public boolean getBoolean(int column) throws PIMSearchException;

	/**
	 * Gets the Date value in the specified column
	 * 
	 * @param column
	 * @return Column's value as a Date
	 * @throws PIMSearchException
	 * 
	 * @ibm-api
	 */
	public Date getDate(int column) throws PIMSearchException;

	/**
	 * Gets the item value for a specified column
	 * 
	 * @param column
	 * @return Item value
	 * @throws PIMSearchException
	 * 
	 * @see Item
	 * 
	 * @ibm-api
	 */
	public Item getItem(int column) throws PIMSearchException;

	/**
	 * Gets the category value for a specified column
	 * 
	 * @param column
	 * @return Category value
	 * @throws PIMSearchException
	 * 
	 * @see Category
	 * 
	 * @ibm-api
	 */
	public Category getCategory(int column) throws PIMSearchException;

	/**
	 * Gets the catalog value for a specified column
	 * 
	 * @param column
	 * @return Catalog value
	 * @throws PIMSearchException
	 * 
	 * @see Catalog
	 * 
	 * @ibm-api
	 * 
	 */
	public Catalog getCatalog(int column) throws PIMSearchException;

	/**
	 * Gets the hierarchy value for a specified column
	 * 
	 * @param column
	 * @return Hierarchy value
	 * 
	 * @throws PIMSearchException
	 * @see Hierarchy
	 * 
	 * @ibm-api
	 */
	public Hierarchy getHierarchy(int column) throws PIMSearchException;

	/**
	 * Gets the specification for a specified column
	 * 
	 * @param column
	 * @return Specification
	 * @throws PIMSearchException
	 * 
	 * @see Spec
	 * 
	 * @ibm-api
	 */
	public Spec getSpec(int column) throws PIMSearchException;

	/**
	 * Moves the cursor to the given absolute position.
	 * 
	 * @param column
	 *            an absolute position to which the cursor is to move.
	 * @throws PIMSearchException
	 *             in case if the cursor is moved to an invalid position.
	 * 
	 * @ibm-api
	 */
	public void moveCursor(int column) throws PIMSearchException;

	/**
	 * Resets the cursor to its initial position.
	 * 
	 * @throws PIMSearchException
	 * 
	 * @ibm-api
	 */
	public void resetCursor() throws PIMSearchException;

	/**
	 * Get userDefinedLogEntry for a specified column
	 * @param column
	 * @return the UserDefinedLogEntry
	 * @see UserDefinedLogEntry
	 * @throws PIMSearchException
	 */
	public UserDefinedLogEntry getUserDefinedLogEntry(int column) throws PIMSearchException;

}
