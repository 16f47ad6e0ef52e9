package com.ibm.pim.attribute;

import com.ibm.pim.hierarchy.category.Category;

import java.util.List;

/**
 * Represents the changes from one version of an extended attribute owner with respect to another.
 * 
 *
 * @ibm-api 
 */
public interface ExtendedAttributeChanges extends AttributeChanges {
	/**
	 * Return all the changed low level attributes for an extended attribute owner on a location. Example of
	 * changes on a ExtendedItem can be:
	 * <code>/Root/Char/Char1: prefixValue -> newPrefixValue</code> or
	 * <code>/Root/Char/Char1: "" -> null</code>. Changes for the attributes of the location dimension of an
	 * extended attribute owner should not be included.
	 * @param location the location to calculate changes for
	 * @return the changed attributes. Empty list if nothing changed. Should not return null
	 */
	public List<LocationAttributeInstance> getModifiedLocationAttributesWithNewData(Category location);

	/**
	 * Return all the changed low level attributes for an extended attribute instance. Example of changes on a
	 * ExtendedItem can be:
	 * <code>/Root/Char/Char1: prefixValue -> newPrefixValue</code> or
	 * <code>/Root/Char/Char1: "" -> null</code>. Changes for the attributes of the location dimension of an
	 * extended attribute instance should not be included.
	 * @param location the location to calculate changes for
	 * @return the changed attributes. Empty list if nothing changed. Should not return null
	 */
	public List<LocationAttributeInstance> getModifiedLocationAttributesWithOldData(Category location);
	
	/**
	 * Returns all origin attribute instances which were removed from the specified location dimension. Note
	 * some calling code ignore the returned value and get deleted values from the modified object.

	 * @param location the location to calculate changes for
	 * @return deleted attributes. Not null.
	 */
	public List<LocationAttributeInstance> getDeletedLocationAttributes(Category location);
	
	/**
	 * Returns all origin attribute instances which were removed from the specified location dimension. Note
	 * some calling code ignore the returned value and get deleted values from the modified object.

	 * @param location the location to calculate changes for
	 * @param topLevelOnly If <code>true</code>, only top level location attributes are returned
	 * @return deleted attributes. Not null.
	 */
	public List<LocationAttributeInstance> getDeletedLocationAttributes(Category location, boolean topLevelOnly);
	
	
	/**
	 * 
	 * Used when the attribute's location dimension is locations.
	 * @param dimension the dimension to calculate changes for
	 * @return All the locations that have now been added as available and did not previously exist in the originally loaded copy of the AttributeOwner.
	 */
	public List<Category> getLocationsAddedAsAvailable(Category dimension);
	/**
	 * Used when the attribute's location dimension is locations.
	 * @param dimension the dimension to calculate changes for
	 * @return All the locations that have now been removed as available. This should not just be located the difference between the modified and the original, instead it should be which nodes have now been removed form the originally loaded copy of the AttributeOwner.
	 */
	public List<Category> getLocationsRemovedAsAvailable(Category dimension);
	/**
	 * Used when the attribute's location dimension is locations.
	 * @param dimension the dimension to calculate changes for
	 * @return All the locations were the data has actually changed. This should includes nodes which are getting data, and those which are updating data, but not those which have added or removed an availability node. <code>getLocationsAddedAsAvailable()</code> and <code>getLocationsRemovedAsAvailable()</code> >may help with that
	 */
	public List<Category> getLocationsHavingChangedData(Category dimension);
	/**
	 * Used when the attribute's location dimension is locations.
	 * @param dimension the dimension to calculate changes for
	 * @return All the locations were the originally loaded copy did not have data, but the modified version now does.
	 */
	public List<Category> getLocationsChangedToHaveData(Category dimension);
	/**
	 * Used when the attribute's location dimension is locations.
	 * @param dimension the dimension to calculate changes for
	 * @return All the locations where the originally loaded copy had data, but the modified has removed.
	 */
	public List<Category> getLocationsChangedNotToHaveData(Category dimension);
	
	
	/**
	 * Return the list of top level location attribute instances newly added to the extended attribute owner on
	 * a location and their child attribute instances.
	 * @see #getNewlyAddedLocationAttributes(Category, boolean)
	 * @param location The location for which the changes need to be calculated
	 * @return the list of top level location attribute instances that were newly added
	 */
	public List<LocationAttributeInstance> getNewlyAddedLocationAttributes(Category location);
	
	/**
	 * Return the list of location attribute instances that were newly added to the extended attribute owner on
	 * a location.
	 * @param location The location for which the changes need to be calculated
	 * @param topLevelOnly If <code>true</code>, the method will return 
	 * only top level location attributes, i.e., the children of root location attribute, 
	 * and without the child attributes of these children. 
	 * If <code>false</code>, the method will return all the location attributes
	 * that were newly added.
	 * @return the list of location attributes that were newly added
	 */
	public List<LocationAttributeInstance> getNewlyAddedLocationAttributes(Category location, boolean topLevelOnly);

}
