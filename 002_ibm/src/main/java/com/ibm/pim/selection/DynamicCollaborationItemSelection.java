package com.ibm.pim.selection;

import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.ItemCollaborationArea;
import com.ibm.pim.collection.PIMCollection;

/**
 * This is a dynamic selection over a collaboration area, not a catalog. Its contents come from
 * running the stored query. Changing the query with setQuery keeps the name, context and ACL.
 */
public interface DynamicCollaborationItemSelection extends DynamicSelection {

	/** The copyright notice */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Returns the collaboration area of this selection. 
	 * 
	 * @return the Collaboration Area.
	 * @ibm-spi 
	 */
	public ItemCollaborationArea getCollaborationArea();
	
	/**
	 * Updates the query that defines a given dynamic {@link com.ibm.pim.selection.DynamicCollaborationItemSelection}.
	 * This keeps all the properties(name, context and ACL) of the dynamic selection intact and only changes
	 * the query. To change the properties(name, context and ACL) of the dynamic selection, you have to create 
	 * a new dynamic selection with the new properties and delete this one.
	 *  
	 * @param xmlQuery - the query for the selection. The format for the query is the same as that of the arguments to the factory method
	 * 					SavedSearch createSavedSearch(CollaborationArea container, CollaborationStep step, String name, Type type)   
	 * 
	 * @see com.ibm.pim.search.SearchHelper#createSavedSearch
	 * @ibm-spi 
	 */
	public void setQuery(String xmlQuery);
	
	/**
	 * Gets a {@link PIMCollection} of {@link CollaborationItem}s of this dynamic SelectionTree
	 * 
	 * Run time exceptions are possible at any step in the retrieval of the PIM collection. 
	 * And once the iterator has failed, it will not succeed in future attempts.
	 * 
	 * @return a {@link PIMCollection} of {@link CollaborationItem}s
	 * @see PIMCollection
	 * @ibm-spi 
	 */
	public PIMCollection<CollaborationItem> getCollaborationItems();	
	
	/**
	 * Gets the IDs of the items in this dynamic SelectionTree.
	 * This is an internal identifier.
	 *  
	 * @return an array of int representing the IDs of the {@link CollaborationItem}s in the selection
	 * @ibm-spi 
	 */
	public int[] getCollaborationItemIds();
}
