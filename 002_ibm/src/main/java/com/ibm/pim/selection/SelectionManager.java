package com.ibm.pim.selection;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.common.Manager;
import com.ibm.pim.hierarchy.Hierarchy;

import java.util.Collection;

/**
 * This manager creates and looks up selections. Names are unique and case sensitive, so
 * getSelection(String) needs the exact name. Dynamic creation takes an XML query in the same
 * format as the matching createSavedSearch overload. The catalog overload and the
 * collaboration-area overload take different query formats, so do not mix them up.
 */
public interface SelectionManager extends Manager{

	/** The copyright notice */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * A static SelectionTree is a static list of {@link com.ibm.pim.catalog.item.Item}s in the {@link com.ibm.pim.catalog.Catalog}s of a specific {@link com.ibm.pim.hierarchy.Hierarchy}.
	 * It can contain items that belong to any {@link com.ibm.pim.hierarchy.category.Category}. 
	 * 
	 * A dynamic SelectionTree is a SelectionTree which is not fixed like a static SelectionTree,
	 * but which is determined by executing a {@link com.ibm.pim.search.SearchQuery}.
	 * 
	 * @ibm-spi 
	 */
	
	/**
	 * Creates a static item selection.
	 *
	 * @param catalog to which the new selection should belong to
	 * @param hierarchy the {@link Hierarchy} referenced in the static selection 
	 * @param name the name of the new selection
	 * @return the static item selection created in the persistent CServer database
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public StaticItemSelection createStaticItemSelection(Catalog catalog, Hierarchy hierarchy, String name);

	/**
	 * Creates a dynamic item selection.
	 *  
	 * @param name the name of the new selection
	 * @param query the query of a Selection defined in xml format
	 * @return the dynamic item selection created in the persistent CServer database
	 * @see com.ibm.pim.search.SearchHelper#createSavedSearch(Catalog, String, com.ibm.pim.search.SavedSearch.Type)
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public DynamicItemSelection createDynamicItemSelection(String name, String query);

	/**
	 * Creates a dynamic collaboration item selection.
	 *  
	 * @param name the name of the new selection
	 * @param query the query of a Selection defined in xml format
	 * @return the dynamic collaboration item selection created in the persistent CServer database
	 * @see com.ibm.pim.search.SearchHelper#createSavedSearch(com.ibm.pim.collaboration.CollaborationArea, com.ibm.pim.collaboration.CollaborationStep, String, com.ibm.pim.search.SavedSearch.Type)
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public DynamicCollaborationItemSelection createDynamicCollaborationItemSelection(String name, String query);

	/**
	 * Search for A collection of selection objects, that belong to a specific {@link Catalog}.
	 *
	 * @param catalog
	 * @return a {@link Collection} containing {@link com.ibm.pim.selection.Selection}s objects
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public Collection<Selection> getSelections(Catalog catalog);

	/**
	 * A collection of selection objects.
	 *
	 * @return a {@link Collection} containing {@link com.ibm.pim.selection.Selection}s
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public Collection<Selection> getSelections();
	
	
	/**
	 * Get a selection with name the name given
	 *
	 * @param name the name of the requested selection 
	 * @return the selection
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public Selection getSelection(String name);
	
	
	/**
	 * Get a selection with the id given
	 *
	 * @param id the id of the requested selection 
	 * @return the selection
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public Selection getSelection(int id);
	
}
