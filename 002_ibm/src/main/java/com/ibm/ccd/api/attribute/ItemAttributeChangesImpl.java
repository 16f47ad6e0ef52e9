package com.ibm.ccd.api.attribute;

import com.ibm.ccd.api.catalog.item.GenericItemImpl;
import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.serialized.common.EntryChangedData;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.EntryPath;
import com.ibm.ccd.serialized.common.UnsetObject;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.attribute.ExtendedAttributeChanges;
import com.ibm.pim.attribute.ExtendedAttributeOwner;
import com.ibm.pim.attribute.LocationAttributeInstance;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.category.Category;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is the base implementation for diff/delta interface.
 */

public class ItemAttributeChangesImpl extends AttributeChangesImpl implements ExtendedAttributeChanges
{
	/**
	 * Compares two owners; the superclass decides which one is comparator and which is comparatee.
	 */
	public ItemAttributeChangesImpl(AttributeOwner abstractEntry, AttributeOwner anotherAbstractEntry,
            EntryChangedData entryChanges)
	{
		super(abstractEntry, anotherAbstractEntry, entryChanges);
	}
	
	
	public ItemAttributeChangesImpl(AttributeOwner abstractEntry,  EntryChangedData entryChanges)
	{
		super(abstractEntry, entryChanges);
	}
	
	
	/**
	 * Attributes are taken from the comparator, and in time-dimension comparison they carry the
	 * new audited values.
	 */
	public List<LocationAttributeInstance> getModifiedLocationAttributesWithNewData(Category location)
	{
		checkOwners();
		
		APIUtils.checkParameterForNull(location, "location");
		
		try
		{
			CategoryImpl	locationImpl		=	(CategoryImpl)location;
			ICategory			legacyCategory				=	locationImpl.getBaseCategory();
			// The location must be a CategoryImpl; any other Category implementation throws
			// ClassCastException.
			List<EntryPath>	attrInstEntryPathList		=	getEntryChangedData().getModifiedAttributeEntryPathsNewEntry(legacyCategory);
			
			return getLocationAttributeInstances(true, location,  attrInstEntryPathList, true);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	
	/**
	 * Returns a list of LocationDataAttributes, taken from the comparatee with their old values,
	 * whose values in the location were changed between the two versions.
	 */
	public List<LocationAttributeInstance> getModifiedLocationAttributesWithOldData(Category location)
	{
		checkOwners();
		
		APIUtils.checkParameterForNull(location, "location");
		
		try
		{
			CategoryImpl	locationImpl		=	(CategoryImpl)location;
			ICategory			legacyCategory				=	locationImpl.getBaseCategory();
			List<EntryPath>	attrInstEntryPathList		=	getEntryChangedData().getModifiedAttributeEntryPathsOldEntry(legacyCategory);
			
			// Old values are read from the comparatee, unlike the new-data variant, which reads
			// from the comparator.
			return getLocationAttributeInstances(false, location,  attrInstEntryPathList, false);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	
	/**
	 * Returns a list of LocationDataAttributes whose values were included in the previous
	 * version of the location, and are being deleted in the current version.
	 */
	public List<LocationAttributeInstance> getDeletedLocationAttributes(Category location)
	{
		checkOwners();
		
		APIUtils.checkParameterForNull(location, "location");
		
		try
		{
			CategoryImpl	locationImpl		=	(CategoryImpl)location;
			ICategory			legacyCategory				=	locationImpl.getBaseCategory();
			List<EntryPath>	deleteAttrInstEntryPathList	=	getEntryChangedData().getDeletedAttributeEntryPathsOldEntry(legacyCategory);
			
			// Deleted attributes exist only in the old version, so they are built from the
			// comparatee with old values.
			return getLocationAttributeInstances(false, location,  deleteAttrInstEntryPathList, false);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	
	/**
	 * Returns a list of Categories that are currently present in the current version
	 * of the item, but were not present in the previous version.
	 */
	public List<Category> getLocationsAddedAsAvailable(Category location)
	{
		checkOwners();
		
		APIUtils.checkParameterForNull(location, "location");
		
		try
		{
			CategoryImpl		locationImpl				=	(CategoryImpl)location;
			// The location only selects the hierarchy; the result covers every changed category in
			// that hierarchy, not just this one.
			ICategoryTree			legacyCategoryTree			=	locationImpl.getParentHierarchy().getBaseHierarchy();
			CategorySet			ctrSet						=	m_entryChanges.getLocationsAddedAvailability(legacyCategoryTree);
			
			// An empty set gives an empty list, never null.
			return getCatetory(locationImpl, ctrSet);
		}		
		catch (AustinException ae)
		{
			throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	
	/**
	 * Returns a list of Categories that have no data in the current version
	 * of the item, but had data in the previous version.
	 */
	public List<Category> getLocationsChangedNotToHaveData(Category location)
	{
		checkOwners();
		
		APIUtils.checkParameterForNull(location, "location");
		
		try
		{
			CategoryImpl		locationImpl				=	(CategoryImpl)location;
			ICategoryTree			legacyCategoryTree			=	locationImpl.getParentHierarchy().getBaseHierarchy();
			CategorySet			ctrSet						=	m_entryChanges.getLocationsChangedToHaveNoData(legacyCategoryTree);
			
			return getCatetory(locationImpl, ctrSet);
		}		
		catch (AustinException ae)
		{
			throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	
	/**
	 * Returns a list of Categories that are added as location nodes in the current version
	 * of the item, but were not in the previous version.
	 */
	public List<Category> getLocationsChangedToHaveData(Category location)
	{
		checkOwners();
		
		APIUtils.checkParameterForNull(location, "location");
		
		try
		{
			CategoryImpl		locationImpl				=	(CategoryImpl)location;
			ICategoryTree			legacyCategoryTree			=	locationImpl.getParentHierarchy().getBaseHierarchy();
			CategorySet			ctrSet						=	m_entryChanges.getLocationsChangedToHaveData(legacyCategoryTree);
			
			return getCatetory(locationImpl, ctrSet);
		}		
		catch (AustinException ae)
		{
			throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	
	/**
	 * Returns a list of Categories whose content is different in the current version of the item when 
	 * compared to the previous version.
	 */
	public List<Category> getLocationsHavingChangedData(Category location)
	{
		checkOwners();
		
		APIUtils.checkParameterForNull(location, "location");
		
		try
		{
			CategoryImpl		locationImpl				=	(CategoryImpl)location;
			ICategoryTree			legacyCategoryTree			=	locationImpl.getParentHierarchy().getBaseHierarchy();
			CategorySet			ctrSet						=	m_entryChanges.getLocationsHavingChangedData(legacyCategoryTree);
			
			return getCatetory(locationImpl, ctrSet);
		}		
		catch (AustinException ae)
		{
			throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	public List<Category> getLocationsRemovedAsAvailable(Category location) throws PIMInternalException
	{
		checkOwners();
		
		APIUtils.checkParameterForNull(location, "location");
		
		try
		{
			CategoryImpl				locationImpl				=	(CategoryImpl)location;
			ICategoryTree				legacyCategoryTree			=	locationImpl.getParentHierarchy().getBaseHierarchy();
			CategorySet				ctrSet						=	m_entryChanges.getLocationsRemovedAvailability(legacyCategoryTree);
			List<Category>	result						=	getCatetory(locationImpl, ctrSet);
			
			return result;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	
	/**
	 * Returns a list containing one more LocationDataAttribute instances whose values are included in the
	 * current version of the location but were not included in the previour version of <code>location</code>.
	 * Applies only to comparator
	 */
	public List<LocationAttributeInstance> getNewlyAddedLocationAttributes(Category location)
	{
		checkOwners();
		
		APIUtils.checkParameterForNull(location, "location");
		
		try
		{
			CategoryImpl	locationImpl					=	(CategoryImpl)location;
			ICategory			legacyCategory					=	locationImpl.getBaseCategory();
			List<EntryPath>	addedAttrInstEntryPathList		=	getEntryChangedData().getAddedAttributeEntryPathsNewEntry(legacyCategory);
			
			// Added attributes exist only in the new version, so they come from the comparator
			// with new values.
			return getLocationAttributeInstances(true, location,  addedAttrInstEntryPathList, true);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	
	/**
	 * Returns the deleted location attributes taken from the comparatee, optionally
	 * restricted to leaf level nodes.
	 */
	public List<LocationAttributeInstance> getDeletedLocationAttributes(Category location, boolean onlyLeafLevelNodes)
	{
		checkOwners();
		
		APIUtils.checkParameterForNull(location, "location");
		
		try
		{
			CategoryImpl	locationImpl					=	(CategoryImpl)location;
			ICategory			legacyCategory					=	locationImpl.getBaseCategory();
			// With onlyLeafLevelNodes false this matches the single-argument overload only as far
			// as the changed-data lookup treats it so.
			List<EntryPath>	deleteAttrInstEntryPathList		=	getEntryChangedData().getDeletedAttributeEntryPathsOldEntry(legacyCategory, onlyLeafLevelNodes);
			
			return getLocationAttributeInstances(false, location,  deleteAttrInstEntryPathList, false);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	
	/**
	 * Returns a list containing one more LocationDataAttribute instances whose values are included in the
	 * current version of the location but were not included in the previour version of <code>location</code>.
	 * Applies only to comparator
	 */
	public List<LocationAttributeInstance> getNewlyAddedLocationAttributes(Category location, boolean onlyLeafLevelNodes)
	{
		checkOwners();
		
		APIUtils.checkParameterForNull(location, "location");
		
		try
		{
			CategoryImpl	locationImpl					=	(CategoryImpl)location;
			ICategory			legacyCategory					=	locationImpl.getBaseCategory();
			List<EntryPath>	addedAttrInstEntryPathList		=	getEntryChangedData().getAddedAttributeEntryPathsNewEntry(legacyCategory, onlyLeafLevelNodes);
			
			return getLocationAttributeInstances(true, location, addedAttrInstEntryPathList, true);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	
	@Override
	public ExtendedAttributeOwner getComparatorOwner()
	{
	    return (ExtendedAttributeOwner) super.getComparatorOwner();
	}
	
	
	protected GenericItemImpl getComparatorOwnerImpl()
	{
	    return (GenericItemImpl) super.getComparatorOwner();
	}
	
	
	protected GenericItemImpl getComparateeOwnerImpl()
	{
	    return (GenericItemImpl) super.getComparateeOwner();
	}
	
	
	/**
	 * isOnComparator picks the owner to read attributes from; isToRetrieveNewValue picks which
	 * audited value to attach, and it only matters in time-dimension comparison.
	 */
	protected List<LocationAttributeInstance> getLocationAttributeInstances(boolean isOnComparator,
			Category location, List<EntryPath> entryPathList, boolean isToRetrieveNewValue)
	{
		GenericItemImpl					owner	=	null;
		
		if (isOnComparator)
		{
			owner	=	getComparatorOwnerImpl();
		}
		else
		{
			owner	=	getComparateeOwnerImpl();
		}
		
		try
		{
			// The result keeps the order of entryPathList and has exactly one entry per path;
			// without time dimension an entry may be null when the owner has no instance at that
			// path.
			int										pathCount			=	entryPathList.size();
			List<LocationAttributeInstance>	result				=	new ArrayList<LocationAttributeInstance>(pathCount);
			EntryChangedData						entryChangeData		=	getEntryChangedData();
			
			for (int idx = 0; idx < pathCount; idx++)
			{
				EntryPath					ePath			=	entryPathList.get(idx);
				LocationAttributeInstance	attrInst		=	owner.getLocationAttributeInstance(location, ePath.getAttrPath());
				
				// In time-dimension comparison the live instance is swapped for one holding the
				// audited value at that path.
				if(m_isComparisonInTimeDimension)
				{
					// Create the location attribute instance based EffectivePath and value at that path			
					Object auditValue=null;
					
					if(isToRetrieveNewValue)
					{
						auditValue = entryChangeData.getValueForNewEntry(ePath);
					}
					else
					{
						auditValue = entryChangeData.getValueForOldEntry(ePath);
					}
									
					// A null instance means the attribute no longer exists on the owner; the flag
					// carries that into the replacement.
					boolean isAttrDeleted = (attrInst == null);			// If attribute was deleted make it a deleted instance
					EntryNode en = owner.getLocationEntryNode(location, ePath.getAttrPath(), false);
					
					if (auditValue instanceof UnsetObject)
					{
						// An unset audited value gets a null-valued instance.
						attrInst = new LocationAttributeInstanceImpl(null, ePath, isAttrDeleted, owner, en);
					}
					else if (attrInst != null && attrInst.getAttributeDefinition().getType() == AttributeDefinition.Type.RELATIONSHIP)
					{
						AustinContext			ctx	= AustinContext.getCurrentContext();
						
						// Resolve the catalog of the related item from its id
						String[][] dbRes = QueryExec.getItmPrimKeyAndCtgName1(ThreadResource.getResourceForCurrentThread().getDBContext(), ctx.getCompanyId(), ctx.getCompanyId(), ((Integer)auditValue).intValue(), 999999999, 999999999);
						// The catalog name is read from the first row's third column; an id with
						// no row means the related item no longer exists, and the instance carries null.
						if (dbRes.length == 0)
						{
							attrInst = new LocationAttributeInstanceImpl(null, ePath, isAttrDeleted, owner, en);
						}
						else
						{
							String sCataName = dbRes[0][2];
						
							ICatalog catalog = ctx.getCatalogMgr().getCatalogByName(sCataName);
							IItem itm = catalog.getItemById(((Integer)auditValue).intValue());
							// The new item uses the base context of the live instance, so attrInst
							// must be a LocationAttributeInstanceImpl.
							ItemImpl item = new ItemImpl(((LocationAttributeInstanceImpl)attrInst).getBaseContext(), itm);
							attrInst = new LocationAttributeInstanceImpl(item, ePath, isAttrDeleted, owner, en);	
						}
					}
					else
					{
						attrInst = new LocationAttributeInstanceImpl(auditValue, ePath, isAttrDeleted, owner, en);
					}	
				}
				
				result.add(attrInst);
			}
	
			return result;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	
	/**
	 * Wraps each legacy category in the set as an API Category through the given location, keeping
	 * the set's iteration order.
	 */
	protected List<Category> getCatetory(CategoryImpl locationImpl, CategorySet ctrSet) 
	{
		List<Category> result = new ArrayList<Category>(ctrSet.getSize());
		Iterator iCtrSet = ctrSet.getIterator();
		
		while (iCtrSet.hasNext())
		{
			ICategory		legacyCategory	=	(ICategory)iCtrSet.next();
			CategoryImpl	category		=	locationImpl.instantiate(legacyCategory);
			result.add(category);
		}
		return result;
	}
	
}
