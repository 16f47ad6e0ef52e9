package com.ibm.pim.job;

import com.ibm.pim.docstore.Document;

/**
 * <code>UserJob</code> defines the attributes/operations for
 * a user job.
 * 
 */
public interface UserJob extends Job
    {
    
    /**
     * Returns the name.
     */
    public String getName();
    
    /**
     * Returns the docstore document.
     */
    public Document getScript();
    

    }
