/*
 * Presents a stored spec as a secondary spec, reusing every constructor, accessor and change
 * method of SpecImpl. The only added logic is a scan of the spec's attribute definitions for a
 * sub-spec attribute, plus a text form for logging.
 */
package com.ibm.ccd.api.spec;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.spec.SecondarySpec;

import java.util.Iterator;
import java.util.List;

/**
 * <code>SecondarySpecImpl</code> is the custom implementation of <code>SecondarySpec</code> to support
 * various functionalities on Spec. All the methods of <code>SecondarySpec</code> are to be implemented
 */
public class SecondarySpecImpl extends SpecImpl implements SecondarySpec
{
	/**
	 * Copyright string.
	 */
	public static final String copyright =
		"Licensed Material - Property of Example Vendor , 5725-E59. " +
		"Copyright Example Vendor Corp. 2000, 2010 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
		"Contract with Example Vendor Corp.";

	public SecondarySpecImpl( DefaultContextImpl context, int OBJECT_ID ) {
		super( context, OBJECT_ID );
	}
	public SecondarySpecImpl( DefaultContextImpl context, ISpec iSpec ) {
		super( context, iSpec );
	}
	public SecondarySpecImpl( DefaultContextImpl context, IMutableSpec iMutableSpec ) {
		super( context, iMutableSpec );
	}

	/**
	 * Gets its answer from getAttributeDefinitions, which leaves out the root node, so a spec
	 * holding only a root, or no nodes at all, gives false. The scan stops at the first definition
	 * that reports itself as a sub-spec attribute. An internal AustinException is rethrown as
	 * PIMInternalException with the unexpected-error message, as the other methods do.
	 */
	public boolean hasSubSpec(){
		boolean result = false;
		try{
			List specNodes = getAttributeDefinitions();
			Iterator itr = specNodes.iterator();
			// The !result test ends the loop at the first match, so the remaining definitions are
			// not examined.
			while( itr.hasNext() && !result ){
				AttributeDefinition ad = (AttributeDefinition) itr.next();
				if( ad.isSubSpecAttribute() ){
					result = true;
				}
			}

		}catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ),ae);
        }
		return result;
	}

	@Override
	public String toString(){
		// The class name and the wrapped spec's own string form are joined with no separator
		// between them.
		StringBuffer result = new StringBuffer();
		result.append( SecondarySpecImpl.class.getName() );
		result.append( m_spec );
		return result.toString();
	}
}
