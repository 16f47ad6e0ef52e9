/*
 * Wraps one category tree from the content layer as an API hierarchy, so callers can create, find,
 * save and delete its nodes. Most methods first check a permission against the tree's object
 * group, then call the tree, and turn any AustinException into a PIMInternalException with a
 * localized message. Every method that returns a node passes the backing ICategory through the
 * subclass's instantiateAbstractCategoryImpl, and collection results carry only ids that
 * PIMCollectionImpl resolves later through this object. The tree is stored here and in the
 * superclass's base container; once it is set to null, as deleteAsynchronous does,
 * getBaseCategoryTree throws and so does almost every other method.
 */
package com.ibm.ccd.api.hierarchy;

import com.ibm.ccd.api.attribute.AttributeCollectionImpl;
import com.ibm.ccd.api.attribute.AttributeDefinitionImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.common.AbstractContainerImpl;
import com.ibm.ccd.api.common.ValidationErrorsImpl;
import com.ibm.ccd.api.hierarchy.category.AbstractCategoryImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.job.ScheduleImpl;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.spec.PrimarySpecImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.ITrigoObject;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.ValidationErrors;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.common.exceptions.PIMInvalidPathException;
import com.ibm.pim.context.Context;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.job.Schedule;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.spec.PrimarySpec;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * OM Implementation of the Hierarchy interface. This can be a catalog hierarchy
 * or a category hierarchy.
 * 
 */
public abstract class AbstractHierarchyImpl extends AbstractContainerImpl
	implements PIMIDResolver
{

    /**
     * delimiter used for category path
     */
    private final String defaultPathDelimiter;

    /**
     * Factory that subclasses supply to wrap a backing category in their own API category type;
     * every lookup, creation and save-error path here goes through it, so it decides what kind of
     * node callers get back.
     */
    public abstract AbstractCategoryImpl instantiateAbstractCategoryImpl(
    	ICategory cat);
    
    /**
     * Backing tree for this hierarchy; it must be kept in step with the superclass base container,
     * which is why setBaseCategoryTree updates both. It is null after deleteAsynchronous.
     */
    private ICategoryTree m_baseCategoryTree;
    
    /**
     * Loads the tree by id; a load failure becomes a PIMInternalException, so construction fails
     * instead of producing an object with no tree.
     */
    public AbstractHierarchyImpl(Context context, int id)
    {
	super(context, id);
	// Read once here; the path lookups that take no delimiter use this value for the whole life of
	// the object.
	defaultPathDelimiter = APIUtils.getDefaultCategoryPathDelimiter();
	try
	{
	    m_baseCategoryTree = CategoryTree.getById(id);
	    super.setBaseContainer(m_baseCategoryTree);
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}
    }

    /**
     * Wraps a tree that is already loaded; categoryTree must not be null, because its id is read
     * for the superclass call before anything else runs.
     */
    public AbstractHierarchyImpl(Context context,
	    ICategoryTree categoryTree)
    {

	super(context, categoryTree.getId());
	defaultPathDelimiter = APIUtils.getDefaultCategoryPathDelimiter();
	try
	{
	    m_baseCategoryTree = categoryTree;
	    super.setBaseContainer(categoryTree);
	    
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}
    }
    
    /**
     * Creates a node under a parent given by a path relative to the root, so the caller never
     * includes the hierarchy name. Only the hierarchy-wide add permission is accepted here; there
     * is no selection-based fallback as in the id overload. parentCategoryPath must not be null,
     * because it is dereferenced before any check, and the delimiter must be non-empty.
     */
    public AbstractCategoryImpl createHierarchyNode(String parentCategoryPath, String delimiter,
	    String pathValue, String primaryKeyValue)
    {
	AbstractCategoryImpl hierarchyNode = null;
	APIUtils.checkParameterForNullOrEmpty(delimiter, "delimiter"); //$NON-NLS-1$
	checkAccess(Permission.HIERARCHY_ADD_HIERARCHY_NODES, getBaseCategoryTree().getObjectGroupId());

	try
	{
	    // Prepends the tree name so the lookup gets a full path: tree "Products", parent
	    // "Food/Fruit", delimiter "/" gives "Products/Food/Fruit". An empty parent path gives just
	    // "Products", which places the new node directly under the root.
	    String fullParentPath = parentCategoryPath.equalsIgnoreCase("") ? getBaseCategoryTree()
		    .getName() : getBaseCategoryTree().getName() + delimiter + parentCategoryPath;

	    ICategory parentCat = getBaseCategoryTree().getLazyCategoryByPath(fullParentPath,
		    delimiter, true, false);

	    // A parent that cannot be found is reported as an invalid path, quoting the caller's
	    // relative path rather than the prefixed one.
	    if (parentCat == null)
	    {
		throw new PIMInvalidPathException(AustinContext.getCurrentContext().getMessage(
			ResourceList.JAVAAPI_ERROR_PARENT_PATH_DOES_NOT_EXIST,
			new Object[] { parentCategoryPath }));
	    }

	    // The private helper builds the node and also registers it among the parent's children.
	    hierarchyNode = createHierarchyNode(pathValue, primaryKeyValue, parentCat);
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}
	return hierarchyNode;
    }
   
    /**
     * Creates a node under the parent with the given id. The parent is loaded before the access
     * check, because the selection-based check needs it as a category.
     */
    public AbstractCategoryImpl createHierarchyNode(int parentCategoryId, String pathValue,
	    String primaryKeyValue)
    {
	AbstractCategoryImpl hierarchyNode = null;
	try
	{
	    ICategory parentCat = getBaseCategoryTree().getLazyCategory(parentCategoryId);

	    // Users without the hierarchy-wide add permission may still add nodes under categories in
	    // their selections. The cast to HierarchyImpl means this fallback only works when this
	    // object is a HierarchyImpl.
	    if (!hasAccess(Permission.HIERARCHY_ADD_HIERARCHY_NODES, getBaseCategoryTree().getObjectGroupId()))
	    {
		Category cat = new CategoryImpl(getContext(), (HierarchyImpl) this, parentCat);
		AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(Permission.SELECTION_MEMBERS_ADD_HIERARCHY_NODES, cat);
	    }

	    hierarchyNode = createHierarchyNode(pathValue, primaryKeyValue, parentCat);
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}
	return hierarchyNode;
    }

    /**
     * Creates one node with several parents. Every parent must pass the selection check before any
     * node is built, so the first parent that fails stops the whole call and creates nothing.
     */
    public AbstractCategoryImpl createHierarchyNode(Collection<Integer> parentCategoryIds, String pathValue,
	    String primaryKeyValue)
    {
	AbstractCategoryImpl hierarchyNode = null;
	
	ICategoryTree baseCategoryTree = getBaseCategoryTree();
	// The permission check runs outside the try block, so exceptions from it reach the caller
	// unwrapped.
	if (!hasAccess(Permission.HIERARCHY_ADD_HIERARCHY_NODES, getBaseCategoryTree().getObjectGroupId()))
	{
	    for (Integer parentCategoryId : parentCategoryIds)
	    {
		ICategory parentCat = baseCategoryTree.getLazyCategory(parentCategoryId);
		Category cat = new CategoryImpl(getContext(), (HierarchyImpl) this, parentCat);
		AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(Permission.SELECTION_MEMBERS_ADD_HIERARCHY_NODES, cat);
	    }
	}
	
	try
	{
		// Parents are loaded a second time here, one entry per id and in the iteration order of
		// parentCategoryIds; duplicate ids give duplicate entries.
		Collection parentCats = new ArrayList(parentCategoryIds.size());
		for (Integer parentCategoryId : parentCategoryIds)
		{
			ICategory parentCat = baseCategoryTree.getLazyCategory(parentCategoryId);
			parentCats.add(parentCat);
		}
		
		// Unlike the single-parent helper, no addChild call follows; the parents are only handed
		// to newCategory.
		ICategory newCat = baseCategoryTree.newCategory(primaryKeyValue,
				pathValue, false, true, false, parentCats);
		hierarchyNode = instantiateAbstractCategoryImpl(newCat);
	}
	catch (AustinException ae)
	{
		throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
			    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}
	
	return hierarchyNode;

    }

    /**
     * Creates a new category under the given parent and adds it as a child of that parent.
     */
    private AbstractCategoryImpl createHierarchyNode(String pathValue, String primaryKeyValue,
	    ICategory parentCat) {
		
		// newCategory takes a collection of parents, so the single parent is put into a
		// one-element list.
		List parentCatColl = new ArrayList(1);
		parentCatColl.add(parentCat);

		// Uses the same flag values as the multi-parent overload, so nodes built through either
		// path are set up the same way.
		ICategory newCat = getBaseCategoryTree().newCategory(primaryKeyValue,
					pathValue, false, true, false, parentCatColl);
		// Besides naming the parent in newCategory, this also records the new node as a child of
		// the parent object.
		parentCat.addChild(newCat);
		
		AbstractCategoryImpl hierarchyNode = instantiateAbstractCategoryImpl(newCat);

		return hierarchyNode;
	}

    /**
     * Same as the four-argument overload with no primary key value.
     */
    public AbstractCategoryImpl createHierarchyNode(String parentCategoryPath, String delimiter,
	    String pathValue)
    {

	return createHierarchyNode(parentCategoryPath, delimiter, pathValue, null);
    }

    /**
     * Creates a node with no parents and null values for both arguments; the caller is expected to
     * fill it in and place it before saving. It needs the hierarchy-wide add permission.
     */
    public AbstractCategoryImpl createHierarchyNode()
    {
	AbstractCategoryImpl hierarchyNode = null;
	checkAccess(Permission.HIERARCHY_ADD_HIERARCHY_NODES, getBaseCategoryTree().getObjectGroupId());

	try
	{
	    ICategory newCat = getBaseCategoryTree().newCategoryWithoutParents(null, null);
	    hierarchyNode = instantiateAbstractCategoryImpl(newCat);
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}

	return hierarchyNode;
    }

    /**
     * Returns every node except the root and duplicates as a lazy PIMCollection: only the id array
     * is fetched here, and each id is turned into a category later through this object acting as
     * PIMIDResolver.
     */
    public PIMCollection getAllHierarchyNodes()
    {
	PIMCollection categoriesCollection = null;
	checkAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, getBaseCategoryTree().getObjectGroupId());

	try
	{
	    ICategorySet categorySet = getBaseCategoryTree().getCategorySetWithoutRootAndDuplicates(
		    false);
	    IIdSource idsource = categorySet.getIdSource();
	    int[] iids = idsource.getIds();

	    categoriesCollection = new PIMCollectionImpl<Category>(this, iids);
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}

	return categoriesCollection;
    }

    /**
     * Central guard used by nearly every method, including the permission checks, so after the
     * tree is cleared any call fails here with IllegalStateException rather than a
     * NullPointerException.
     */
    public ICategoryTree getBaseCategoryTree() {
		if (m_baseCategoryTree == null)
		{
			throw new IllegalStateException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
		}

		return m_baseCategoryTree;
	}

	/**
	 * Keeps this field and the superclass base container pointing at the same tree; a null
	 * argument detaches both.
	 */
	public void setBaseCategoryTree(ICategoryTree categoryTree) {
		this.m_baseCategoryTree = categoryTree;
		super.setBaseContainer(categoryTree);
	}

    /**
     * Returns the category node which is mapped with the specified id.
     * 
     * @param id
     *            The id of the hierarchy node.
     * @return category The category with the specified id. Null if no category
     *         can be found.
     */
    public AbstractCategoryImpl getHierarchyNodeById(int id)
    {
	// An unknown id returns null rather than throwing; only backend failures raise
	// PIMInternalException.
	checkAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, getBaseCategoryTree().getObjectGroupId());

	try
	{
	    ICategory cat = getBaseCategoryTree().getCategory(id);
	    if (cat == null)
	       return null;
	    return instantiateAbstractCategoryImpl(cat);
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}
    }

    /**
     * @param path
     *            The full path of the node in the hierarchy.
     * @param delimiter
     *            The delimiter separating the path segments.
     * @return the category with the given path
     */
    public AbstractCategoryImpl getHierarchyNodeByPath(String path, String delimiter)
    {
	// A null path is rejected but an empty one is allowed, and it stands for the root itself.
	APIUtils.checkParameterForNull(path, "path"); //$NON-NLS-1$
	APIUtils.checkParameterForNullOrEmpty(delimiter, "delimiter"); //$NON-NLS-1$
	checkAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, getBaseCategoryTree().getObjectGroupId());

	try
	{
	    // With tree "Products" and delimiter "/", path "Food" looks up "Products/Food", and ""
	    // looks up "Products", which returns the root category.
	    String fullPath = path.equalsIgnoreCase("") ? getBaseCategoryTree().getName()
		    : getBaseCategoryTree().getName() + delimiter + path;

	    ICategory iCategory = getBaseCategoryTree().getCategoryByPath(fullPath,
		    delimiter);
	    // A path that matches nothing returns null instead of raising PIMInvalidPathException,
	    // unlike createHierarchyNode.
	    if (iCategory == null)
		return null;
	    AbstractCategoryImpl category = instantiateAbstractCategoryImpl(iCategory);

	    return category;
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}
    }

    /**
     * @param path
     *            The full path of the node in the hierarchy.
     * @return the category with the given path
     * @see AbstractHierarchyImpl#getHierarchyNodeByPath(String, String)
     */
    public AbstractCategoryImpl getHierarchyNodeByPath(String path)
    {
	// Uses the delimiter captured at construction.
	return getHierarchyNodeByPath(path, defaultPathDelimiter);
    }

    public AbstractCategoryImpl getHierarchyNodeByPrimaryKey(String primaryKey)
    {
	// The primary key must be non-empty. The cast assumes every entry in this tree is a category,
	// and a key that matches nothing returns null.
	APIUtils.checkParameterForNullOrEmpty(primaryKey, "primaryKey");
	checkAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, getBaseCategoryTree().getObjectGroupId());

	try
	{
	    ICategory iCategory = (ICategory) getBaseCategoryTree().getEntryByPrimaryKey(primaryKey);
	    
	    if(iCategory == null)
		return null;
	    
	    AbstractCategoryImpl category = instantiateAbstractCategoryImpl(iCategory);

	    return category;
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}

    }

    /**
     * Returns a lazy id-backed collection of the nodes at one depth.
     */
    public PIMCollection getHierarchyNodesAtLevel(int level)
    {
	PIMCollection categoriesCollection = null;

	// The level is checked before the permission check, so a level below 1 gives
	// IllegalArgumentException even to a caller who lacks view rights.
	if (level < 1)
	{
	    throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_LEVEL_MUST_BE_POSITIVE_NUMBER));
	}
	checkAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, getBaseCategoryTree().getObjectGroupId());
	try
	{
	    ICategorySet categorySet = getBaseCategoryTree().getCategorySetByLevel(level, false);
	    IIdSource idsource = categorySet.getIdSource();
	    int[] iids = idsource.getIds();

	    categoriesCollection = new PIMCollectionImpl<Category>(this, iids);

	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}

	return categoriesCollection;
    }

    /**
     * Finds nodes whose attribute at the given instance path equals a value, after the value is
     * turned into the string form the tree compares against.
     */
    public PIMCollection getHierarchyNodesWithAttributeValue(String attributeInstancePath,
	    Object attributeValue)
    {

	PIMCollection categoriesCollection = null;
	APIUtils.checkParameterForNull(attributeInstancePath, "attributeInstancePath"); //$NON-NLS-1$
	checkAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, getBaseCategoryTree().getObjectGroupId());

	try
	{
	    String sValue = null;

	    // Only java.sql.Date is formatted with the current user's locale, since that is the Date
	    // imported here; any other value, including a plain java.util.Date, uses toString. A null
	    // attributeValue fails with NullPointerException.
	    if (attributeValue instanceof Date) {
	        sValue = DateGlobalizationHelper.formatDate((java.sql.Date) attributeValue,
	            AustinContext.getCurrentContext().getLocaleContext().getLocale());
	    } else {
	        sValue = attributeValue.toString();
	    }

	    ICategorySet categorySet = getBaseCategoryTree().getCategorySetByAttributeValue(
	            attributeInstancePath, sValue, false);
	    // A null set from the tree is read as an unknown attribute path and reported as
	    // PIMInvalidPathException.
	    if (categorySet == null)
	    {
	    	throw new PIMInvalidPathException(AustinContext.getCurrentContext().getMessage(
	    			ResourceList.JAVAAPI_ERROR_INVALID_ATTRIBUTE_INSTANCE_PATH,
	    			new Object[] {attributeInstancePath}));
	    }
	    IIdSource idsource = categorySet.getIdSource();
	    int[] iids = idsource.getIds();

	    categoriesCollection = new PIMCollectionImpl<Category>(this, iids);
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}

	return categoriesCollection;
    }

    /**
     * Unlike getHierarchyNodeByPath, these paths are passed on as full name paths without the tree
     * name prepended. The result is a plain list of wrapped categories built eagerly, not a lazy
     * PIMCollection.
     */
    public Collection getHierarchyNodesByPaths(Collection<String> paths, String delimiter)
    {
	Collection categoriesCollection = new ArrayList();
	APIUtils.checkParameterForNullOrEmpty(delimiter, "delimiter"); //$NON-NLS-1$
	checkAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, getBaseCategoryTree().getObjectGroupId());

	try {
		// Copies the caller's collection into an ArrayList to hand the tree a list; a null paths
		// collection fails here with NullPointerException.
		ArrayList<String> aList = new ArrayList<String>();
		for (String path : paths)
		{
			aList.add(path);
		}
		ICategorySet categorySet = getBaseCategoryTree().getCategorySetByFullNamePath(aList, delimiter);
		Iterator<ITrigoObject> it = categorySet.getIterator();
		while(it.hasNext())
		{
			ICategory baseCat = (ICategory) it.next();
			AbstractCategoryImpl cat = instantiateAbstractCategoryImpl(baseCat);
			categoriesCollection.add(cat);
		}
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}

	return categoriesCollection;
    }

    public Collection getHierarchyNodesByPaths(Collection<String> paths)
    {
	return getHierarchyNodesByPaths(paths, defaultPathDelimiter);
    }

    /**
     * Deletes the hierarchy at once. An unsaved hierarchy has nothing stored, so it returns true
     * without touching the database; a saved one is written with the DELETE save event. It returns
     * true whenever no exception is raised.
     */
    public boolean deleteHierarchy()
    {
	try
	{
	    checkAccess(Permission.HIERARCHY_DELETE, getBaseCategoryTree().getObjectGroupId());
	    boolean success;

	    if (!persisted())
	    {
		success = true;
	    } else
	    {

		EntryValidationErrors invalidAttrs = new EntryValidationErrors();
		getBaseCategoryTree().toDB(1, invalidAttrs, SaveEventTypeEnum.DELETE_ENUM);
		if (invalidAttrs.size() > 0)
	    {
		int i = 0;

	    }
	    
	    success = true;
	}

	    return success;
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
    }
    }

    /**
     * Queues the delete as an immediate background job instead of deleting in this call. The
     * permission check and checkIfCanDelete run first, so a refusal reaches the caller before any
     * job exists.
     */
    public Schedule deleteAsynchronous() throws PIMInternalException,
    PIMAuthorizationException {
		
    	checkAccess(Permission.HIERARCHY_DELETE, getBaseCategoryTree().getObjectGroupId());
    	com.ibm.ccd.scheduler.common.Schedule sch;
		try
		{
			AustinContext ctx = AustinContext.getCurrentContext(); 
			getBaseCategoryTree().checkIfCanDelete(0); //exception thrown here if can't delete
			Attributes at = new Attributes();
			// The job finds its target only through this attribute, so it carries the tree id
			// rather than this object.
			at.addToValues("ctr_id", getBaseCategoryTree().getId());
			// The job records the current user and the effective company from the security
			// context, with a description that includes the hierarchy name.
			Job job = new Job(ExecutableEnum.CTR_DELETE_ENUM, ctx.getMessage(ResourceList.CONTENT_INFO_HIERARCHY_DELETE_HAS_BEEN_SCHEDULED,new Object[]{getName()}).toString(), ctx.getSecurityContext().getUserId(), ctx.getSecurityContext().getEffCmpId(), at, 'N');
			sch = new com.ibm.ccd.scheduler.common.Schedule(-1, ctx.getMessage(ResourceList.CONTENT_INFO_HIERARCHY_DELETE_HAS_BEEN_SCHEDULED).toString(), ScheduleTypeEnum.IMMEDIATE_ENUM);
			// The schedule must be attached before insertToDb so that it is stored along with the
			// job.
			job.addSchedule(sch);
			job.insertToDb();

		}
		catch (AustinException ae)
		{
		    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
			    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	    }
		// Runs only after the job is stored. It detaches the tree, so any later call on this
		// object fails in getBaseCategoryTree, even though the tree itself still exists until the
		// job runs.
		this.setBaseCategoryTree(null);
		// Gives the caller a handle to the scheduled job so they can follow the delete.
		return new ScheduleImpl(getContext(), sch);
    }
    
    /**
     * Builds a new wrapper on each call from the tree's current object group id; there is no
     * cache.
     */
    public AccessControlGroup getAccessControlGroup()
    {
	
	checkAccess(Permission.HIERARCHY_ATTRIBUTES, getBaseCategoryTree().getObjectGroupId());
	try
	{
	    int objectGroupId = getBaseCategoryTree().getObjectGroupId();

	    return new AccessControlGroupImpl(getContext(),
		    objectGroupId);
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}

    }

    /**
     * The display node is wrapped together with the tree's spec, so the returned definition is
     * tied to this hierarchy's primary spec.
     */
    public AttributeDefinition getDisplayAttribute()
    {
	checkAccess(Permission.HIERARCHY_ATTRIBUTES, getBaseCategoryTree().getObjectGroupId());
	try
	{
	    INode displayNode = getBaseCategoryTree().getDisplayAttribute();

	    return new AttributeDefinitionImpl(getContext(),
		    displayNode, getBaseCategoryTree().getSpec());
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}

    }

    /**
     * Unlike the attribute getters, this needs no permission; deleteAsynchronous uses it to name
     * the hierarchy in the job description.
     */
    public String getName()
    {
	try
	{
	    return getBaseCategoryTree().getName();

	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}
    }

    /**
     * Same pattern as getDisplayAttribute, for the path attribute.
     */
    public AttributeDefinition getPathAttribute()
    {
	checkAccess(Permission.HIERARCHY_ATTRIBUTES, getBaseCategoryTree().getObjectGroupId());
	try
	{
	    INode pathNode = getBaseCategoryTree().getPathAttribute();

	    AttributeDefinition pathAttribute = new AttributeDefinitionImpl(getContext(), pathNode,
		    getBaseCategoryTree().getSpec());

	    return pathAttribute;
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}
    }

    /**
     * Requires the attributes permission and wraps the tree's spec on each call.
     */
    public PrimarySpec getPrimarySpec()
    {
	checkAccess(Permission.HIERARCHY_ATTRIBUTES, getBaseCategoryTree().getObjectGroupId());
	try
	{
	    ISpec spec = getBaseCategoryTree().getSpec();

	    return new PrimarySpecImpl(getContext(), spec);
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}
    }

    /**
     * Adds the hierarchy attributes permission check in front of the superclass behaviour.
     */
    @Override
    public AttributeCollection getUserDefinedAttributeCollection() {

	checkAccess(Permission.HIERARCHY_ATTRIBUTES, getBaseCategoryTree().getObjectGroupId());

	return super.getUserDefinedAttributeCollection();
    }


    
    /**
     * Saves the tree and returns one ValidationErrors per category that failed validation, or an
     * empty list when all passed. The permission check uses the overload without an object group
     * id.
     */
    public List<ValidationErrors> save() {
    	
	checkAccess(Permission.HIERARCHY_ATTRIBUTES);
	List<ValidationErrors> apiErrsList = new ArrayList<ValidationErrors>();
	
	EntryValidationErrors evErrs = new EntryValidationErrors();
	try {
	    // A new hierarchy is inserted, then takes the id the tree was given, so a second save goes
	    // down the update branch; an existing one is updated.
	    if (!persisted()) {
		getBaseCategoryTree().toDB(0, evErrs, SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
		updateID(getBaseCategoryTree().getId());
	    } else {
    		getBaseCategoryTree().toDB(2, evErrs, SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
	    }
	    if (evErrs.size() > 0) {
        	// Groups errors by category id. For example, two errors on category 5 and one on
        	// category 9 give two entries, so the returned list has two ValidationErrors. HashMap
        	// iteration means the list order is not defined.
        	Map<Integer, EntryValidationErrors> catIdApiErrMap = new HashMap<Integer, EntryValidationErrors>();
        	List<ValidationError>  errs = evErrs.getGlobals();
        	for (ValidationError err:errs) {
        	    EntryValidationErrors thisEntryErrs = null;
        	    EntryNode en = err.getEntryNode();
        	    // An error that is not tied to an entry cannot be grouped, so it aborts the save
        	    // with its own message, and any other errors are dropped.
        	    if (en == null) {
			throw new PIMInternalException(err.getError());
                    }
            	    Integer catId = new Integer(en.getEntry().getId());
        	    
		    thisEntryErrs = catIdApiErrMap.get(catId);
        	    if (thisEntryErrs == null) {
        		thisEntryErrs = new EntryValidationErrors();
        		catIdApiErrMap.put(catId, thisEntryErrs);
        	    }
            	    thisEntryErrs.addValidationError(err);
        	}
        	for ( EntryValidationErrors errsForEntry:catIdApiErrMap.values() ) {
        	    // All errors in a group share one entry, so the first error gives the category for
        	    // the whole group; every group holds at least one error.
        	    ICategory baseCat = (ICategory) ((ValidationError) errsForEntry.getGlobals().get(0)).getEntryNode().getEntry();
        	    AbstractCategoryImpl cat = instantiateAbstractCategoryImpl(baseCat);
        	    ValidationErrors apiErrs  = new ValidationErrorsImpl(getContext(), errsForEntry, cat);
        	    apiErrsList.add(apiErrs);
        	}
	    }
	    return apiErrsList; 
		    
	} catch (AustinException ae) {
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}
    }
    
    /**
     * Changes which access control group owns the hierarchy. The argument must be a non-null
     * AccessControlGroupImpl in a valid state, and those checks run before the permission check.
     */
    public void setAccessControlGroup(AccessControlGroup acg)
    {
	APIUtils.checkParameterForNull(acg, "acg"); //$NON-NLS-1$
	APIUtils.checkParameterForIllegalObjectState((AccessControlGroupImpl) acg, "acg"); //$NON-NLS-1$

	// Permission is checked against the group that owns the hierarchy now, before it is replaced.
	checkAccess(Permission.HIERARCHY_ATTRIBUTES, getBaseCategoryTree().getObjectGroupId());

	try
	{
	    int objectGroupId = ((AccessControlGroupImpl) acg).getID();
	    getBaseCategoryTree().setObjectGroupId(objectGroupId);
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}
    }

    /**
     * The argument must be an AttributeDefinitionImpl in a valid state, because its base node is
     * what the tree stores.
     */
    public void setDisplayAttribute(AttributeDefinition attribute)
    {
	APIUtils.checkParameterForNull(attribute, "attribute"); //$NON-NLS-1$
	APIUtils.checkParameterForIllegalObjectState((AttributeDefinitionImpl) attribute, "attribute"); //$NON-NLS-1$

	checkAccess(Permission.HIERARCHY_ATTRIBUTES, getBaseCategoryTree().getObjectGroupId());

	try
	{
	    INode displayNode = ((AttributeDefinitionImpl) attribute).getBaseNode();
	    getBaseCategoryTree().setDisplayAttribute(displayNode);
	}
	catch (AustinException ae)
	{
	    throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
		    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	}
    }

    /**
     * Checks the argument before the permission, then leaves storage to the superclass; the
     * argument must be an AttributeCollectionImpl.
     */
    @Override
    public void setUserDefinedAttributeCollection(AttributeCollection attributeCollection)
    {

	APIUtils.checkParameterForNull(attributeCollection, "attributeCollection"); //$NON-NLS-1$
	APIUtils.checkParameterForIllegalObjectState((AttributeCollectionImpl) attributeCollection,
		"attributeCollection"); //$NON-NLS-1$

	checkAccess(Permission.HIERARCHY_ATTRIBUTES, getBaseCategoryTree().getObjectGroupId());

	super.setUserDefinedAttributeCollection(attributeCollection);
    }

    /**
     * Serializes the backing tree with no permission check; it fails with IllegalStateException
     * once the tree has been detached.
     */
    public OrderedJSONObject toJSON() {
    	return getBaseCategoryTree().toJSON();
    }
    
}
