package com.ibm.pim.common;

import java.util.List;

/**
 * Interface for puting objects into batching process context. Use
 * startBatchProcessing() to put in batch context.
 */
public interface Batchable {
    
	/**
	 * Call startBatchProcessing before flushBatch, and end with stopBatchProcessing. The two
	 * List-returning calls hand back the errors gathered for the batch, and statistics are
	 * expected once per batch run.
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    public void startBatchProcessing();

    /**
     * Flushes the pending work and returns the errors for the work flushed so far.
     * stopBatchProcessing also returns errors, so the final flush result is read there.
     */
    public List<ExtendedValidationErrors> flushBatch();

    public List<ExtendedValidationErrors> stopBatchProcessing();

    public BatchStatistics getBatchProcessingStatistics();

}
