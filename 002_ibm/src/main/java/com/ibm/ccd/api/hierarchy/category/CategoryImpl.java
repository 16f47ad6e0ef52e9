/*
 * Adapts a base-layer category object to the public Category API, binding each category to the
 * hierarchy wrapper it was reached through. Most public methods follow one pattern: validate
 * arguments, refuse the operation on the root node, check a permission where the call modifies or
 * reads guarded data, and then delegate to the base category. Base-layer exceptions are rethrown
 * as PIMInternalException with a localized message. Collections are built by wrapping each base
 * object in a fresh API wrapper. New CategoryImpl instances created here reuse this instance's
 * parent hierarchy, so the categories reached from one hierarchy share that hierarchy object.
 */
package com.ibm.ccd.api.hierarchy.category;

import com.ibm.ccd.api.attribute.AttributeInstanceImpl;
import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.collaboration.CategoryCollaborationAreaImpl;
import com.ibm.ccd.api.collaboration.CollaborationCategoryImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.organization.OrganizationHierarchyImpl;
import com.ibm.ccd.api.organization.OrganizationImpl;
import com.ibm.ccd.api.spec.SecondarySpecImpl;
import com.ibm.ccd.api.spec.SpecImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CategoryAttributeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CategoryCollaborationArea;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collaboration.CollaborationObject;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.Entry;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.organization.Organization;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.spec.SecondarySpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class CategoryImpl extends AbstractSecureCategoryImpl implements Category
{
	public static final String copyright =

		"Licensed Material - Property of Example Vendor. All Rights Reserved.";

	/**
	 * Set once by each constructor and never reassigned. It is handed to every CategoryImpl this
	 * instance creates, and its base hierarchy's object group id is the target of the
	 * node-attribute permission checks.
	 */
	private HierarchyImpl m_parentHierarchy = null;
	
	/**   Constructor.  Takes a base category and its parent hierarchy. */
	public CategoryImpl( DefaultContextImpl context, HierarchyImpl parent, ICategory baseCategory ) throws PIMInternalException
	{
		// The resource key passed to the superclass is the message used when a method is refused
		// on the root category.
		super( context, baseCategory, ResourceList.JAVAAPI_ERROR_METHOD_NOT_SUPPORTED_ON_ROOT_CATEGORY );
		
		m_parentHierarchy = parent;
	}

	/**   Constructor.  Takes a category id and its parent hierarchy. */
	public CategoryImpl( DefaultContextImpl context, HierarchyImpl parent, int categoryId ) throws PIMInternalException
	{
		// The category is looked up by id in the parent's base category tree before the superclass
		// runs, so a null parent fails here with a NullPointerException.
		super( context, parent.getBaseCategoryTree().getCategory(categoryId), ResourceList.JAVAAPI_ERROR_METHOD_NOT_SUPPORTED_ON_ROOT_CATEGORY );
		
		m_parentHierarchy = parent;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#getHierarchy()
	 */
	@Override
	public HierarchyImpl getParentHierarchy()
	{
		return m_parentHierarchy;
	}

	public AttributeInstance instantiateAttributeInstance( EntryNode entryNode )
	{
		// Wraps an entry node as an attribute instance owned by this category, so attribute reads
		// and writes resolve against this object.
		return new AttributeInstanceImpl( this.getContext(), entryNode, this );
	}

	public CategoryImpl instantiate( ICategory baseCategory )
	{
		// Keeps the same parent hierarchy, so a category built from a base object stays tied to
		// the hierarchy this one belongs to.
		return new CategoryImpl( this.getContext(), m_parentHierarchy, baseCategory );
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#getParentHierarchy()
	 */
	public Hierarchy getHierarchy() throws PIMInternalException, PIMAuthorizationException
	{

		Hierarchy hierarchy = null;
		
		try {
			// Returns the stored parent hierarchy itself, the same object getParentHierarchy
			// returns, not a newly looked-up one.
			hierarchy = m_parentHierarchy;
		} catch (AustinException ae) {
			// ceate nlsMessage
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}

		return hierarchy;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#addChild(com.ibm.pim.hierarchy.category.Category)
	 */
	public void addChild(Category childCategory) throws PIMInternalException, PIMAuthorizationException
	{
		APIUtils.checkParameterForNull(childCategory, "childCategory");
		// The cast means only CategoryImpl arguments are accepted; any other Category
		// implementation raises ClassCastException before the superclass sees it.
		super.addChild( (CategoryImpl) childCategory );
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#addItemSecondarySpec(com.ibm.pim.spec.SecondarySpec, boolean, boolean)
	 */
	public void addItemSecondarySpec(SecondarySpec spec, boolean addToChildCategories, boolean addAcrossMapping) throws PIMInternalException, PIMAuthorizationException
	{
		APIUtils.checkParameterForNull(spec, "spec");
		// The spec is cast to SpecImpl for the state check and later to SecondarySpecImpl, so
		// other SecondarySpec implementations fail with ClassCastException.
		APIUtils.checkParameterForIllegalObjectState( (SpecImpl) spec, "spec");
		super.disallowOnRootNode();
		// An empty catalog list means no catalog ids reach the base addItemSpec call. The overload
		// below repeats the null, state and root checks, which is harmless because they have no
		// side effects.
		ArrayList<Catalog> catalogs = new ArrayList();
		addItemSecondarySpec( spec, catalogs, addToChildCategories, addAcrossMapping );
	}
		
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#addItemSecondarySpec(com.ibm.pim.spec.SecondarySpec, java.util.Collection, boolean, boolean)
	 */
	public void addItemSecondarySpec(SecondarySpec spec, Collection<Catalog> catalogs, boolean addToChildCategories, boolean addAcrossMapping)
	{
		APIUtils.checkParameterForNull(spec, "spec");
		APIUtils.checkParameterForNull(catalogs, "catalogs");
		APIUtils.checkParameterForIllegalObjectState( (SpecImpl) spec, "spec");
		super.disallowOnRootNode();
		
		try
		{
			// The permission check comes before any change, so a refused caller leaves the
			// category untouched.
			checkAccess( Permission.HIERARCHY_MODIFY_HIERARCHY_NODE_ATTRIBUTES, m_parentHierarchy.getBaseHierarchy().getObjectGroupId() );
			
			ISpec baseSpec = ((SecondarySpecImpl) spec).getBaseSpec();

			// Catalog ids are collected as strings because the base addItemSpec takes string ids.
			ArrayList<String> ctgIdList = new ArrayList(catalogs.size());
			for ( Iterator<Catalog> it = catalogs.iterator(); it.hasNext(); )
			{
				// Each element must be a CatalogImpl, otherwise this cast throws
				// ClassCastException.
				CatalogImpl ctg = (CatalogImpl) it.next();
				// Concatenating with an empty string turns the int id into its decimal text, for
				// example 42 becomes "42".
				ctgIdList.add(ctg.getID() + "");
			}
			
			// The spec is added to this category first; the optional pushes below then spread that
			// same base spec to children and to cousins reached through mappings.
			this.getBaseCategory().addItemSpec( baseSpec, ctgIdList);
			
			// When the flag is set, the push is done through the base category's on-save handler
			// for child categories, with the base spec as its argument.
			if (addToChildCategories)
			{
				//should add the spec to descendant categories
				this.getBaseCategory().onSavePushItemSpecToChildren( baseSpec );
			}
				
			if (addAcrossMapping)
			{
				// When the flag is set, the spec is pushed to cousin categories through the base
				// category's on-save handler in the same way.
				this.getBaseCategory().onSavePushItemSpecToCousins( baseSpec );
			}
		}
		catch (AustinException ae)
		{
			// ceate nlsMessage
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}

	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#addSecondarySpec(com.ibm.pim.spec.SecondarySpec)
	 */
	public void addSecondarySpec(SecondarySpec spec) throws PIMInternalException, PIMAuthorizationException
	{
		APIUtils.checkParameterForNull(spec, "spec");
		APIUtils.checkParameterForIllegalObjectState( (SpecImpl) spec, "spec");
		super.disallowOnRootNode();

		try
		{
			// The same permission that guards item secondary specs also guards specs that define
			// this category's own attributes.
			checkAccess( Permission.HIERARCHY_MODIFY_HIERARCHY_NODE_ATTRIBUTES, m_parentHierarchy.getBaseHierarchy().getObjectGroupId() );
			
			ISpec baseSpec = ((SecondarySpecImpl) spec).getBaseSpec();

			// The spec is added as one that defines attributes of the category itself, unlike
			// addItemSecondarySpec, which attaches it for items.
			this.getBaseCategory().addSecondarySpecDefiningMyAttr( baseSpec );
		}
		catch (AustinException ae)
		{
			// ceate nlsMessage
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#getChildren()
	 */
	@Override
	public Collection<Category> getChildren() throws PIMInternalException, PIMAuthorizationException
	{
		return super.getChildren();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#getChildren(com.ibm.pim.catalog.Catalog, boolean, boolean)
	 */
	public Collection<Category> getChildren(Catalog catalog, boolean ordered, boolean restrictToSubtreeWithItems) throws PIMInternalException, PIMAuthorizationException
	{
		// The result list is created before validation, so a validation failure simply discards
		// it.
		Collection<Category> catCollection = new ArrayList();
		
		APIUtils.checkParameterForNull(catalog, "catalog");
		APIUtils.checkParameterForIllegalObjectState( (CatalogImpl) catalog, "catalog");
		
		try
		{
			ICatalog ctg = ((CatalogImpl) catalog).getBaseCatalog();
			
			// The catalog limits which children are returned. The ordering and items-only flags
			// are passed through unchanged to the base getChildren call.
			ArrayList<ICategory> childCats = getBaseCategory().getChildren( ordered, ctg, restrictToSubtreeWithItems );
			for (Iterator<ICategory> it = childCats.iterator(); it.hasNext(); )
			{
				ICategory baseCat = it.next();
				// Each child wrapper gets this category's parent hierarchy, matching what
				// instantiate does.
				CategoryImpl cat = new CategoryImpl ( this.getContext(), m_parentHierarchy, baseCat );
				catCollection.add( cat );				
			}
			
			return catCollection;
		}
		catch (AustinException ae)
		{
			// ceate nlsMessage
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#getDescendents()
	 */
	@Override
	public PIMCollection<Category> getDescendents() throws PIMInternalException, PIMAuthorizationException
	{
		return super.getDescendents();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#getItems(com.ibm.pim.catalog.Catalog, boolean)
	 */
	public PIMCollection<Item> getItems(Catalog catalog, boolean ordered) throws PIMInternalException, PIMAuthorizationException
	{
		APIUtils.checkParameterForNull(catalog, "catalog");
		APIUtils.checkParameterForIllegalObjectState( (CatalogImpl) catalog, "catalog");
		super.disallowOnRootNode();
		
		try {
			ICatalog baseCatalog = ((CatalogImpl) catalog).getBaseCatalog();
 			// Reading items needs view permission on the catalog's object group, not on the
 			// hierarchy's.
 			checkAccess( Permission.CATALOG_VIEW_ITEMS, baseCatalog.getObjectGroupId() );
 			
 			// The item set is fetched from the catalog manager of the current thread's context for
 			// this catalog and category, with the caller's ordering flag.
 			IItemSet itemSet = AustinContext.getCurrentContext().getCatalogMgr().getItemSet( baseCatalog, getBaseCategory(), ordered, false );
			
			IIdSource idsource = itemSet.getIdSource();
			// Only item ids are taken; the returned collection is tied to the catalog and built
			// from these ids.
			int iids[] = idsource.getIds();
			return new PIMCollectionImpl<Item>( (CatalogImpl) catalog, iids );
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#getItems(com.ibm.pim.catalog.Catalog)
	 */
	public PIMCollection<Item> getItems(Catalog catalog) throws PIMInternalException, PIMAuthorizationException
	{
		// Shorthand for unordered retrieval.
		return getItems( catalog, false );	
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#getItemSecondarySpecs()
	 */
	public Collection<SecondarySpec> getItemSecondarySpecs() throws PIMInternalException, PIMAuthorizationException
	{
		Collection<SecondarySpec> specCollection = new ArrayList();
		// Unlike most methods here, the root check runs after the result list is created, which
		// makes no difference to the outcome.
		super.disallowOnRootNode();
		
		try
		{
			// Returns every item spec on the category with no catalog filter; the catalog overload
			// below narrows this.
			ArrayList<ISpec> childSpecs = getBaseCategory().getItemSpecs();
			for (Iterator<ISpec> it = childSpecs.iterator(); it.hasNext(); )
			{
				ISpec baseSpec = it.next();
				SecondarySpecImpl spec = new SecondarySpecImpl( this.getContext(), baseSpec );
				specCollection.add( spec );				
			}
			
			return specCollection;
		}
		catch (AustinException ae)
		{
			// ceate nlsMessage
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}

	}
	
	public Collection<Integer> getSecondarySpecIdsForChildren() throws PIMInternalException, PIMAuthorizationException
	{
		try
		{
			
			// Passes the tree id, this category's version id, a fixed limit constant and this
			// category's id to the static base-layer lookup. The hierarchy comes through
			// getHierarchy and must be a HierarchyImpl for the cast.
			return com.ibm.ccd.content.common.Category.getSecondarySpecIdsForChildren( CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM, ((HierarchyImpl)this.getHierarchy()).getBaseCategoryTree().getId(), this.getBaseCategory().getVersionId(), 999999999, this.getId());
		}
		catch (AustinException ae)
		{
			// ceate nlsMessage
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}

	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#getItemSecondarySpecs(com.ibm.pim.catalog.Catalog)
	 */
	public Collection<SecondarySpec> getItemSecondarySpecs(Catalog catalog) throws PIMInternalException, PIMAuthorizationException
	{
		Collection<SecondarySpec> specCollection = new ArrayList();
		APIUtils.checkParameterForNull(catalog, "catalog");
		APIUtils.checkParameterForIllegalObjectState( (CatalogImpl) catalog, "catalog");
		super.disallowOnRootNode();
		
		try
		{
			ICatalog ctg = ((CatalogImpl) catalog).getBaseCatalog();
			
			// The false argument is passed as is to the base lookup, together with the catalog.
			ArrayList<ISpec> childSpecs = getBaseCategory().getItemSpecs( ctg, false );
			for (Iterator<ISpec> it = childSpecs.iterator(); it.hasNext(); )
			{
				ISpec baseSpec = it.next();
				SecondarySpecImpl spec = new SecondarySpecImpl( this.getContext(), baseSpec );
				specCollection.add( spec );				
			}
			
			return specCollection;
		}
		catch (AustinException ae)
		{
			// ceate nlsMessage
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#getOrganizationsMappedTo()
	 */
	@SuppressWarnings("unchecked")public Collection<Organization> getOrganizationsMappedTo() throws PIMInternalException, PIMAuthorizationException
	{
		Collection<Organization> orgCollection = new ArrayList();
		super.disallowOnRootNode();

		try
		{
			// The organizations come back as base categories, each from whichever organization
			// tree it lives in.
			ArrayList<ICategory> baseCatList = getBaseCategory().getOrganizations();
			
			// Map of category tree id to a single parent hierarchy instance, so that all
			// organizations that belong to the same tree share the same parent instance.
			HashMap parentHierarchies = new HashMap();
			for (Iterator<ICategory> it = baseCatList.iterator(); it.hasNext(); )
			{
				ICategory baseCat = it.next();
				
				OrganizationHierarchyImpl parentHierarchy;
				int parentCatTreeId = baseCat.getCategoryTreeId();
				// Example: three organizations, two in tree 7 and one in tree 9, create two
				// hierarchy wrappers; both tree-7 organizations share the first one.
				if ( (parentHierarchy  = (OrganizationHierarchyImpl) parentHierarchies.get( parentCatTreeId ) ) == null)
				{
					// may not have the required unique instance of a parent hierarchy yet, so create it
					parentHierarchy = new OrganizationHierarchyImpl( this.getContext(), baseCat.getCategoryTree() );
					parentHierarchies.put( new Integer (parentCatTreeId), parentHierarchy );
				}
				
				OrganizationImpl org = new OrganizationImpl( this.getContext(), parentHierarchy, baseCat );
				orgCollection.add( org );				
			}
			
			return orgCollection;
		}
		catch (AustinException ae)
		{
			// ceate nlsMessage
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#getParent()
	 */
	public Category getParent() throws PIMInternalException, PIMAuthorizationException
	{
		// The superclass result is cast to CategoryImpl, so a parent node of any other type would
		// throw ClassCastException.
		return (CategoryImpl) super.getParentNode();
	}
	
	@Override
	public Collection getParents() throws PIMInternalException, PIMAuthorizationException {
		return super.getParents();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#getSaveResult()
	 */
	public Category.SaveResult getSaveResult() throws PIMInternalException
	{
		IEntry entry = super.getBaseEntry();
		
		// Maps the base entry's numeric save result: 0 becomes ADDED, 1 DELETED and 2 MODIFIED.
		// Any other value, for example 3, falls through all three tests and stays UNKNOWN.
		Category.SaveResult sResult = Category.SaveResult.UNKNOWN;
		int saveResult = entry.getSaveResult();
		if ( saveResult == 0 )
			sResult = Category.SaveResult.ADDED;
		if ( saveResult == 1 )
			sResult = Category.SaveResult.DELETED;
		if ( saveResult == 2 )
			sResult = Category.SaveResult.MODIFIED;
		return sResult;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#getSecondarySpecs()
	 */
	public Collection<SecondarySpec> getSecondarySpecs() throws PIMInternalException, PIMAuthorizationException
	{
		Collection<SecondarySpec> specCollection = new ArrayList();
		super.disallowOnRootNode();
		
		try
		{
			// These are the specs that define this category's own attributes, the counterpart of
			// addSecondarySpec.
			ArrayList<ISpec> childSpecs = getBaseCategory().getSecondarySpecsDefiningMyAttrs();
			for (Iterator<ISpec> it = childSpecs.iterator(); it.hasNext(); )
			{
				ISpec baseSpec = it.next();
				SecondarySpecImpl spec = new SecondarySpecImpl( this.getContext(), baseSpec );
				specCollection.add( spec );				
			}
			
			return specCollection;
		}
		catch (AustinException ae)
		{
			// ceate nlsMessage
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}

	}
	

	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#mapToOrganization(com.ibm.pim.organization.Organization)
	 */
	public void mapToOrganization(Organization organization) throws PIMInternalException, PIMAuthorizationException
	{
		APIUtils.checkParameterForNull(organization, "organization");
		APIUtils.checkParameterForIllegalObjectState( (OrganizationImpl) organization, "organization");
		super.disallowOnRootNode();
		
		try
		{
			// The base mapping call takes a list, so the single organization is wrapped in a
			// one-element list. The true argument is passed as is to the base call.
			ArrayList<ICategory> orgList = new ArrayList( 1 );
			orgList.add( ((OrganizationImpl) organization).getBaseCategory() );
			getBaseCategory().mapToCategories( orgList, true );
		}
		catch (AustinException ae)
		{
			// ceate nlsMessage
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}

	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#removeChild(com.ibm.pim.hierarchy.category.Category)
	 */
	public void removeChild(Category childCategory) throws PIMInternalException, PIMAuthorizationException
	{
		APIUtils.checkParameterForNull(childCategory, "childCategory");
		// Unlike addChild, removal also checks the child's object state before the cast.
		APIUtils.checkParameterForIllegalObjectState( (CategoryImpl) childCategory, "childCategory");
		super.removeChild( (CategoryImpl) childCategory );
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#removeItemSecondarySpec(com.ibm.pim.spec.SecondarySpec)
	 */
	public void removeItemSecondarySpec(SecondarySpec spec) throws PIMInternalException, PIMAuthorizationException
	{
		APIUtils.checkParameterForNull(spec, "spec");
		APIUtils.checkParameterForIllegalObjectState( (SpecImpl) spec, "spec");
		super.disallowOnRootNode();
		
		try
		{
			checkAccess( Permission.HIERARCHY_MODIFY_HIERARCHY_NODE_ATTRIBUTES, m_parentHierarchy.getBaseHierarchy().getObjectGroupId() );
			
			ISpec baseSpec = ((SecondarySpecImpl) spec).getBaseSpec();
			// Only the item spec is removed here; nothing in this method touches child or cousin
			// categories, even if the spec was pushed to them when added.
			getBaseCategory().removeItemSpec( baseSpec );
		}
		catch (AustinException ae)
		{
			// ceate nlsMessage
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}

	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.hierarchy.category.Category#removeSecondarySpec(com.ibm.pim.spec.SecondarySpec)
	 */
	public void removeSecondarySpec(SecondarySpec spec) throws PIMInternalException, PIMAuthorizationException
	{
		APIUtils.checkParameterForNull(spec, "spec");
		APIUtils.checkParameterForIllegalObjectState( (SpecImpl) spec, "spec");
		super.disallowOnRootNode();
		
		try
		{
			checkAccess( Permission.HIERARCHY_MODIFY_HIERARCHY_NODE_ATTRIBUTES, m_parentHierarchy.getBaseHierarchy().getObjectGroupId() );
			
			ISpec baseSpec = ((SecondarySpecImpl) spec).getBaseSpec();
			
			// Removes the spec from the set that defines this category's own attributes.
			getBaseCategory().removeSecondarySpecDefiningMyAttrs( baseSpec );
		}
		catch (AustinException ae)
		{
			// ceate nlsMessage
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}

	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.collaboration.CollaborationOwner#getCollaborationAreas()
	 */
	@Override
	public Collection<CollaborationArea> getCollaborationAreas() throws PIMInternalException, PIMAuthorizationException
	{
		return super.getCollaborationAreas();
	}
	
	public CollaborationObject getCheckedOutCategory(CategoryCollaborationArea categoryCollaborationArea)
		throws PIMInternalException, PIMAuthorizationException
	{
		// Delegates to getCollaborationObject; the checks and lookup are all done there.
		return getCollaborationObject(categoryCollaborationArea);
	}
	
	@Override
	public String toString() { 
		String displayName = null;
		try{
			// Any exception from the display name lookup is swallowed, so toString never throws;
			// the name then prints as "null".
			displayName = getDisplayName();
		}catch(Exception ee){}
		return CategoryImpl.class.getName() + "["+ displayName + "]";
	}

	

	/* (non-Javadoc)
	 * @see com.ibm.pim.common.HasCollaborationAreas#getCollaborationObject(com.ibm.pim.collaboration.CollaborationArea)
	 */
	public CollaborationObject getCollaborationObject( CollaborationArea collaborationArea )
		throws PIMInternalException, PIMAuthorizationException
	{
		super.disallowOnRootNode();
		APIUtils.checkParameterForNull(collaborationArea, "collaborationArea");
		
		CollaborationObject colObject = null; 
		String[] colAreaNames;
		String originalColAreaName = null;
		try {
			if(null != collaborationArea)
				originalColAreaName = collaborationArea.getName();

			IEntry baseEntry = super.getBaseEntry();
			// The names of the collaboration areas that hold this entry come from the base entry's
			// collaboration info groups; null means the entry is not checked out anywhere.
			colAreaNames =  AbstractEntry.getColAreasForCollabInfo(baseEntry.getColAreaInfoGroups());
			
			if(null == colAreaNames)
			{
				throw new UnsupportedOperationException(AustinContext.getCurrentContext().
						getMessage(ResourceList.JAVAAPI_ERROR_OBJECT_NOT_CHECKED_OUT));
			}

			for(String colAreaName : colAreaNames)
			{
				// Matching is by area name. The loop does not stop at a match, so if the same name
				// appeared twice the object built for the last match would be returned.
				if( colAreaName.equals(originalColAreaName))
				{
					// The area must be a CategoryCollaborationAreaImpl whose container is a
					// category tree, otherwise the casts throw ClassCastException.
					ICategoryTree baseCategoryTree = (ICategoryTree)
						((CategoryCollaborationAreaImpl) collaborationArea).getBaseCollaborationArea().getContainer();

					// The checked-out copy is found in the area's own tree by this entry's primary
					// key, so the returned object wraps that copy and not this category.
					ICategory baseCategory = (ICategory)
						baseCategoryTree.getEntryByPrimaryKey(baseEntry.getPrimaryKey());
				
					colObject = new CollaborationCategoryImpl(getContext(), collaborationArea, baseCategory);
			
				}
			}
			
			// A checked-out entry whose areas do not include the requested one is reported with a
			// different message from an entry that is not checked out at all.
			if(null == colObject)
			{
				throw new UnsupportedOperationException(AustinContext.getCurrentContext().
						getMessage(ResourceList.JAVAAPI_ERROR_INVALID_COLLABORATION_AREA_FOR_SOURCE_OBJECT));
			}
		}
		catch (AustinException ae)
		{
			// ceate nlsMessage
			throw new PIMInternalException(AustinContext.getCurrentContext().
					getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
		
		

		return colObject;
	}

	@Override
	public AbstractCategoryImpl instantiateAbstractCategoryImpl( ICategory baseCat )
	{
		// Used by the superclass to build related nodes; keeps the same parent hierarchy as
		// instantiate.
		return new CategoryImpl( this.getContext(), m_parentHierarchy, baseCat );
	}

	public AttributeOwner getOriginalAttributeOwner() {
		// Returns null when the base layer reports no original entry for this owner.
		ICategory baseOriginalEntry = (ICategory) this.getOriginalAttributeOwnerBaseEntry();
		if(baseOriginalEntry != null)
		{
			HierarchyImpl hierImpl = (HierarchyImpl)this.getHierarchy();
			// The wrapper uses the current thread's context from the factory rather than this
			// instance's stored context, and reuses this category's hierarchy.
			return new CategoryImpl((DefaultContextImpl)PIMContextFactory.getCurrentContext(), hierImpl, baseOriginalEntry);		
		}
		return null;
	}

	public int getId() {
		return getBaseCategory().getId();
	}
	
	public String getName() {
		return getBaseCategory().getName();
	}
	
	public String getObjectType() {
		// A fixed type tag, the same for every category.
		return "CATEGORY";
	}
	
	//********************************************
	//**    JSON Serialization
	//********************************************
	public OrderedJSONObject toJSON(boolean isNodeTypeNeeded) {
		// The entry's JSON is built first and then extended with status and availability, so those
		// fields follow the entry fields in the ordered object.
		OrderedJSONObject entryJson = getEntryInJsonFormat( isNodeTypeNeeded );
		addStatusAndAvailability( entryJson );
		return entryJson;
	}
	
	/**
	 * Clones this category into a new, unsaved category in the same hierarchy.
	 * 
	 * @param bAvoidUniqueAttrs - true if a clone within a lock
	 * @return an unsaved entry that represents a copy of this object.
	 */
	public Entry cloneEntry( boolean bAvoidUniqueAttrs )
	{
		// The clone permission check runs before the base entry is copied, so a refused caller
		// triggers no clone.
		checkClonePermission();
		IEntry clonedEntry = getBaseEntry().cloneEntry(bAvoidUniqueAttrs);
		// The copy is placed in the same hierarchy as this category and is not saved by this
		// method.
		return new CategoryImpl( this.getContext(), (HierarchyImpl) this.getHierarchy(), (ICategory) clonedEntry);
	}
}
