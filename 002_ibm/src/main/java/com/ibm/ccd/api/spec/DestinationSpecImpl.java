package com.ibm.ccd.api.spec;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.spec.DestinationSpec;

/**
 *This class represents a spec for Destinations of imported data.
 * 
 */
public class DestinationSpecImpl extends SpecImpl implements DestinationSpec{
	public static final String copyright="Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	/**
	 * @param context
	 * @param id
	 */
	public DestinationSpecImpl(DefaultContextImpl context, int id){
		// Each constructor only forwards to SpecImpl; the spec is loaded by id or wrapped as
		// given, immutable or mutable.
		super(context, id);
	}//DestinationSpecImpl
	
	/**
	 * @param context
	 * @param spec
	 */
	public DestinationSpecImpl(DefaultContextImpl context, ISpec spec){
		super(context, spec);
	}//DestinationSpecImpl
	
	/**
	 * @param context
	 * @param spec
	 */
	public DestinationSpecImpl(DefaultContextImpl context, IMutableSpec spec){
		super(context, spec);
	}//DestinationSpecImpl

    public String toString(){
        // No separator is inserted, so the class name runs straight into the wrapped spec's own
        // text.
        return DestinationSpecImpl.class.getName()+m_spec;
    }//toString

}//DestinationSpecImpl
