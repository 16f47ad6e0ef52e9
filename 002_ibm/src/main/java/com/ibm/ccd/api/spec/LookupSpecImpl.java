package com.ibm.ccd.api.spec;

import com.ibm.ccd.api.attribute.AttributeDefinitionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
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
import com.ibm.pim.spec.LookupSpec;
import com.ibm.pim.spec.Spec;

/**
 * This class represents a lookup spec.
 * 
 */
public class LookupSpecImpl extends SpecImpl implements LookupSpec{
	public static final String copyright="Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    private AttributeDefinition m_primaryKeyNode;
    
	public LookupSpecImpl(DefaultContextImpl context, int id){
		super(context, id);
	}//LookupSpecImpl

	public LookupSpecImpl(DefaultContextImpl context, ISpec spec){
		super(context, spec);
	}//LookupSpecImpl

	public LookupSpecImpl(DefaultContextImpl context, IMutableSpec spec){
		super(context, spec);
	}//LookupSpecImpl

	public AttributeDefinition getPrimaryKeyAttributeDefinition(){
        try{
            // The primary key definition is built once and cached; later calls return the same
            // object until the key is changed.
            if(this.m_primaryKeyNode == null){
                this.m_primaryKeyNode = new AttributeDefinitionImpl(getContext(), (INode)this.m_spec.getPrimaryKeyNode(),(Spec)this);
            }
        }catch(AustinException ae){
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
        }
        return this.m_primaryKeyNode;
	}//getPrimaryKeyAttributeDefinition
	
	public AttributeDefinition setPrimaryKey(String attributePath){
	    // Unlike PrimarySpecImpl, the path is not checked for null or empty before use.
	    checkAccess(SystemWideAccessPrivilege.SPEC_MODIFY_SPEC);
        if(!this.isMutableSpec){
            convertCurrentSpecToMutableSpec();
        }
        
        try{
            // The path is written and the cached definition is dropped so that it is rebuilt
            // for the new key.
            ((MutableSpec)this.m_spec).setPrimaryKeyAttributePath(attributePath);
            this.m_primaryKeyNode = null;
        }catch(AustinException ae){
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
        }
        
        // A path that names no attribute yet gives null.
        return (this.m_spec.getPrimaryKeyNode() == null) ? null : getPrimaryKeyAttributeDefinition();
	}//setPrimaryKey
	

    
    public String toString(){
        return LookupSpecImpl.class.getName()+this.m_spec;
    }//toString    
	
}//LookupSpecImpl
