package com.ibm.pim.catalog.item;

import com.ibm.pim.attribute.ExtendedAttributeChanges;
import com.ibm.pim.attribute.LocationAttributeInstance;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.Entry;
import com.ibm.pim.hierarchy.category.Category;

/**
 * Base item for <code>Item</code>
 * 
 * 
 */
public interface BaseItem extends Entry {

    /**
     * Is the item available in the given category. This doesn't include
     * descendants.
     * 
     * @param category
     *            The category for which item availability is checked
     * @return <code>true</code> if the item is available in the given category
     */
    public boolean isAvailableInLocation(Category category);

    /**
     * Is the item available in the given category
     * 
     * @param category
     *            The category for which availability is checked
     * @param includeDescendants
     *            Should descendants be checked
     * @return <code>true</code> if the product is available in the given
     *         hierarchy location
     */
    public boolean isAvailableInLocation(Category category,
            boolean includeDescendants);

    /**
     * Make the item available in the given category. The operation causes attribute values for
     * specs that don't have any values to be initialized (so that they are visible in place logs).
     * 
     * @param locationCategory
     *            The category the item will be made available in. The category
     *            should not have any children when this method is called.
     */
    public void makeAvailableInLocation(Category locationCategory);

    /**
     * Make the item available recursively in the given category and all descendants. The operation causes attribute values for
     * specs that don't have any values to be initialized (so that they are visible in place logs).
     * 
     * @param locationCategory
     *            The category in which attributes that belong to the spec are
     *            to be initialized.The category should not have any children
     *            when this method is called.
     */
    public void makeAvailableInLocationRecursively(Category locationCategory);

    /**
     * Make the item unavailable in the given category
     * 
     * @param locationCategory
     *            The category the item will be made unavailable in
     */
    public void makeUnavailableInLocation(Category locationCategory);

    /**
     * Make the item unavailable recursively in the given category and all descendants
     * 
     * @param locationCategory
     *            The category in which item is to be made unavailable
     */
    public void makeUnavailableInLocationRecursively(Category locationCategory);

    /**
     * Get the list of all categories this item is available in for the given
     * spec.
     * 
     * @param categorySpecification
     *            The spec that the categories have assigned
     * @return A collection of <code>Categories</code> that have the specified
     *         spec assigned to them and the this item available in them
     */
    public PIMCollection<Category> getAvailableLocations(Category categorySpecification);

    /**
     * Get the list of all categories in which this item has data with the given
     * secondary spec
     * 
     * @param spec
     *            The secondary spec
     * @return categories with data
     */
    public PIMCollection<Category> getLocationsHavingData(Category spec);

    /**
     * Retrieve the location attribute instance in the given location for the
     * specified spec
     * 
     * @param categorySpecification
     *            the secondary spec
     * @param categoryLocation
     *            the category location
     * @return the attribute instance for the given location and spec
     */
    public LocationAttributeInstance getLocationAttributeInstance(
    		Category categorySpecification, String categoryLocation);

    /**
     * Retrieve the location attribute instance for the given root location for
     * the given spec
     * 
     * @param categorySpecification
     *            the secondary spec
     * @return The location attribute instance for the given root location and
     *         the spec
     */
    public LocationAttributeInstance getRootLocationAttributeInstance(
            Category categorySpecification);

    /**
     * Get the location attribute value for the given catagory and attribute name
     * 
     * @param categorySpecification
     *            The category that the attribute belongs to
     * @param name
     *            The attribute name
     * @return The attribute value
     */
    public Object getLocationAttributeValue(
            Category categorySpecification, String name);

    /**
     * Set the location attribute value for the given catagory and attribute name
     * 
     * @param categorySpecification
     *            The category that the attribute belongs to
     * @param name
     *            The attribute name
     * @param value
     *            The attribute value to set
     */
    public void setLocationAttributeValue(
            Category categorySpecification,
            String name,
            Object value);

    /**
     * Get the changed attributes between the current version of this entry and
     * the given one
     * 
     * @param entry
     *            The entry that the comparison will be done to
     * @return changed attributes between this entry and the given one
     */
    public ExtendedAttributeChanges getAttributeChangesComparedTo(BaseItem entry);

    /**
     * Get the attribute changes compared to the last saved version.
     * 
     * @return attribute changes compared to last save.
     */
    public ExtendedAttributeChanges getAttributeChangesSinceLastSave();

    /**
     * Execute the item build script.
     */
    public void executeNonPersistedScript();
}
