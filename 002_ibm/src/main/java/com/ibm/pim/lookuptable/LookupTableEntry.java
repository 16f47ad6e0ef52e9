package com.ibm.pim.lookuptable;

import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.common.Entry;
import com.ibm.pim.common.ValidationErrors;

import java.util.List;

/**
 * <code>LookupTableEntry</code> represents an entry in the current lookup table. A lookup table entry contains a key,
 * unique in a lookup table, and a list of string values for each attribute in the lookup table. The
 * representation of the values is taken directly from the raw string value stored in the database.
 * 
 * 
 */
public interface LookupTableEntry extends Entry, AttributeOwner {
	/**
	 * Returns the key of an entry. All lookup table entries have a unique key defined within the lookup table.
	 * 
	 * @return the key for this entry
	 */
	public String getKey();

	/**
	 * Returns a collection of string values contained in the entry. The list of strings is retrieved from the
	 * database and returned to the user without any modification or type casting. It is recommended that the users
	 * interface with the lookup table with the Java object provided by the getValue() method inherited from the
	 * {@code Entry} class. This method is used in the case that the users need to get the raw string values
	 * directly from the database. {@code LookupValues} are stored as a comma separated in the database, but this
	 * method returns the value tokenized with a whitespace defined as a delimeter.
	 * 
	 * All lookup values are returned in the order the values are entered for a multi-value lookup table
	 * 
	 * @return an unmodifiable list of raw string values
	 */
	public List<String> getValues();


	/**
	 * Commits the changes to the lookup table entry.
	 * @return validations errors or null if there are non
	 */
	public ValidationErrors save();
	
	/**
	 * Removes this entry from the lookup table.
	 */
	public void delete();

	/**
	 * Copyright notice
	 */
	public static final String copyright =
		"Licensed Material - Property of Northwind Labs , 5725-E59. "
			+ "Copyright Northwind Labs 2000, 2011"
			+ " - All Rights Reserved. US Government Users Restricted Rights "
			+ "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs";
}
