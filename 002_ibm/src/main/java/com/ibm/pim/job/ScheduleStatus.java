package com.ibm.pim.job;

import java.util.Date;

/**
 * <code>ScheduleStatus</code> defines the attributes/operations for
 * a scheduled job's status
 * 
 */
public interface ScheduleStatus {

	/**
	 * Outcome of a single run, used by getLatestCompletedStatus, getHistory and the status filter
	 * in JobManager.searchSchedules. RUNNING and NOT_STARTED are not final states.
	 */
	public enum Type {
		COMPLETED, RUNNING, SYSTEM_ERROR, ERROR_COMPLETING, NOT_STARTED
	}

	/**
	 * Returns the type.
	 */
	public Type getType();

	/**
	 * Returns the schedule's run index.
	 */
	public int getRunIndex();

	/**
	 * Returns the run's status value.
	 * If schedule is an executable script then will get return value from the script
         * 
         * For catalog import/export, data/version validation error message will be returned 
         * if there are errors.
	 */
	public String getReturnValue();

	/**
	 * Returns the job's scheduled start time.
	 */
	public Date getStartTime();

	/**
	 * Returns the job's scheduled end time.
	 */
	public Date getEndTime();

	/**
	 * Copyright notice
	 */
	public static final String copyright = "Licensed Material - Property of Northwind Labs , 5725-E59. "
			+ "Copyright Northwind Labs 2000, 2011"
			+ " - All Rights Reserved. US Government Users Restricted Rights "
			+ "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs";
}
