package com.ibm.ccd.api.catalog;

import com.ibm.ccd.api.attribute.AttributeCollectionImpl;
import com.ibm.ccd.api.attribute.AttributeCollectionManagerImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.spec.SecondarySpecImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.LocationDataConfiguration;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.spec.SecondarySpec;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * this class wraps a relation container accessed through a catalog. 
 * it is used to configure the Location Data within a catalog
 * <p>
 *
 */
public class LocationDataConfigurationImpl 
 implements LocationDataConfiguration
{
	
	/**
	 * Reference to the default context which published this
	 * object. It is passed on to the API objects created by this class.
	 */
	
	private DefaultContextImpl m_context = null;
	
	/**
	 * the base relation container
	 */
	private RelationContainer m_relCon = null;
	
	/**
	 * Constructor. 
	 * Takes the context and the relation container
	 * @param context api context
	 * @param relCon relation container
	 */
	public LocationDataConfigurationImpl(DefaultContextImpl context, RelationContainer relCon)
	{
		// relCon may be null; every accessor then fails through getBaseConfiguration with
		// IllegalStateException.
		m_relCon = relCon;
		m_context = context;
	}
	
	
	/**
	 * Delete the location data configuration.
	 * Delete is an additive operation.  That is, the data is reverted 
	 * to the settings and / or location data of all ancestore catalog objects
	 * of the current object.  If no ancestor exists, it is reverted to catalog defaults.
	 * @exception PIMAuthorizationException
	 *                If the current user is not authorized to edit the affected catalog.
	 * @exception PIMInternalException
	 *                If another error occurs.
	 */
	public void delete() throws PIMInternalException, PIMAuthorizationException 
	{
		// check authorization
		AuthorizationHelperImpl.getInstance().checkAccess(
				Permission.CATALOG_ATTRIBUTES, 
				(getBaseConfiguration()).getCatalog().getObjectGroupId());
		// delete the relation container which represents this data
		try {
			// Deleting reverts this location data to what ancestors define, or to catalog defaults
			// when there is no ancestor.
			this.getBaseConfiguration().delete(true);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR)
					,ae);
		}
		return;
	}
	
	/**
	 * Get the attribute groups associated with the location data configuration.
	 * 
	 * @return a List of AttributeCollection objects.
	 * @exception PIMInternalException
	 *                Thrown for internal errors, i.e. database system errors or internal 
	 *                system errors.
	 */
	public List<AttributeCollection> getAttributeCollections() throws PIMInternalException 
	{
		// get all the groups which have been set up for this relationContainer 
		int ids[] = this.getBaseConfiguration().getInhAttrGroupIds();
		
		// create an AttrGroupMgr so that we can retrieve AttrGroups from IDs.
		AttributeCollectionManagerImpl acManager = 
			new AttributeCollectionManagerImpl(m_context);
		
		// place to store all the AttrGroups
		List<AttributeCollection> attrColls = new ArrayList<AttributeCollection>();
		
		// loop thru the groups creating AttrGroups imlpenentations thru the ID
		for(int i = 0; i< ids.length; i++)
		{
			// Each id is resolved through the manager; the list keeps the order of the inherited
			// group ids.
			attrColls.add((AttributeCollection) acManager.getByID(ids[i]));	
		}
		
		// return the result
		return attrColls;
	}
	
	/**
	 * Get the catalog to which this location data configuration belongs.
	 * 
	 * @return The catalog to which this location data belongs.
	 * 
	 * @exception PIMInternalException
	 *                Thrown for internal errors, i.e. database system errors or internal 
	 *                system errors.
	 */
	public Catalog getCatalog() throws PIMInternalException {
		return new CatalogImpl(m_context, this.getBaseConfiguration().getCatalog());
	}
	
	/**
	 * Get the hierarchy associated with this location data configuration.
	 * 
	 * @return the hierarchy
	 * 
	 * @exception PIMInternalException
	 *                Thrown for internal errors, i.e. database system errors or internal 
	 *                system errors.
	 */
	public Hierarchy getHierarchy() throws PIMInternalException {
		return new HierarchyImpl(m_context, this.getBaseConfiguration().getHierarchy());
	}
	
	/**
	 * Get the specification associated with this location data configuration.
	 * 
	 * @return the secondary specification
	 * 
	 * @exception PIMInternalException
	 *                Thrown for internal errors, i.e. database system errors or internal 
	 *                system errors.
	 */
	public SecondarySpec getSpec() throws PIMInternalException {
		return new SecondarySpecImpl(m_context, (ISpec) this.getBaseConfiguration().getSpec());
	}
	
	/** 
	 * this method returns the base relation container. It is used by
	 * all methods to make sure that the base obj ref is valid
	 * it will throw an exception if it is null
	 * 
	 * @return RelationContainer the base relation container.
	 */
	protected RelationContainer getBaseConfiguration()
	{
		// Guards every accessor so a wrapper without a relation container fails with a clear state
		// error instead of a NullPointerException.
		if (null == m_relCon) {
			throw new IllegalStateException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
		} else {
			return m_relCon;
		}
	}
	
	/**
	 * Sets the inheritance attribute groups for the location data configuration.  
	 * 
	 * <p> By default, any attribute of any
	 * ancestor attribute group in the selected catalog will be defaulted.
	 */
	 public 	void setAttributeCollections(List<AttributeCollection> collections) 
	 {
		 // create an array of ints for database concept
		 int[] ids = new int[collections.size()];
		 
		 // loop thru and pull out their ids.
		 int ctr = 0;
		 // Every element must be an AttributeCollectionImpl; a null list or element raises
		 // NullPointerException and another implementation a ClassCastException.
		 for( AttributeCollection coll : collections)
		 {
			 // get the base attrgroup
			 ids[ctr]= ((AttributeCollectionImpl)coll).getBaseAttrGroup().getId();
			 ctr++;
		 }
		 // check authorization
		 AuthorizationHelperImpl.getInstance().checkAccess(
				 Permission.CATALOG_ATTRIBUTES, 
				 (getBaseConfiguration()).getCatalog().getObjectGroupId());
		 // This reads m_relCon directly, skipping getBaseConfiguration.
		 RelationContainer.setInheritanceAttrGroups(this.m_relCon.getRuleId(), ids);
	 }
}
