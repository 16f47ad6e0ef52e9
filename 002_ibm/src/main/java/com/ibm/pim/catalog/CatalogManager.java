package com.ibm.pim.catalog;

import com.ibm.pim.common.Manager;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.view.ScreenType;
import com.ibm.pim.view.View;

import java.util.Collection;
import java.util.List;

/**
 * Manager for catalogs
 * 
 * 
 */
public interface CatalogManager extends Manager
{
    /**
     * Create a catalog
     * 
     * @param spec The specification for the catalog
     * @param name The name for the catalog
     * @param primaryHierarchy The primary hierarchy for the catalog
     * 
     * @return The catalog that is created
     */
    public Catalog createCatalog(PrimarySpec spec, String name, Hierarchy primaryHierarchy);

    /**
     * Create a catalog
     * 
     * @param spec The specification for the catalog
     * @param name The name for the catalog
     * @param primaryHierarchy The primary hierarchy for the catalog
     * @param acGroup The access control group for the catalog
     * 
     * @return The catalog that is created
     */
    public Catalog createCatalog(PrimarySpec spec, String name, Hierarchy primaryHierarchy, AccessControlGroup acGroup);

    /**
     * Get a catalog by name
     * 
     * @param name The name of the catalog
     * 
     * @return The catalog specified by the name
     */
    public Catalog getCatalog(String name);

    /**
     * Get a catalog by name
     * 
     * @param name The name of the catalog
     * @param lock Should lock the catalog or not
     * 
     * @return The catalog specified by the name
     */
    public Catalog getCatalog(String name, boolean lock);

    /**
     * Get a catalog based on the catalog id
     * 
     * @param id The catalog id
     * 
     * @return The catalog for the catalog id
     */
    public Catalog getCatalog(int id);

    /**
     * Get a catalog based on the catalog id
     * 
     * @param id The catalog id
     * @param lock Should the catalog be locked when it is retrieved
     * 
     * @return The catalog for the catalog id
     */
    public Catalog getCatalog(int id, boolean lock);

    /**
     * Get a rendition of the catalog based on the name and
     * version information
     * 
     * @param name The name of the catalog
     * @param versionInfo The version for the catalog
     * 
     * @return The catalog for the specified version
     */
    public Catalog getCatalog(String name, VersionInfo versionInfo);

    /**
     * Get a rendition of the catalog based on the name and
     * version number
     * 
     * @param name The name of the catalog
     * @param versionNumber The version for the catalog
     * 
     * @return The catalog for the specified version
     */
    public Catalog getCatalog(String name, int versionNumber);

    /**
     * Get a rendition of the catalog based on the id and
     * version number
     * 
     * @param id The id of the catalog
     * @param versionNumber The version for the catalog
     * 
     * @return The catalog for the specified version
     */
    public Catalog getCatalog(int id, int versionNumber);

    /**
     * Get a list of all catalogs
     * 
     * @return The list of all catalogs
     */
    public Collection<Catalog> getCatalogs();
    
    /**
     * Ask for and return all the Version Information about history versions of the specified Catalog
     * as a List of VersionInfo Objects.  If there were no versions saved then an empty List will be
     * returned.  The versions returned are ordered - descending order based on date.
     * 
     * @param name The name of the catalog
     * 
     * @return version info list
     */
    public List<VersionInfo> getVersionInfo(String name);

    /**
     * Ask for and return the Version Information about history versions of the specified Catalog
     * as a List of VersionInfo Objects. In this implementation a specific named version is requested
     * so that on returning there might be one or zero versions in the Version Info List returned.
     * The versions returned are ordered - descending order based on date
     * 
     * @param catalogName The name of the catalog
     * @param versionName The name of the version
     * 
     * @return version info list
     */
    public List<VersionInfo> getVersionInfo(String catalogName, String versionName);
        
	/**
	 * Returns all applicable <code>ScreenType</code>s for the catalog.
	 * 
	 * @return Collection of all applicable {@link ScreenType}s for the catalog.
	 */
    public Collection<ScreenType> getApplicableScreenTypes();
    
    /**
	 * Returns the working <code>Catalog</code> for the given <code>View</code>.
	 * 
	 * @param view for which <code>Catalog</code> is requested.
	 * 
	 * @return the working <code>Catalog</code> or <code>null</code>
	 *         if the <code>View</code> is not associated with any
	 *         catalog.
	 */
    public Catalog getCatalog(View view);
}
