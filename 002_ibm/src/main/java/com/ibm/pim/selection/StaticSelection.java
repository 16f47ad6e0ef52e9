package com.ibm.pim.selection;

/**
 * This is a marker interface with no methods of its own. Its members are a fixed list that is
 * edited directly, not the result of a query. StaticItemSelection adds the item and category
 * operations.
 */
public interface StaticSelection extends Selection {

	/** The copyright notice */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * A static SelectionTree is a list of {@link com.ibm.pim.catalog.item.Item}s in the {@link com.ibm.pim.catalog.Catalog} of a specific {@link com.ibm.pim.hierarchy.Hierarchy}.
	 * It can contain items that belong to any {@link com.ibm.pim.hierarchy.category.Category} within the Catalog of the {@link com.ibm.pim.hierarchy.Hierarchy}
	 *
	 * A dynamic SelectionTree is a SelectionTree which is not fixed like a static SelectionTree,
	 * but which is determined by executing a {@link com.ibm.pim.search.SearchQuery}.
	 * 
	 * @ibm-spi 
	 */
}
