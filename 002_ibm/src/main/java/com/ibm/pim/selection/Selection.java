package com.ibm.pim.selection;

import com.ibm.pim.common.PIMObject;
import com.ibm.pim.organization.AccessControlGroup;

/**
 * A selection is a heterogeneous organization of PIM objects. A selection can contain items and/or categories. The definition of a selection always
 * depends on its context and the object referenced by that context (organization hierarchy object for the organization hierarchy, or a
 * catalog/hierarchy for the PIM catalog). The context is determined when the selection is created. A selection also carries the ACL name that should
 * be applied to this object as it was created.
 * <P>
 * 
 * Every selection has a unique name. Names are case sensitive.
 * Selections owner is a Group which is applied to it when it is created. This is a descriptive field and has no effect on the permissions of the selection.
 * 
 * 
 */

public interface Selection extends PIMObject {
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
	
	/**
	 * Enumeration of Selection types for the Selection Management utility operations.
	 *
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public enum Type {
		/**
		 * Each constant here matches one selection interface: StaticItemSelection,
		 * DynamicItemSelection or DynamicCollaborationItemSelection. Add a constant when a new
		 * selection interface is added. Code that relies on ordinal() depends on this order.
		 */
		STATIC_ITEM_SELECTION,                      // static SelectionTree
		DYNAMIC_ITEM_SELECTION,                     // dynamic SelectionTree
		DYNAMIC_COLLABORATION_ITEM_SELECTION       	// dynamic collaboration SelectionTree
	};
	
	/**
	 * Gets the name for the selection.
	 *  
	 * @return the name of the selection. 
	 * @ibm-spi 
	 */
	public String getName();
	
	/**
	 * Gets the access control group for the selection.
	 *  
	 * @return the access control group for this selection.
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public AccessControlGroup getAccessControlGroup();
	
	/**
	 * Gets the type of the selection.
	 *
	 * @return the type of the selection. 
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public Type getType();	
	
	/**
	 * Gets the count of the number of objects in the selection. 
	 * Gives the approximate number which could be more than the actual	in the case of 
	 * dynamic selections and error is possible if the dynamic selection gets modified.
	 *
	 * @return the count of the number of objects in the selection. 
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public int getCount();	
	
	/**
	 * Sets the name for the selection.
	 *
	 * @param name the new name in the form of a string
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */

	public void setName(String name);
	
	/**
	 * Modifies the access control group for the selection.
	 *  
	 * @param acl the new access control group for the selection
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public void setAccessControlGroup(AccessControlGroup acl);
	
	/**
	 * Save an updated selection.
	 *
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public void save();
	
	/**
	 * Deletes the selection.
	 *
	 * @ibm-spi 
	 * @ibm-spi-not-implemented 
	 */
	public void delete();		
}
