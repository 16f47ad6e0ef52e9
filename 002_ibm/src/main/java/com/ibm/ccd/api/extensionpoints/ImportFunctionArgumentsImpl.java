/*
 * Wraps an import's script context in ImportFunctionArguments and runs a user ImportFunction
 * against it. run builds a DefaultArgumentMappings over the context, calls doImport once, then
 * passes the error and warning writers to the mapping's context update. Raw context values are
 * read on first use and stored with flag fields, so later changes to the map are not seen. These
 * are the input reader, content length, delimiter, step path and data document. Getters that go
 * through the mapping are not cached.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.api.docstore.DocumentImpl;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.extensionpoints.ImportFunction;
import com.ibm.pim.extensionpoints.ImportFunctionArguments;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.spec.SpecMap;
import com.ibm.pim.system.PIMProgress;
import com.ibm.pim.system.PIMWriter;
import com.ibm.pim.system.ScriptStatistics;

import java.io.PrintWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImportFunctionArgumentsImpl
    extends AbstractUserFunctionInvoker
    implements ImportFunctionArguments
{
    private DefaultArgumentMappings defaultMapping;
    private ImportFunction scriptClass;
    /**
     * Each flag marks its value as read, so a missing context entry is looked up only once and
     * null stays the answer.
     */
    private boolean catalogDelimiterCached = false;
    private String catalogDelimiter = null;
    private boolean contentLengthCached = false;
    private long contentLength = 0;
    private boolean documentCached = false;
    private Document document = null;
    private boolean inputCached = false;
    private Reader input = null;
    private boolean workflowStepPathCached = false;
    private String workflowStepPath = null;

    public Object run(Object scriptClass, HashMap hmContext, ArrayList args, String methodName)
    {
        this.hmContext = hmContext;
        defaultMapping = new DefaultArgumentMappings(hmContext);
        this.scriptClass = (ImportFunction)scriptClass;

        this.scriptClass.doImport(this);

        // These run only after doImport returns, so each writer is handed over in the state the
        // import left it; errors go before warnings.
        defaultMapping.updateContextForWPCWriter(hmContext, getErrors());
        defaultMapping.updateContextForWPCWriter(hmContext, getWarnings());

        return null;
    }

    @Override
    public void checkAuthorization(HashMap hmContext) throws PIMAuthorizationException
    {
        this.hmContext = hmContext;
        // Import access is checked against documents rather than against an entry.
        checkViewDocuments();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.ImportFunctionArguments#getCatalog()
     */
    public Catalog getCatalog()
    {
        // A collaboration area in the context takes priority. The catalog is then reported as
        // null, even if the mapping could resolve one.
        if (getCollaborationArea() != null)
        {
            return null;
        }

        return defaultMapping.getCatalog(null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.ImportFunctionArguments#getCatalogDelimiter()
     */
    public String getCatalogDelimiter()
    {
        if (!catalogDelimiterCached)
        {
            catalogDelimiter = (String)hmContext.get(ScriptContextEnum.CAT_DELIMITER_ENUM.db);

            catalogDelimiterCached = true;
        }

        return catalogDelimiter;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.ImportFunctionArguments#getHierarchy()
     */
    public Hierarchy getHierarchy()
    {
        // Not cached, so each call resolves the category tree through the mapping again.
        return defaultMapping.getCategoryTree(null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.ImportFunctionArguments#getCollaborationArea()
     */
    public CollaborationArea getCollaborationArea()
    {
        return defaultMapping.getCollaborationArea(null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.ImportFunctionArguments#getContentLength()
     */
    public long getContentLength()
    {
        if (!contentLengthCached)
        {
           // The stored Long is unboxed into a primitive, so the context must hold a size under
           // this key. A missing entry throws NullPointerException on the assignment.
           Long length = (Long)hmContext.get(ScriptContextEnum.IN_SIZE_ENUM.db);
           contentLength = length;
           contentLengthCached = true;            
        }

        return contentLength;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.ImportFunctionArguments#getDocstoreDataDoc()
     */
    public Document getDocstoreDataDoc()
    {
        if (!documentCached)
        {
            IDoc doc = (IDoc)hmContext.get(ScriptContextEnum.DOC_ENUM.db);
            // With no doc in the context, the document stays null, and because the flag is still
            // set, later calls return null without checking again. The wrapper is built from the
            // doc's path.
            if (doc != null)
                document = new DocumentImpl(defaultMapping.getJavaApiCtx(), doc.getPath());
                    
            documentCached = true;
        }

        return document;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.ImportFunctionArguments#getErrors()
     */
    public PIMWriter getErrors()
    {
        // run calls this and getWarnings again after the import to pass the writers on to the
        // context.
        return defaultMapping.getWPCErrors(null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.ImportFunctionArguments#getInput()
     */
    public Reader getInput()
    {
        if (!inputCached)
        {
            // The same Reader object is returned on every call, so all callers share its read
            // position.
            input = (Reader)hmContext.get(ScriptContextEnum.IN_ENUM.db);
            inputCached = true;
        }

        return input;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.ImportFunctionArguments#getOutput()
     */
    public PrintWriter getOutput()
    {
        return defaultMapping.getOutput(null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.ImportFunctionArguments#getProgress()
     */
    public PIMProgress getProgress()
    {
        return defaultMapping.getProgress(null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.ImportFunctionArguments#getScriptStats()
     */
    public ScriptStatistics getScriptStats()
    {
        return defaultMapping.getScriptStats(null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.ImportFunctionArguments#getSpecMap()
     */
    public SpecMap getSpecMap()
    {
        return defaultMapping.getSpecMap(null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.extensionpoints.ImportFunctionArguments#getWarnings()
     */
    public PIMWriter getWarnings()
    {
        return defaultMapping.getWPCWarnings(null);
    }

    public String getWorkflowStepPath()
    {
        if (!workflowStepPathCached)
        {
            // Null when the context has no step path, and cached like the other raw values.
            workflowStepPath = (String)hmContext.get(ScriptContextEnum.CURRENT_WORKFLOW_STEPPATH_ENUM.db);
            workflowStepPathCached = true;
        }
        
        return workflowStepPath;
    }

    /**
     * @return Map - the inputs from the current context
     */
    public Map getInputs()
    {
        // Not cached; each call returns the mapping's answer, typed as a raw Map.
        return defaultMapping.getInputs(null);
    }

}
