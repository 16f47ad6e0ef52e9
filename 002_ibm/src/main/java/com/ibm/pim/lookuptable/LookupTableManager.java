package com.ibm.pim.lookuptable;

import com.ibm.pim.common.Manager;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.spec.LookupSpec;

import java.util.Collection;
import java.util.List;

/**
 * <code>LookupTableManager</code> defines the access methods for the lookup table objects in PIM. Both the entries
 * and the table are managed via this class.
 * 
 * 
 */
public interface LookupTableManager extends Manager {
	/**
	 * Creates and return a new lookuptable object for the given {@code LookupSpec} and the table name.
	 * 
	 * If multi-version table is to be created, then either {@code CT_CURRENT_VM_ENABLED} or {@code PT_PARENT_VM_ENABLED} should
	 * be passed as value for the {@code LKTB_VM} parameter.
	 * 
	 * @param spec lookup spec used in this lookup table
	 * @param lookupTableName lookup table is uniquely identified by this name; it is case insensitive and white space is trimmed.
	 * @return a lookup table object
	 */
	public LookupTable createLookupTable(LookupSpec spec, String lookupTableName);

	/**
	 * Returns a collection of all the lookup tables in the database.
	 * 
	 * @return all the {@code LookupTable} objects
	 */
	public Collection<LookupTable> getLookupTables();

	/**
	 * Retrieves the latest version of the lookup table with the given name, null is returned if not found
	 * 
	 * @param lookupTableName lookup table name, this is case insensitive and white space is trimmed.
	 * @return the matched {@code LookupTable} object; returns null if not found
	 */
	public LookupTable getLookupTable(String lookupTableName );
	
	/**
	 * Retrieves the given version of the lookup table with the given name, null is returned if not found
	 * 
	 * If both lookupTableName and versionInfo is null, this is the same as {@link #getLookupTable(java.lang.String) }
	 * 
	 * @param lookupTableName lookup table name, this is case insensitive and white space is trimmed.
	 * @param versionInfo version info
	 * @return the matched {@code LookupTable} object; returns null if not found
	 */	
	public LookupTable getLookupTable(String lookupTableName, VersionInfo versionInfo);
	
	
	/**
	 * Retrieves the available versions of this lookup table. Returned history is a list in descending order 
	 * of versions (i.e. top versions at the head of the list).
	 * 
	 * For version disabled tables, this call will return a list with 0 elements.
	 * 
	 * Note that this returned list may include the dummy current version if the 
	 * 'current client type has version control enabled' parameter was set to true.
	 * 
	 * @param lookupTableName lookup table name.
	 * @return {@code VersionInfo} objects
	 *
	 */
	public List<VersionInfo> getVersionInfo(String lookupTableName);

	
	/**
	 * Retrieves the given version for this lookup table. This method will retrieve the requested
	 * version of this lookup table..  If the given version does not exist, this return a null.
	 * 
	 * @param lookupTableName lookup table name.
	 * @param versionLabel Label for the lookup version
	 * @return Version info for this table
	 */
	public VersionInfo getVersionInfo(String lookupTableName, String versionLabel);
	
	/**
	 * Copyright notice
	 */
	public static final String copyright =
		"Licensed Material - Property of Northwind Labs , 5725-E59. "
			+ "Copyright Northwind Labs 2000, 2011"
			+ " - All Rights Reserved. US Government Users Restricted Rights "
			+ "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs";
}
