package com.ibm.pim.services.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Common part of the entry transfer objects (items, categories): the entry, the name of its
 * container and its attribute values (an empty list when none are sent).
 */
public class Entry
{
    protected int id;
    protected String primaryKey;
    protected String displayName;
    protected String containerName;
    /**
     * Starts empty rather than null. setAttributes(null) brings null back.
     */
    protected List<Attribute> attributes = new ArrayList<Attribute>();

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getPrimaryKey()
    {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey)
    {
        this.primaryKey = primaryKey;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getContainerName()
    {
        return containerName;
    }

    public void setContainerName(String containerName)
    {
        this.containerName = containerName;
    }

    public List<Attribute> getAttributes()
    {
        return attributes;
    }

    public void setAttributes(List<Attribute> attributes)
    {
        // The list is kept, not copied, so changes made through the caller's list show here.
        this.attributes = attributes;
    }
}
