package com.ibm.pim.attribute;

import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.hierarchy.category.Category;

/**
 * This is the interface for extended attribute owner. An extended attribute owner must have a set
 * of attributes and a set of locations. Entities of type extended catalog, extended item and
 * extended category are extended attribute owner.
 * 
 *
 */

public interface ExtendedAttributeOwner extends AttributeOwner {

	/**
	 * Check if this extended attribute owner is available in the location node.
	 * @param locationNode the category node that represents the location
	 * @return true if this extended attribute owner is available in the location, otherwise false
	 */
	public boolean isAvailableInLocation(Category locationNode);
	
	/**
	 * Check if this extended attribute owner is available in the location node.
	 * @param locationNode the category node that represents the location
	 * @param useInheritance true if we should take inheritance is account.
	 * @return true if this extended attribute owner is available in the location, otherwise false
	 */
	public boolean isAvailableInLocation(Category locationNode, boolean useInheritance);
	
	/**
	 * Make this extended attribute owner available in the location node. If this owner
	 * already has the location in session, nothing will happen.
	 * @param locationNode the category node that represents the new location 
	 */
	public void makeAvailableInLocation(Category locationNode);
	
	/**
	 * Make this extended attribute owner available in the location node and its all 
	 * descendants (nodes may not be loaded at the time of api call returning). If this owner
	 * already has the location in session, nothing will be executed.
	 * @param locationNode the category node that represents the new location 
	 */
	public void makeAvailableInLocationRecursively(Category locationNode);
	
	/**
	 * Make this extended attribute owner unavailable in the location node. If the location-specific data 
	 * were set for this owner in this location, they'll be permanently deleted.
	 * @param locationNode the category node of the location to remove. 
	 */
	public void makeUnavailableInLocation(Category locationNode);
	
	/**
	 * Make this extended attribute owner unavailable in the location node and all its descendants.
	 * If the location-specific data were set for this owner in this location, they'll be permanently deleted.
	 * @param locationNode the category node of the location to remove. May have children in session
	 */
	public void makeUnavailableInLocationRecursively(Category locationNode);
	
	/**
	 * Gets all the locations in which this extended attribute owner is visible. This list is only the result of items'
	 * availability status as Category Designations, not of category ACG's.
	 * @param locationDimension The location dimension
	 * @return The locations
	 */
	public PIMCollection<Category> getAvailableLocations(Category locationDimension);
	
	/**
	 * Get all of the locations on this location dimension which have some data for this object.
	 * These values are independent of inheritance. In otherwords, even a location which has an ID'd data will have been returned,
	 * even if all the same data is being inherited correctly from a parent location.
	 * 
	 * @param locationDimension The location dimension, may be a root or a child
	 * @return The PIMCollection of Category.  This will always be, or be a child of, locationDimension
	 */
	public PIMCollection<Category> getLocationsHavingData(Category locationDimension);
	
	/**
	 * get the extended attribute instance of this extended attribute owner in the given path and location
	 * If the attribute doesn't have an override set for the given location (according to the inheritance setting)
	 * then <code>null</code> value will be return. 
	 * @param locationNode the location to retrieve attribute instance 
	 * (this is the category node with Spec of "LocationsDimension") 
	 * @param path the path of the attribute
	 * @return the extended attribute instance or null if there's no location override for this 
	 * non-inheriting attribute
	 */
	public LocationAttributeInstance getLocationAttributeInstance(Category locationNode, String path);
	
	/**
	 * get the root extended attribute instance of a particular location override in this extended 
	 * attribute owner associated with a particular location dimension. 
	 * If there's no location override for this location return null.
	 * @param locationNode the location node
	 * @return the root location attribute instance of the location override or null if there's none
	 */
	public LocationAttributeInstance getRootLocationAttributeInstance(Category locationNode);
	
	/**
	 * Calculates the differences between locationItemToCompare and this extended attribute owner.
	 * @param locationExtendedItemToCompare the item to compare
	 * @return the difference between this and locationExtendedItemToCompare
	 */
	public ExtendedAttributeChanges getAttributeChangesComparedTo(ExtendedAttributeOwner locationExtendedItemToCompare);
	
	/**
	 * Obtains an AttributeChanges object that has information regarding the
	 * differences between this and what this object last interacted with directly
	 * through the backend.
	 * 
	 * @return An AttributeChanges object (Never null)
	 */
	public ExtendedAttributeChanges getAttributeChangesSinceLastSave();
	
	/**
	 * Get the extended attribute value depending on the given attribute path and location.
	 * @param locationNode the location to retrieve attribute value 
	 * (this is the category node with Spec of "LocationsDimension") 
	 * @param attributePath the attribute path to the attribute.
	 * @return the extended attribute value of the given location and attribute path
	 */
	public Object getLocationAttributeValue(Category locationNode, String attributePath);
	
	/**
	 * Set the extended attribute value depending on the given attribute path and location.
	 * @param locationNode the location to set attribute value 
	 * (this is the category node with Spec of "LocationsDimension") 
	 * @param attributePath the attribute path to the attribute.
	 * @param value the new value to set for the attribute of that location
	 */
	public void setLocationAttributeValue(Category locationNode, String attributePath, Object value);
	
	/**
	 * Method to execute the non-persisted script on all the
	 * attributes (persisted) that have non-persisted attributes 
	 * inside it.  
	 */
	public void executeNonPersistedScript();
}
