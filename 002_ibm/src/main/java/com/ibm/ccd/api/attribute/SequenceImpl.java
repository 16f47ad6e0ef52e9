/*
 * Adapts an ISequence to the Sequence API object. The base object's id comes from the wrapped
 * sequence, and value reads are forwarded to it, with AustinException rethrown as
 * PIMInternalException.
 */
package com.ibm.ccd.api.attribute;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.pim.attribute.Sequence;
import com.ibm.pim.common.exceptions.PIMInternalException;

public class SequenceImpl extends PIMObject implements Sequence
{
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private ISequence m_sequence = null;
	
	public SequenceImpl(DefaultContextImpl context, ISequence sequence) throws PIMInternalException
	{
		// The sequence must be non-null, since its id is read for the base object before the field
		// is assigned.
		super(context, sequence.getId());
		try
		{
			m_sequence = sequence;
		} catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	public int getCurrentValue()
	{
		try
		{
			return m_sequence.getCurrentValue();
		} catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	/**
	 * Delegates to the wrapped sequence. Failures surface as PIMInternalException with the generic
	 * unexpected-error message and the cause attached.
	 */
	public int getNextValue()
	{
		try
		{
			return m_sequence.getNextValue();
		} catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
}
