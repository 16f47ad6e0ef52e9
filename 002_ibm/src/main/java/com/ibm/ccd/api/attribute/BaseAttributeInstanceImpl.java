package com.ibm.ccd.api.attribute;

import com.ibm.ccd.api.common.GenericEntryImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.common.exceptions.PIMInternalException;

/**
 * This is the base class for implementing the different Austin flavors of PIM API
 * attribute instances.
 */
public class BaseAttributeInstanceImpl
{
	private EntryNode		m_entryNode;
	private AttributeOwner	m_owner;
	
	/**
	 * Both references are required; a null entry node must use the owner-only constructor, which
	 * leaves the node null on purpose.
	 */
	public BaseAttributeInstanceImpl(EntryNode entryNode, AttributeOwner owner)
	{
		APIUtils.checkParameterForNull(entryNode, "entryNode");
		APIUtils.checkParameterForNull(owner,"owner");
		
		m_entryNode	=	entryNode;
		m_owner		=	owner;
	}
		
	/**
	 * Builds an instance with no entry node, so getBaseEntryNode returns null for it until the
	 * owner goes away.
	 */
	public BaseAttributeInstanceImpl(AttributeOwner owner)
	{
		APIUtils.checkParameterForNull(owner, "owner");
		
		m_entryNode	=	null;
		m_owner		=	owner;
	}
	
	
	public AttributeOwner getOwner()
	{
		checkOwner();
		
		return m_owner;
	}
	
	
	/**
	 * Returns EntryNode (this corresponds to root location if instance role is inherited or propagated)
	 * NOTE : returns null if the instance was created without an entry node.
	 */
	public EntryNode getBaseEntryNode()
	{
		checkOwner();
		
		return m_entryNode;
	}
	
	
	/**
	 * Throws if the owner is no longer accessible; clears the held references
	 * once the owner's base entry is gone.
	 */
	public void checkOwner()
	{
		// A null owner means an earlier call already found the base entry gone and cleared both
		// references, so every later call fails the same way.
		if (m_owner == null)
		{
			throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
		}
		else if (((GenericEntryImpl) m_owner).getBaseEntry() == null)
		{
			// Both references are cleared before throwing so this instance stays unusable even if
			// the owner's base entry is later restored.
			m_owner	=	null;
			m_entryNode	=	null;
			
			throw new PIMInternalException(
					AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
		}
	}
}
