/*
 * Describes a hierarchy for the web service layer: its spec, name, path attribute name, access
 * control group and display attribute name. It is built empty, from explicit values, or from a PIM
 * hierarchy.
 */
package com.ibm.pim.services.objects;

public class Hierarchy extends Container
{
    private Spec spec;
    private String pathAttributeName;

    public Hierarchy()
    {
    }

    public Hierarchy(Spec spec, String name, String pathAttributeName, AccessControlGroup acg, String displayAttributeName)
    {
        this.spec = spec;
        this.name = name;
        this.pathAttributeName = pathAttributeName;
        this.accessControlGroup = acg;
        this.displayAttributeName = displayAttributeName;
    }

    /**
     * Wraps the PIM primary spec and access control group in new DTOs and keeps only the names of
     * the display and path attributes. Both attributes must be present, and id is not assigned.
     */
    public Hierarchy(com.ibm.pim.hierarchy.Hierarchy pimHierarchy)
    {
        this.spec = new Spec(pimHierarchy.getPrimarySpec());
        this.name = pimHierarchy.getName();
        this.displayAttributeName = pimHierarchy.getDisplayAttribute().getName();
        this.pathAttributeName = pimHierarchy.getPathAttribute().getName();
        this.accessControlGroup = new AccessControlGroup(pimHierarchy.getAccessControlGroup());
    }

    public Spec getSpec()
    {
        return spec;
    }

    public void setSpec(Spec spec)
    {
        this.spec = spec;
    }

    public String getPathAttributeName()
    {
        return pathAttributeName;
    }

    public void setPathAttributeName(String pathAttributeName)
    {
        this.pathAttributeName = pathAttributeName;
    }
}
