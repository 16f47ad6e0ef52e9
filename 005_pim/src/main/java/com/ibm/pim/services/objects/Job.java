/*
 * Job transfer object with id, type, name and description as get/set pairs. The three-argument
 * constructor sets id, name and description. Neither constructor sets type, so it stays 0 unless
 * setType is called.
 */
package com.ibm.pim.services.objects;

/**
 * Job transfer object. The PIM job has no id, so the constructor from it leaves id unset.
 */
public class Job
{
    protected int id;
    protected int type;
    protected String name;
    protected String description;

    public Job()
    {
    }

    public Job(int id, String name, String description)
    {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public Job(com.ibm.pim.job.Job job)
    {
        // The name comes from the job's executable, not from the job itself; if getExecutable()
        // returns null, this line throws a NullPointerException.
        this.name = job.getExecutable().getName();
        this.description = job.getDescription();
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
