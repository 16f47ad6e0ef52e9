package com.ibm.pim.collaboration;

import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.ExtendedAttributeOwner;
import com.ibm.pim.catalog.item.BaseItem;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.common.ExtendedValidationErrors;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.common.exceptions.PIMInvalidOperationException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.organization.Organization;

import java.util.Collection;

/**
 * Interface <code>CollaborationItem</code> is the main entry class for a
 * <code>Collaboration Area</code>. All items, such as a product announcement
 * letter or a shipping crate of goods, are instances of the
 * <code>CollaborationItem</code> class. <code>CollaborationItem</code> contain
 * data that describes them and is stored in attributes. The data can be user
 * defined or system defined and consists of such things as the product's name
 * or the item's display name.
 */

public interface CollaborationItem extends BaseItem, ExtendedAttributeOwner, CollaborationObject, PIMObject {
    /**
     * Type tag for collaboration items, held as a compile-time constant. Saving also saves and
     * checks in checked-out children along with the parent. Non-checked-out children marked
     * deleted are deleted, and those marked added are added, so a single save can change several
     * entries. validate is called by save, so both produce the same errors.
     */
    public static final String OBJECT_TYPE = "COLLABORATION_ITEM";

    /**
     * Outcome of the last save as reported by getSaveResult. It is a separate type from
     * Item.SaveResult even though the constants match, so values cannot be assigned across the two
     * types.
     */
    public enum SaveResult {
        ADDED, DELETED, MODIFIED, UNKNOWN;
    }

    /**
     * Add an item to a category directly.
     * 
     * @param parentCategory
     *            The category to add the item to
     */
    public void addToCategory(Category parentCategory);

    /**
     * Mark an item as deleted
     * 
     */
    public void delete();

    /**
     * Gets a the list of categories that this item is attached to.
     * 
     * @return A list of Categories that this item is associated with
     */
    public Collection<Category> getCategories();

    /**
     * Return the display name for the item
     * 
     * @return display name
     */
    public String getDisplayName();

    /**
     * Get the list of hierarchies that this item is available in
     * 
     * @return Hierarchies that this item is available in
     */
    public Collection<Hierarchy> getLocationHierarchies();

    /**
     * Get the primary key (name) for the item
     * 
     * @return primary key for item
     */
    public String getPrimaryKey();

    /**
     * Get the result from the last save
     * 
     * @return The result from the last save
     */
    public SaveResult getSaveResult();

    /**
     * This method will validate the item. This method will be called by the
     * save operation
     * 
     * @return The validation errors associated with the validation call
     */
    public ExtendedValidationErrors validate();

    /**
     * This method will map the item to a category. A category's spec must be
     * assigned to the item through the mapping before any attribute values can
     * be set for the spec. If an item has multiple attribute values for the
     * category's spec, then mapping to another category containing the same
     * spec is permitted.
     * 
     * @param category
     *            The <code>Category</code> that the item will be mapped to
     * @exception PIMInvalidOperationException
     *                May be thrown if the item is not checked out or if the
     *                item doesn't have the category's spec assigned to it.
     */
    public void mapToCategory(Category category) throws PIMInvalidOperationException;

    /**
     * This operation works the same way as removeFromCategory() followed by
     * addToCategory(). It removes the item from specified categories, and then
     * assigns it to the new category specified.
     * 
     * @param newCategories
     *            The categories to assign the item to
     */
    public void moveToCategories(Collection<Category> newCategories);

    /**
     * This operation works the same way as removeFromCategory() followed by
     * addToCategory(). It removes the item from specified categories, and then
     * assigns it to the new category specified. Attribute mapping is maintained
     * by using this method.
     * 
     * @param newCategories
     *            The categories to assign the item to
     */
    public void moveToCategoriesWithMapping(Collection<Category> newCategories);

    /**
     * Remove an item from a category directly.
     * 
     * @param category
     *            The category to remove the item from
     */
    public void removeFromCategory(Category category);

    /**
     * Save an item. If the item already exists and has attribute values then
     * those attributes will be saved. Additionally, if the item has any
     * checked-out children they will be save and checked back in with the
     * parent. If non-checked out children are marked as deleted then they will
     * be deleted. If non-checked out orchildren are marked as added then they
     * be added.
     * 
     * @return An <code>ExtendedValidationErrors</code> object reporting any
     *         failures from the save operation.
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
     * Set the primary key (name) for the item
     * 
     * @param pk
     *            The primary key to assign to the item
     */
    public void setPrimaryKey(String pk);

    /**
     * Returns a JSON representation of the <code>CollaborationItem</code>
     * @see #addStatusAndAvailability(OrderedJSONObject, CollaborationStep)
     * @param includeDetails include category-specific (aggregated) attribute values
     * @param currentStep the current step to be used as the perspective to the workflow (can be null)
     * @return JSON object
     */
    public OrderedJSONObject toJSON(boolean includeDetails, CollaborationStep currentStep);

    /**
     * Add the status and availability to an existing JSON representation obtained via {@link #toJSON(boolean, CollaborationStep)}
     * @param json existing JSON representation
     * @param currentStep the current step to be used as the perspective to the workflow
     */
    public void addStatusAndAvailability(OrderedJSONObject json, CollaborationStep currentStep);

    /**
     * Get all the organizations this item is mapped to
     * @return list of <code>Organization</code>s
     */
    public Collection<Organization> getOrganizationsMappedTo();

    /**
     * Returns the source item that this collaboration item is based on.
     * @return the source item for the collaboration item
     */
    public Item getSourceItem();

}
