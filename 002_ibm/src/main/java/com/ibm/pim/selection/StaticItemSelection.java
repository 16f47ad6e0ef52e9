package com.ibm.pim.selection;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;

/**
 * 
 * A {@link com.ibm.pim.selection.StaticItemSelection} is a list of {@link Item}s in the {@link Catalog} 
 * of a specific {@link com.ibm.pim.hierarchy.Hierarchy}. It can contain items that belong to any {@link com.ibm.pim.hierarchy.category.Category} 
 * within the {@link Catalog} of the {@link com.ibm.pim.hierarchy.Hierarchy}
 * 
 */
public interface StaticItemSelection extends StaticSelection{
	/** The copyright notice */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Adds an {@link Item} to this SelectionTree object
	 * 
	 * @param item the item to be added to the static selection. 
	 * 
	 * @see Item
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public void  addItem(Item item);


	/**
	 * Adds an {@link Item} to this SelectionTree object
	 * 
	 * @param itemID the itemID to be added to the static selection. This must be a valid itemID in the context
	 * of this static selection.
	 * 
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public void  addItem(int itemID);

	/**
	 * Removes an {@link Item} from this SelectionTree object
	 * 
	 * @param item the item to be removed from the static selection  
	 * 
	 * @see Item
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public void  removeItem(Item item);	
	
	
	/**
	 * Adds  a {@link com.ibm.pim.hierarchy.category.Category} to this SelectionTree object
	 * The category is added to the entire Catalog and therefore has a similar effect of adding all
	 * the items in this SelectionTree to the specified category
	 * 
	 * @param category the category to be added to the static selection. 
	 * This category must be valid in the context of this SelectionTree object.
	 * 
	 * @see com.ibm.pim.hierarchy.category.Category
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public void  addCategory(Category category);
	
	
	/**
	 * Removes a {@link com.ibm.pim.hierarchy.category.Category} from this SelectionTree object
	 * 
	 * @param category the category to be removed from the static selection. 
	 * 
	 * @see com.ibm.pim.hierarchy.category.Category
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public void removeCategory(Category category);
	
	
	/**
	 * Gets the {@link Hierarchy}, which contains all the categories and items in this SelectionTree.
	 * 
	 * @return the {@link Hierarchy} of this SelectionTree. 
	 * @see Hierarchy
	 * @see com.ibm.pim.hierarchy.category.Category
	 * @see Item
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public Hierarchy getHierarchy();

	
	/**
	 * Gets a {@link PIMCollection} of {@link Category}s within this SelectionTree
	 * 
	 *  
	 * @return a {@link PIMCollection} of {@link Category}s objects
	 * @see PIMCollection
	 * @see Category
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public PIMCollection<Category> getCategories();

	
	/**
	 * Gets the number of categories in this SelectionTree object
	 * 
	 * @return an integer representing the number of categories in this SelectionTree 
	 * 
	 * @see Category
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public int getCategoryCount();
	
	
	/**
	 * Gets the IDs of the items in this static SelectionTree.
	 *  
	 * @return an array of int representing the IDs of the {@link Item}s in the selection
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public int[] getItemIds();

	/**
	 * Gets a {@link PIMCollection} of {@link Item}s of this static SelectionTree
	 * 
	 * @return a {@link PIMCollection} of {@link Item}s
	 * @see PIMCollection
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public PIMCollection<Item> getItems();
	
	
	/**
	 * Gets the {@link Catalog} for this static selection
	 * 
	 * @return {@link Catalog} for this static selection
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public Catalog getCatalog();		
}
