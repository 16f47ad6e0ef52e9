package com.ibm.ccd.api.collaboration;

import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.AbstractHierarchyImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.pim.collaboration.CategoryCollaborationArea;
import com.ibm.pim.collaboration.CheckoutStatus;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationObject;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.workflow.Workflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 *  CategoryCollaboraionAreaImpl class is an instance of the CollaborationArea
 *  which has been allocated for collaboration on Categories.  This class will
 *  expose apis to interact with the collaboration area
 *
 */
public class CategoryCollaborationAreaImpl extends EntryCollaborationAreaImpl
	implements CategoryCollaborationArea, PIMIDResolver {

	/**
	 * The hierarchy of this collaboration area.
	 */
	protected Hierarchy m_hierarchy = null;

	/**
	 * A new hierarchy is lazily allocated by the getSourceHierarchy method to represent
	 * the source container.
	 */
	protected Hierarchy m_srcHierarchy = null;


	protected ICategoryTree m_baseCategoryTree = null;

	/**
	 * Constructor
	 * @param context
	 */

	public CategoryCollaborationAreaImpl(DefaultContextImpl context, ICollaborationArea colArea) {
		super(context, colArea);

		try {
			// The container of a category collaboration area is cast to a category tree; a
			// container of another kind fails here with ClassCastException.
			m_baseCategoryTree = (ICategoryTree)(m_baseColArea.getContainer());
			m_hierarchy = new HierarchyImpl(getContext(), m_baseCategoryTree);
		} catch (AustinException ae) {
			// Back-end AustinException is rethrown as the unchecked PIMInternalException with a
			// localized message, keeping the cause.
			throw new PIMInternalException(
				AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
				ae);
		}
	}

	/**
	 * Constructor
	 * @param context
	 */
	public CategoryCollaborationAreaImpl(DefaultContextImpl context,
										 String colAreaName,
										 Workflow workflow,
										 Hierarchy hierarchy) {

		// base collaboration area will be set later
		super(context, null);

		try {
			if (null != workflow) {

				IWorkflow wfl = AustinContext.getCurrentContext().getWorkflowMgr().getWorkflowByName( workflow.getName());
				m_hierarchy = hierarchy;

				String ctrName =  hierarchy.getName();
				// The category tree is looked up by the hierarchy's name, so the given hierarchy
				// must share its name with an existing category tree.
				m_baseCategoryTree = AustinContext.getCurrentContext().getCatalogMgr().getCategoryTreeByName(ctrName);

				m_baseColArea = AustinContext.getCurrentContext().getWorkflowMgr().newCollaborationArea(colAreaName,wfl, m_baseCategoryTree);
				m_baseCategoryTree = (ICategoryTree) m_baseColArea.getContainer();
				m_hierarchy = new HierarchyImpl(getContext(), m_baseCategoryTree);
				// The base workflow is kept only when the lookup by name found one; the area is
				// still created with a null workflow.
				if ( null != wfl) {
					m_baseWorkflow = wfl;

				}
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(
				AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
				ae);
		}
	}

	/**
	 * Return the base hierarchy (aka container) for this collaboration area.  The hierarchy
	 * for a Category based CollaborationArea is a CategoryTree.
	 *
	 * @return
	 */
	public ICategoryTree getBaseHierarchy() {
		return m_baseCategoryTree;
	}

	/**
	 * delete
	 *
	 * Deletes the collaboration area and releases the base category tree.
	 */
	@Override
	public void delete() {
		// this is never null, so super.delete() always runs; the category tree reference is
		// cleared afterwards.
		if (null != this)
		{
			super.delete();
		}
		m_baseCategoryTree = null;
	}

	/**
	 * checkout a collection of Categories from the hierarchy to this collaboration area
	 *
	 * @see com.ibm.pim.collaboration.CategoryCollaborationArea#checkout(java.util.Collection)
	 */
	public void checkout(Collection<Category> categories) {
		// An empty comment string is passed when the caller supplies none; all comment-less
		// overloads in this class follow this rule.
		checkout(categories, "");
	}
	/**
	 * checkout a collection of Categories from the hierarchy to this collaboration area
	 *
	 * @see com.ibm.pim.collaboration.CategoryCollaborationArea#checkout(java.util.Collection)
	 */
	public void checkout(Collection<Category> categories, String commentString) {
		APIUtils.checkParameterForNull(categories, "categories");
		// This overload performs no access check of its own before checkout; the single-category
		// and step overloads call checkAccess first.
		super.checkoutCategories(categories, commentString);
	}

	/**
	 * Extract a list of base entries from a collection of ColloborationCategories.
	 * @param collaborationCategories the collection of ColloborationCategories.
	 * @return a collection of entries.
	 */
	private Collection<IEntry> extractBaseEntriesFromCollaborationCategories(Collection<CollaborationCategory> collaborationCategories) {

		Collection<IEntry> wpcEntries = new Vector<IEntry>();

		for (Iterator it = collaborationCategories.iterator(); it.hasNext();) {
			CollaborationCategoryImpl nextJavaAPICollaborationCategory = (CollaborationCategoryImpl)it.next();
			wpcEntries.add(nextJavaAPICollaborationCategory.getBaseCategory());
		}
		return wpcEntries;
	}

	/**
	 * Extract a list of base entries from a collection of categories.
	 * @param categories the collection of categories.
	 * @return a collection of entries.
	 */
	private Collection<IEntry> extractBaseEntriesFromCategories(Collection<Category> categories) {

		Collection<IEntry> wpcEntries = new Vector<IEntry>();

		for (Iterator it = categories.iterator(); it.hasNext();) {
			CategoryImpl nextJavaAPICategory = (CategoryImpl)it.next();
			wpcEntries.add(nextJavaAPICategory.getBaseEntry());
		}
		return wpcEntries;
	}

	/**
	 * Add an already checked out Category into this collaboration area without checking it out.
	 *
	 * @param category the category that is already checked out
	 */
	public boolean addIntoCollaborationArea(CollaborationCategory category) {
		return addIntoCollaborationArea(category, "");
	}
	/**
	 * Add an already checked out Category into this collaboration area without checking it out.
	 *
	 * @param category the category that is already checked out
	 */
	public boolean addIntoCollaborationArea(CollaborationCategory category, String commentString) {
		APIUtils.checkParameterForNull(category, "category");
		return super.addCategoryIntoCollaborationArea(category, commentString);
	}
	/**
	 * Add an already checked out Category into this collaboration area and put it into
	 * this workflow step.
	 *
	 * @param category the category that is already checked out
	 * @param destinationStep the workflow step to put the newly added category into
	 */
	public boolean addIntoCollaborationArea(CollaborationCategory category, CollaborationStep destinationStep) {
		return addIntoCollaborationArea (category, destinationStep, "");
	}
	/**
	 * Add an already checked out Category into this collaboration area and put it into
	 * this workflow step.
	 *
	 * @param category the category that is already checked out
	 * @param destinationStep the workflow step to put the newly added category into
	 */
	public boolean addIntoCollaborationArea(CollaborationCategory category, CollaborationStep destinationStep, String commentString) {
		APIUtils.checkParameterForNull(category, "category");
		return super.addCategoryIntoCollaborationArea(category, destinationStep, commentString);
	}

	/**
	 * getSourceHierarchy: lazily creates the hierarchy representing the source container.
	 */
	public Hierarchy getSourceHierarchy()  {
		IContainer srcContainer = getSourceContainer();

		// The source hierarchy is built once and cached. While the source container is null, null
		// is returned and nothing is cached, so a later call can still build it.
		if (null != srcContainer) {
			if (null == m_srcHierarchy) {
				// The source container is assumed to be a category tree; any other kind fails here
				// with ClassCastException.
				m_srcHierarchy = new HierarchyImpl(getContext(), (ICategoryTree)srcContainer);
			}
		}

		return m_srcHierarchy;
	}

	/**
	 * getHierarchy: returns the hierarchy of this collaboration area.
	 */
	public Hierarchy getHierarchy() {

		return m_hierarchy;

	}

	/**
	 * checkout a collection of Categories from the hierarchy into the given step of this collaboration area
	 *
	 * @see com.ibm.pim.collaboration.CategoryCollaborationArea#checkout(java.util.Collection, CollaborationStep)
	 */
	public void checkout(Collection<Category> categories, CollaborationStep checkoutStep) {
		checkout(categories, checkoutStep, "");
	}
	/**
	 * checkout a collection of Categories from the hierarchy into the given step of this collaboration area
	 *
	 * @see com.ibm.pim.collaboration.CategoryCollaborationArea#checkout(java.util.Collection, CollaborationStep)
	 */
	public void checkout(Collection<Category> categories, CollaborationStep checkoutStep, String commentString)
	{
		APIUtils.checkParameterForNull(categories, "categories");
		checkAccess(Permission.COLLABORATION_AREA_CHECKOUT_ENTRIES, getBaseCollaborationArea().getObjectGroupId());
		// Unlike the overloads without a step, this form needs an explicit step that allows
		// import; passing null does not mean the default step.
		if (null != checkoutStep && checkoutStep.getWorkflowStep().isImportAllowed() == true) {
			super.checkoutCategories(categories, checkoutStep, commentString);
		} else {
			throw new UnsupportedOperationException(
				AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_COLLABORATION_STEP_NOT_VALID_FOR_CHECKOUT));
		}
	}
	/**
	 * checkoutAndWaitForStatus
	 */
	public Map<String, CheckoutStatus> checkoutAndWaitForStatus(Collection<Category> categories) {
		return checkoutAndWaitForStatus(categories, "");
	}
	/**
	 * checkoutAndWaitForStatus
	 */
	public Map<String, CheckoutStatus> checkoutAndWaitForStatus(Collection<Category> categories, String commentString) {
		APIUtils.checkParameterForNull(categories, "categories");
		checkAccess(Permission.COLLABORATION_AREA_CHECKOUT_ENTRIES, getBaseCollaborationArea().getObjectGroupId());
		// A null step here selects the default checkout path in the superclass, which is why this
		// overload skips the import-allowed check.
		CollaborationStep checkoutStep = null;
		return super.checkoutCategoriesAndWaitForStatus(categories, checkoutStep, commentString);
	}
	/**
	 * checkoutAndWaitForStatus
	 *
	 @param categories: a Collection of Categories
	 @param checkoutStep: a workflow step in the collaboration area
	 */
	public Map<String, CheckoutStatus> checkoutAndWaitForStatus(Collection<Category> categories, CollaborationStep checkoutStep){


		return checkoutAndWaitForStatus(categories, checkoutStep, "");
	}
	/**
	 * checkoutAndWaitForStatus
	 *
	 @param categories: a Collection of Categories
	 @param checkoutStep: a workflow step in the collaboration area
	 */
	public Map<String, CheckoutStatus> checkoutAndWaitForStatus(Collection<Category> categories, CollaborationStep checkoutStep, String commentString){

		APIUtils.checkParameterForNull(categories, "categories");
		checkAccess(Permission.COLLABORATION_AREA_CHECKOUT_ENTRIES, getBaseCollaborationArea().getObjectGroupId());

		// A null step, or a step whose workflow step does not allow import, is rejected with
		// UnsupportedOperationException rather than falling back to the default checkout.
		if (null != checkoutStep && checkoutStep.getWorkflowStep().isImportAllowed() == true){
			return super.checkoutCategoriesAndWaitForStatus(categories, checkoutStep, commentString);
		} else {
			throw new UnsupportedOperationException(
				AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_COLLABORATION_STEP_NOT_VALID_FOR_CHECKOUT));
		}
	}
	/**
	 * checkout a single Category from the hierarchy to this collaboration area
	 *
	 * @param category the Category to be checked out
	 */
	public void checkout(Category category) {
		checkout(category, "");
	}
	/**
	 * checkout a single Category from the hierarchy to this collaboration area
	 *
	 * @param category the Category to be checked out
	 */
	public void checkout(Category category, String commentString) {
		APIUtils.checkParameterForNull(category, "category");
		checkAccess(Permission.COLLABORATION_AREA_CHECKOUT_ENTRIES, getBaseCollaborationArea().getObjectGroupId());
		Collection<Category> categories = new ArrayList<Category>();
		categories.add(category);
		super.checkoutCategories(categories, commentString);
	}
	/**
	 * checkout a single Category from the hierarchy into the given step of this collaboration area
	 *
	 * @param category the Category to be checked out
	 * @param checkoutStep
	 */
	public void checkout(Category category, CollaborationStep checkoutStep) {
		checkout(category, checkoutStep, "");
	}
	/**
	 * checkout a single Category from the hierarchy into the given step of this collaboration area
	 *
	 * @param category the Category to be checked out
	 * @param checkoutStep
	 */
	public void checkout(Category category, CollaborationStep checkoutStep, String commentString) {
		APIUtils.checkParameterForNull(category, "category");
		checkAccess(Permission.COLLABORATION_AREA_CHECKOUT_ENTRIES, getBaseCollaborationArea().getObjectGroupId());
		if (null != checkoutStep && checkoutStep.getWorkflowStep().isImportAllowed() == true){
			Collection<Category> categories = new ArrayList<Category>();
			categories.add(category);
			super.checkoutCategories(categories, checkoutStep, commentString);
		} else {
			throw new UnsupportedOperationException(
				AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_COLLABORATION_STEP_NOT_VALID_FOR_CHECKOUT));
		}
	}
	/**
	 * checkoutAndWaitForStatus
	 *
	 @param category: a Category
	 */
	public CheckoutStatus checkoutAndWaitForStatus(Category category) {
		return checkoutAndWaitForStatus(category, "");
	}
	/**
	 * checkoutAndWaitForStatus
	 *
	 @param category: a Category
	 */
	public CheckoutStatus checkoutAndWaitForStatus(Category category, String commentString) {

		APIUtils.checkParameterForNull(category, "category");
		checkAccess(Permission.COLLABORATION_AREA_CHECKOUT_ENTRIES, getBaseCollaborationArea().getObjectGroupId());

		Collection<Category> categories = new ArrayList<Category>();
		categories.add(category);

		// A null step selects the default checkout path; the single category is sent as a
		// one-element collection and its status is taken back out of the result map.
		CollaborationStep checkoutStep = null;
		Map map = super.checkoutCategoriesAndWaitForStatus(categories, checkoutStep, commentString);
		return super.getCheckoutStatusFromCheckoutMapResult(map);
	}
	/**
	 * checkoutAndWaitForStatus
	 *
	 @param category: a Category
	 @param checkoutStep: the collaboration step in which the category is put.
	 */
	public CheckoutStatus checkoutAndWaitForStatus(Category category, CollaborationStep checkoutStep) {
		return checkoutAndWaitForStatus(category, checkoutStep, "");
	}
	/**
	 * checkoutAndWaitForStatus
	 *
	 @param category: a Category
	 @param checkoutStep: the collaboration step in which the category is put.
	 */
	public CheckoutStatus checkoutAndWaitForStatus(Category category, CollaborationStep checkoutStep,String commentString) {
		APIUtils.checkParameterForNull(category, "category");
		checkAccess(Permission.COLLABORATION_AREA_CHECKOUT_ENTRIES, getBaseCollaborationArea().getObjectGroupId());

		if (null != checkoutStep && checkoutStep.getWorkflowStep().isImportAllowed() == true){
		Collection<Category> categories = new ArrayList<Category>();
		categories.add(category);
		Map map = super.checkoutCategoriesAndWaitForStatus(categories, checkoutStep, commentString);
		return super.getCheckoutStatusFromCheckoutMapResult(map);
		}
		else {
		throw new UnsupportedOperationException(
			AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_COLLABORATION_STEP_NOT_VALID_FOR_CHECKOUT));
		}

	}
	/**
	 * drop
	 * See CollaborationArea.drop(Collection)
	 */
	public void drop(Collection<CollaborationCategory> categories) {
		drop(categories, "");
	}
	/**
	 * drop
	 * See CollaborationArea.drop(Collection)
	 */
	public void drop(Collection<CollaborationCategory> categories, String commentString) {
		// A null or empty collection is a no-op rather than an error.
		if (null != categories && categories.size() > 0) {
			super.dropCategories(categories, commentString);
		}
	}
	/**
	 * Drop a single Category from the Collaboration area.
	 * see CollaborationArea.drop(CollaborationObject)
	 */
	public void drop(CollaborationCategory category) {
		drop(category, "");
	}


	/**
	 * Drop a single Category from the Collaboration area.
	 * see CollaborationArea.drop(CollaborationObject)
	 */
	public void drop(CollaborationCategory category, String commentString) {
		if (null != category) {
			// The category must resolve to a checked-out object of this area by primary key; a
			// null category is silently ignored.
			CollaborationObject checkedOutCat = super.getCollaborationObject(category.getPrimaryKey());
			if ( null == checkedOutCat) {
				throw new UnsupportedOperationException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_COLLABORATION_OBJECT_FOR_COLLABORATION_AREA));

			}
			super.dropCategory(category, commentString);
		}
	}
	/**
	 * @return the hierarchy of this collaboration area as an AbstractHierarchyImpl
	 */
	private AbstractHierarchyImpl getAbstractHierarchyImpl() {

		return (AbstractHierarchyImpl)(getHierarchy());
	}


	private CollaborationCategory createCollaborationCategoryHelper(String parentCategoryPath, String delimiter, String pathValue, String primaryKeyValue)
	{
		CollaborationCategory colCat = null;

		// The delimiter and pathValue must be non-empty; the public entry point checks the parent
		// path and primary key beforehand.
		APIUtils.checkParameterForNullOrEmpty(delimiter, "delimiter");
		APIUtils.checkParameterForNullOrEmpty(pathValue, "pathValue");

		try {
			// Path lookup is lazy; when no parent is found the method returns null instead of
			// throwing.
			ICategory parentCat = this.getBaseHierarchy().getLazyCategoryByPath(parentCategoryPath, delimiter, true, false);

			if (parentCat != null) {
				colCat = createCollaborationCategoryHelper(pathValue, primaryKeyValue, parentCat);
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(
				AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
				ae);
		}
		return colCat;
	}

	private CollaborationCategory createCollaborationCategoryHelper(Collection<Integer> parentCategoryIds, String pathValue, String primaryKeyValue)
	{
		CollaborationCategory colCat = null;

		try {
			// Each id is resolved lazily in iteration order, and all of them become parents of one
			// new category.
			Collection<ICategory> parentCategories = new ArrayList<ICategory>(parentCategoryIds.size());


			Iterator<Integer> integerIterator = parentCategoryIds.iterator();

			while (integerIterator.hasNext()) {
				Integer parentCatId = integerIterator.next();
				ICategory parentCat = this.getBaseHierarchy().getLazyCategory(parentCatId.intValue());
				parentCategories.add(parentCat);
			}
			ICategory newCat = this.getBaseHierarchy().newCategory(primaryKeyValue, pathValue, false, true, false, parentCategories);
			colCat = new  CollaborationCategoryImpl(getContext(), this, newCat);

		} catch (AustinException ae) {
			throw new PIMInternalException(
				AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
				ae);
		}
		return colCat;
	}

	private CollaborationCategory createCollaborationCategoryHelper(int parentCategoryId, String pathValue, String primaryKeyValue)
	{
		CollaborationCategory colCat = null;

		try {
			Collection<ICategory> parentCategories = new ArrayList<ICategory>(1);

			ICategory parentCat = this.getBaseHierarchy().getLazyCategory(parentCategoryId);
			parentCategories.add(parentCat);

			ICategory newCat = this.getBaseHierarchy().newCategory(primaryKeyValue, pathValue, false, true, false, parentCategories);
			colCat = new  CollaborationCategoryImpl(getContext(), this, newCat);

		} catch (AustinException ae) {
			throw new PIMInternalException(
				AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
				ae);
		}
		return colCat;
	}

	private CollaborationCategory createCollaborationCategoryHelper(String pathValue, String primaryKeyValue, ICategory parentCat)
	{
		// construct the collection of parent categories, i.e., the actual local entries whose Ids will be used for the parentIds of the new Category
		// this collection will only have a single component in it
		List parentCatColl= new ArrayList(1);
		parentCatColl.add(parentCat);

		ICategory newCat = this.getBaseHierarchy().newCategory(primaryKeyValue, pathValue, false, true, false, parentCatColl);

		// set the newly created ICategory as a child of the parent category
		parentCat.addChild(newCat);

		// create the CollaborationCategory from the newly created ICategory
		CollaborationCategory colCat = new  CollaborationCategoryImpl(getContext(), this, newCat);

		return colCat;
	}

	/** new category methods
	 */
	private CollaborationCategory createCollaborationCategory(Category category) {

		// Category can never be null
		APIUtils.checkParameterForNull(category, "category");

		//The Category parameter must be a valid api object that is the same type as this CollaborationArea
		APIUtils.checkParameterForIllegalObjectState((CategoryImpl) category, "category");

		return new CollaborationCategoryImpl(getContext(), this, ((CategoryImpl) category).getBaseCategory());
	}

	/**
	 * Creates a new Category below the parent category found by path, wrapped in a CollaborationCategory.
	 *
	 * @param parentCategoryPath - Path string of all parent Ids separated by delimiter
	 * @param delimiter - String delimiter to separate parent categories in parentCategoryPath
	 * @param pathValue - pathValue of the new Category
	 * @param primaryKeyValue - primary key of the new Category
	 * @return A CollaborationCategory, or null if the parent category is not found
	 *
	 */
	public CollaborationCategory createCollaborationCategory(String parentCategoryPath, String delimiter, String pathValue, String primaryKeyValue)
	{
		APIUtils.checkParameterForNullOrEmpty(parentCategoryPath, "parentCategoryPath");
		APIUtils.checkParameterForNullOrEmpty(primaryKeyValue, "primaryKeyValue");

		return createCollaborationCategoryHelper(parentCategoryPath, delimiter, pathValue, primaryKeyValue);
	}


	/**
	 * Creates a new Category below the given parent categories, wrapped in a CollaborationCategory.
	 *
	 * @param parentCategoryIds - Ids of all parent Categories of the new Category. Must have at least one element.
	 * @param pathValue - pathValue of the new Category
	 * @param primaryKeyValue - primary key of the new Category
	 * @return A CollaborationCategory
	 *
	 */
	public CollaborationCategory createCollaborationCategory(Collection<Integer> parentCategoryIds, String pathValue, String primaryKeyValue)
	{
		// An empty id collection is rejected, so the new category always has at least one parent.
		APIUtils.checkParameterForNullOrEmpty(parentCategoryIds, "parentCategoryIds");

		return createCollaborationCategoryHelper(parentCategoryIds, pathValue, primaryKeyValue);
	}

	/**
	 * Creates a new Category below the given parent category, wrapped in a CollaborationCategory.
	 *
	 * @param parentCategoryId - Id of the parent Category of the new Category
	 * @param pathValue - pathValue of the new Category
	 * @param primaryKeyValue - primary key of the new Category
	 * @return A CollaborationCategory
	 *
	 */
	public CollaborationCategory createCollaborationCategory(int parentCategoryId, String pathValue, String primaryKeyValue)
	{
		// Only negative ids are refused, so id 0 passes through to the lookup.
		APIUtils.checkParameterForNegative(parentCategoryId, "parentCategoryIds");

		return createCollaborationCategoryHelper(parentCategoryId, pathValue, primaryKeyValue);
	}

	/**
	 * Creates a new Category below the parent category found by path, wrapped in a CollaborationCategory,
	 * with the primaryKeyValue set to null.
	 *
	 * @param parentCategoryPath - Path string of all parent Ids separated by delimiter
	 * @param delimiter - String delimiter to separate parent categories in parentCategoryPath
	 * @param pathValue - pathValue of the new Category
	 * @return A CollaborationCategory, or null if the parent category is not found
	 *
	 */
	public CollaborationCategory createCollaborationCategory(String parentCategoryPath, String delimiter, String pathValue)
	{
		// Here only null is refused, so an empty parent path reaches the lookup, unlike the
		// four-argument form which also refuses empty.
		APIUtils.checkParameterForNull(parentCategoryPath, "parentCategoryPath");

		return createCollaborationCategoryHelper(parentCategoryPath, delimiter, pathValue, null);
	}

	/**
	 * Creates a new Category without parents and without a new category id,
	 * wrapped in a CollaborationCategory.
	 *
	 * @return A CollaborationCategory
	 *
	 */
	public CollaborationCategory createCollaborationCategory()
	{
		CollaborationCategory colCat = null;
		try {
			// The new category is created with no parents and without a new category id; its
			// primary key and path are both null.
			ICategory newCat = this.getBaseHierarchy().newCategoryWithoutParentsAndWithoutNewCategoryId(null, null);
			colCat = new  CollaborationCategoryImpl(getContext(), this, newCat);

		} catch (AustinException ae) {
			throw new PIMInternalException(
				AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
				ae);
		}
		return colCat;
	}


	/**
	 * @return the root category of the hierarchy as a CollaborationCategory
	 */
	public CollaborationCategory getRootCategory() {

		CollaborationCategory category = null;

		try {
			Category rootCat = this.getHierarchy().getRootCategory();
			category = createCollaborationCategory(rootCat);

		} catch (AustinException ae) {
			throw new PIMInternalException(
				AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
				ae);
		}
		return category;
	}


	/**
	 * Return a checked out category given a primary key.
	 * see CollaborationArea.getCheckedOutCategory(java.lang.String)
	 */
	public CollaborationCategory getCheckedOutCategory(String primaryKey) {
		// The cast assumes every object in this area is a CollaborationCategoryImpl; a null lookup
		// result passes through as null.
		return (CollaborationCategoryImpl)getCollaborationObject(primaryKey);
	}

	/**
	 * Return a checked out Category given an ID.
	 * see CollaborationArea.getCheckedOutCategory(int)
	 */
	public CollaborationCategory getCheckedOutCategory(int id) {
		return (CollaborationCategoryImpl)getCollaborationObject(id);
	}


	private Collection<CollaborationCategory> getCollaborationCategories(Collection<CollaborationObject> entries) {

		Collection<CollaborationCategory> categories=null;

		// A null or empty input gives null, not an empty collection.
		if (null != entries && entries.size() > 0) {
			categories = new ArrayList<CollaborationCategory>(entries.size());
			int[] entryIds = new int[entries.size()];
			int i=0;
			for (Iterator it = entries.iterator(); it.hasNext();) {
				CollaborationObject entry = (CollaborationObject)it.next();
				categories.add((CollaborationCategoryImpl)entry);
			}
		}
		return categories;
	}

	/**
	 *
	 * See CollaborationArea.getCheckedOutCategories()
	 */
	public PIMCollection<CollaborationCategory> getCheckedOutCategories() {

		try {
			Collection<CollaborationObject> entries= super.getContents();

			PIMCollection<CollaborationCategory> categories = null;

			// When nothing is checked out this returns null, not an empty collection. Otherwise
			// the collection holds only ids and resolves each one later through getByID.
			if (null != entries && entries.size() > 0) {
				int[] entryIds = new int[entries.size()];
				int i=0;
				for (Iterator it = entries.iterator(); it.hasNext();) {
					CollaborationObject entry = (CollaborationObject)it.next();
					// For example, three checked-out categories with ids 5, 9 and 12 fill entryIds
					// as {5, 9, 12}, in iteration order.
					entryIds[i++] = ((CollaborationCategoryImpl)entry).getID();
				}
				categories = new PIMCollectionImpl<CollaborationCategory>(this, entryIds);
			}
			return categories;
		} catch (AustinException ae) {
			throw new PIMInternalException(
				AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
				ae);
		}
	}
	/**
	 * Return a collection of checked out Categories given a list of primary keys
	 * see CollaborationArea.getCheckedOutCategories(java.util.Collection)
	 */
	public Collection<CollaborationCategory> getCheckedOutCategories(List<String> primaryKeys) {

		try {
			Collection<CollaborationObject> entries = getCollaborationObjects(primaryKeys);
			return getCollaborationCategories(entries);

		} catch (AustinException ae) {
			throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
	}

	/**
	 * Return the number of checked out Categories.
	 * see CollaborationArea.getNumberOfCheckedOutCategories()
	 */
	public int getNumberOfCheckedOutCategories() {
		int catCount = getNumberOfObjects();
		return catCount;
	}
	/**
	 * Interim checkin of the categories in the given workflow step.
	 *
	 * @see CategoryCollaborationArea.interimCheckin(Collection, CollaborationStep)
	 * @see CollaborationArea.interimCheckin(Collection, CollaborationStep)
	 * @param categories
	 * @param currentStep
	 */
	public boolean interimCheckin(Collection<CollaborationCategory> categories, CollaborationStep currentStep) {
		return interimCheckin(categories, currentStep, "");
	}
	/**
	 * Interim checkin of the categories in the given workflow step.
	 *
	 * @see CategoryCollaborationArea.interimCheckin(Collection, CollaborationStep)
	 * @see CollaborationArea.interimCheckin(Collection, CollaborationStep)
	 * @param categories
	 * @param currentStep
	 */
	public boolean interimCheckin(Collection<CollaborationCategory> categories, CollaborationStep currentStep, String commentString) {
		APIUtils.checkParameterForNull(categories, "categories");
		APIUtils.checkParameterForNull(currentStep, "currentStep");
		return super.interimCheckinCategories (categories, currentStep, commentString);
	}
	/** move category to next workflow step **/
	/**
	 * The categories are removed from this step and added into another step from this workflow step .
	 *
	 * @see CollaborationArea.moveToNextStep(java.util.Collection, CollaborationStep, java.lang.String)
	 * @param categories
	 */
	public boolean moveToNextStep(Collection<CollaborationCategory> categories, CollaborationStep currentStep, String exitValue) {
		return moveToNextStep(categories, currentStep, exitValue, "");
	}
	/**
	 * The categories are removed from this step and added into another step from this workflow step .
	 *
	 * @see CollaborationArea.moveToNextStep(java.util.Collection, CollaborationStep, java.lang.String)
	 * @param categories
	 */
	public boolean moveToNextStep(Collection<CollaborationCategory> categories, CollaborationStep currentStep, String exitValue, String commentString) {

		APIUtils.checkParameterForNull(categories, "categories");
		APIUtils.checkParameterForNull(currentStep, "currentStep");
		APIUtils.checkParameterForNull(exitValue, "exitValue");

		Collection<CollaborationCategoryOccurrenceImpl> colCatOccurImplCollection = new ArrayList<CollaborationCategoryOccurrenceImpl>();



		// Collaboration area that owns the category must be the collaboration area that
		// is being checked in to
		if (null != categories) {
			// Every category is validated before the superclass is called, so one foreign category
			// stops the move of all of them. Null elements are skipped, not rejected.
			for (Iterator<CollaborationCategory> itr = categories.iterator(); itr.hasNext();) {
				CollaborationCategory category = itr.next();
				if (null != category) {
					CollaborationObject checkedOutCategory = null;

					// A category counts as belonging here only when its area name matches and this
					// area can resolve its primary key; otherwise the whole batch is rejected
					// before anything is moved.
					if (this.getName().equals(category.getCollaborationArea().getName())) {
						checkedOutCategory = this.getCollaborationObject(category.getPrimaryKey());
					}

					if ( null == checkedOutCategory) {
						throw new UnsupportedOperationException(
							AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_COLLABORATION_OBJECT_FOR_COLLABORATION_AREA));
					}
				}
			}

			return super.moveCategoriesToNextStep(categories, currentStep, exitValue, commentString);
		}
		return false;
	}
	/**
	 * The category is removed from this step and added into another step from this workflow step .
	 *
	 * @see CollaborationArea.moveToNextStep(java.util.Collection, CollaborationStep, java.lang.String)
	 * @param category
	 */
	public boolean moveToNextStep(CollaborationCategory category, CollaborationStep currentStep, String exitValue) {
		return moveToNextStep(category, currentStep, exitValue, "");
	}
	/**
	 * The category is removed from this step and added into another step from this workflow step .
	 *
	 * @see CollaborationArea.moveToNextStep(java.util.Collection, CollaborationStep, java.lang.String)
	 * @param category
	 */
	public boolean moveToNextStep(CollaborationCategory category, CollaborationStep currentStep, String exitValue, String commentString) {

		APIUtils.checkParameterForNull(category, "category");
		APIUtils.checkParameterForNull(currentStep, "currentStep");
		APIUtils.checkParameterForNull(exitValue, "exitValue");


		if (null != category) {

			CollaborationObject checkedOutCat = null;

			// Same ownership rule as the collection form: a matching area name and a resolvable
			// primary key are both required.
			if (this.getName().equals(category.getCollaborationArea().getName())) {
				checkedOutCat = this.getCollaborationObject(category.getPrimaryKey());
			}

			if ( null == checkedOutCat) {
				throw new UnsupportedOperationException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_COLLABORATION_OBJECT_FOR_COLLABORATION_AREA));
			}

			return super.moveCategoryToNextStep(category, currentStep, exitValue, commentString);
		}
		return false;
	}
	/**
	 *
	 * @see com.ibm.ccd.api.collection.PIMIDResolver#getByID(int)
	 */
	public PIMObject getByID(int id) {
		PIMObject colObject = null;
		try {
			int categoryIds[] = new int [1];
			categoryIds[0] = id;
			// Exactly one id is requested. The iterator's first element is read without calling
			// hasNext, so the empty case depends on how the entry set iterator behaves.
			IEntrySet entrySet = this.getBaseCollaborationArea().getContainer().getEntrySet(categoryIds);
			Iterator it = entrySet.getIterator();
			IEntry entry = (IEntry)it.next();
			// A missing entry gives null instead of an exception.
			if (entry != null) {
				colObject = new  CollaborationCategoryImpl(getContext(), this, (ICategory)entry);
			}
		} catch (AustinException e) {
			throw new PIMInternalException(
				AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
				e);
		}
		return colObject;
	}

	/**
	 *
	 * @see com.ibm.ccd.api.common.PIMObject#getId()
	 */
	public int getId() {
		// This area's id is the id of the base collaboration area.
		return getBaseCollaborationArea().getId();
	}

	/**
	 * @see com.ibm.ccd.api.common.PIMObject#getObjectType()
	 */
	public String getObjectType() {
		return "CATEGORY_COLLABORATION_AREA";
	}
}
