/*
 * Carries an access control group's name and description as plain get/set properties. The second
 * constructor copies both from the PIM API object, while the empty one leaves them null.
 */
package com.ibm.pim.services.objects;

/**
 * Access control group transfer object: name and description.
 */
public class AccessControlGroup
{
    private String name;
    private String description;

    public AccessControlGroup()
    {
    }

    public AccessControlGroup(com.ibm.pim.organization.AccessControlGroup pimAcg)
    {
        this.name = pimAcg.getName();
        this.description = pimAcg.getDescription();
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
