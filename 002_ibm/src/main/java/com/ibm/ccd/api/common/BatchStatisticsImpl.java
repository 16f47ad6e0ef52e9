/*
 * Adapts the counters gathered in a ScriptStats while an item script runs to the BatchStatistics
 * API, each method returning one counter read from the wrapped object.
 */
package com.ibm.ccd.api.common;

import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.pim.common.BatchStatistics;
import com.ibm.pim.context.Context;

/**
 * Provide access to statistics from the result of running an item script, via the API
 *
 */
public class BatchStatisticsImpl implements BatchStatistics {

	/**
	 * Read on every call, so each value reflects the ScriptStats at the time of the query rather
	 * than a snapshot taken at construction.
	 */
	ScriptStats m_stats = null;
	
	public BatchStatisticsImpl(Context context, ScriptStats stats) {
		m_stats = stats;
	}

	@Override
	public int duplicateItemsFound() {
		return m_stats.getDupItemsFoundCnt();
	}

	@Override
	public int errorCount() {
		return m_stats.getErrorCnt();
	}

	@Override
	public int failedValidation() {
		return m_stats.getFailedValidationCnt();
	}

	@Override
	public int itemDeleted() {
		return m_stats.getItemsDeletedCnt();
	}

	@Override
	public int itemsAdded() {
		return m_stats.getItemsAddedCnt();
	}

	@Override
	public int itemsAlreadyCheckedOut() {
		return m_stats.getItemsAlreadyCheckedOut();
	}

	@Override
	public int itemsCheckedOut() {
		return m_stats.getItemsCheckedOut();

	}

	@Override
	public int itemsModified() {
		return m_stats.getItemsModifiedCnt();
	}

	@Override
	public int itemsNotFound() {
		return m_stats.getItemsNotFoundCnt();
	}

	@Override
	public int itemsProcessed() {
		return m_stats.getItemsProcessedCnt();
	}

	@Override
	public int warningsCount() {
		return m_stats.getWarningCnt();
	}

}
