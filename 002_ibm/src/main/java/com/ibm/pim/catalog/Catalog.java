package com.ibm.pim.catalog;

import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.Sequence;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.ItemCollaborationArea;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.Batchable;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.common.ProcessingOptions;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.job.Schedule;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.OrganizationHierarchy;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.SecondarySpec;
import com.ibm.pim.userdefinedlog.ItemUserDefinedLog;
import com.ibm.pim.view.View;

import java.util.Collection;
import java.util.List;

/**
 * Catalog class
 * 
 * 
 */
public interface Catalog extends Batchable, PIMObject {
    public static final String OBJECT_TYPE = "CATALOG";

    /**
     * Asynchronous delete of the catalog
     * 
     * @return The scheduled delete job
     */
    public Schedule deleteAsynchronous();

    /**
     * Create an item with default settings (includes building the item via the
     * item build script)
     * 
     * @return the created item
     */
    public Item createItem();

    /**
     * Create an empty item
     * 
     * @param checkedOut
     *            Should the item be marked as checked out
     * @return the created item
     */
    public Item createItem(boolean checkedOut);

    /**
     * Create a named version of the catalog
     * 
     * @param versionName
     *            The name of the version
     * @return the version information of the created version
     */
    public VersionInfo createVersion(String versionName);

    /**
     * Checks for the item with the given primary key existence.
     * 
     * @param primaryKey
     *            The primary key for which existence should be checked.
     * @return <code>true</code> if item with given primary key exists;
     *         <code>false</code> otherwise.
     */
    public boolean containsItem(String primaryKey);

    /**
     * Is the item checked out
     * 
     * @param primaryKey
     * 
     * @return true is is checked out.
     */
    public boolean isItemCheckedOut(String primaryKey);

    /**
     * Get all items in the catalog
     * 
     * @return The <code>Items</code> in the <code>Catalog</code>
     */
    public PIMCollection<Item> getItems();

    /**
     * Get the items with the given item ids
     * 
     * @param itemIds
     *            The item ids used to identify <code>Items</code>
     * @return The <code>Items</code> whose id is in the specifed list of item
     *         ids
     */
    public PIMCollection<Item> getItems(int[] itemIds);

    /**
     * Get the items with the given primary keys
     * 
     * @param primaryKeys
     *            The primary keys that identify the <code>Items</code> to
     *            retrieve
     * @return The <code>Items</code> that have a key in the specified set of
     *         <code>Items</code>
     */
    public PIMCollection<Item> getItems(Object[] primaryKeys);

    /**
     * Get the collaboration areas this catalog is assigned to
     * 
     * @return A list of <code>ItemCollaborationAreas</code>
     */
    public Collection<ItemCollaborationArea> getCollaborationAreas();

    /**
     * Get the list of custom parameters for this catalog
     * <p>
     * This API will not return deleted or un-assigned custom parameters.
     * </p>
     * 
     * @return A list of custom parameter names assigned to this catalog.
     */
    public List<String> getCustomParameterNames();

    /**
     * Get the value(s) for a given parameter assigned to this catalog
     * <p>
     * This API does not support deleted or un-assigned parameters.
     * </p>
     * 
     * @param name
     *            the name of the custom parameter
     * @return the value(s) assigned to this custom parameter for this catalog
     */
    public List<String> getCustomParameterValues(String name);

    /**
     * Get the Access Control Group for this catalog
     * 
     * @return The Access Control Group
     */
    public AccessControlGroup getAccessControlGroup();

    /**
     * Get the category specs of this catalog
     * 
     * @return the category specs
     */
    public PIMCollection<SecondarySpec> getCategorySpecs();

    /**
     * Get the display name attribute for this catalog
     * 
     * @return the display name attribute
     */
    public AttributeDefinition getDisplayAttribute();

    /**
     * Get the item build script
     * 
     * @return the item build script document
     */
    public Document getItemBuildScript();

    /**
     * Called to return an Item object. Returns null if an Item has not been
     * created with this primary key.
     * 
     * @param primaryKey
     *            The item primary key
     * @return The <code>Item</code> identified by the specified key
     */
    public Item getItemByPrimaryKey(String primaryKey);

    /**
     * Get the list of items by primary keys
     * 
     * @param primaryKeys
     *            The list of item primary keys
     * @return A list of items whose primary keys are the same as the ones
     *         specified
     */
    public List<Item> getItemsByPrimaryKeys(List<String> primaryKeys);

    /**
     * Get the items in the catalog with the given attribute value
     * 
     * @param attributeName
     *            The attribute name
     * @param value
     *            The value for the attribute
     * @return List of items with the given attribute name and value
     */
    public PIMCollection<Item> getItemsWithAttributeValue(String attributeName,
            Object value);

    /**
     * Gets the location data configurations for this catalog
     * 
     * @return list of location data configurations
     */
    public List<LocationDataConfiguration> getLocationDataConfigurations();

    /**
     * Gets the location dimension hierarchies
     * 
     * @return collection of primary and/or secondary hierarchies that are used
     *         for location dimension
     */
    public Collection<Hierarchy> getLocationHierarchies();

    /**
     * Gets the name of the catalog.
     * 
     * @return the catalog name
     */
    public String getName();

    /**
     * Get the post-save script document for this catalog
     * 
     * @return the post-save script document
     */
    public Document getPostSaveScript();

    /**
     * Get the post-script document for this catalog
     * 
     * @return the post-script document
     */
    public Document getPostScript();

    /**
     * Get the pre-script document for this catalog
     * 
     * @return the pre-script document
     */
    public Document getPreScript();

    /**
     * Get the primary hierarchy for the catalog.
     * 
     * @return the primary hierarchy
     */
    public Hierarchy getPrimaryHierarchy();

    /**
     * Get the processing options for this catalog
     * 
     * @return the processing options associated with the catalog
     */
    public ProcessingOptions getProcessingOptions();

    /**
     * Get the secondary hierarchies for this catalog
     * 
     * @return Category secondary hierarchies or null if no secondary hierarchies
     *         exist
     */
    public Collection<Hierarchy> getSecondaryHierarchies();

    /**
     * Gets the secondary organization hierarchies.
     * 
     * @return Organization secondary hierarchies or null if no secondary
     *         hierarchies exist
     */
    public Collection<OrganizationHierarchy> getSecondaryOrganizationHierarchies();

    /**
     * Get the primary specification for this catalog
     * 
     * @return the primary specification for the catalog
     */
    public PrimarySpec getSpec();

    /**
     * Returns a set of items that aren't assigned to this hierarchy
     * <b>directly</b>.
     * 
     * <p>
     * An item can be assigned to a category f it's either assigned to a
     * category in a given hierarchy directly or in its ancestor or descendant
     * category.
     * </p>
     * 
     * <p>
     * For secondary hierarchies, it's possible that multi-value secondary specs
     * have attributes values added but no category assignment. In this case the
     * item will not be considered assigned to the hierarchy and will be
     * included in this result set.
     * </p>
     * <p>
     * You can use the {@link com.ibm.pim.catalog.Catalog#getSpec()},
     * {@link com.ibm.pim.catalog.Catalog#getPrimaryHierarchy()} and
     * {@link com.ibm.pim.catalog.Catalog#getSecondaryHierarchies()} methods to
     * find a list of hierarchies. For <code>OrganizationHierarchy</code> use
     * {@link com.ibm.pim.catalog.Catalog#getSecondaryOrganizationHierarchies()}.
     * </p>
     * 
     * @param hierarchy
     *            The hierarchy to return unassigned items for. The given
     *            hierarchy must be either primary or secondary category
     *            hierarchy associated to the catalog.
     * @return A catalog-based collection with unassigned items.
     * @see com.ibm.pim.collection.PIMCollection
     * @see #getItems()
     * @see #getSpec()
     * @see #getPrimaryHierarchy()
     * @see #getSecondaryHierarchies()
     * @see #getSecondaryOrganizationHierarchies()
     */
    public PIMCollection<Item> getUnassignedItems(Hierarchy hierarchy);

    /**
     * Gets the catalog's user defined attribute collection.
     * 
     * @return the attribute collection
     */
    public AttributeCollection getUserDefinedAttributeCollection();

    /**
     * Get version information for this rendition of the catalog
     * 
     * @return the version information
     */
    public VersionInfo getVersionInfo();

    /**
     * Link this catalog to the given catalog
     * 
     * @param linkedCatalog
     *            catalog to link this catalog to
     * @param linkingAttribute
     *            this catalog side attribute that refers to the given catalog
     * @param linkedAttribute
     *            the given catalog side attribute that refers to this catalog
     */
    public void link(Catalog linkedCatalog, AttributeDefinition linkingAttribute, AttributeDefinition linkedAttribute);

    /**
     * Does this catalog have ordered items?
     * 
     * @return true if the catalog has ordered items
     * 
     */
    public boolean isOrdered();

    /**
     * Gets the <code>Sequence</code> definition associated to the given
     * attribute in this catalog.
     * 
     * @param attribute
     *            The attribute for which the sequence will be returned.
     * @return The sequence that is defined for the given catalog or
     *         <code>null</code> if no sequence defined for the attribute.
     */
    public Sequence getSequence(AttributeDefinition attribute);

    /**
     * Remove the link for the given attribute between this catalog and the
     * linked catalog
     * 
     * @param attribute
     *            the attribute that has been used for linking.
     */
    public void removeLink(AttributeDefinition attribute);

    /**
     * Adds a secondary category hierarchy to the catalog.
     * 
     * @param hierarchy
     *            The hierarchy to add to the catalog.
     */
    public void addSecondaryHierarchy(Hierarchy hierarchy);

    /**
     * Adds a secondary organization hierarchy to the catalog.
     * 
     * @param organizationHierarchy
     *            The organization hierarchy to add to the catalog.
     */
    public void addSecondaryHierarchy(
            OrganizationHierarchy organizationHierarchy);

    /**
     * Removes a secondary category hierarchy from the catalog.
     * <p>
     * This operation will remove the hierarchy from the catalog but will not
     * delete the hierarchy.
     * </p>
     * <p>
     * You must do PIM save in order to commit all catalog changes to the
     * database.
     * </p>
     * 
     * @param hierarchy
     *            The hierarchy to remove from the catalog.
     */
    public void removeSecondaryHierarchy(Hierarchy hierarchy);

    /**
     * Removes a secondary organization hierarchy from the catalog.
     * <p>
     * This operation will remove the hierarchy from the catalog but will not
     * delete the hierarchy.
     * </p>
     * <p>
     * You must do PIM save in order to commit all catalog changes to the
     * database.
     * </p>
     * 
     * @param organizationHierarchy
     *            The organization hierarchy to remove from the catalog.
     */
    public void removeSecondaryHierarchy(
            OrganizationHierarchy organizationHierarchy);

    /**
     * Creates and returns a new specification object for managing and storing
     * location based data in the catalog.
     * 
     * @param locationHierarchy
     *            the category hierarchy used for location dimension.
     * @param locationSpec
     *            the spec to extend existing spec with defined location data.
     * @return created location data model object
     */
    public LocationDataConfiguration addLocationDataConfiguration(
            Hierarchy locationHierarchy, SecondarySpec locationSpec);

    /**
     * Rolls back this object to the specified version.<br>
     * The rollback is stored in the PIM history.
     * <p>
     * Note : The command is scheduled and will be done some time in the
     * future
     * </p>
     * 
     * @param versionInfo
     *            Version information that identifies this instance of the
     *            object
     * @return The scheduled rollback job
     */
    public Schedule rollbackAsynchronous(VersionInfo versionInfo);

    /**
     * Set the Access Control Group for this catalog
     * 
     * @param acGroup
     *            The Access Control Group
     */
    public void setAccessControlGroup(AccessControlGroup acGroup);

    /**
     * Save the catalog
     * 
     * @return the result of the save
     */
    public boolean save();

    /**
     * Add a custom parameter value to the current list of values for the given
     * parameter name
     * 
     * @param name
     *            the parameter name
     * @param parameterValue
     *            the value to be added to the current list of values
     */
    public void addCustomParameterValue(String name, String parameterValue);

    /**
     * Delete the named custom parameter
     * 
     * @param name
     *            the name of the custom parameter.
     */
    public void deleteCustomParameter(String name);

    /**
     * Set the display name attribute for this catalog
     * 
     * @param attributeDefinition
     *            the display definition
     */
    public void setDisplayAttribute(AttributeDefinition attributeDefinition);

    /**
     * Set the item build script
     * 
     * @param script
     *            the item build script
     */
    public void setItemBuildScript(Document script);

    /**
     * Set whether the catalog has ordered items or not
     * 
     * @param ordered
     *            if the catalog has ordered items
     */
    public void setOrdered(boolean ordered);

    /**
     * Set the post-save script document for this catalog
     * 
     * @param script
     *            the post-save script
     */
    public void setPostSaveScript(Document script);

    /**
     * Set the post-script document for this catalog
     * 
     * @param script
     *            the post-script
     */
    public void setPostScript(Document script);

    /**
     * Set the pre-script document for this catalog
     * 
     * @param script
     *            the pre-script
     */
    public void setPreScript(Document script);

    /**
     * Set the user defined attribute collection
     * 
     * @param attributeCollection
     *            the user defined attribute collection
     */
    public void setUserDefinedAttributeCollection(
            AttributeCollection attributeCollection);

    /**
     * Create a view for the specified screen type.
     * 
     * @param screenType String representing the screen type.
     * 
     * @return the created View, <code>null</code> if the screen type is not supported.
     */
    public View createView(String screenType);
    
    /**
     * Get the view for the given <code>ScreenType</code>
     * 
     * @param screenType the display screen type for which view is requested.
     * 
     * @return the <code>View</code> defined for the specified screen type,
     *         <code>null</code> if no view is defined.
     */
    public View getView(String screenType);
    
    /**
     * Get all views available for the catalog
     * 
     * @return <code>Collection</code> of all defined <code>View</code>s.
     */
    public Collection<View> getViews();

    /**
     * Create a user defined log for the given catalog.
     * 
     * @param logName
     *            The log name
     * @param shared
     *            Is this a shared user defined log
     * @return A reference to the user defined log that is created
     */
    public ItemUserDefinedLog createUserDefinedLog(String logName,
            boolean shared);

    /**
     * All user defined logs associated to the given catalog
     * 
     * @return The list of all user defined logs that belong to catalog.
     */
    public Collection<ItemUserDefinedLog> getUserDefinedLogs();

    /**
     * Get the user defined log identified with the give name. If user defined
     * log with the given name is not found, the method returns null.
     * 
     * @param logName
     *            The log name
     * @return The user defined log identified with the given name
     */
    public ItemUserDefinedLog getUserDefinedLog(String logName);

    /**
     * Use to let other program parts know to ignore any cached items for this catalog
     * @param ignoreCache ignore cache
     *
     */
    public void setIgnoreCache(boolean ignoreCache);
    
    /**
     * Does this catalog ignore cached items.
     * @returns whether cache is ignored
     */
    public boolean getIgnoreCache();
    
    /**
     * Is this catalog currently cached
     * @return <code>true</code> if cached
     */
    public boolean isCached();
    
    /**
     * Set the cached flag for this catalog
     * @param cached should this catalog be cached
     */
    public void setCached(boolean cached);

    /**
     * Returns a JSON representation of this object
     * 
     * @return the JSON representation
     */
    public OrderedJSONObject toJSON();

    /**
     * Set the <code>View</code> as the default view for the respective
     * <code>ScreenType</code> of the <code>View</code>.
     * 
     * <p>
     * This is a request to make given view a default for the specified screen type.
     * Though, it will be up to the CIM to make final decision on the usage of
     * default view.
     * </p>
     * @param defaultView the view to be set as default for the specifined
     * {@link ScreenType}.
     */
    public void setDefaultView(View defaultView);
}
