package com.ibm.ccd.api.system;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenDocDhiDocHierarchy;
import com.ibm.ccd.common.gendb.GenDocDhiDocHierarchyTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.system.PIMScript;
import com.ibm.pim.system.PIMScriptManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;

/**
 * The script manager enables the API developer to get a PIMScript instance
 */
public class PIMScriptManagerImpl implements PIMScriptManager
{

    public static final String copyright = "Licensed Material - Property of Example Corp , 5725-E59. Copyright Example Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * The parameter name is reported in the error when the script path is null or empty.
     */
    private static final String PARAM_NAME_PATH   = "path";   //$NON-NLS-1$

    private DefaultContextImpl ctx = null;
        
    /**
     * @param defaultCtx 
     */
    public PIMScriptManagerImpl(DefaultContextImpl defaultCtx)
    {
        ctx = defaultCtx;
    }


    /*
     * @see com.ibm.pim.system.PIMScriptManager#getPIMScript(java.lang.String)
     * 
     * <p>This method can be used to retrieve a PIMScript instance using the absolute script path.
     * A script instance can also be retrieved from a <code>java.io.File</code> instance
     * by giving the absolute route name preceded by the protocol <code>"file://"</code>.</p>
     * 
     * e.g. given the route name of <code>/abc/test/myScript.scr</code> the prefix 
     * portion would be written as <code>"file:///abc/test/myScript.scr"</code>
     */
    @Override
    public PIMScript getPIMScript(String scriptPath)
    {

        // Rejects a null or empty path before any lookup is done.
        APIUtils.checkParameterForNullOrEmpty(scriptPath, PARAM_NAME_PATH);
        
        Script scriptObj = null;

        try
        {
            if(scriptPath.startsWith("file://"))
            {
                String sScriptPathName = scriptPath.substring(7);
                
                //use buildScript to get the script instance directly from the file
                BufferedReader scriptFileReader = null;
                try
                {
                    //get a reader that will be used during script parsing
                    scriptFileReader = new BufferedReader(new FileReader(sScriptPathName));
                }
                catch(FileNotFoundException exc)
                {
                    // A missing file returns null instead of throwing, the same as an unknown
                    // docstore path.
                    return null;
                }
                Script sObj = ScriptCache.getInstance().buildScript(scriptFileReader,false, null, scriptPath, true);
                scriptObj = sObj;
            }
            else
            {
                //add the "/" at the beginning if the user excluded it
                if(!scriptPath.startsWith("/")){
                    // Docstore paths are stored with a leading slash. For example, "scripts/a" is
                    // looked up as "/scripts/a".
                    scriptPath = "/" + scriptPath;    
                }
                
                boolean userHasAccessPrivilege = false;

                // The lookup is limited to the current company.
                GenDocDhiDocHierarchy genDhiRow = GenDocDhiDocHierarchyTable.getByPath(ThreadResource.getResourceForCurrentThread().getDBContext(), AustinContext.getCurrentContext().getCompanyId(), scriptPath);

                //if the row is null then this is not a valid script
                if(null == genDhiRow)
                {
                    // A path with no docstore entry returns null rather than an exception.
                    return null;
                }
                
                int iObgId = genDhiRow.getObjectGroupId();
                
                // View permission is checked against the object group of the entry, not against
                // the individual file.
                userHasAccessPrivilege = AustinContext.getCurrentContext().getSecurityContext().hasAccess(ObjectActionInfo.DocStore__view_files, iObgId);

                //if the user has view access then return the script object instance otherwise throw exception
                if(userHasAccessPrivilege){
                    scriptObj = Script.getScriptFromDocstore(null, scriptPath, false);   
                }
                else{
                    // Denied access is reported as PIMAuthorizationException, naming the current
                    // user, and is not wrapped as an internal error.
                    throw new PIMAuthorizationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION,new Object []{AustinContext.getCurrentContext().getSecurityContext().getUsername()}));
                }
            }
        }
        catch(AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
        }

        // Reached only when a script was obtained. Every not-found case has already returned null.
        return new PIMScriptImpl(ctx, scriptObj);
    }

    /*
     * @see com.ibm.pim.api.PIMManager#getManagerName()
     */
    @Override
    public String getManagerName()
    {
        return PIMScriptManager.class.getName();
    }
}
