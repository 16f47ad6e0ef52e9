package com.ibm.pim.job;

import com.ibm.pim.organization.User;

import java.util.Collection;
import java.util.List;

/**
 * <code>Job</code> defines the attributes/operations for
 * a generic job.
 * 
 */
public interface Job {

    /**
     * Returns the description
     */
    public String getDescription();

    /**
     * Returns the Executable that will be run when this job is executed.
     * 
     */
    public Executable getExecutable();

    /**
     * Returns the names of the parameters accepted by this job.
     */
    public List<String> getParameterNames();

    /**
     * Returns the value of a parameter.
     */
    public String getParameterValue(String name);

    /**
     * Sets the value of a parameter.
     */
    public void setParameterValue(String name, String value);
    
    /**
     * return true if it's a recurring job, otherwise return false
     */
    public boolean getRecurring();
    
    /**
     * set the job's recurring type
     */
    public void setRecurring(boolean recurring);
    
    /**
     * get the schedules that belongs to this job
     */
    public Collection<Schedule> getSchedules();
    
    /**
     * Saves the changes.
     */
    public void save();

    /**
     * Delete the job.
     */
    public void delete();
    
    /**
     * Retrieve the last run schedule
     */
    public Schedule getLastRunSchedule();

    /**
     * Get user who created the object
     */
    public User getCreator();

    /**
     * Copyright notice
     */
    public static final String copyright =
        "Licensed Material - Property of Northwind Labs , 5725-E59. "
            + "Copyright Northwind Labs 2000, 2011"
            + " - All Rights Reserved. US Government Users Restricted Rights "
            + "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs";
}
