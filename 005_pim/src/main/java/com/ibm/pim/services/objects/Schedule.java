/*
 * Describes a job schedule for the web service layer with an id, name, integer type code,
 * description, job, start time and interval in minutes. The PIM constructor translates the PIM
 * schedule's enum type into the int constants through getType and wraps its job in a new Job.
 * equals matches this DTO against a PIM schedule by name and start time.
 */
package com.ibm.pim.services.objects;

import java.util.Date;

public class Schedule
{
    /**
     * INVALID_ID and UNKNOWN_TYPE are both -1; the no-argument constructor uses them to mark a
     * schedule that has no id or type yet.
     */
    public static final int INVALID_ID = -1;

    public static final int UNKNOWN_TYPE = -1;
    public static final int IMMEDIATE = 0;
    public static final int ONE_TIME = 1;
    public static final int MINUTE = 2;
    public static final int HOURLY = 3;
    public static final int DAILY = 4;
    public static final int WEEKLY = 5;
    public static final int MONTHLY = 6;
    public static final int YEARLY = 7;
    /**
     * type holds one of the constants above, but nothing here checks that a value passed to the
     * constructor or to setType lies in the range -1 to 7.
     */
    private int id;
    private String name;
    private int type;
    private String description;
    private Job job;
    private Date startTime;
    /**
     * No constructor sets intervalMinutes, so it is 0 until setIntervalMinutes is called.
     */
    private int intervalMinutes;

    public Schedule()
    {
        this.id = INVALID_ID;
        this.name = null;
        this.type = UNKNOWN_TYPE;
        this.job = null;
    }

    /**
     * Leaves description and startTime null and intervalMinutes 0.
     */
    public Schedule(int id, String name, int type, Job job)
    {
        this.id = id;
        this.name = name;
        this.type = type;
        this.job = job;
    }

    /**
     * Keeps id at INVALID_ID instead of reading it from the PIM schedule, and copies the name into
     * description as well. For a PIM schedule of type WEEKLY, type becomes 5.
     */
    public Schedule(com.ibm.pim.job.Schedule schedule)
    {
        this.id = INVALID_ID;
        this.name = schedule.getName();
        this.type = getType(schedule);
        this.description = schedule.getName();
        this.job = new Job(schedule.getJob());
        this.startTime = schedule.getStartTime();
    }

    /**
     * Compares the PIM enum constant against each type in turn. A null type, or any constant not
     * listed, falls through to UNKNOWN_TYPE, which is -1.
     */
    private int getType(com.ibm.pim.job.Schedule schedule)
    {
        com.ibm.pim.job.Schedule.Type pimType = schedule.getType();

        if (pimType == com.ibm.pim.job.Schedule.Type.DAILY)
        {
            return DAILY;
        }
        if (pimType == com.ibm.pim.job.Schedule.Type.HOURLY)
        {
            return HOURLY;
        }
        if (pimType == com.ibm.pim.job.Schedule.Type.IMMEDIATE)
        {
            return IMMEDIATE;
        }
        if (pimType == com.ibm.pim.job.Schedule.Type.MINUTE)
        {
            return MINUTE;
        }
        if (pimType == com.ibm.pim.job.Schedule.Type.MONTHLY)
        {
            return MONTHLY;
        }
        if (pimType == com.ibm.pim.job.Schedule.Type.ONE_TIME)
        {
            return ONE_TIME;
        }
        if (pimType == com.ibm.pim.job.Schedule.Type.WEEKLY)
        {
            return WEEKLY;
        }
        if (pimType == com.ibm.pim.job.Schedule.Type.YEARLY)
        {
            return YEARLY;
        }
        return UNKNOWN_TYPE;
    }

    /**
     * Overloads rather than overrides Object.equals, so calls through equals(Object), including
     * those made by collections, never reach it. It ignores id, type, job and description. The PIM
     * schedule's name and start time and this DTO's start time must be non-null, or a
     * NullPointerException is thrown. Start times match only when Date.compareTo returns 0, that
     * is, at the same millisecond.
     */
    public boolean equals(com.ibm.pim.job.Schedule schedule)
    {
        return schedule.getName().equals(getName()) && schedule.getStartTime().compareTo(getStartTime()) == 0;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Job getJob()
    {
        return job;
    }

    public void setJob(Job job)
    {
        this.job = job;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    public int getIntervalMinutes()
    {
        return intervalMinutes;
    }

    public void setIntervalMinutes(int intervalMinutes)
    {
        this.intervalMinutes = intervalMinutes;
    }
}
