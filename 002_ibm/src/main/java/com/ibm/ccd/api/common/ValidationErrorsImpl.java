/*
 * Gives a public ValidationErrors view of internal entry validation errors for one attribute
 * owner. getErrors passes the global errors of the wrapped EntryValidationErrors to
 * getAPIErrorListFromInternal, which builds one public error for each internal error. When an
 * internal error names an entry node, an attribute instance for that node is attached.
 */
package com.ibm.ccd.api.common;

import com.ibm.ccd.api.attribute.AttributeInstanceImpl;
import com.ibm.ccd.api.attribute.LocationAttributeInstanceImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.attribute.ExtendedAttributeOwner;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.ValidationErrors;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.category.Category;

import java.util.ArrayList;
import java.util.List;

public class ValidationErrorsImpl implements ValidationErrors {
	
	/**
	 * Context handed to every attribute instance created during conversion.
	 */
	DefaultContextImpl m_ctx;
	EntryValidationErrors m_validationErrors;
	AttributeOwner m_source;
	
	public String toString() {
		return m_validationErrors.toString();
	}
	
	public ValidationErrorsImpl(DefaultContextImpl context, EntryValidationErrors errors, AttributeOwner source) {
		m_ctx = context;
		m_validationErrors = errors;
		m_source = source;
		
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ValidationErrors#getSource()
	 */
	public AttributeOwner getSource() {
		return m_source;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ValidationErrors#getErrors()
	 */
	public List<ValidationError> getErrors() {	
		try {
			// A null location makes each error that has an entry node get a plain
			// AttributeInstanceImpl.
			return getAPIErrorListFromInternal(m_validationErrors.getGlobals(), null);
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	/**
	 * Returns a new list each call, in the same order as internalErrs. An empty input gives an
	 * empty list.
	 */
	protected List<ValidationError> getAPIErrorListFromInternal(List<com.ibm.ccd.element.common.ValidationError> internalErrs, Category location) {
		
		// Convert internal validation errors to ValidationError's as required by the public API
		ArrayList<ValidationError> APIErrs = new ArrayList<ValidationError>();
		try {
			for (com.ibm.ccd.element.common.ValidationError internalErr : internalErrs) {
				EntryNode en = internalErr.getEntryNode();
				
				AttributeInstanceImpl attributeInstance = null;
				ValidationError APIErr = null;
				if (en != null) {
					
					if (location != null) {
						// With a location, m_source is cast to ExtendedAttributeOwner, so a source
						// that does not implement it throws ClassCastException here.
						attributeInstance = new LocationAttributeInstanceImpl(m_ctx, location, en, (ExtendedAttributeOwner) m_source);
					}
					else {
						attributeInstance = new AttributeInstanceImpl(m_ctx, en, m_source);
					}
					// A new attribute instance is built for each error, so two errors on one node
					// get separate instances.
					APIErr = ValidationErrorImpl.instantiate(attributeInstance, internalErr);
				}
				else {
					APIErr = ValidationErrorImpl.instantiate(internalErr);
				}
				
				APIErrs.add(APIErr);
			}
			
			return APIErrs;
		}
		catch (AustinException ae) {
			// An AustinException raised while converting is wrapped in PIMInternalException, and
			// the list built so far is discarded.
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	
	}

	
}
