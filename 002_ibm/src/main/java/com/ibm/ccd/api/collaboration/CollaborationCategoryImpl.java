package com.ibm.ccd.api.collaboration;

import com.ibm.ccd.api.attribute.AttributeInstanceImpl;
import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.category.AbstractCategoryImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.spec.SecondarySpecImpl;
import com.ibm.ccd.api.spec.SpecImpl;
import com.ibm.ccd.api.spec.SpecManagerImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.CallDebrisMethods;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationHistoryEvent;
import com.ibm.pim.collaboration.CollaborationObject;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.Entry;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.spec.SecondarySpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
* Implements the CollaborationCategory interface which represents a category that is part of a Collaboration
* Area.
*/
public class CollaborationCategoryImpl extends AbstractCategoryImpl implements CollaborationCategory
{
	/**
	 * The wrapped category as handed in. The three fields below are views of this same category
	 * under different hierarchies: the source hierarchy, the collaboration area hierarchy, and the
	 * collaboration object.
	 */
	private ICategory m_baseCategory = null;
	private Category m_sourceCategory = null;		//corresponding category in source hierarchy
	private Category m_colAreaCategory = null;		//corresponding category in col area hierarchy
	private CollaborationArea m_colArea = null;
	private CollaborationAreaManagerImpl m_colAreaMgr = null;
	private CollaborationObjectImpl m_collabObject = null;
	private HierarchyImpl m_colAreaHierarchy = null;
	
	//============================================================================================================
	/**
	* Instantiates a CollaborationCategoryImpl object with the given category and collaboration area.
	* 
	* @param context The Context.
	* @param colArea The CollaborationArea.
	* @param category The underlying category.
	* @throws PIMInternalException
	*/
	public CollaborationCategoryImpl(DefaultContextImpl context, CollaborationArea colArea, ICategory category)
	{
		// The superclass is built before any field here is assigned. The explicit "= null" field
		// initializers run after super() returns. Any value the superclass sets through an
		// overridden method during its own construction is therefore reset to null.
		super(context, category, ResourceList.JAVAAPI_ERROR_METHOD_NOT_SUPPORTED_ON_ROOT_CATEGORY);
		
		try
		{
			m_baseCategory = category;
			m_colArea = colArea;
			//collaboration area hierarchy
			m_colAreaHierarchy = (HierarchyImpl)((CategoryCollaborationAreaImpl)m_colArea).getHierarchy();
			//collaboration area category
			m_colAreaCategory = new CategoryImpl(context, m_colAreaHierarchy, category);
			//source category in source hierarchy
			ICategoryTree categoryTree = (ICategoryTree)((CategoryCollaborationAreaImpl)colArea).getBaseCollaborationArea().getSrcContainer();
			HierarchyImpl sourceHierarchy = (HierarchyImpl)((CategoryCollaborationAreaImpl)colArea).getSourceHierarchy();
			// the category may not exist in the source hierarchy
			ICategory sourceCategory = (ICategory)categoryTree.getEntryByPrimaryKey(category.getPrimaryKey());
			if(null != sourceCategory)
				m_sourceCategory = new CategoryImpl(context, sourceHierarchy, sourceCategory);			
			
			//Create the collaboration object which contains stuff common to both item and category
			m_collabObject = new CollaborationObjectImpl(context, colArea, this);	
		}
		catch(AustinException ae)
		{
			// Every AustinException from the lookups above becomes an unchecked
			// PIMInternalException, with the original kept as the cause.
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}		
	}
	
	
	//============================================================================================================
	/**
	* Returns the source Category associated with this Collaboration Category. <br/>
	*
	* @return the source category.
	*/
	public Category getSourceCategory() 
	{
		return m_sourceCategory;
	}
	
	//============================================================================================================
	/**
	* Returns the base category associated with this Collaboration Category. <br/>
	* @return the base category.
	*/
	public ICategory getBaseCategory()
	{
		return m_baseCategory;
	}
	
	
	//============================================================================================================
	/**
	* Returns the category contained by this Collaboration Category. <br/>
	* @return the category within the collaboration area hierarchy.
	*/
	public Category getColAreaCategory()
	{
		return m_colAreaCategory;
	}
	
	//============================================================================================================
	/**
	* Implements getCollaborationArea from CollaborationObject.
	*/
	public CollaborationArea getCollaborationArea()
	{
		return m_colArea;
	}
	
	//============================================================================================================
	/**
	* Implements getType from CollaborationObject - returns CollaborationObject.Type.CATEGORY.
	*/
	public CollaborationObject.Type getType() 
	{
		return CollaborationObject.Type.CATEGORY;
	}
	
	//============================================================================================================
	/**
	* Implements getCollaborationHistory from CollaborationObject.
	*/
	public ArrayList<CollaborationHistoryEvent> getCollaborationHistory() 
	{
		return m_collabObject.getCollaborationHistory();
	}
	
	//============================================================================================================
   /**
	* Implements getCollaborationHistory from CollaborationObject.
	*/
	public ArrayList<CollaborationHistoryEvent> getCollaborationHistory(Date beginDate, Date endDate)
	{
		return m_collabObject.getCollaborationHistory(beginDate, endDate);
	}

	//============================================================================================================
	/**
	* Implements getEntranceDate from CollaborationObject.
	*/
	public Date getEntranceDate() 
	{
		return m_collabObject.getEntranceDate();
	}

	//============================================================================================================
	/**
	* Implements getLatestComment from CollaborationObject.
	*/
	public String getLatestComment() 
	{
		return m_collabObject.getLatestComment();
	}

	//============================================================================================================
	public List<CollaborationStep> getSteps()
	{
		return m_collabObject.getSteps();
	}

	//============================================================================================================
	/**
	* Implements isReserved from CollaborationObject.
	*/
	public boolean isReserved() 
	{
		return m_collabObject.isReserved();
	}
	
	//============================================================================================================
	/**
	* Implements isReserved from CollaborationObject.
	*/	
	public boolean isReserved(CollaborationStep step) 
	{
		return m_collabObject.isReserved(step);
	}

	//============================================================================================================
	public HierarchyImpl getParentHierarchy()
	{
		return m_colAreaHierarchy;
	}
	
	//============================================================================================================
	/**
	* Adds the CollaborationCategory (child) to the collabation category (parent).
	*/	
	public void addChild(CollaborationCategory childCategory)
	{
		APIUtils.checkParameterForNull(childCategory, "childCategory");
		// The child must be a CollaborationCategoryImpl. Its collaboration area category is
		// linked, not its base category, so the link lives in the collaboration area hierarchy.
		super.addChild((CategoryImpl)((CollaborationCategoryImpl)childCategory).getColAreaCategory());		
	}
	
	//============================================================================================================
	/**
	* <p>Gets the children Collaboration Categories assigned to the collaboration category.</p>
	*/	
	public Collection<CollaborationCategory> getChildren()
	{		
		Collection<CollaborationCategory> categoriesCollection = null;
		
		try
		{
			// The id list only decides between a null result and a lookup. The keys themselves
			// come from the children map below. When there are no ids, the method returns null
			// rather than an empty collection.
			MultiTypeList childCatIds = getBaseCategory().getChildrenIds();
			if(null != childCatIds)
			{
				int[] iids = childCatIds.toArrayInt();
				// Sized from the id count, which is only a capacity hint. The map's size sets how
				// many keys are actually added.
				List<String> primaryKeys = new ArrayList<String>(iids.length);			
				
				HashMap children = getBaseCategory().getChildren();
				Collection values = children.values();
				Iterator it = values.iterator();
				
				while(it.hasNext())
				{
					ICategory category = (ICategory)it.next();
					primaryKeys.add(category.getPrimaryKey());
				}		
				
				// Children are resolved by primary key among the area's checked-out categories.
				// The result is built by that lookup, not from the base children directly.
				categoriesCollection = ((CategoryCollaborationAreaImpl)getCollaborationArea()).getCheckedOutCategories(primaryKeys);
			}//else categoriesCollection will be null
			
			return categoriesCollection;
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
		
	}
	
	//============================================================================================================
	/**
	* Gets the children Collaboration Categories assigned to the collaboration category with parameters that determine whether 
	* the categories should be ordered and limited to a subtree with items.
	*/	
	public Collection<CollaborationCategory> getChildren(Catalog catalog, boolean ordered,	boolean restrictToSubtreeWithItems) 
	{
		Collection<CollaborationCategory> catCollection = null;
		
        APIUtils.checkParameterForNull(catalog, "catalog");
	
		try 
		{
			ICatalog ctg = ((CatalogImpl)catalog).getBaseCatalog();
			// A null list from the base category gives a null result, not an empty collection. The
			// ordering and the subtree-with-items restriction are applied by the base call, not
			// here.
			ArrayList children = getBaseCategory().getChildren(ordered, ctg, restrictToSubtreeWithItems);			
			if(null != children)
			{
				List<String> primaryKeys = new ArrayList<String>(children.size());
				Iterator it = children.iterator();
				while (it.hasNext()) 
				{
					ICategory category = (ICategory) it.next();
					primaryKeys.add(category.getPrimaryKey());
				}
				
				catCollection = ((CategoryCollaborationAreaImpl)getCollaborationArea()).getCheckedOutCategories(primaryKeys);

			}
			
			return catCollection;
		} 
		catch (AustinException ae) 
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}		
	}	
	
	//============================================================================================================
	/**
	* Retrieves the descendents of this CollaborationCategory. 
	*/
	public PIMCollection<CollaborationCategory> getDescendents()
	{
		try
		{
			// The descendant ids are fetched per company, category tree id, category id and tree
			// version. Passing the tree's version keeps the ids tied to that version of the
			// collaboration hierarchy. The collection holds ids, not primary keys.
			IIdSource idSource = new ArrayIdSource((int[])CallDebrisMethods.getDescendentCatIdsQ(AustinContext.getCurrentContext().getCompanyId(), getParentHierarchy().getBaseCategoryTree().getId(), getBaseCategory().getId(), getParentHierarchy().getBaseCategoryTree().getVersionId()).execute(Int1DProcessor.inst()));
			return new PIMCollectionImpl<CollaborationCategory>((CategoryCollaborationAreaImpl)getCollaborationArea(), idSource.getIds());
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}
	
	
	//============================================================================================================
	/**
	* Retrieves the direct parent of this collaboration category. 
	*/	
	public CollaborationCategory getParent()
	{
		// The parent node must be a CollaborationCategoryImpl, otherwise this cast throws a
		// ClassCastException.
		return (CollaborationCategoryImpl)super.getParentNode(); 
	}
	
	//============================================================================================================
	/**
	* Retrieves a list of the parents of this collaboration category. 
	*/		
	@SuppressWarnings("unchecked")
	public Collection getParents()
	{
		Collection<CollaborationCategory> categoriesCollection = null;
		try
		{
			// Same pattern as getChildren(). A null parents map gives a null result. Parents are
			// resolved by primary key among the checked-out categories.
			HashMap parents = getBaseCategory().getParents();
			
			if(null != parents)
			{
				List<String> primaryKeys = new ArrayList<String>(parents.size());
				Collection values = parents.values();
				Iterator it = values.iterator();
				
				while(it.hasNext())
				{
					ICategory category = (ICategory)it.next();
					primaryKeys.add(category.getPrimaryKey());
				}		
				
				categoriesCollection = ((CategoryCollaborationAreaImpl)getCollaborationArea()).getCheckedOutCategories(primaryKeys);
			}//else categoriesCollection will be null
			
			return categoriesCollection;
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}
	
	//============================================================================================================
	/**
	* Gets the result of a save operation. A save result value can be UNKNOWN, ADDED, DELETED or MODIFIED.
	* @return a result that is UNKNOWN, ADDED, DELETED or MODIFIED.
	* @exception com.ibm.pim.common.exceptions.PIMInternalException This exception is thrown if there is an unexpected
	* internal error.
	*/
	public SaveResult getSaveResult() throws PIMInternalException
	{
	   IEntry entry = super.getBaseEntry();
		SaveResult sResult = SaveResult.UNKNOWN;
		
		int saveResult = entry.getSaveResult();
		
		// Code mapping: 0 is ADDED, 1 is DELETED, 2 is MODIFIED. Any other value, such as -1 or 3,
		// stays UNKNOWN. The checks are independent, but only one can match.
		if(saveResult == 0)
			sResult = SaveResult.ADDED;
		if(saveResult == 1)
			sResult = SaveResult.DELETED;
		if(saveResult == 2)
			sResult = SaveResult.MODIFIED;
		
		return sResult;
	}
	
	//============================================================================================================
	/**
	* Gets all of the item (non-category) secondary specs assigned to the Collaboration Category. 
	* @return A Collection of SecondarySpecs.
	* @exception com.ibm.pim.common.exceptions.PIMInternalException This exception is thrown if there is an unexpected
	* internal error.
	* @exception PIMAuthorizationException if you don't have read permissions for the Category
	*/
	public Collection<SecondarySpec> getItemSecondarySpecs()
		throws PIMInternalException, PIMAuthorizationException
	{		
		// Starts as an empty list, so a category with no item specs yields an empty collection
		// rather than null.
		Collection<SecondarySpec> specCollection = new ArrayList<SecondarySpec>();
		
		// The root check runs before any base access, so a root category fails before reading
		// specs.
		super.disallowOnRootNode();
		
		try
		{
			
			ArrayList<ISpec> childSpecs = getBaseCategory().getItemSpecs();
			
			for(ISpec baseSpec: childSpecs)
			{
				SecondarySpec spec = new SecondarySpecImpl(getContext(), baseSpec);
				specCollection.add(spec);			
			}
		
			return specCollection;
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);			
		}
   }	
	
	//============================================================================================================
	/**
	* Gets the secondary specs that define the attributes in this Collaboration Category. 
	*/
	public Collection<SecondarySpec> getSecondarySpecs()
	{
		// Stays null when the base returns no spec collection. An empty base collection gives an
		// empty list.
		Collection<SecondarySpec> specCollection = null;
	
		try
		{
			SpecManagerImpl specMgr = (SpecManagerImpl)getContext().getSpecManager();
			Collection secSpecs = getBaseCategory().getSecondarySpecsDefiningMyAttrs();
			
			if(null != secSpecs)
			{
				specCollection = new ArrayList<SecondarySpec>(secSpecs.size());
				Iterator it = secSpecs.iterator();
				while(it.hasNext())
				{
					ISpec spec = (ISpec)it.next();
					// Each spec is re-read through the spec manager by id rather than wrapped
					// directly. The result must be a SecondarySpec, otherwise this cast throws a
					// ClassCastException.
					SecondarySpec secSpec = (SecondarySpec) specMgr.getByID(spec.getId());
					specCollection.add(secSpec);
				}
			}
		
			return specCollection;
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);			
		}
	}	

	//============================================================================================================
	/**
	* Removes the CollaborationCategory (child) from the collaboration category (parent). 
	*/	
	public void removeChild(CollaborationCategory childCategory)
	{
		APIUtils.checkParameterForNull(childCategory, "childCategory");
		super.removeChild((CategoryImpl)((CollaborationCategoryImpl)childCategory).getColAreaCategory());		
	}

	//============================================================================================================
	/**
	* Removes an RSA that is part of the Collaboration Category. 
	*/
	public void removeSecondarySpec(SecondarySpec spec)
	{
		APIUtils.checkParameterForNull(spec, "spec");
		
		super.disallowOnRootNode();

		try
		{
			ISpec baseSpec = ((SecondarySpecImpl)spec).getBaseSpec();
			getBaseCategory().removeSecondarySpecDefiningMyAttrs(baseSpec);				
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);			
		}		
	}
	
	//============================================================================================================
	/**
	* Removes an item (non-category) secondary specification from the Collaboration Category. 
	* @param spec The secondary spec to remove.
   * @exception com.ibm.pim.common.exceptions.PIMInternalException This exception is thrown if there is an unexpected
   * internal error.
	* @exception PIMAuthorizationException if you don't have write permissions for the Category
	*/
	public void removeItemSecondarySpec(SecondarySpec spec)
	throws PIMInternalException, PIMAuthorizationException
	{		
		APIUtils.checkParameterForNull(spec, "spec");
		// The spec must be a SpecImpl and a SecondarySpecImpl, or the casts here and below throw a
		// ClassCastException.
		APIUtils.checkParameterForIllegalObjectState((SpecImpl)spec, "spec");
		super.disallowOnRootNode();
		
		try
		{
			ISpec baseSpec = ((SecondarySpecImpl)spec).getBaseSpec();
			getBaseCategory().removeItemSpec(baseSpec);			
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);			
		}
	}
	
	//============================================================================================================
	public AttributeInstance instantiateAttributeInstance(EntryNode entryNode)
	{
		// Create the attribute instance and return it as an API attribute instance object.
		AttributeInstanceImpl attrInstance = new AttributeInstanceImpl(getContext(), entryNode, this);
		return attrInstance;
	}

	//============================================================================================================
	/**
	* Wraps the given base category in a CollaborationCategoryImpl of the same collaboration area.
	*/
	public AbstractCategoryImpl instantiateAbstractCategoryImpl(ICategory baseCat)
	{
		APIUtils.checkParameterForNull(baseCat, "baseCat");

		// Child and parent wrappers share this object's collaboration area, so categories reached
		// through the hierarchy stay in the same area.
		return new CollaborationCategoryImpl(getContext(), m_colArea, baseCat); 

	}

	//============================================================================================================
	/**
	* <p>Gets the AttributeOwner that originally owned the attributes that are now retrieved
	* from this AttributeOwner.</p>
	* 
	* <p>If there is no original owner, null is returned.</p>
	*/
	public AttributeOwner getOriginalAttributeOwner()
	{		
		ICategory baseOriginalEntry = (ICategory)getOriginalAttributeOwnerBaseEntry();
		if(baseOriginalEntry != null)
		{
			// Built with the current context from PIMContextFactory, not with this object's
			// context.
			return new CollaborationCategoryImpl((DefaultContextImpl)PIMContextFactory.getCurrentContext(), m_colArea, baseOriginalEntry);
	   }
		return null;
	}	

	//============================================================================================================
	/**
	 * This method will return the full ID of the current category. 
	 */
	public int getId()
	{
	   return getBaseCategory().getId();
	}
	//============================================================================================================
	/**
	 * This method will return the name of the current category. 
	 */
	public String getName()
	{
	   return getBaseCategory().getName();
	}
	//============================================================================================================
	/**
	 * This method is used to return object type. In this case it returns COLLABORATION_CATEGORY. 
	 */
	public String getObjectType()
	{
		return "COLLABORATION_CATEGORY";
	}
	//============================================================================================================
	public OrderedJSONObject toJSON(boolean isNodeTypeNeeded, CollaborationStep step)
	{
		OrderedJSONObject entryJson = getEntryInJsonFormat(isNodeTypeNeeded);
		// The status and availability added to the JSON are those for the given step.
		super.addStatusAndAvailability(entryJson, step);
		return entryJson;
	}
	
	//============================================================================================================
	/**
	* Adds the item (non-Collaboration Category) SecondarySpec to the set of specs for this Category. If addToChildCategories is true, 
	* the spec is also pushed to child Categories. If addAcrossMapping is true, the spec is also pushed to the 
	* cousin categories. 
	* @param spec The secondary spec to add.
	* @param addToChildCategories Whether to apply the changes recursively to the children.
	* @param addAcrossMapping Whether to apply the changes across mappings.
	*/		
	public void addItemSecondarySpec(SecondarySpec spec, boolean addToChildCategories, boolean addAcrossMapping)
	throws PIMInternalException
	{
		APIUtils.checkParameterForNull(spec, "spec");
		APIUtils.checkParameterForIllegalObjectState((SpecImpl)spec, "spec");
		super.disallowOnRootNode();
		
		// An empty catalog list is passed on; how the base treats it is up to addItemSpec.
		ArrayList<Catalog> catalogs = new ArrayList<Catalog>();
		addItemSecondarySpec(spec, catalogs, addToChildCategories, addAcrossMapping);
		
	}
		
	//============================================================================================================
	/**
	* Adds the item SecondarySpec to the set of specs (for the specified catalogs) for this Category. If addToChildCategories is true, 
	* the spec is also pushed to child Categories. If addAcrossMapping is true, the spec is also pushed to the 
	* cousin categories. 
	* @param spec The secondary spec to add.
	* @param catalogs The physical catalogs.
	* @param addToChildCategories Whether to apply the changes recursively to the children.
	* @param addAcrossMapping Whether to apply the changes across mappings.
	*/		
	public void addItemSecondarySpec(SecondarySpec spec, Collection<Catalog> catalogs, boolean addToChildCategories, boolean addAcrossMapping)
	{
		APIUtils.checkParameterForNull(spec, "spec");
		APIUtils.checkParameterForNull(catalogs, "catalogs");
		APIUtils.checkParameterForIllegalObjectState((SpecImpl)spec, "spec");
		
		super.disallowOnRootNode();
		
		try
		{
			ISpec baseSpec = ((SecondarySpecImpl)spec).getBaseSpec();

			ArrayList ctgIdList = new ArrayList(catalogs.size());
			
			for(Catalog ctg: catalogs)
			{
				// Catalog ids are sent as strings, for example id 42 becomes "42". Every catalog
				// must be a CatalogImpl.
				ctgIdList.add(((CatalogImpl)ctg).getID()+"");
			}
			
			// The spec is added to this category before any push. Both pushes below take the same
			// base spec.
			getBaseCategory().addItemSpec(baseSpec, ctgIdList); 
	
			if(addToChildCategories)
			{
				// Pushing to children and pushing to cousins are independent. Either, both or
				// neither run, children first.
				getBaseCategory().onSavePushItemSpecToChildren(baseSpec);
			}
			
			if(addAcrossMapping)
			{
				getBaseCategory().onSavePushItemSpecToCousins(baseSpec);
			}
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);			
		}  
	}

	//============================================================================================================
	/**
	* Adds an RSA to the Collaboation Category. 
	*/
	public void addSecondarySpec(SecondarySpec spec)
	throws PIMInternalException
	{
		APIUtils.checkParameterForNull(spec, "spec");
		APIUtils.checkParameterForIllegalObjectState((SpecImpl)spec, "spec");
		super.disallowOnRootNode();
		
		try
		{
			ISpec baseSpec = ((SecondarySpecImpl)spec).getBaseSpec();
			getBaseCategory().addSecondarySpecDefiningMyAttr(baseSpec);			
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);			
		}		
	}

	//============================================================================================================
	/** 
	* Clones the entry.
	* @param bAvoidUniqueAttrs Passed on to the base entry's clone.
	* @return the cloned <code>Entry</code>.
	*/
	public Entry cloneEntry(boolean bAvoidUniqueAttrs) 
	{
			IEntry clonedEntry = getBaseEntry().cloneEntry(bAvoidUniqueAttrs);
			// The clone is wrapped in the same collaboration area and context as this category.
			// The cloned base entry must be an ICategory.
			return new CollaborationCategoryImpl(this.getContext(), this.getCollaborationArea(), (ICategory)clonedEntry);
			
	}
	
}
