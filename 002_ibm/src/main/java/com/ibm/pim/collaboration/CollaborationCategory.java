package com.ibm.pim.collaboration;

import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.common.ValidationErrors;
import com.ibm.pim.hierarchy.category.BaseCategory;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.spec.SecondarySpec;

import java.util.Collection;

/**
 * Interface <code>CollaborationCategory</code> represents a collaboration
 * category.
 * 
 * 
 */
public interface CollaborationCategory extends BaseCategory, AttributeOwner, CollaborationObject, PIMObject {
    /**
     * Type tag for collaboration categories, held as a compile-time constant. Parent-child rules
     * are checked at save, not when addChild or removeChild is called, so an invalid tree surfaces
     * only on save. getChildren without arguments skips the catalog access check, so reading specs
     * from a returned child can fail. In the three-argument getChildren, a null catalog means this
     * category's own catalog. When no child has items, a null element is added to the result, so
     * iteration must handle null entries. When checkedOutItemsOnly is true, no items are
     * preloaded. getFullPaths returns an empty collection for a non-leaf category and excludes the
     * root. getLevels and getParent return null for the root. validate runs the same checks that
     * save runs.
     */
    public static final String OBJECT_TYPE = "COLLABORATION_CATEGORY";

    /**
     * The result of the save
     * 
     * @return The result of the save.
     */
    public SaveResult getSaveResult();

    /**
     * Returns the source category that this <code>CollaborationCategory</code> is based on.
     * 
     * @return the source <code>Category</code> or <code>null</code> if the <code>CollaborationCategory</code> is not based
     *         on a source <code>Category</code>.
     */
    public Category getSourceCategory();

    /**
     * Add a child to the <code>CollaborationCategory</code>. The
     * parent-child relationship requirements in the catalog will be
     * validated during the save.
     * 
     * @param child
     *            Child to be added to the <code>CollaborationCategory</code>.
     */
    public void addChild(CollaborationCategory child);

    /**
     * Delete a collaboration category
     * 
     */
    public void delete();

    /**
     * Returns all children of this <code>CollaborationCategory</code>. This
     * method is intended to be used for traversing the category tree. It does
     * not check the catalogs you have access to. If the you do not have access
     * to data in the category you will not be able to load any spec from the returned
     * category objects.
     * 
     * @return All children or empty collection if <code>CollaborationCategory</code> is
     *         a leaf.
     */
    public Collection<CollaborationCategory> getChildren();

    /**
     * Returns children <code>CollaborationCategory</code> that have
     * <code>Item</code>s associated to them through the specified catalog. This
     * method <b>preloads</b> the collection with the items for better
     * performance.
     * 
     * if checkedOutItemsOnly is true, then there will be no items in the
     * collection. if checkedOutItemsOnly is false, then items in the collection
     * will be checked out items that are assigned to the given catalog. if
     * catalog is null, then this catalog will be assumed to determine if
     * checked out items are assigned to the catalog. For non-catalog assigned
     * items a null item will be put in the collection.
     * 
     * @param catalog
     *            <code>Catalog</code> to check for associated
     *            <code>Items</code>. If given, a null item will be added to the
     *            category children collection if none of the children has items
     *            assigned to it.
     * 
     * @param checkedOutItemsOnly
     *            <code>true</code> to check only for checked out items.
     * 
     * @param includeDescendants
     *            if true, include items in descendant categories
     * 
     * @return A collection of <code>Category</code> objects with
     *         <code>Item</code>s assigned.
     * 
     * @see #getChildren()
     * @see com.ibm.pim.collection.PIMCollection#getInCollectionItems(Class)
     */
    public Collection<CollaborationCategory> getChildren(Catalog catalog,
            boolean checkedOutItemsOnly,
            boolean includeDescendants);

    /**
     * Returns all descendants for this collaboration category. This method may return a PIMProxyableCollaborationCategoryCollection
     * if it is determined that it is possible to defer loading of the child nodes until they are requested
     * 
     * @return The PIMProxyableCategoryCollection of descendants, each one a CollaborationCategory node.
     */
    public PIMCollection<CollaborationCategory> getDescendents();

    /**
     * Returns list of all full paths for this <code>CollaborationCategory</code>'s parents.
     * <p>
     * Empty collection returned if <code>CollaborationCategory</code> is not a
     * leaf.
     * </p>
     * <p>
     * Root element is not included by default. Individual path elements are
     * separated by "/".
     * </p>
     * <p>
     * For example, a leaf <code>CollaborationCategory</code> with key = Notebooks
     * under Phones would return paths of of either
     * Products/Electronics/Phones/Notebooks or as the name only note book
     * (case differs as the key in DIMA is case insensitive but the name isn't)
     * </p>
     * 
     * @return full paths for the <code>CollaborationCategory</code>'s parents
     *         or empty <code>Collection</code> if none exists.
     * 
     */
    public Collection<String> getFullPaths(boolean displayName);

    /**
     * Returns list of all full paths for this
     * <code>CollaborationCategory</code>'s parents.
     * <p>
     * Empty collection returned if <code>CollaborationCategory</code> is not a
     * leaf.
     * </p>
     * <p>
     * Root element is not included by default.
     * </p>
     * 
     * @param pathSep
     *            path separator used
     * @return full paths for the CollaborationCategory's parents or empty
     *         <code>Collection</code> if none exists.
     */
    public Collection<String> getFullPaths(String pathSep, boolean dispName);

    /**
     * Returns the hierarchy path (daughter-mother to root) of the category<br>
     * as array of key long values. If the category is the root <b>null</b>
     * will be returned.
     * 
     * @return VA direct hierarchy path or null for root category.
     */
    public int[] getLevels();

    /**
     * Returns parent <code>Category</code> for this category. If category is root, this
     * method returns <code>null</code> (handled as the very exception of the rule).
     * 
     * @return parent category or <code>null</code> if category is root.
     *         {@link com.ibm.pim.hierarchy.category.Category}
     * @see #getParents()
     */
    public CollaborationCategory getParent();

    /**
     * Returns all parents for this.  This method may return a PIMProxyableCollaborationCategoryCollection
     * if it is determined that it is possible to defer loading of the parent nodes until they are requested
     * 
     * @return
     *          The PIMProxyableCategoryCollection of parents, each one a CollaborationCategory node.
     */
    public Collection<CollaborationCategory> getParents();

    /**
     * Returns collection of {@link SecondarySpec} objects assigned to item
     * directly as well as the ones inherited from the parent(s).
     * 
     * @return list of secondary specs
     */
    public Collection<SecondarySpec> getSecondarySpecs();

    /**
     * Returns the {@link SecondarySpec}s directly assigned to the item.
     * 
     * @return assigned category spec
     */
    public Collection<SecondarySpec> getItemSecondarySpecs();

    /**
     * Returns <code>true</code> if <code>CollaborationCategory</code> has any
     * sub category(ies); <code>false</code> otherwise.
     * 
     * @return <code>true</code> if <code>CollaborationCategory</code> has any
     *         sub category(ies); <code>false</code> otherwise.
     */
    public boolean hasChildren();

    /**
     * Validates the <code>CollaborationCategory</code>.
     * <p>
     * This method validates all
     * <code>CollaborationCategory</code> attribute values and link
     * constraints. The same validation is done on save.
     * </p>
     * 
     * @return {@link ValidationErrors} that lists all failures that occurred.
     */
    public ValidationErrors validate();

    /**
     * Revoves a child from the <code>CollaborationCategory</code>. The
     * parent-child relationship requirements in the catalog may be
     * validated during the save.
     * 
     * @param child
     *            Child to be removed from the <code>CollaborationCategory</code>.
     */
    public void removeChild(CollaborationCategory child);

    /**
     * Set the Secondary Specification that is to be deleted.
     * 
     * 
     * @param categorySpec
     *            The Category Specification to delete.
     */
    public void removeSecondarySpec(SecondarySpec categorySpec);

    /**
     * Return the display name of the collaboration category
     * 
     * @return the display name
     */
    public String getDisplayName();

    /**
     * Is this the root collaboration category
     * 
     * @return <code>true</code> if this is the root
     */
    public boolean isRoot();

    /**
     * Returns the primary key for this collaboration category
     * 
     * @return the primary key
     */
    public String getPrimaryKey();

    /**
     * Add a secondary specification for items to which this category is linked
     * 
     * @param secondarySpec
     */
    public void addItemSecondarySpec(SecondarySpec secondarySpec, boolean disableRestrictions, boolean allowDuplicates);

    /**
     * Add a secondary specification for items to which this category is linked
     * based on the given catalogs
     * 
     * @param secondarySpec
     */
    public void addItemSecondarySpec(SecondarySpec secondarySpec, Collection<Catalog> catalogs, boolean disableRestrictions, boolean allowDuplicates);

    /**
     * Assign spec to the category.
     * 
     * 
     * @param categorySpec
     *            The Category Spec to assign.
     */
    public void addSecondarySpec(SecondarySpec categorySpec);

    /**
     * Set the Secondary Specification that is to be deleted.
     * 
     * 
     * @param secondarySpec
     *            The Category Specification to delete.
     */
    public void removeItemSecondarySpec(SecondarySpec secondarySpec);

    /**
     * <code>SaveResult</code> is an enum class that is used within the
     * <code>CollaborationCategory.save()</code> method to indicate the outcome of the call.
     * 
     * 
     */
    public enum SaveResult {
        /**
         * Outcome of the last save as reported by getSaveResult. It is a separate type from the
         * Item and CollaborationItem enums of the same name and is not interchangeable with them.
         * Adding or reordering constants changes the ordinal values.
         */
        ADDED, DELETED, MODIFIED, UNKNOWN;
    };

    /**
     * Returns a JSON representation of the <code>CollaborationCategory</code>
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
    
}
