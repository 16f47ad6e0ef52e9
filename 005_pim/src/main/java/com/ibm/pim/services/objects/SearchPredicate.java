package com.ibm.pim.services.objects;

/**
 * One condition of an item search: attribute path, attribute type, operator and value. The
 * accessor names (getAttibute...) give the element names on the wire.
 */
public class SearchPredicate
{
    /**
     * No value is checked or defaulted here; each field stays null until its setter runs.
     */
    private String attibuteName;
    private String attibuteType;
    private String attibuteOp;
    private String attibuteValue;

    public String getAttibuteName()
    {
        return attibuteName;
    }

    public void setAttibuteName(String attibuteName)
    {
        this.attibuteName = attibuteName;
    }

    public String getAttibuteType()
    {
        return attibuteType;
    }

    public void setAttibuteType(String attibuteType)
    {
        this.attibuteType = attibuteType;
    }

    public String getAttibuteOp()
    {
        return attibuteOp;
    }

    /**
     * The operator is kept as the text given; this class enforces no set of allowed operators.
     */
    public void setAttibuteOp(String attibuteOp)
    {
        this.attibuteOp = attibuteOp;
    }

    public String getAttibuteValue()
    {
        return attibuteValue;
    }

    public void setAttibuteValue(String attibuteValue)
    {
        this.attibuteValue = attibuteValue;
    }
}
