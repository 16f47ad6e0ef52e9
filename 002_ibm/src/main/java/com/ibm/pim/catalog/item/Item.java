package com.ibm.pim.catalog.item;

import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.ExtendedAttributeOwner;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.ItemCollaborationArea;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.ExtendedValidationErrors;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.common.exceptions.PIMInvalidOperationException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.organization.Organization;
import com.ibm.pim.spec.Spec;

import java.util.Collection;
import java.util.Locale;

/**
 * Interface <code>Item</code> is the main entry class for a
 * <code>Catalog</code>. All items, such as a product announcement letter or a
 * shipping crate of goods, are instances of the <code>Item</code> class. Items
 * contain data that describes them and is stored in attributes. The data can be
 * user defined or system defined and consists of such things as the product's
 * name(user defined) or the item's display name(system defined).
 */

public interface Item extends BaseItem, ExtendedAttributeOwner, PIMObject {
    public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Type tag for items. Compare it with equals; changing the text breaks stored or compared
	 * values.
	 */
	public static final String OBJECT_TYPE = "ITEM";

    /**
     * Add the item to the given category
     * 
     * @param category
     *            The category to assign to
     */
    public void addToCategory(Category category);

    /**
     * Delete an item
     */
    public void delete();

    /**
     * Get all items that are linked to this item. The link is defined in the
     * attribute model using a <code>LinkedToSpecAttributeSettings</code> for a
     * <code>ContainedByAttributeDefinition</code>. If the attribute setting is
     * for a single-value attribute, a single-element list containing the link
     * item is returned.
     * 
     * @return List of items that are linked to this item
     */
    public Collection<Item> getLinkedItems();

    /**
     * Get all items that are related to this item (linked items) with the given
     * catalog.
     * 
     * This method should not be performed using a loop over all related items
     * and calling getLinkedItem for each, since that can cause performance and
     * deadlock issues with CMR.
     * 
     * getLinkedItems for this item can be done. Then this will call
     * getChildren for each item using one query which is more efficient.
     * 
     * This method may return duplicates because items might be in multiple
     * hierarchies, but duplicates are not removed for performance reasons
     * 
     * @param catalog
     *            The catalog for linked items
     * @param includeChildren
     *            Should children of items be included
     * @return The collection of items related to this item and catalog
     */
    public PIMCollection<Item> getRelatedItems(Catalog catalog,
            boolean includeChildren);

    /**
     * Get the associated catalog for this item
     * 
     * @return the catalog
     */
    public Catalog getCatalog();

    /**
     * Get the list of categories assigned this item
     * 
     * @return The list of categories assigned to this item
     */
    public Collection<Category> getCategories();

    /**
     * Get the list of categories assigned this item for the given
     * <code>Hierarchy</code>
     * 
     * @param hierarchy
     *            The <code>Hierarchy</code> to retrieve for
     * @return A <code>java.util.Collection</code> whose elements are of class
     *         <code>Category</code>.
     */
    public Collection<Category> getCategories(Hierarchy hierarchy);

    /**
     * Gets the checked out copy of this item in the given collaboration area
     * 
     * @param collaborationArea
     *            The collaboration area in which the checked out item will be
     *            returned
     * @return The checked out item
     */
    public CollaborationItem getCheckedOutItem(ItemCollaborationArea collaborationArea);

    /**
     * Returns the collaboration areas that this item is part of
     * @return list of <code>CollaborationAreas</code>
     */
    public Collection<CollaborationArea> getCollaborationAreas();

    /**
     * Return the display name of the item
     * 
     * @return the display name for the item.
     */
    public String getDisplayName();

    /**
     * Get all the organizations this item is mapped to
     * @return list of <code>Organization</code>s
     */
    public Collection<Organization> getOrganizationsMappedTo();

    /**
     * Returns the primary key for this item
     * 
     */
    public String getPrimaryKey();

    /**
     * Get the <code>Item.SaveResult</code> for this item
     * 
     * @return the result of the save
     */
    public SaveResult getSaveResult();

    /**
     * Verify if the item is checked out
     * 
     * @return <code>true</code> if item is checked out, <code>false</code>
     *         otherwise
     */
    public boolean isCheckedOut();

    /**
     * Validate the item
     * 
     * @return The validation errors
     */
    public ExtendedValidationErrors validate();

    /**
     * This method will map the item to a category. A category's spec must be
     * assigned to the item through the mapping before any attribute values can
     * be set for the spec. If an item has multiple attribute values for the
     * category's spec, then mapping to another category containing the same spec
     * is permitted.
     * 
     * @param c
     *            The Category to assign to this Item
     * @exception PIMInvalidOperationException
     *                May be thrown if the item is not checked out or if the
     *                item doesn't have the category's spec assigned to it.
     */
    public void mapToCategory(Category c) throws PIMInvalidOperationException;

    /**
     * Maps item to the given organization.
     * 
     * @param organization
     *            The organization that the item is to be mapped to.
     */
    public void mapToOrganization(Organization organization);

    /**
     * This operation works the same way as removeFromCategory() followed by
     * addToCategory(). It removes the item from specified categories, and then
     * assigns it to the new category specified
     * 
     * @param destinationCategory
     *            The category to add to
     */
    public void moveToCategories(Collection<Category> destinationCategory);

    /**
     * Moves the item to the destination category and maintains the attribute
     * mappings for the item's attributes
     * 
     * @param destinationCategories
     *            collection of destination categories.
     */
    public void moveToCategoriesWithMapping(Collection<Category> destinationCategories);

    /**
     * Remove the item from the given category
     * 
     * @param category
     *            The category to remove from
     */
    public void removeFromCategory(Category category);

    /**
     * Remove the mapping to the given organization
     * 
     * @param organization
     *            The organization
     */
    public void removeFromOrganization(Organization organization);

    /**
     * Save the item
     * 
     * @return The validation errors associated with the save
     */
    public ExtendedValidationErrors save();

    /**
     * Disable/enable category-specific attribute processing for this item
     * 
     * @param enabled
     *            indicates whether category-specific attribute processing is
     *            enabled for this item
     */
    public void setCategorySpecificAttributeProcessing(boolean enabled);

    /**
     * Sets the name of the item
     * 
     * @param pk
     *            The name of the item
     */
    public void setPrimaryKey(String pk);

    /**
     * Gets the location dimension hierarchies
     * 
     * @return collection of primary and/or secondary hierarchies that are used
     *         for location dimension
     */
    public Collection<Hierarchy> getLocationHierarchies();

    /**
     * Get the XML representation for this item
     * 
     * @param spec
     *            The spec to retrieve.
     * @param categoryLocationSpecific
     *            Should category-specific values be returned
     * @param aggregated
     *            Should aggregated category-specific values be returned
     * @param locales
     *            The locales to retrieve
     * @param attributeCollections
     *            The attribute collections to retrieve
     * @return The XML representation of the item
     */
    public String getXMLRepresentation(Spec spec,
            boolean categoryLocationSpecific, boolean aggregated,
            Collection<Locale> locales,
            Collection<AttributeCollection> attributeCollections);

    /**
     * Get the XML representation for this item
     * 
     * @param spec
     *            The spec to retrieve.
     * @param categoryLocationSpecific
     *            Should category-specific values be returned
     * @param aggregated
     *            Should aggregated category-specific values be returned
     * @param locales
     *            The locales to retrieve
     * @param attributeCollections
     *            the attribute collection to retrieve
     * @param rootTagName
     *            root element name of XML document
     * @return The XML representation of the item
     */
    public String getXMLRepresentation(Spec spec,
            boolean categoryLocationSpecific, boolean aggregated,
            Collection<Locale> locales,
            Collection<AttributeCollection> attributeCollections,
            String rootTagName);

    /**
     * Returns a JSON representation
     * @param includeDetails include category-specific (aggregated) attribute values
     * @return JSON object
     */
    public OrderedJSONObject toJSON(boolean includeDetails);

    /**
     * Add the status and availability to an existing JSON representation obtained via {@link #toJSON(boolean)}
     * @param json existing JSON representation
     */
    public void addStatusAndAvailability(OrderedJSONObject json);

    /**
     * <code>SaveResult</code> is an enum class that is used within the
     * <code>Item.save()</code> method to indicate the outcome of the call.
     */
    public enum SaveResult {
        /**
         * Outcome of the last save as reported by getSaveResult. UNKNOWN covers any other outcome,
         * so switch statements over this enum should handle it. Adding or reordering constants
         * changes the ordinal values.
         */
        ADDED, DELETED, MODIFIED, UNKNOWN;
    }

}
