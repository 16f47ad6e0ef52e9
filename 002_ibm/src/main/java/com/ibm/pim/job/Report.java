package com.ibm.pim.job;

import com.ibm.pim.common.PIMObject;
import com.ibm.pim.spec.ScriptInputSpec;
import com.ibm.pim.utils.Distribution;

/**
 * <code>Report</code> represents the report related jobs that PIM needs to know about.
 * A user may choose to receive the report based on one or more distinct criteria:
 * - schedule 
 * - frequency
 * There's often need to filter out a particular catalog, export, import content in the email, 
 * based on the condition and for that the system uses SourceSpecs.
 * 
 */
public interface Report extends UserJob, PIMObject {
    
    
	
    /**
     * Get's the distribution that this report pertains to.
     */
    public Distribution getDistribution();
   
    /*
     * Get's the InputSpec for this script 
     */
    public ScriptInputSpec getScriptInputSpec();
 
    
    
    /**
     * Reads a named input parameter of the report's script. The keys are plain strings that are
     * not checked against the ScriptInputSpec here.
     */
    public String getInputParameterValue(String key);
    
    /**
     * Sets a named script input parameter. As with getInputParameterValue, the key is a free-form
     * string.
     */
    public void setInputParameterValue(String key, String value);

    
    /**
     * Pseudo object type
     */
    public static final String OBJECT_TYPE = "REPORT";


}
