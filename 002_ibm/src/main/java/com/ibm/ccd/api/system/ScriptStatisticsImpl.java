/*
 * Exposes a script run's counters through the public ScriptStatistics interface by forwarding
 * every getter, increment and setter to one wrapped ScriptStats object. The wrapper keeps no
 * counts of its own, so each read returns whatever ScriptStats holds at that moment. Changes made
 * here are seen by any other code holding the same ScriptStats. Each counter comes as a triple of
 * get, increment by a given amount, and set, and each triple maps onto differently named
 * ScriptStats methods. Arguments pass through unchanged, so any range or sign rules belong to
 * ScriptStats.
 */
package com.ibm.ccd.api.system;

import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.pim.system.ScriptStatistics;

public class ScriptStatisticsImpl implements ScriptStatistics
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5725-E59. Copyright Example Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * The single backing object for all counters. If it is null, every method fails with
     * NullPointerException on first use, since nothing here checks for it.
     */
    private ScriptStats scriptStats;
    
    /** constructor
     * @param scriptStats 
     */
    public ScriptStatisticsImpl (ScriptStats scriptStats)
    {
        // Keeps the reference as given, not a copy, so counts changed directly on ScriptStats are
        // visible through this wrapper and the reverse.
        this.scriptStats = scriptStats;
    }
    
    /**
     * @return 
     * @see com.ibm.pim.system.ScriptStatistics#getDuplicateItemsFoundCount()
     */
    @Override
    public int getDuplicateItemsFoundCount()
    {
        // Reads go to getDupItemsFoundCnt. The API names and the ScriptStats names differ, so a
        // new or renamed counter must be wired by hand on both sides.
        return scriptStats.getDupItemsFoundCnt();
    }

    /**
     * @return 
     * @see com.ibm.pim.system.ScriptStatistics#getErrorCount()
     */
    @Override
    public int getErrorCount()
    {
        // Error count and error line count are separate counters. This method reads getErrorCnt,
        // and getErrorLineCount below reads getErrorLineCnt.
        return scriptStats.getErrorCnt();
    }

    /**
     * @return 
     * @see com.ibm.pim.system.ScriptStatistics#getErrorLineCount()
     */
    @Override
    public int getErrorLineCount()
    {
        return scriptStats.getErrorLineCnt();
    }

    /**
     * @return 
     * @see com.ibm.pim.system.ScriptStatistics#getFailedValidationCount()
     */
    @Override
    public int getFailedValidationCount()
    {
        return scriptStats.getFailedValidationCnt();
    }

    /**
     * @return 
     * @see com.ibm.pim.system.ScriptStatistics#getItemCategoryMappingAddedCount()
     */
    @Override
    public int getItemCategoryMappingAddedCount()
    {
        // The item-category mapping counter lives in ScriptStats under the Icms name, so look
        // there when tracing this value.
        return scriptStats.getIcmsAddedCnt();
    }

    /**
     * @return 
     * @see com.ibm.pim.system.ScriptStatistics#getItemsAddedCount()
     */
    @Override
    public int getItemsAddedCount()
    {
        return scriptStats.getItemsAddedCnt();
    }

    /**
     * @return 
     * @see com.ibm.pim.system.ScriptStatistics#getItemsAlreadyCheckedOutCount()
     */
    @Override
    public int getItemsAlreadyCheckedOutCount()
    {
        // Unlike most counters, the two checked-out counts use ScriptStats accessors without the
        // Cnt suffix. Both return plain ints, so swapping this call with the one in
        // getItemsCheckedOutCount would compile and silently exchange the two values.
        return scriptStats.getItemsAlreadyCheckedOut();
    }

    /**
     * @return 
     * @see com.ibm.pim.system.ScriptStatistics#getItemsCheckedOutCount()
     */
    @Override
    public int getItemsCheckedOutCount()
    {
        return scriptStats.getItemsCheckedOut();
    }

    /**
     * @return 
     * @see com.ibm.pim.system.ScriptStatistics#getItemsDeletedCount()
     */
    @Override
    public int getItemsDeletedCount()
    {
        return scriptStats.getItemsDeletedCnt();
    }

    /**
     * @return 
     * @see com.ibm.pim.system.ScriptStatistics#getItemsModifiedCount()
     */
    @Override
    public int getItemsModifiedCount()
    {
        return scriptStats.getItemsModifiedCnt();
    }

    /**
     * @return 
     * @see com.ibm.pim.system.ScriptStatistics#getItemsNotFoundCount()
     */
    @Override
    public int getItemsNotFoundCount()
    {
        return scriptStats.getItemsNotFoundCnt();
    }

    /**
     * @return 
     * @see com.ibm.pim.system.ScriptStatistics#getItemsProcessedCount()
     */
    @Override
    public int getItemsProcessedCount()
    {
        // Items processed and lines processed are read from independent ScriptStats methods.
        // Neither is derived from the other in this class.
        return scriptStats.getItemsProcessedCnt();
    }

    /**
     * @return 
     * @see com.ibm.pim.system.ScriptStatistics#getLinesProcessedCount()
     */
    @Override
    public int getLinesProcessedCount()
    {
        return scriptStats.getLinesProcessedCnt();
    }

    /**
     * @return 
     * @see com.ibm.pim.system.ScriptStatistics#getWarningCount()
     */
    @Override
    public int getWarningCount()
    {
        // Read-only here, like every getter. Nothing in this class changes a counter as a side
        // effect of reading it.
        return scriptStats.getWarningCnt();
    }

    /**
     * @param incrementValue
     * @see com.ibm.pim.system.ScriptStatistics#incrementDuplicateItemsFoundCount(int)
     */
    @Override
    public void incrementDuplicateItemsFoundCount(int incrementValue)
    {
        // The increment is forwarded as given, with no check in this class, so a zero or negative
        // value reaches incrDupItemsFoundCnt unchanged.
        scriptStats.incrDupItemsFoundCnt(incrementValue);

    }

    /**
     * @param incrementValue
     * @see com.ibm.pim.system.ScriptStatistics#incrementErrorCount(int)
     */
    @Override
    public void incrementErrorCount(int incrementValue)
    {
        // Like every increment method here, this returns nothing, so a caller that needs the new
        // total must call getErrorCount afterwards.
        scriptStats.incrErrorCnt(incrementValue);
    }

    /**
     * @param incrementValue
     * @see com.ibm.pim.system.ScriptStatistics#incrementErrorLineCount(int)
     */
    @Override
    public void incrementErrorLineCount(int incrementValue)
    {
        scriptStats.incrErrorLineCnt(incrementValue);
    }

    /**
     * @param incrementValue
     * @see com.ibm.pim.system.ScriptStatistics#incrementFailedValidationCount(int)
     */
    @Override
    public void incrementFailedValidationCount(int incrementValue)
    {
        scriptStats.incrFailedValidationCnt(incrementValue);
    }

    /**
     * @param incrementValue
     * @see com.ibm.pim.system.ScriptStatistics#incrementItemCategoryMappingAddedCount(int)
     */
    @Override
    public void incrementItemCategoryMappingAddedCount(int incrementValue)
    {
        // Updates the same Icms-named counter that getItemCategoryMappingAddedCount reads.
        scriptStats.incrIcmsAddedCnt(incrementValue);
    }

    /**
     * @param incrementValue
     * @see com.ibm.pim.system.ScriptStatistics#incrementItemsAddedCount(int)
     */
    @Override
    public void incrementItemsAddedCount(int incrementValue)
    {
        scriptStats.incrItemsAddedCnt(incrementValue);
    }

    /**
     * @param incrementValue
     * @see com.ibm.pim.system.ScriptStatistics#incrementItemsAlreadyCheckedOutCount(int)
     */
    @Override
    public void incrementItemsAlreadyCheckedOutCount(int incrementValue)
    {
        // Uses incrItemsAlreadyCheckedOut, again without the Cnt suffix. It must stay distinct
        // from incrItemsCheckedOut used just below.
        scriptStats.incrItemsAlreadyCheckedOut(incrementValue);
    }

    /**
     * @param incrementValue
     * @see com.ibm.pim.system.ScriptStatistics#incrementItemsCheckedOutCount(int)
     */
    @Override
    public void incrementItemsCheckedOutCount(int incrementValue)
    {
        scriptStats.incrItemsCheckedOut(incrementValue);
    }

    /**
     * @param incrementValue
     * @see com.ibm.pim.system.ScriptStatistics#incrementItemsDeletedCount(int)
     */
    @Override
    public void incrementItemsDeletedCount(int incrementValue)
    {
        scriptStats.incrItemsDeletedCnt(incrementValue);
    }

    /**
     * @param incrementValue
     * @see com.ibm.pim.system.ScriptStatistics#incrementItemsModifiedCount(int)
     */
    @Override
    public void incrementItemsModifiedCount(int incrementValue)
    {
        scriptStats.incrItemsModifiedCnt(incrementValue);
    }

    /**
     * @param incrementValue
     * @see com.ibm.pim.system.ScriptStatistics#incrementItemsNotFoundCount(int)
     */
    @Override
    public void incrementItemsNotFoundCount(int incrementValue)
    {
        scriptStats.incrItemsNotFoundCnt(incrementValue);
    }

    /**
     * @param incrementValue
     * @see com.ibm.pim.system.ScriptStatistics#incrementItemsProcessedCount(int)
     */
    @Override
    public void incrementItemsProcessedCount(int incrementValue)
    {
        scriptStats.incrItemsProcessedCnt(incrementValue);
    }

    /**
     * @param incrementValue
     * @see com.ibm.pim.system.ScriptStatistics#incrementLinesProcessedCount(int)
     */
    @Override
    public void incrementLinesProcessedCount(int incrementValue)
    {
        // Adding to the lines processed count does not touch the items processed count in this
        // class. Callers update each one separately.
        scriptStats.incrLinesProcessedCnt(incrementValue);
    }

    /**
     * @param incrementValue
     * @see com.ibm.pim.system.ScriptStatistics#incrementWarningCount(int)
     */
    @Override
    public void incrementWarningCount(int incrementValue)
    {
        scriptStats.incrWarningCnt(incrementValue);
    }

    /**
     * @param count 
     * @see com.ibm.pim.system.ScriptStatistics#setDuplicateItemsFoundCount(int)
     */
    @Override
    public void setDuplicateItemsFoundCount(int count)
    {
        // Goes to setDupItemsFoundCnt rather than incrDupItemsFoundCnt. The count is not validated
        // here, so negative values reach ScriptStats unchanged.
        scriptStats.setDupItemsFoundCnt(count);
    }

    /**
     * @param count 
     * @see com.ibm.pim.system.ScriptStatistics#setErrorCount(int)
     */
    @Override
    public void setErrorCount(int count)
    {
        scriptStats.setErrorCnt(count);
    }

    /**
     * @param count 
     * @see com.ibm.pim.system.ScriptStatistics#setErrorLineCount(int)
     */
    @Override
    public void setErrorLineCount(int count)
    {
        scriptStats.setErrorLineCnt(count);
    }

    /**
     * @param count 
     * @see com.ibm.pim.system.ScriptStatistics#setFailedValidationCount(int)
     */
    @Override
    public void setFailedValidationCount(int count)
    {
        scriptStats.setFailedValidationCnt(count);
        
    }

    /**
     * @param count 
     * @see com.ibm.pim.system.ScriptStatistics#setItemCategoryMappingAddedCount(int)
     */
    @Override
    public void setItemCategoryMappingAddedCount(int count)
    {
        // Writes the Icms-named counter that the item-category mapping getter and increment also
        // use.
        scriptStats.setIcmsAddedCnt(count);
        
    }

    /**
     * @param count 
     * @see com.ibm.pim.system.ScriptStatistics#setItemsAddedCount(int)
     */
    @Override
    public void setItemsAddedCount(int count)
    {
        scriptStats.setItemsAddedCnt(count);    
    }

    /**
     * @param count 
     * @see com.ibm.pim.system.ScriptStatistics#setItemsAlreadyCheckedOutCount(int)
     */
    @Override
    public void setItemsAlreadyCheckedOutCount(int count)
    {
        scriptStats.setItemsAlreadyCheckedOut(count);
    }

    /**
     * @param count 
     * @see com.ibm.pim.system.ScriptStatistics#setItemsCheckedOutCount(int)
     */
    @Override
    public void setItemsCheckedOutCount(int count)
    {
        // Paired with setItemsAlreadyCheckedOut above. Both setters use the accessor names without
        // the Cnt suffix, matching their getters.
        scriptStats.setItemsCheckedOut(count);
    }

    /**
     * @param count 
     * @see com.ibm.pim.system.ScriptStatistics#setItemsDeletedCount(int)
     */
    @Override
    public void setItemsDeletedCount(int count)
    {
        scriptStats.setItemsDeletedCnt(count);
    }

    /**
     * @param count 
     * @see com.ibm.pim.system.ScriptStatistics#setItemsModifiedCount(int)
     */
    @Override
    public void setItemsModifiedCount(int count)
    {
        scriptStats.setItemsModifiedCnt(count);
    }

    /**
     * @param count 
     * @see com.ibm.pim.system.ScriptStatistics#setItemsNotFoundCount(int)
     */
    @Override
    public void setItemsNotFoundCount(int count)
    {
        scriptStats.setItemsNotFoundCnt(count);
    }

    /**
     * @param count 
     * @see com.ibm.pim.system.ScriptStatistics#setItemsProcessedCount(int)
     */
    @Override
    public void setItemsProcessedCount(int count)
    {
        scriptStats.setItemsProcessedCnt(count);
    }

    /**
     * @param count 
     * @see com.ibm.pim.system.ScriptStatistics#setLinesProcessedCount(int)
     */
    @Override
    public void setLinesProcessedCount(int count)
    {
        scriptStats.setLinesProcessedCnt(count);
    }

    /**
     * @param count 
     * @see com.ibm.pim.system.ScriptStatistics#setWarningCount(int)
     */
    @Override
    public void setWarningCount(int count)
    {
        // Last of the triples. A new counter needs a getter, an increment and a setter here, each
        // forwarding to its own ScriptStats method, once it is added to ScriptStatistics.
        scriptStats.setWarningCnt(count);
    }

}
