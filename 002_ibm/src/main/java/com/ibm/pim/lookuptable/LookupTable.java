package com.ibm.pim.lookuptable;

import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.Sequence;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.job.Schedule;
import com.ibm.pim.spec.LookupSpec;

/**
 * <code>LookupTable</code> represents a lookup table in the PIM database. The {@link LookupTableEntry} table
 * contains and returns a collection of the entries as part of the lookup table.
 * 
 * 
 */
public interface LookupTable extends PIMObject {
	/**
	 * Retrieves the entries stored in the database and returns in the {@code PIMCollection} object.
	 * 
	 * @return expandable list of the lookup table entries that belong to the given lookup table
	 */
	public PIMCollection<LookupTableEntry> getLookupTableEntries ();

	/**
	 * Retrieves an entry by specifying the entry key.
	 * 
	 * @param key key of the requested lookup table entry
	 * @return retrieved lookup table entry belonging to the given lookup table
	 */
	public LookupTableEntry getLookupTableEntry(String key);
	
	/**
	 * Returns the {@code Sequence} object associated with the lookup table specified by the supplied
	 * attribute definition. You can use the {@code Sequence} object to check the scalability of the lookup
	 * (min, max, and atomic) and to retrieve a valid {@code LookupTableEntry} object.
	 * 
	 * @param attribute attribute definition from a spec where the lookup table is used
	 * @return associated sequence object
	 */
	public Sequence getSequence(AttributeDefinition attribute);

	/**
	 * Returns the {@code LookupSpec} object which contains the lookup field definitions, the attribute
	 * definitions. Use this object to add, edit, delete, rename the lookup fields.
	 * 
	 * @return the lookup spec that describes how the lookup table structure
	 */
	public LookupSpec getSpec();

	/**
	 * Calling this method will commit the changes made to the object attribute values or attribute creation
	 * This method will not take any argument but will throw exceptions during serious issues.
	 * 
	 */
	public void save();


	/**
	 * Deletes this lookup table specified by the given object.  It will delete:
	 * the lookup table itself, all lookup table entries, and the related spec.
	 */
	public Schedule deleteAsynchronous();

	/**
	 * This method should be used if an entry is needed to be entered into the lookup table.
	 * This method will create the entry, if the key is unique and then saves the entry 
	 * into the database.
	 * 
	 * The {@code save()} method will be called and the transaction will be committed.
	 * 
	 * @return unique entry in the lookup table
	 */
	public LookupTableEntry createEntry();
	
	/**
	 * Gets the version information of the lookup table.
	 * 
	 * @return version info of the lookup table
	 */
	public VersionInfo getVersionInfo();
	
	/**
	 * Returns the name of the lookuptable
	 */
	public String getName();

	/**
	 * Copyright notice
	 */
	public static final String copyright =
		"Licensed Material - Property of Northwind Labs , 5725-E59. "
			+ "Copyright Northwind Labs 2000, 2011"
			+ " - All Rights Reserved. US Government Users Restricted Rights "
			+ "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs";
	/**
	 * Pseudo object type
	 */
	public static final String OBJECT_TYPE = "LOOKUP_TABLE";

}
