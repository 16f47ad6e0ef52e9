/*
 * Wraps a base catalog item and puts authorization checks in front of the operations it inherits
 * from GenericItemImpl. Most mutating and listing methods run the same steps in the same order.
 * First they call checkBaseEntry, then they null-check their parameters, then they check
 * permissions, and only then do they delegate to super. Permission checks first try a catalog-wide
 * permission on the item's catalog object group and fall back to a selection-based check on the
 * item. The read methods for linked and related items gather ids in a FastIntArrayList, keep only
 * those the user may view in their own catalog, and wrap the result in a PIMCollectionImpl bound
 * to this item's catalog. The location methods validate the Category argument and then either walk
 * the item's category tree or forward to the inherited implementation.
 */
package com.ibm.ccd.api.catalog.item;

import com.ibm.ccd.api.attribute.AttributeCollectionImpl;
import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.spec.SpecImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.enums.gen.RelationshipDirectionEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.Entry;
import com.ibm.pim.common.ExtendedValidationErrors;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.common.exceptions.PIMInvalidOperationException;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.organization.Organization;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.spec.Spec;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Extends GenericItemImpl, implements Item
 *
 * @see com.ibm.ccd.api.catalog.item.GenericItemImpl
 * @see com.ibm.pim.catalog.item.Item
 */

public class ItemImpl extends GenericItemImpl implements Item {

    public static final String copyright =
            "Licensed Material - Property of Example Vendor " + //$NON-NLS-1$
            ", 5725-E59. " + //$NON-NLS-1$
            "Copyright Example Vendor 2000, 2010 - All Rights Reserved. " + //$NON-NLS-1$
            "US Government Users Restricted Rights - " + //$NON-NLS-1$
            "Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
            "Contract with Example Vendor"; //$NON-NLS-1$

    /**
     * Parameter Name
     */
    private final String PARAM_NAME_LOCATION = "location"; //$NON-NLS-1$

    /**
     * Constructor
     *
     * @param context current Context
     * @param baseItem base item
     */
    public ItemImpl(DefaultContextImpl context, IItem baseItem) {
        // Hands the context and base item to GenericItemImpl. Every method here reaches the
        // underlying item only through getBaseItem or getBaseEntry.
        super(context, baseItem);
    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.api.catalog.item.GenericItemImpl#addToCategory(com.ibm.pim.hierarchy.category.Category)
     */
    @Override
    public void addToCategory(Category category) throws PIMInternalException,
                                                        IllegalArgumentException, PIMAuthorizationException {
        //Precondition check if the baseEntry is not null
        //-----------------------------------------------
        super.checkBaseEntry();
        // Parameter preconditions check
        //------------------------------
        APIUtils.checkParameterForNull(category, "category"); //$NON-NLS-1$
        // Casting to CategoryImpl means a Category from any other implementation fails with
        // ClassCastException before the object-state check can run.
        APIUtils.checkParameterForIllegalObjectState((CategoryImpl)category, "category"); //$NON-NLS-1$

        // Authorization is a two-step rule that repeats through this class. If the user holds the
        // catalog-wide permission on the object group of the item's catalog, no further check is
        // made.
        if (!hasAccess(Permission.CATALOG_RECATEGORIZE_ITEMS, getBaseItem().getCatalog().getObjectGroupId())) {

            // Without the catalog-wide permission, the selection-based check on this item decides
            // whether the recategorize operation may go ahead.
            AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(Permission.SELECTION_MEMBERS_RECATEGORIZE_ITEMS, this);

        }

        // Implementation
        //---------------
        super.addToCategory(category);

    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.api.catalog.item.GenericItemImpl#delete()
     */
    @Override
    public void delete() {
        //Precondition check if the baseEntry is not null
        //-----------------------------------------------
        super.checkBaseEntry();

        // Deleting asks for the catalog delete permission on the item's catalog object group.
        if (!hasAccess(Permission.CATALOG_DELETE_ITEMS, getBaseItem().getCatalog().getObjectGroupId())) {
            // Without the catalog delete permission, the selection-based check on this item for
            // the members-delete permission decides instead.
            AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(Permission.SELECTION_MEMBERS_DELETE_ITEMS, this);
        }


        //Implementation
        //--------------
        super.delete();

    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.api.catalog.item.GenericItemImpl#executeNonPersistedScript()
     */
    @Override
    public void executeNonPersistedScript() {
        //Precondition check if the baseEntry is not null
        //-----------------------------------------------
        super.checkBaseEntry();

        // Running the non-persisted script is gated by the same modify-items permission pair that
        // save() and setPrimaryKey use.
        if (!hasAccess(Permission.CATALOG_MODIFY_ITEMS, getBaseItem().getCatalog().getObjectGroupId())) {
            AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(Permission.SELECTION_MEMBERS_MODIFY_ITEMS, this);
        }
        // Delegation happens only after both checks, so an authorization failure leaves the script
        // unexecuted.
        super.executeNonPersistedScript();
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.catalog.item.Item#getLinkedItems()
     */
    public PIMCollection<Item>  getLinkedItems() throws PIMInternalException {

        // Preconditions
        //--------------
        super.checkBaseEntry();

        // The catalog manager is fetched once and reused inside the loop to resolve the catalog of
        // each linked item.
        ICatalogMgr ctgMgr = AustinContext.getCurrentContext().getCatalogMgr();
        // Call the base implementation
        //-----------------------------
        List linkedItems = getBaseItem().getItemsLinkedToThisItem();
        // Ids are collected as primitive ints because PIMCollectionImpl is built from a native int
        // array.
        FastIntArrayList list  = new FastIntArrayList();
        // A null list from the base item gives an empty collection rather than an error.
        if (linkedItems != null) {
            // Keep only the items the user is allowed to view
            for (Object itm: linkedItems) {
                // Each linked entry is cast to DbEntry, and its own container id picks the catalog
                // whose object group is checked. A linked item in another catalog is therefore
                // judged by that catalog's view permission, not this item's.
                if(AuthorizationHelperImpl.getInstance().hasAccess(Permission.CATALOG_VIEW_ITEMS, ctgMgr.getCatalogById(((DbEntry)itm).getContainerId()).getObjectGroupId())){
                        // Only the id is kept. The PIMCollectionImpl built below materialises
                        // items from these ids.
                        list.add(((DbEntry)itm).getId());
                }

            }
        }

    ((CatalogImpl)this.getCatalog()).setUseItemSetWithPIMCollection(false);

        // getCatalog() applies the CATALOG_LIST check, so building the result also needs list
        // access on this item's catalog. The collection is bound to this item's catalog even when
        // some ids came from other catalogs.
        return new PIMCollectionImpl<Item>((CatalogImpl)this.getCatalog(), list.toNativeArray());
    }

    /**
     * @see com.ibm.pim.catalog.item.Item#getRelatedItems(com.ibm.pim.catalog.Catalog,boolean)
     */
    public PIMCollection<Item> getRelatedItems(Catalog filter, boolean toOrFrom) throws PIMInternalException {
        //checks the base entry. If null, will throw an exception
        super.checkBaseEntry();
        // Constant compared against toOrFrom. Passing true selects the FROM direction and passing
        // false selects TO.
        boolean from=true;
        FastIntArrayList list  = new FastIntArrayList();
        // Stays null unless getRelatedEntries returns a set. The null test below then yields an
        // empty collection.
        IEntrySet relatedEntries = null;
        // inbound variable
        APIUtils.checkParameterForNull(filter, "filter"); //$NON-NLS-1$
        APIUtils.checkParameterForNull(toOrFrom, "toOrFrom"); //$NON-NLS-1$

        //checks the 'filter' parameter whether was initialized by a base catalog
        APIUtils.checkParameterForIllegalObjectState((CatalogImpl)filter, "filter"); //$NON-NLS-1$

        //gets the container of 'filter' catalog
        IContainer filterContainer = ((CatalogImpl)filter).getBaseCatalog();

        //if toOrFrom is true we look for items having this item as a source or left endpoint,
        //else we look for items having this item as a target or right endpoint of the relationship

        if(toOrFrom==from)
          //gets the related entry set acting as right endpoint of the relationship
          relatedEntries = getBaseEntry().getRelatedEntries(RelationshipDirectionEnum.FROM_ENUM,
                                                            filterContainer,
                                                            MapTypeEnum.IIM_ENUM);
        else
          //gets the related entry set acting as left endpoint of the relationship
          relatedEntries = getBaseEntry().getRelatedEntries(RelationshipDirectionEnum.TO_ENUM,
                                                              filterContainer,
                                                              MapTypeEnum.IIM_ENUM);
        // When no related set is returned, the loop is skipped and an empty collection comes back.
        if(relatedEntries!=null) {
          // Gets the list of related Items as int array
          int[] entryIds = relatedEntries.getIdSource().getIds();

          // The manager maps each related item id back to its catalog, because the entry set
          // supplies only ids.
          ICatalogMgr mgr = AustinContext.getCurrentContext().getCatalogMgr();
          for (int i = 0; i < entryIds.length; i++) {
            // Ids whose catalog lookup gives a negative number are dropped without an
            // authorization check. For example, a lookup returning -1 excludes that entry.
            int container_id = mgr.getCatalogIdByItemId(entryIds[i]);
            if (container_id > -1 &&
                (AuthorizationHelperImpl.getInstance().hasAccess(Permission.CATALOG_VIEW_ITEMS, mgr.getCatalogById(container_id).getObjectGroupId()))) {
              // An id is added only when the user has view access in that item's own catalog, so
              // the result can be shorter than entryIds.
              list.add(entryIds[i]);
            }
          }
        }

        ((CatalogImpl)this.getCatalog()).setUseItemSetWithPIMCollection(false);

        // The related items are returned as a collection bound to this item's catalog, which needs
        // CATALOG_LIST access through getCatalog().
        return new PIMCollectionImpl<Item>((CatalogImpl)this.getCatalog(), list.toNativeArray());
    }


    /* (non-Javadoc)
     * @see com.ibm.ccd.api.catalog.item.GenericItemImpl#getCatalog()
     * @see com.ibm.pim.common.Entry#getCatalog()
     */
    @Override
    public Catalog getCatalog() throws PIMInternalException, PIMAuthorizationException {

        // Preconditions
        //--------------
        super.checkBaseEntry();


        // Unlike the mutating methods, this uses checkAccess with no selection-based fallback, so
        // CATALOG_LIST on the catalog's object group is needed directly.
        checkAccess(Permission.CATALOG_LIST, getBaseItem().getCatalog().getObjectGroupId());

        // Implementation
        //---------------
        return super.getCatalog();
    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.api.catalog.item.GenericItemImpl#getCollaborationAreas()
     * @see com.ibm.pim.common.Entry#getCollaborationAreas()
     */
    @Override
    public Collection<CollaborationArea> getCollaborationAreas() throws PIMInternalException, PIMAuthorizationException {

        // Preconditions
        //--------------
        super.checkBaseEntry();

        // Listing collaboration areas requires COLLABORATION_AREA_LIST on this item's catalog
        // object group, with no fallback.
        checkAccess(Permission.COLLABORATION_AREA_LIST, getBaseItem().getCatalog().getObjectGroupId());

        // Implementation
        //---------------
        return super.getCollaborationAreas();
    }

    /**
     * @see com.ibm.pim.catalog.item.Item#getLocationHierarchies()
     */
    @Override
    public Collection<Hierarchy> getLocationHierarchies() throws PIMInternalException,
                                                                      PIMAuthorizationException {
        // Going through this.getCatalog() applies the checkBaseEntry and CATALOG_LIST checks
        // before the catalog's location hierarchies are read.
        return this.getCatalog().getLocationHierarchies();

    }

    /* (non-Javadoc)
     * @see com.ibm.pim.catalog.item.Item#getLocationsHavingData(com.ibm.pim.hierarchy.category.Category)
     */
    @Override
    public PIMCollection<Category> getLocationsHavingData(Category location)
                                 throws PIMInternalException, PIMAuthorizationException {
        //Preconditions check
        //---------------------
        super.checkBaseEntry();
        // Validation runs before getLocations, so a null or uninitialised location never reaches
        // the CategoryImpl cast inside it.
        doLocationParamCheck(location);

        //Implementation
        //--------------
        return getLocations(location, SelectionCriteria.LOCATIONS_HAVING_DATA);
    }

    /**
     * Selection method enum for getLocations helper method
     */
    static enum SelectionCriteria {
        /**
         * Chooses the test getLocations applies to each descendant: availability alone, or
         * availability together with stored data.
         */
        LOCATION_AVAILABLE_IN, LOCATIONS_HAVING_DATA;
    }

    /**
     * Private helper to return a collection of locations that match a selection filter
     * @param location The root location
     * @param filter A SelectionCriteria object
     * @return Collection<Category> The selection of locations
     * @throws PIMInternalException
     * @throws PIMAuthorizationException
     */
    private PIMCollection<Category> getLocations(Category location, SelectionCriteria filter)
           throws PIMInternalException, PIMAuthorizationException {

        // Stays null only if an exception escapes. A normal return always assigns a collection,
        // even an empty one.
        PIMCollection<Category> locationsAvailableIn = null; // The result
        // Declared outside the loop, but every branch of the switch assigns it, so no earlier
        // iteration's value carries over.
        boolean available = false;
        try {
            // The wrapper is unwrapped to reach the base category's id and tree.
            ICategory baseCategory = ((CategoryImpl)location).getBaseCategory();

            //---------------------------------------------------------------------------------
            // Loop through all the category hierarchy looking for data or availability
            //---------------------------------------------------------------------------------
            FastIntArrayList availableCategoryIDs = new FastIntArrayList();

            // The category tree of the location supplies the id used to fetch the item's light
            // category tree.
            ICategoryTree ctr = baseCategory.getCategoryTree();
            // Descendant ids are taken from the item's light tree of that category tree, starting
            // at the location's own id. The loop tests each returned id.
            int[] childCategoryIds =
              super.getBaseItem().getLightCategoryTree(ctr.getId()).getDescendantIds(baseCategory.getId(), true);

            // Each candidate location id is tested on its own. The order of ids in the result
            // follows the order returned by getDescendantIds.
            for (int i=0; i < childCategoryIds.length; i++) {
                int locId = childCategoryIds[i];


                switch (filter) {

                case LOCATION_AVAILABLE_IN:
                    available = super.getBaseItem().isAvailableInLocation(locId);
                    break;
                // Data counts only where the item is also available. For example, a location where
                // the item is available but holds no data gives false, and an unavailable location
                // gives false without querying data.
                case LOCATIONS_HAVING_DATA:
                    if (super.getBaseItem().isAvailableInLocation(locId)) {

                        available = super.getBaseItem().hasDataForLocation(locId);
                    } else {
                        available = false;
                    }
                    break;
                // A constant added to SelectionCriteria without its own case falls here and is
                // treated like LOCATION_AVAILABLE_IN.
                default: //If none matches LOCATION_AVAILABLE_IN wins
                    available = super.getBaseItem().isAvailableInLocation(locId);
                    break;

                }

                // Only passing ids are kept. If no descendant passes, the returned collection is
                // empty.
                if (available) {
                    availableCategoryIDs.add(locId);
                }
            }
            // The collection is bound to the location's hierarchy, so the ids are resolved as
            // categories of that hierarchy.
            locationsAvailableIn = new PIMCollectionImpl<Category>(
                                                               (HierarchyImpl)((CategoryImpl)location).getHierarchy(),
                                                               availableCategoryIDs.toNativeArray());

        } catch (AustinException ae) {
            // Base-layer AustinException is rethrown as PIMInternalException with a localized
            // message and the original as cause.
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                                                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);

        }

        return locationsAvailableIn;

    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.api.catalog.item.GenericItemImpl#getOrganizationsMappedTo()
     * @see com.ibm.pim.common.Entry#getOrganizationsMappedTo()
     */
    @Override
    public Collection<Organization> getOrganizationsMappedTo() {
        // Implementation
        //---------------
        return super.getOrganizationsMappedTo();
    }

    /* (non Javadoc)
     * @see com.ibm.pim.catalog.item.Item#isAvailableInLocation(com.ibm.pim.hierarchy.category.Category)
     */
    @Override
    public boolean isAvailableInLocation(Category location)
                     throws PIMInternalException, PIMAuthorizationException {
        // Preconditions
        //--------------
        super.checkBaseEntry();
        // Null and object-state checks on the location run before the base category is read.
        doLocationParamCheck(location);

        //Implementation
        //--------------
        IItem item = super.getBaseItem();
        // Defaults to false, but is always reassigned unless the base call throws.
        boolean itemAvailable = false;

        try {

            // The base category id is what the base item's availability test works on.
            ICategory baseCategory = ((CategoryImpl)location).getBaseCategory();

            //Return's true if the this item is mapped to this location or if the item is mapped
            //to an ancestor category for this location.
            itemAvailable = item.isAvailableInLocation(baseCategory.getId());
        }
        catch (AustinException ae) {
            // Map base exception to a javaAPI(level 1) exception..
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);

        }


        // True when the base item reports availability for this location. As stated above, that
        // includes an ancestor mapping.
        return itemAvailable;

    }

    /* (non-Javadoc)
     * @see com.ibm.pim.catalog.item.Item#makeAvailableInLocation(com.ibm.pim.hierarchy.category.Category)
    */
    @Override
    public void makeAvailableInLocation(Category location)
                throws PIMInternalException, PIMAuthorizationException {
        // Preconditions
        //--------------
        super.checkBaseEntry();
        // Parameter checks come before authorization, so a null location fails with a parameter
        // error rather than an authorization error.
        doLocationParamCheck(location);
        // Availability changes need the modify-items permission pair. The location itself plays no
        // part in that decision.
        doACGChecksforLocationAvailable(location);

        //Implementation
        //--------------
        super.makeAvailableInLocation(location);

    }

    /* (non-Javadoc)
     * @see com.ibm.pim.catalog.item.Item#makeAvailableInLocationRecursively(com.ibm.pim.hierarchy.category.Category)
     */
    @Override
    public void makeAvailableInLocationRecursively(Category location)
                throws PIMInternalException, PIMAuthorizationException {
        // Preconditions
        //--------------
        super.checkBaseEntry();
        // Same order as the non-recursive variant: base entry, then location validation, then
        // permissions.
        doLocationParamCheck(location);
        // The recursive form asks for exactly the same permission as the single-location form.
        doACGChecksforLocationAvailable(location);

        //Implementation
        //--------------
        super.makeAvailableInLocationRecursively(location);

    }

    /* (non-Javadoc)
     * @see com.ibm.pim.catalog.item.Item#makeUnavailableInLocation(com.ibm.pim.hierarchy.category.Category)
     */
    @Override
    public void makeUnavailableInLocation(Category location)
                throws PIMInternalException, PIMAuthorizationException {

        // Preconditions
        //--------------
        super.checkBaseEntry();
        // The location is validated before any permission lookup.
        doLocationParamCheck(location);
        // Removing availability is gated like adding it, by modify-items on the item's catalog.
        doACGChecksforLocationAvailable(location);

        //Implementation
        //--------------
        super.makeUnavailableInLocation(location);

    }

    /* (non-Javadoc)
     * @see com.ibm.pim.catalog.item.Item#makeUnavailableInLocationRecursively(com.ibm.pim.hierarchy.category.Category)
     */
    @Override
    public void makeUnavailableInLocationRecursively(Category location)
                throws PIMInternalException, PIMAuthorizationException {
        // Preconditions
        //--------------
        super.checkBaseEntry();
        // The recursive removal validates the location the same way as the other three location
        // mutators.
        doLocationParamCheck(location);
        // Permissions are checked once for the whole recursive call, not for each descendant
        // location.
        doACGChecksforLocationAvailable(location);

        //Implementation
        //--------------
        super.makeUnavailableInLocationRecursively(location);

    }

    /**
     * This method does location parameter precondition checks
     * @param location
     */
    private void doLocationParamCheck(Category location) {
        // Location precondition checks
        //-----------------------------
        APIUtils.checkParameterForNull(location, PARAM_NAME_LOCATION);
        // The cast to CategoryImpl precedes the state check, so foreign Category implementations
        // fail with ClassCastException.
        APIUtils.checkForIllegalObjectState((CategoryImpl)location, PARAM_NAME_LOCATION);

    }

    /**
     * The decision depends only on this item's catalog object group and on the item itself,
     * following the same rule save() uses.
     */
    private void doACGChecksforLocationAvailable(Category location) throws PIMAuthorizationException,
            AustinException, PIMInternalException {

        // The catalog-wide modify permission on the item's catalog object group is tried first.
        if (!hasAccess(Permission.CATALOG_MODIFY_ITEMS, getBaseItem().getCatalog().getObjectGroupId())) {
            // Without catalog-wide modify rights, the selection-based modify check on this item
            // decides.
            AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(Permission.SELECTION_MEMBERS_MODIFY_ITEMS, this);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.catalog.item.Item#getSaveResult()
     */
    public Item.SaveResult getSaveResult() {
        // Implementation
        //---------------
        SaveResult sResult = null;

        // Map the toDB() result code of the base entry
        switch(super.getBaseEntry().getSaveResult()) {
        // Save result codes -1, 3, 4, 5, 6 and 7 all map to UNKNOWN; any code outside -1 to 7 is
        // treated as a broken state and raises IllegalStateException rather than being guessed.
        case -1:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
            sResult = Item.SaveResult.UNKNOWN;
            break;
        case 0:
            sResult = Item.SaveResult.ADDED;
            break;
        case 1:
            sResult = Item.SaveResult.DELETED;
            break;
        case 2:
            sResult = Item.SaveResult.MODIFIED;
            break;
        default:
            throw new IllegalStateException("entry.getSaveResult() value not in domain of toDB() return values in IEntry"); //$NON-NLS-1$
        }

        // Never null here, because every case assigns sResult and the default throws.
        return sResult;
    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.api.catalog.item.GenericItemImpl#mapToCategory(com.ibm.pim.hierarchy.category.Category)
     * @see com.ibm.pim.catalog.item.Item#mapToCategory(com.ibm.pim.hierarchy.category.Category)
     */
    @Override
    public void mapToCategory(Category category) throws PIMInternalException, PIMInvalidOperationException,
                        PIMAuthorizationException {
        // Preconditions
        //--------------
        super.checkBaseEntry();

        // When catalog-wide recategorize rights are missing, the fallback depends on whether the
        // item has been stored yet.
        if (!hasAccess(Permission.CATALOG_RECATEGORIZE_ITEMS, getBaseItem().getCatalog().getObjectGroupId())) {
            // A positive id marks a stored item, which can be checked as a selection member
            // itself.
            if (getId() > 0) { // Item exists in DBKL
                AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(Permission.SELECTION_MEMBERS_RECATEGORIZE_ITEMS, this);
            } else { // Item has not been saved to DBKL yet
                // An unsaved item (id 0 or less) cannot be matched against a selection. Without a
                // target category there is nothing to check, so the request is refused, and the
                // message names the current user.
                if (category == null) {
                    throw new PIMAuthorizationException(
                            AustinContext.getCurrentContext().getMessage(
                                    ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION,
                                    new Object[] {AustinContext.getCurrentContext().getSecurityContext().getUsername()}));
                }
                // For an unsaved item, selection-based access is checked against the target
                // category instead of the item.
                AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(Permission.SELECTION_MEMBERS_RECATEGORIZE_ITEMS, category);
            }
        }

        // Implementation
        //---------------

        super.mapToCategory(category);
    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.api.catalog.item.GenericItemImpl#moveToCategories(java.util.Collection)
     */
    @Override
    public void moveToCategories(Collection<Category> categories) throws PIMInternalException, PIMAuthorizationException {

        // Preconditions
        //--------------
        super.checkBaseEntry();
        // The collection must be non-null, but an empty collection passes this check.
        APIUtils.checkParameterForNull(categories, "categories"); //$NON-NLS-1$

        // Moving between categories requires recategorize rights, catalog-wide or through the
        // item's selections.
        if (!hasAccess(Permission.CATALOG_RECATEGORIZE_ITEMS, getBaseItem().getCatalog().getObjectGroupId())) {
            AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(Permission.SELECTION_MEMBERS_RECATEGORIZE_ITEMS, this);
        }

        // Implementation
        //---------------
        super.moveToCategories(categories);

    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.api.catalog.item.GenericItemImpl#moveToCategoriesWithMapping(java.util.Collection)
     */
    @Override
    public void moveToCategoriesWithMapping(Collection<Category> categories) throws PIMInternalException, PIMAuthorizationException {

        // Preconditions
        //--------------
        super.checkBaseEntry();
        // Same preconditions as moveToCategories, with the inherited mapping variant called
        // afterwards.
        APIUtils.checkParameterForNull(categories, "categories"); //$NON-NLS-1$

        // Recategorize rights are checked before any category mapping is changed.
        if (!hasAccess(Permission.CATALOG_RECATEGORIZE_ITEMS, getBaseItem().getCatalog().getObjectGroupId())) {
            AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(Permission.SELECTION_MEMBERS_RECATEGORIZE_ITEMS, this);
        }


        // Implementation
        //---------------
        super.moveToCategoriesWithMapping(categories);
    }

    /**
     * Removing a category mapping needs a non-null category plus recategorize rights.
     */
    public void removeFromCategory(Category category) throws PIMInternalException, PIMAuthorizationException {

        // Preconditions
        //--------------
        super.checkBaseEntry();
        // Only null is rejected here. The category's object state is left for the inherited
        // method.
        APIUtils.checkParameterForNull(category, "category"); //$NON-NLS-1$

        // Same two-step recategorize rule as the other category mutators.
        if (!hasAccess(Permission.CATALOG_RECATEGORIZE_ITEMS, getBaseItem().getCatalog().getObjectGroupId())) {
            AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(Permission.SELECTION_MEMBERS_RECATEGORIZE_ITEMS, this);
        }

        // Implementation
        //---------------
        super.removeFromCategory(category);
    }

    /**
     * The organization is handed to the inherited removeFromCategory, so the same recategorize
     * permissions as category removal apply.
     */
    public void removeFromOrganization(Organization organization) throws PIMInternalException, PIMAuthorizationException {

        // Preconditions
        //--------------
        super.checkBaseEntry();
        // The organization must be non-null before the permission lookup runs.
        APIUtils.checkParameterForNull(organization, "organization"); //$NON-NLS-1$

        // Organization removal is authorized with catalog recategorize rights, not with an
        // organization-specific permission.
        if (!hasAccess(Permission.CATALOG_RECATEGORIZE_ITEMS, getBaseItem().getCatalog().getObjectGroupId())) {
            AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(Permission.SELECTION_MEMBERS_RECATEGORIZE_ITEMS, this);
        }

        // Implementation
        //---------------
        super.removeFromCategory(organization);
    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.api.catalog.item.GenericItemImpl#save()
     */
    @Override
    public ExtendedValidationErrors save() throws PIMInternalException, PIMAuthorizationException {

        // Preconditions
        //--------------
        super.checkBaseEntry();

        // Saving needs modify rights, catalog-wide or selection-based. The check runs before
        // super.save() touches storage.
        if (!hasAccess(Permission.CATALOG_MODIFY_ITEMS, getBaseItem().getCatalog().getObjectGroupId())) {
            AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(Permission.SELECTION_MEMBERS_MODIFY_ITEMS, this);

        }

        // Implementation
        //---------------
        return super.save();
    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.api.catalog.item.GenericItemImpl#setCategorySpecificAttributeProcessing(boolean)
     */
    @Override
    public void setCategorySpecificAttributeProcessing(boolean setEnabled) throws PIMInternalException, PIMAuthorizationException {

        // Preconditions
        //--------------
        super.checkBaseEntry();

        // Toggling category-specific attribute processing is treated as an item modification for
        // authorization.
        if (!hasAccess(Permission.CATALOG_MODIFY_ITEMS, getBaseItem().getCatalog().getObjectGroupId())) {
            AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(Permission.SELECTION_MEMBERS_MODIFY_ITEMS, this);
        }


        // Implementation
        //---------------
        super.setCategorySpecificAttributeProcessing(setEnabled);
    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.api.catalog.item.GenericItemImpl#setPrimaryKey(java.lang.String)
     */
    @Override
    public void setPrimaryKey(String primaryKey) throws PIMInternalException, PIMAuthorizationException {

        // Preconditions
        //--------------
        super.checkBaseEntry();
        // A null key is rejected before the permission check, but an empty string passes this
        // check.
        APIUtils.checkParameterForNull(primaryKey, "primaryKey"); //$NON-NLS-1$

        // Changing the primary key needs the same modify permission pair as save().
        if (!hasAccess(Permission.CATALOG_MODIFY_ITEMS, getBaseItem().getCatalog().getObjectGroupId())) {
            AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(Permission.SELECTION_MEMBERS_MODIFY_ITEMS, this);
        }

        // Implementation
        //---------------
        super.setPrimaryKey(primaryKey);
    }

    public String getXMLRepresentation(Spec spec, boolean includePrimaryKeyValue, boolean addNameSpace, Collection<Locale> locales, Collection<AttributeCollection> attrGroups) {

        // The base entry is checked here because the overload below reads getBaseEntry without
        // calling checkBaseEntry.
        super.checkBaseEntry();
        // Get the date format
        String dateFormat = AustinContext.getCurrentContext().getSecurityContext().getUserSettingValue(UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db,
            "DEFAULT_INSTANCE"); //$NON-NLS-1$

        // The user's date-time output format setting is fetched, with DEFAULT_INSTANCE passed as
        // the second argument, and forwarded so both overloads share one implementation.
        return getXMLRepresentation(spec, includePrimaryKeyValue, addNameSpace, locales, attrGroups, dateFormat);

    }

    /* (non-Javadoc)
     * @see com.ibm.pim.common.Entry#getXMLRepresentation(com.ibm.pim.spec.Spec, boolean, boolean, java.util.Collection, java.util.Collection, java.lang.String)
     */
    public String getXMLRepresentation(Spec spec, boolean includePrimaryKeyValue, boolean addNameSpace, Collection<Locale> locales, Collection<AttributeCollection> attrGroups, String dateFormat) {

        // Preconditions
        //--------------
        IEntry baseEntry = super.getBaseEntry();
        // Every argument is validated before any conversion, so a bad spec fails before the
        // attribute groups are touched.
        APIUtils.checkParameterForNull(spec, "spec"); //$NON-NLS-1$
        APIUtils.checkParameterForIllegalObjectState((SpecImpl)spec, "spec"); //$NON-NLS-1$
        // Rejects both null and empty date formats, including one passed straight to this
        // overload.
        APIUtils.checkParameterForNullOrEmpty(dateFormat, "dateFormat"); //$NON-NLS-1$
        APIUtils.checkParameterForNull(attrGroups, "attrGroups"); //$NON-NLS-1$
        APIUtils.checkParameterForNull(locales, "locales"); //$NON-NLS-1$


        // Implementation
        //---------------

        String xmlRep = null;

        // Convert input params
        //---------------------
        Collection<IAttrGroup> attribGroups = null;
        // Each API wrapper is converted to its base attribute group in iteration order. An empty
        // input collection yields an empty Vector.
        if (null != attrGroups) {
            attribGroups = new Vector<IAttrGroup>();
            for (AttributeCollection attrColl: attrGroups) {
                // Check each param as they are processed because we have derived clients
                APIUtils.checkForIllegalObjectState((AttributeCollectionImpl)attrColl, "attrColl"); //$NON-NLS-1$
                // Each element is cast to AttributeCollectionImpl, so other implementations fail
                // with ClassCastException.
                attribGroups.add(((AttributeCollectionImpl)attrColl).getBaseAttrGroup());
            }
        }

        // Got the params so make the call
        //--------------------------------
        try {
            // The base entry renders the XML using the unwrapped spec and the converted attribute
            // groups. Locales are passed through unchanged.
            xmlRep = baseEntry.getEntryXMLRepresentation(((SpecImpl)spec).getBaseSpec(),
                                                         includePrimaryKeyValue,
                                                         addNameSpace,
                                                         dateFormat,
                                                         locales,
                                                         attribGroups);
        } catch (AustinException ae) {
            // Map base exception to a javaAPI(level 1) exception..
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);

        }


        // Holds whatever string the base entry produced. An AustinException never reaches here,
        // because it is rethrown above.
        return xmlRep;
    }


    /**
     * Returns an object of com.ibm.pim.attribute.AttributeOwner instantiated from the baseEntry of the
     * original item.
     * @return An object of com.ibm.pim.attribute.AttributeOwner instantiated from the baseEntry of the
     *         original item, or null if there is no original.
     */
    public AttributeOwner getOriginalAttributeOwner() {

        // Null when the item has no original entry, and the method then returns null.
        IEntry baseOriginalEntry = super.getOriginalAttributeOwnerBaseEntry();

        // Wraps the original entry in a new ItemImpl that uses the current PIM context, not
        // necessarily this item's context.
        return (baseOriginalEntry != null) ? new ItemImpl(
                (DefaultContextImpl)PIMContextFactory.getCurrentContext(), (IItem)baseOriginalEntry) : null;
    }

    /**
     * @see Item#getId()
     */
    public int getId() {
        // Read straight from the base item, with no checkBaseEntry call first.
        return getBaseItem().getId();
    }

    /**
     * Returns the ITEM.PRIMARYKEYVAL column
     *
     * @return java.lang.String name
     */
    public String getName() {
        // The item's name is its primary key value.
        return getBaseItem().getPrimaryKey();
    }

    /**
     * Returns a String:  "ITEM"
     *
     * @return java.lang.String - ITEM
     */
    public String getObjectType() {
        // Fixed type tag for every ItemImpl instance.
        return "ITEM"; //$NON-NLS-1$
    }

    public OrderedJSONObject toJSON(boolean isNodeTypeNeeded) {
        // Builds the shared entry JSON first. addStatusAndAvailability then adds its fields into
        // that same object.
        OrderedJSONObject entryJson = getEntryInJsonFormat(isNodeTypeNeeded);
        addStatusAndAvailability(entryJson);
        return entryJson;
    }

    /**
     * Cloning is authorized like the other mutators, with clone-items rights catalog-wide or
     * through the item's selections.
     */
    public Entry cloneEntry(boolean bAvoidUniqueAttrs) {
        if (!hasAccess(Permission.CATALOG_CLONE_ITEMS, getBaseItem().getCatalog().getObjectGroupId())) {
            AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(Permission.SELECTION_MEMBERS_CLONE_ITEMS, this);
        }

        //Implementation
        //--------------
        IEntry clonedEntry = this.getBaseEntry().cloneEntry(bAvoidUniqueAttrs);

        // The cloned base entry is cast to IItem and wrapped with this item's context.
        return new ItemImpl(this.getContext(), (IItem) clonedEntry);
    }
}
