/*
 * Holds a named Writer together with a map of string properties and hands each back as stored. The
 * constructor keeps the map and writer references without copying or checking them. As a result,
 * setProperty changes the same map that the creator passed in and that getProperties returns. Only
 * setName and setProperty validate their arguments.
 */
package com.ibm.ccd.api.system;

import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.pim.system.PIMWriter;

import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class PIMWriterImpl implements PIMWriter{
    
    public static final String copyright = "Licensed Material - Property of Example Corp , 5725-E59. Copyright Example Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Parameter names reported by checkParameterForNullOrEmpty when an argument fails its check.
     */
    private static final String PARAM_NAME_NAME = "name"; //$NON-NLS-1$
    private static final String PARAM_NAME_PROPERTY_NAME = "propertyName"; //$NON-NLS-1$
    private static final String PARAM_NAME_PROPERTY_VALUE = "propertyValue"; //$NON-NLS-1$
                                                                                                                
     private String name;
     private Map<String, String> writerProperies;
     private Writer wpcWriter;

    /**
     * @param writerProperies 
     * @param name 
     * @param writer 
     */

     public PIMWriterImpl(HashMap<String, String> writerProperies, String name, Writer writer){
         
         // A null map here makes every later setProperty call fail with NullPointerException.
         this.writerProperies = writerProperies;
         // Unlike setName, the constructor accepts a null or empty name without checking, so
         // getName can return either.
         this.name = name;
         this.wpcWriter = writer;
     }

    /**
     * @return 
     * @see com.ibm.pim.system.PIMWriter#getName()
     */
    @Override
    public String getName()
    {  
        return this.name;
    }

    /**
     * @return 
     * @see com.ibm.pim.system.PIMWriter#getProperties()
     */
    @Override
    public Map<String, String> getProperties()
    {        
        return this.writerProperies;
    }

    /**
     * @return 
     * @see com.ibm.pim.system.PIMWriter#getWriter()
     */
    @Override
    public Writer getWriter()
    {    
        
        // Nothing in this class flushes or closes the writer, so that is left to whoever holds it.
        return wpcWriter;
        
    }

    /**
     * @param name 
     * @see com.ibm.pim.system.PIMWriter#setName(java.lang.String)
     */
    @Override
    public void setName(String name)
    {        
        APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);
        
        this.name = name;
    }

    /**
     * @param propertyName 
     * @param propertyValue 
     * @see com.ibm.pim.system.PIMWriter#setProperty(java.lang.String, java.lang.String)
     */
    @Override
    public void setProperty(String propertyName, String propertyValue)
    {       
        //validate arguments 
        APIUtils.checkParameterForNullOrEmpty(propertyName, PARAM_NAME_PROPERTY_NAME);
        // Both arguments are checked before the put, so a rejected pair leaves the map untouched.
        // A key that already exists has its value replaced.
        APIUtils.checkParameterForNullOrEmpty(propertyValue, PARAM_NAME_PROPERTY_VALUE);
        
        //add the key/value pair to the properties map
        this.writerProperies.put(propertyName, propertyValue);        
    }
}
