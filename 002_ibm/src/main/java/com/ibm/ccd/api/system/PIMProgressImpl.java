package com.ibm.ccd.api.system;

import com.ibm.ccd.common.util.IProgress;
import com.ibm.pim.system.PIMProgress;

/**
 * Adapts an IProgress tracker to the PIMProgress API. Every call is passed straight through to the
 * wrapped tracker.
 */
public class PIMProgressImpl implements PIMProgress
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5725-E59. Copyright Example Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private IProgress progress = null;
    
    /**
     * Wraps the given progress tracker
     * @param progress
     */
    public PIMProgressImpl(IProgress progress)
    {
        // Not null-checked here, so a null tracker fails only later, on the first get or set.
        this.progress = progress;
    }

    /**
     * Returns the completed percentage
     * @return
     */
    public int getProgress()
    {   
        return progress.getPercentCompleted();
    }

    /**
     * Sets the progress to the given percent
     * @param percent
     */
    public void setProgress(int percent)
    {   
        // The percent is passed on without range checking; any limits are up to the wrapped
        // tracker.
        progress.setPercentCompleted(percent);
    }
}
