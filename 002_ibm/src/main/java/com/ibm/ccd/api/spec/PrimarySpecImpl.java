/*
 * Exposes a primary spec, adding primary-key handling and a check for sub-spec attributes.
 * getPrimaryKeyAttributeDefinition builds the key's definition when first asked and caches it in
 * m_primaryKeyNode. setPrimaryKey validates the path and checks the modify privilege, converts to
 * a mutable spec if needed, writes the path and clears the cache. It then returns the rebuilt
 * definition, or null. hasSubSpec scans the spec's attribute definitions.
 */
package com.ibm.ccd.api.spec;

import com.ibm.ccd.api.attribute.AttributeDefinitionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.common.MutableSpec;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.organization.SystemWideAccessPrivilege;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;

import java.util.Iterator;
import java.util.List;

/**
 *This class represents a primary spec. 
 *
 */
public class PrimarySpecImpl extends SpecImpl implements PrimarySpec{
	public static final String copyright="Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    /**
     * Cache for the primary-key definition; null means it is not built yet or was cleared by
     * setPrimaryKey.
     */
    private AttributeDefinition m_primaryKeyNode;
    
	public PrimarySpecImpl(DefaultContextImpl context, int id){
		super(context, id);
	}//PrimarySpecImpl

	public PrimarySpecImpl(DefaultContextImpl context, ISpec spec){
		super(context, spec);
	}//PrimarySpecImpl
	
	public PrimarySpecImpl(DefaultContextImpl context, IMutableSpec spec){
		super(context, spec);
	}//PrimarySpecImpl	

	public AttributeDefinition getPrimaryKeyAttributeDefinition(){
        try{
            // Built only once; repeated calls return the same AttributeDefinition object until
            // setPrimaryKey clears it.
            if(this.m_primaryKeyNode == null){
                // The definition wraps the spec's primary-key node and refers back to this spec.
                this.m_primaryKeyNode = new AttributeDefinitionImpl(getContext(), (INode)this.m_spec.getPrimaryKeyNode(),(Spec)this);
            }
        }catch(AustinException ae){
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
        }
        return this.m_primaryKeyNode;
	}//getPrimaryKeyAttributeDefinition
	    
    
	@SuppressWarnings("unchecked")
    public boolean hasSubSpec(){
        boolean result = false;
        try{
        	// Loads every attribute definition of the spec; an empty list leaves result false.
        	List specNodes = getAttributeDefinitions();
            Iterator itr = specNodes.iterator();
            while(itr.hasNext()){
                AttributeDefinition attributeDefinition = (AttributeDefinition) itr.next();
                // The scan stops at the first sub-spec attribute, so for example a match in the
                // second definition skips the rest.
                if(attributeDefinition.isSubSpecAttribute()){
                    result = true;
                    break;
                }//if
            }//while
        }catch(AustinException ae){
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
        }//catch
        return result; 
    }//hasSubSpec
    
    public String toString(){
        return PrimarySpecImpl.class.getName()+this.m_spec;
    }//toString

	public AttributeDefinition setPrimaryKey(String attributePath) {
    	// The path is validated before the privilege check, so a null or empty path is rejected
    	// regardless of access rights.
    	APIUtils.checkParameterForNullOrEmpty(attributePath, "attributePath");
        checkAccess(SystemWideAccessPrivilege.SPEC_MODIFY_SPEC);
        if (!this.isMutableSpec)
        {
            // Converts to a mutable spec so that setPrimaryKeyAttributePath can be called through
            // the MutableSpec cast.
            convertCurrentSpecToMutableSpec();
        }
        
        try{
            // The new path is always applied and any cached definition is dropped, so the
            // returned definition is rebuilt from the new key.
            ((MutableSpec) this.m_spec).setPrimaryKeyAttributePath(attributePath);
            this.m_primaryKeyNode = null;
        }catch(AustinException ae){
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
        }
	       
        // A path that names no attribute yet gives null.
        return (this.m_spec.getPrimaryKeyNode() == null) ? null : getPrimaryKeyAttributeDefinition();
	}
}//PrimarySpecImpl
