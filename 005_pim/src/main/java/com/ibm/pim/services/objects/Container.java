/*
 * Holds the fields the container transfer objects share, as protected fields with get/set pairs.
 * id stays 0 and the other fields stay null until they are set.
 */
package com.ibm.pim.services.objects;

/**
 * Common part of the container transfer objects (catalogs, hierarchies, collaboration areas,
 * lookup tables).
 */
public class Container
{
    protected int id;
    protected String name;
    /**
     * The group is nested as a whole AccessControlGroup object rather than referenced by name.
     */
    protected AccessControlGroup accessControlGroup;
    protected String displayAttributeName;

    public Container()
    {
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

    public AccessControlGroup getAccessControlGroup()
    {
        return accessControlGroup;
    }

    public void setAccessControlGroup(AccessControlGroup accessControlGroup)
    {
        this.accessControlGroup = accessControlGroup;
    }

    public String getDisplayAttributeName()
    {
        return displayAttributeName;
    }

    public void setDisplayAttributeName(String displayAttributeName)
    {
        this.displayAttributeName = displayAttributeName;
    }
}
