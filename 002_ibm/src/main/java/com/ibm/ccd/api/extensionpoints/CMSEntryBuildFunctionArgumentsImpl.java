/*
 * Supplies the arguments for a CMS entry-build user function. run copies the CMS metadata map, the
 * read-only attribute map and the CMS instance out of the context map into fields. It then wraps
 * the context in a DefaultArgumentMappings and passes this object to the function's cmsEntryBuild.
 * While that call runs, the function reads its inputs back through the getters, which either
 * return the stored fields or delegate to the mapping. Before run, defaultMapping is null, so the
 * delegating getters can only be used after run has started.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.extensionpoints.CMSEntryBuildFunction;
import com.ibm.pim.extensionpoints.CMSEntryBuildFunctionArguments;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.integration.CMSInstance;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * CMSEntryBuildFunctionArgumentsImpl
 * 
 */
public class CMSEntryBuildFunctionArgumentsImpl extends AbstractUserFunctionInvoker 
      implements CMSEntryBuildFunctionArguments{
 
 private DefaultArgumentMappings defaultMapping;
 private HashMap<String, String> hmCMSMetaData =null;
 private HashMap<String, String> alCMSReadOnlyAttribs =null;
 private CMSInstance CMSInst= null;
 private CMSEntryBuildFunction scriptClass;
 /**
  * @see com.ibm.ccd.api.extensionpoints.AbstractUserFunctionInvoker#run(java.lang.Object, java.util.HashMap, java.util.ArrayList, java.lang.String)
  */
    public Object run(Object scriptClass, HashMap hmContext, ArrayList args,
      String methodName) {
     // Unlike the catalog invokers, run does not store hmContext itself. getCustomParameter and
     // setCustomParameter rely on _run having set it before calling here.
     defaultMapping = new DefaultArgumentMappings(hmContext);
     // A key missing from the context leaves the field null, and getCMSMetaData then returns null.
     // The same holds for the read-only attributes and the CMS instance.
     hmCMSMetaData = (HashMap)hmContext.get(ScriptContextEnum.CMS_METADATA_ENUM.db);
     alCMSReadOnlyAttribs = (HashMap)hmContext.get(ScriptContextEnum.CMS_READ_ONLY_ATTRIBS_ENUM.db);
     CMSInst = (CMSInstance)hmContext.get(ScriptContextEnum.CMS_INSTANCE_ENUM.db);
     this.scriptClass = (CMSEntryBuildFunction) scriptClass;
     // The function is called synchronously and its outcome is not read back, so run always
     // returns null.
     this.scriptClass.cmsEntryBuild(this);
     return null;
    }

  

    /**
     * @see com.ibm.pim.extensionpoints.CMSEntryBuildFunctionArguments#getOutput()
     */
    public PrintWriter getOutput() {
        // Each writer getter passes null to the mapping, as does every entry getter below.
        return defaultMapping.getOutput(null);
    }

    /**
     * @see com.ibm.pim.extensionpoints.CMSEntryBuildFunctionArguments#getErrors()
     */
    public PrintWriter getErrors() {
        return defaultMapping.getErrors(null);
    }

    /**
     * @see com.ibm.pim.extensionpoints.CMSEntryBuildFunctionArguments#getWarnings()
     */
    public PrintWriter getWarnings() {
        return defaultMapping.getWarnings(null);
    }

    /**
     * @see com.ibm.pim.extensionpoints.CMSEntryBuildFunctionArguments#getCMSMetaData()
     */
    public Map<String, String> getCMSMetaData() {
        return hmCMSMetaData;
    }

    /**
     * @see com.ibm.pim.extensionpoints.CMSEntryBuildFunctionArguments#getCMSReadOnlyAttribs()
     */
    public Map<String, String> getCMSReadOnlyAttribs() {
    	 return alCMSReadOnlyAttribs;
    }
  

    /**
     * @see com.ibm.pim.extensionpoints.CMSEntryBuildFunctionArguments#getItem()
     */
    public Item getItem() {
    	 return defaultMapping.getEntryItem(null);
    }

    /**
     * @see com.ibm.pim.extensionpoints.CMSEntryBuildFunctionArguments#getCategory()
     */
    public Category getCategory() {
    	 return defaultMapping.getEntryCategory(null);
    }   

   
    /**
     * @see com.ibm.pim.extensionpoints.CMSEntryBuildFunctionArguments#getCollaborationCategory()
     */
    public CollaborationCategory getCollaborationCategory() {
    	 return defaultMapping.getEntryCollabCategory(null);
    }

    /**
     * @see com.ibm.pim.extensionpoints.CMSEntryBuildFunctionArguments#getCollaborationItem()
     */
    public CollaborationItem getCollaborationItem() {
    	 return defaultMapping.getEntryCollabItem(null);
    }

    /**
     * @see com.ibm.pim.extensionpoints.CMSEntryBuildFunctionArguments#getCMSInstanceObj()
     */
    public CMSInstance getCMSInstanceObj() {
         return CMSInst;
    }
    
}
