package com.ibm.pim.job;

import com.ibm.pim.organization.User;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * <code>Schedule</code> defines the attributes/operations for
 * a schedule
 * 
 */
public interface Schedule {

	/**
	 * ONE_TIME is the default when JobManager.createSchedule receives a null type. IMMEDIATE and
	 * ONE_TIME run once. The rest recur at the named interval, with getNextRunningTime giving the
	 * next run. New schedules start disabled and unsaved, so callers must call setEnabled(true)
	 * and save() before anything runs.
	 */
	public enum Type {
		IMMEDIATE, ONE_TIME, MINUTE, HOURLY, DAILY, WEEKLY, MONTHLY, YEARLY
	}

    /**
     * Returns the name
     */
    public String getName();
    
	/**
	 * Returns the type.
	 */
	public Type getType();

	/**
	 * Returns the job identified by the schedule's job name.
	 * 
	 * @exception NoSuchObjectException If the job cannot be found
	 */
	public Job getJob();

	/**
	 * Returns the names of the parameters accepted by this schedule.
	 */
	public Collection<String> getParameterNames();

	/**
	 * Returns the value of a parameter.
	 */
	public String getParameterValue(String name);

	/**
	 * Sets the value of a parameter.
	 */
	public void setParameterValue(String name, String value);

    /**
     * Returns the most recent status for this schedule
     * 
    **/
    public ScheduleStatus getLatestCompletedStatus();
	
	/**
	 * Return a list of status for each completed run
	 */
	public List<ScheduleStatus> getHistory();
	
    /**
     * Returns the completion percentage of the latest run. If there isn't any
     * run, it returns 0
    **/
    public int getLatestRunCompletionPercentage();

    /**
     * Returns the next time (a specific date) that this
     * schedule is should be run again (in case of recurring type)
     */
    public Date getNextRunningTime();

    /**
     * Update the next running time
    **/
    public void setNextRunningTime(Date nextTime);

   /**
     * Get the first time this job started
     **/
    public Date getStartTime();

    /**
     * isEnabled(true or false).
     **/
    public boolean getEnabled();

    /**
     * set enabled (true or false)
     **/
    public void setEnabled(boolean enabled);

	/**
	 * Saves the changes.
	 */
	public void save();

    /**
     * Delete the schedule.
     */
    public void delete();

    /**
     * Request the schedule to stop. This will interrupt the job
     * if it is recurring.
     **/
    	public void stop();

        /**
         * Get user who created this object
         */
        public User getCreator();


    /**
     * Copyright notice
     */
    public static final String copyright = "Licensed Material - Property of Northwind Labs , 5725-E59. "
	    + "Copyright Northwind Labs 2000, 2011"
	    + " - All Rights Reserved. US Government Users Restricted Rights "
	    + "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs";
}
