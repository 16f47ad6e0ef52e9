/*
 * Describes a catalog for the web service layer: its primary spec and hierarchy, access control
 * group, display attribute name and caching flag. It also holds a version name, custom parameter
 * key and value arrays, keys to delete, and secondary hierarchies to add or remove, which only the
 * setters fill. A catalog is built empty, from explicit values, or from a PIM catalog; in the last
 * case its spec, hierarchy and access control group are each wrapped in their own DTO through that
 * DTO's PIM constructor.
 */
package com.ibm.pim.services.objects;

public class Catalog extends Container
{
    private Spec primarySpec;
    private Hierarchy primaryHierarchy;
    /**
     * Boxed so it can be null. Only the PIM constructor sets it, so catalogs built the other ways
     * leave it null until setCached is called.
     */
    private Boolean isCached;
    private String versionName;
    private String[] customParameterKeys;
    private String[] customParameterValues;
    private String[] deleteCustomParameterKeys;
    private Hierarchy[] addSecondaryHierarchies;
    private Hierarchy[] removeSecondaryHierarchies;

    public Catalog()
    {
    }

    /**
     * Fills the inherited id, name, access control group and display attribute name, plus the
     * primary spec and hierarchy. isCached, versionName and every array field stay null.
     */
    public Catalog(int id, String name, Spec spec, Hierarchy hier, AccessControlGroup acg, String displayAttrName)
    {
        this.id = id;
        this.name = name;
        this.accessControlGroup = acg;
        this.displayAttributeName = displayAttrName;
        this.primarySpec = spec;
        this.primaryHierarchy = hier;
    }

    /**
     * Each nested getter result is dereferenced directly, so the PIM catalog must have a display
     * attribute. The Hierarchy constructor called here in turn reads the hierarchy's spec, display
     * attribute and path attribute.
     */
    public Catalog(com.ibm.pim.catalog.Catalog pimCatalog)
    {
        this.id = pimCatalog.getId();
        this.name = pimCatalog.getName();
        this.primarySpec = new Spec(pimCatalog.getSpec());
        this.primaryHierarchy = new Hierarchy(pimCatalog.getPrimaryHierarchy());
        this.accessControlGroup = new AccessControlGroup(pimCatalog.getAccessControlGroup());
        this.isCached = pimCatalog.isCached();
        this.displayAttributeName = pimCatalog.getDisplayAttribute().getName();
    }

    /**
     * Reads and writes the id field inherited from Container, the same field that both
     * constructors assign.
     */
    @Override
    public int getId()
    {
        return id;
    }

    @Override
    public void setId(int id)
    {
        this.id = id;
    }

    public Spec getPrimarySpec()
    {
        return primarySpec;
    }

    public void setPrimarySpec(Spec primarySpec)
    {
        this.primarySpec = primarySpec;
    }

    public Hierarchy getPrimaryHierarchy()
    {
        return primaryHierarchy;
    }

    public void setPrimaryHierarchy(Hierarchy primaryHierarchy)
    {
        this.primaryHierarchy = primaryHierarchy;
    }

    /**
     * Callers that unbox this result must handle null for catalogs not built from a PIM catalog.
     */
    public Boolean isCached()
    {
        return isCached;
    }

    public void setCached(Boolean isCached)
    {
        this.isCached = isCached;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Every array here is stored and returned by reference, so later changes to a passed array
     * show through this DTO.
     */
    public String[] getCustomParameterKeys() {
        return customParameterKeys;
    }

    public void setCustomParameterKeys(String[] customParameterKeys) {
        this.customParameterKeys = customParameterKeys;
    }

    public String[] getCustomParameterValues() {
        return customParameterValues;
    }

    public void setCustomParameterValues(String[] customParameterValues) {
        this.customParameterValues = customParameterValues;
    }

    public Hierarchy[] getAddSecondaryHierarchies()
    {
        return addSecondaryHierarchies;
    }

    public void setAddSecondaryHierarchies(Hierarchy[] addSecondaryHierarchies)
    {
        this.addSecondaryHierarchies = addSecondaryHierarchies;
    }

    public Hierarchy[] getRemoveSecondaryHierarchies()
    {
        return removeSecondaryHierarchies;
    }

    public void setRemoveSecondaryHierarchies(Hierarchy[] removeSecondaryHierarchies)
    {
        this.removeSecondaryHierarchies = removeSecondaryHierarchies;
    }

    public String[] getDeleteCustomParameterKeys() {
        return deleteCustomParameterKeys;
    }

    public void setDeleteCustomParameterKeys(String[] deleteCustomParameterKeys) {
        this.deleteCustomParameterKeys = deleteCustomParameterKeys;
    }
}
