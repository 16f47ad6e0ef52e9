package com.ibm.pim.collaboration;

import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Collaboration Area for categories
 * 
 * 
 */
public interface CategoryCollaborationArea extends CollaborationArea {
    public static final String OBJECT_TYPE = "CATEGORY_COLLABORATION_AREA";

    /**
     * Returns the source category hierarchy for this collaboration area.
     * 
     * @return the source hierarchy or <code>null</code> if a source hierarchy
     *         was not assigned.
     */
    public Hierarchy getSourceHierarchy();

    /**
     * Checkout these categories. An exception will be thrown if any of the
     * categories are already checked out.
     * 
     * @param categories
     *            The categories to checkout
     */
    public void checkout(Collection<Category> categories);

    /**
     * Checkout these categories. An exception will be thrown if any of the
     * categories are already checked out.
     * 
     * @param categories
     *            The categories to checkout
     * @param comment
     *            A comment regarding the checkout
     */
    public void checkout(Collection<Category> categories, String comment);

    /**
     * Checkout these categories. An exception will be thrown if any of the
     * categories are already checked out.
     * 
     * @param categories
     *            The categories to checkout
     * @param dropToStep
     *            The step to put the collaboration category into upon checkout
     */
    public void checkout(Collection<Category> categories, CollaborationStep dropToStep);

    /**
     * Checkout these categories. An exception will be thrown if any of the
     * categories are already checked out.
     * 
     * @param categories
     *            The categories to checkout
     * @param dropToStep
     *            The step to put the collaboration category into upon checkout
     * @param comment
     *            A comment regarding the checkout
     */
    public void checkout(Collection<Category> categories, CollaborationStep dropToStep, String comment);

    /**
     * Checkout the categories asynchronously. An exception will be thrown if
     * any of the categories are already checked out. This method returns a
     * checkout status for each category that is being processed.
     * 
     * @param categories
     *            The categories to checkout
     * @return The checkout status for each category/status
     */
    public Map<String, CheckoutStatus> checkoutAndWaitForStatus(Collection<Category> categories);

    /**
     * Checkout the categories asynchronously. An exception will be thrown if
     * any of the categories are already checked out. This method returns a
     * checkout status for each category that is being processed.
     * 
     * @param categories
     *            The categories to checkout
     * @param comment
     *            A comment regarding the checkout
     * @return The checkout status for each category/status
     */
    public Map<String, CheckoutStatus> checkoutAndWaitForStatus(Collection<Category> categories, String comment);

    /**
     * Checkout the categories asynchronously. An exception will be thrown if
     * any of the categories are already checked out. This method returns a
     * checkout status for each category that is being processed.
     * 
     * @param categories
     *            The categories to checkout
     * @param dropToStep
     *            The step to put the collaboration category into upon checkout
     * @return The checkout status for each category/status
     */
    public Map<String, CheckoutStatus> checkoutAndWaitForStatus(Collection<Category> categories, CollaborationStep dropToStep);

    /**
     * Checkout the categories asynchronously. An exception will be thrown if
     * any of the categories are already checked out. This method returns a
     * checkout status for each category that is being processed.
     * 
     * @param categories
     *            The categories to checkout
     * @param dropToStep
     *            The step to put the collaboration category into upon checkout
     * @param comment
     *            A comment regarding the checkout
     * @return The checkout status for each category/status
     */
    public Map<String, CheckoutStatus> checkoutAndWaitForStatus(Collection<Category> categories, CollaborationStep dropToStep, String comment);

    /**
     * Check out a single category. An exception will be thrown if the category
     * is already checked out.
     * 
     * @param category
     *            The category to checkout
     */
    public void checkout(Category category);

    /**
     * Check out a single category. An exception will be thrown if the category
     * is already checked out.
     * 
     * @param category
     *            The category to checkout
     * @param comment
     *            A comment regarding the checkout
     */
    public void checkout(Category category, String comment);

    /**
     * Checkout a category. An exception will be thrown if this category is
     * already checked out.
     * 
     * @param category
     *            The category to checkout
     * @param dropToStep
     *            The step to put the collaboration category into upon checkout
     */
    public void checkout(Category category, CollaborationStep dropToStep);

    /**
     * Checkout a category. An exception will be thrown if this category is
     * already checked out.
     * 
     * @param category
     *            The category to checkout
     * @param dropToStep
     *            The step to put the collaboration category into upon checkout
     * @param comment
     *            A comment regarding the checkout
     */
    public void checkout(Category category, CollaborationStep dropToStep, String comment);

    /**
     * Check out a single category asynchronously. This method will return a
     * checkout status for the specfied category
     * 
     * @param category
     *            The category to checkout
     * @return The checkout status for the specified category
     */
    public CheckoutStatus checkoutAndWaitForStatus(Category category);

    /**
     * Check out a single category asynchronously. This method will return a
     * checkout status for the specfied category
     * 
     * @param category
     *            The category to checkout
     * @param comment
     *            A comment regarding the checkout
     * @return The checkout status for the specified category
     */
    public CheckoutStatus checkoutAndWaitForStatus(Category category, String comment);

    /**
     * Check out a single category asynchronously. This method will return a
     * checkout status for the specfied category
     * 
     * @param category
     *            The category to checkout
     * @param dropToStep
     *            The step to put the collaboration category into upon checkout
     * @return The checkout status for the specified category
     */
    public CheckoutStatus checkoutAndWaitForStatus(Category category, CollaborationStep dropToStep);

    /**
     * Check out a single category asynchronously. This method will return a
     * checkout status for the specfied category
     * 
     * @param category
     *            The category to checkout
     * @param dropToStep
     *            The step to put the collaboration category into upon checkout
     * @param comment
     *            A comment regarding the checkout
     * @return The checkout status for the specified category
     */
    public CheckoutStatus checkoutAndWaitForStatus(Category category, CollaborationStep dropToStep, String comment);

    /**
     * Drop collaboration categories back to source categories
     * 
     * @param collaborationCategories
     *            The collaboration categories that will be dropped
     */
    public void drop(Collection<CollaborationCategory> collaborationCategories);

    /**
     * Drop collaboration categories back to source categories
     * 
     * @param collaborationCategories
     *            The collaboration categories that will be dropped
     * @param comment
     *            A comment regaridng this operation
     */
    public void drop(Collection<CollaborationCategory> collaborationCategories, String comment);

    /**
     * Drop collaboration category back to source category
     * 
     * @param collaborationCategory
     *            The collaboration category that will be dropped
     */
    public void drop(CollaborationCategory collaborationCategory);

    /**
     * Drop collaboration category back to source category
     * 
     * @param collaborationCategory
     *            The collaboration category that will be dropped
     * @param comment
     *            A comment regaridng this operation
     */
    public void drop(CollaborationCategory collaborationCategory, String comment);

    /**
     * Create a new collaboration category that is not parented or has a source
     * object. The object is not saved to the database.
     * 
     * @return The category
     */
    public CollaborationCategory createCollaborationCategory();

    /**
     * Create a new collaboration category that has no source object. The
     * object is not saved to the database.
     * 
     * @param key
     *            The key for this category
     * @param displayName
     *            The name for this category
     * @param parentKey
     *            The parent key for this category
     * @return The category
     */
    public CollaborationCategory createCollaborationCategory(String key, String displayName, String parentKey);

    /**
     * Create a new collaboration category that is not parented or has a source
     * object. The object is not saved to the database.
     * 
     * @param parent
     *            The parent category name
     * @param key
     *            The key for this category
     * @param displayName
     *            The name for this category
     * @param parentKey
     *            The parent key for this category (optional if in root
     *            category)
     * @return The category
     */
    public CollaborationCategory createCollaborationCategory(String parent, String key, String displayName, String parentKey);

    /**
     * Create a new collaboration category that is not parented. The object is
     * not saved to the database.
     * 
     * @param sourceCategoryId
     *            The source category to base this category on
     * @param displayName
     *            The name for this category
     * @param parentKey
     *            The parent key for this category (optional if in root
     *            category)
     * @return The collaboration category
     */
    public CollaborationCategory createCollaborationCategory(int sourceCategoryId, String displayName, String parentKey);

    /**
     * Create a new collaboration category that is not parented. The object is
     * not saved to the database.
     * 
     * @param sourceParentIds
     *            The source category to base this category on
     * @param displayName
     *            The name for this category
     * @param key
     *            The key for this category
     * @return The collaboration category
     */
    public CollaborationCategory createCollaborationCategory(Collection<Integer> sourceParentIds, String displayName, String key);

    /**
     * Get the root category for this collaboration area
     * 
     * @return The root collaboration category
     */
    public CollaborationCategory getRootCategory();

    /**
     * Get the collaboration category by key in the specified collaboration area
     * 
     * @param key
     *            The key for the collaboration category
     * @return The associated collaboration category
     */
    public CollaborationCategory getCheckedOutCategory(String key);

    /**
     * Gets a collaboration category associated with a source category ID
     * 
     * @param categoryId
     *            The source category id
     * @return The collaboration category, or <code>null</code> if one doesn't
     *         exist
     */
    public CollaborationCategory getCheckedOutCategory(int categoryId);

    /**
     * Get the list of collaboration categories that are checked out into this
     * collaboration area
     * 
     * @return The checked out collaboration categories
     */
    public PIMCollection<CollaborationCategory> getCheckedOutCategories();

    /**
     * Get the list of collaboration categories with the given keys
     * 
     * @param categoryKeys
     *            The list of category keys to retrieve
     * @return The checked out categories
     */
    public Collection<CollaborationCategory> getCheckedOutCategories(List<String> categoryKeys);

    /**
     * Number of checked out collaboration categories
     * 
     * @return The number of checked our collaboration categories
     */
    public int getNumberOfCheckedOutCategories();

    /**
     * Checkin and perform inter-step operations between the categories in the
     * collaboration area
     * 
     * @param collaborationCategories
     *            The categories that need to be processed
     * @param nextTaskStep
     *            The collaboration step for the next task
     * @return <code>true</code> if the collaboration did not timeout
     */
    public boolean interimCheckin(Collection<CollaborationCategory> collaborationCategories, CollaborationStep nextTaskStep);

    /**
     * Checkin and perform inter-step operations between the categories in the
     * collaboration area
     * 
     * @param collaborationCategories
     *            The categories that need to be processed
     * @param nextTaskStep
     *            The collaboration step for the next task
     * @param comment
     *            A comment regarding the checkin operation
     * @return <code>true</code> if the collaboration did not timeout
     */
    public boolean interimCheckin(Collection<CollaborationCategory> collaborationCategories, CollaborationStep nextTaskStep, String comment);

    /**
     * Insert a new item into a collaboration area at a specific step/task
     * <p>
     * The first step in the workflow will be considered the default step if the
     * <code>CollaborationObject</code> is dropped in the alternate step isn't
     * specified.
     * </p>
     * 
     * @param collaborationCategory
     *            The <code>CollaborationObject</code> that will entered into the
     *            collaboration area
     * @return <code>true</code> if the processing started successfully
     */
    public boolean addIntoCollaborationArea(CollaborationCategory collaborationCategory);

    /**
     * Insert a new item into a collaboration area at a specific step/task
     * <p>
     * The first step in the workflow will be considered the default step if the
     * <code>CollaborationObject</code> is dropped in the alternate step isn't
     * specified.
     * </p>
     * 
     * @param collaborationCategory
     *            The <code>CollaborationObject</code> that will entered into the
     *            collaboration area
     * @param comment
     *            A comment regarding this addition
     * @return <code>true</code> if the processing started successfully
     */
    public boolean addIntoCollaborationArea(CollaborationCategory collaborationCategory, String comment);

    /**
     * Insert a new item into a collaboration area at a specific step/task
     * 
     * @param collaborationCategory
     *            The <code>CollaborationObject</code> that will entered into the
     *            collaboration area
     * @param dropToStep
     *            The step to drop the collaboration object into
     * @return <code>true</code> if the processing started successfully
     */
    public boolean addIntoCollaborationArea(CollaborationCategory collaborationCategory, CollaborationStep dropToStep);

    /**
     * Insert a new item into a collaboration area at a specific step/task
     * 
     * @param collaborationCategory
     *            The <code>CollaborationObject</code> that will entered into the
     *            collaboration area
     * @param dropToStep
     *            The step to drop the collaboration object into
     * @param comment
     *            A comment regarding this addition
     * @return <code>true</code> if the processing started successfully
     */
    public boolean addIntoCollaborationArea(CollaborationCategory collaborationCategory, CollaborationStep dropToStep, String comment);

    /**
     * Equivalent to a interim<code>checkin()</code> operation followed by
     * reserve
     * 
     * @param collaborationCategories
     *            The categories that need to be processed
     * @param nextTaskStep
     *            The collaboration step for the next task
     * @param comment
     *            A comment regarding the checkin operation
     * @return <code>true</code> if the collaboration was reserved
     */
    public boolean moveToNextStep(Collection<CollaborationCategory> collaborationCategories, CollaborationStep nextTaskStep, String comment);

    /**
     * Equivalent to a interim<code>checkin()</code> operation followed by
     * reserve
     * 
     * @param collaborationCategories
     *            The categories that need to be processed
     * @param nextTaskStep
     *            The collaboration step for the next task
     * @param comment
     *            A comment regarding the checkin operation
     * @param exitValue
     *            The value to be placed inside of the history
     * @return <code>true</code> if the collaboration was reserved
     */
    public boolean moveToNextStep(Collection<CollaborationCategory> collaborationCategories, CollaborationStep nextTaskStep, String comment, String exitValue);

    /**
     * Equivalent to a <code>checkin()</code> operation followed by reserve
     * <p>
     * The next step is mapped to the first applicable collaboration step that
     * would permit changes to the collaboration object. The progression through
     * the workflow would be equivalent to a <code>checkin()/reserve()</code> for
     * a <code>CollaborationObject</code>.
     * </p>
     * 
     * @param collaborationCategory
     *            A collaboration category
     * @param dropToStep
     *            The step to put this <code>CollaborationObject</code> into if
     *            there is not an applicable <code>CollaborationStep</code>
     * @param comment
     *            A comment regarding this operation
     * @return <code>true</code> if the collaboration was reserved
     */
    public boolean moveToNextStep(CollaborationCategory collaborationCategory, CollaborationStep dropToStep, String comment);

    /**
     * Equivalent to a <code>checkin()</code> operation followed by reserve
     * <p>
     * The next step is mapped to the first applicable collaboration step that
     * would permit changes to the collaboration object. The progression through
     * the workflow would be equivalent to a <code>checkin()/reserve()</code> for
     * a <code>CollaborationObject</code>.
     * </p>
     * 
     * @param collaborationCategory
     *            A collaboration category
     * @param dropToStep
     *            The step to put this <code>CollaborationObject</code> into if
     *            there is not an applicable <code>CollaborationStep</code>
     * @param comment
     *            A comment regarding this operation
     * @param exitValue
     *            The value to be placed inside of the history
     * @return <code>true</code> if the collaboration was reserved
     */
    public boolean moveToNextStep(CollaborationCategory collaborationCategory, CollaborationStep dropToStep, String comment, String exitValue);

}
