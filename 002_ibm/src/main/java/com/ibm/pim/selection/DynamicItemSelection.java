package com.ibm.pim.selection;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;

/**
 * This is a dynamic selection tied to a catalog. Its items are whatever the stored query returns
 * when it runs. The query uses the same format as a catalog saved search. To change name, context
 * or ACL, create a new selection and delete this one.
 */
public interface DynamicItemSelection extends DynamicSelection {

	/** The copyright notice */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Updates the query that defines a given dynamic {@link com.ibm.pim.selection.DynamicItemSelection}.
	 * This keeps all the properties(name, context and ACL) of the dynamic selection intact and only changes
	 * the query. To change the properties(name, context and ACL) of the dynamic selection, you have to create 
	 * a new dynamic selection with the new properties and delete this one. 
	 *  
	 * @param xmlQuery - the query for the selection. The format for the query is the same as that of the arguments to the factory method
	 * 					SavedSearch createSavedSearch(Catalog c, String name, Type type)   
	 * 
	 * @see com.ibm.pim.search.SearchHelper#createSavedSearch
	 * @ibm-spi 
	 */
	public void setQuery(String xmlQuery);
	
	/**
	 * Gets a {@link PIMCollection} of {@link Item}s of this dynamic SelectionTree
	 * 
	 * Run time exceptions are possible at any step in the retrieval of the PIM collection. 
	 * And once the iterator has failed, it will not succeed in future attempts.
	 * 
	 * @return a {@link PIMCollection} of {@link Item}s
	 * @see PIMCollection
	 * @ibm-spi 
	 */
	public PIMCollection<Item> getItems();	
	
	/**
	 * Gets the IDs of the items in this dynamic SelectionTree.
	 * This is an internal identifier.
	 *  
	 * @return an array of int representing the IDs of the {@link Item}s in the selection
	 * @ibm-spi 
	 */
	public int[] getItemIds();
	
	/**
	 * Gets the {@link Catalog} for this dynamic selection
	 * 
	 * @return {@link Catalog} for this dynamic selection
	 * @ibm-spi 
	 */
	public Catalog getCatalog();	
}
