/*
 * Pairs an inheritance value with the location attribute instance it was read for, and exposes the
 * category it came from plus the raw value. Both accessors first call checkOwner on that instance,
 * so they throw PIMInternalException once the owning entry is gone. The category is built lazily
 * from the stored container and category ids, then cached.
 */
package com.ibm.ccd.api.attribute;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.common.InheritanceValue;
import com.ibm.pim.attribute.InheritedValue;
import com.ibm.pim.attribute.LocationAttributeInstance;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;

public class InheritedValueImpl implements InheritedValue 
{
	private InheritanceValue				m_inheritedValue				=	null;
	private LocationAttributeInstanceImpl	m_locationDataAttributeInstance	=	null;
	private Category						m_sourceLocation				=	null;
	
	
	public InheritedValueImpl(LocationAttributeInstance locationDataAttributeInstance, InheritanceValue inheritanceValue)
	{
		// The cast means any implementation other than LocationAttributeInstanceImpl fails here
		// with ClassCastException.
		m_locationDataAttributeInstance	=	(LocationAttributeInstanceImpl) locationDataAttributeInstance;
		m_inheritedValue				=	inheritanceValue;
	}
	
		
	public Category getLocation()
	{
		m_locationDataAttributeInstance.checkOwner();
		
		// Built only on the first call; later calls return the same cached category.
		if (m_sourceLocation == null)
		{
			try
			{
				int			ctrTreeId	=	m_inheritedValue.getContainerId();
				int			locationId	=	m_inheritedValue.getCategoryId();
				
				Hierarchy hierarchy	=	new HierarchyImpl((DefaultContextImpl) PIMContextFactory.getCurrentContext(), ctrTreeId);
				
				m_sourceLocation 	=	new CategoryImpl((DefaultContextImpl) PIMContextFactory.getCurrentContext(), (HierarchyImpl)hierarchy, locationId);
			}
			catch(AustinException ae)
			{
				// A checked AustinException from building the hierarchy or category is rethrown
				// unchecked, with the original kept as its cause.
				throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
			}
		}
		
		return m_sourceLocation;
	}
	
	
	public Object getValue()
	{
		m_locationDataAttributeInstance.checkOwner();
		
		return m_inheritedValue.getValue();
	}
}
