package com.ibm.pim.services.objects;

/**
 * One attribute: its name (the attribute path), its type (the name of the attribute definition
 * type, e.g. DATE) and its value as a string.
 */
public class Attribute
{
    private String name;
    private String type;
    private String value;

    public Attribute()
    {
    }

    /**
     * value is text for every type, e.g. a DATE attribute still travels as a String. Nothing
     * checks value against type.
     */
    public Attribute(String name, String type, String value)
    {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
