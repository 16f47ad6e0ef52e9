/*
 * A base class for jobs that run a script document, adding script lookup on top of JobImpl.
 * Subclasses supply the script's path. getScript normalizes that path with
 * DocStoreMgr.validatePath, loads the document, checks view permission on the document's object
 * group, and only then wraps it as a DocumentImpl.
 */
package com.ibm.ccd.api.job;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.docstore.DocumentImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.docstore.common.Doc;
import com.ibm.ccd.docstore.common.DocStoreMgr;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.job.UserJob;
import com.ibm.pim.organization.Permission;

public abstract class UserJobImpl extends JobImpl implements UserJob {

    public UserJobImpl(DefaultContextImpl context, int id) {
        super(context, id);
    }
    
    public UserJobImpl(DefaultContextImpl context, Job job) {
        super(context, job);
    }
    
    public Document getScript() {
        // Get the path from the job
        try {
            String scriptPath = getScriptPath();
            scriptPath = DocStoreMgr.validatePath(scriptPath);
            IDoc script = Doc.get(scriptPath, false);
            // The permission check runs after loading but before wrapping, so a caller without
            // view access gets no Document back.
            this.checkAccess(Permission.DOCSTORE_VIEW_FILES, script.getObjectGroupId());
            return new DocumentImpl(this.getContext(), script);
            
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        
    }
    
    /**
     * Package-private hook: each concrete job returns the docstore path of its script, which
     * getScript validates before use.
     */
    abstract String getScriptPath();
    
}
