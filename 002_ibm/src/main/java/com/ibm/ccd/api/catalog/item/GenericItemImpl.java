package com.ibm.ccd.api.catalog.item;

import com.ibm.ccd.api.attribute.ItemAttributeChangesImpl;
import com.ibm.ccd.api.attribute.LocationAttributeInstanceImpl;
import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.collaboration.CollaborationItemImpl;
import com.ibm.ccd.api.collaboration.ItemCollaborationAreaImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.common.ExtendedValidationErrorsImpl;
import com.ibm.ccd.api.common.GenericEntryImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.organization.OrganizationHierarchyImpl;
import com.ibm.ccd.api.organization.OrganizationImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.api.utils.JSONUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.locale.ResourceConstants1;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.CallDebrisMethods;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.serialized.common.EntryChangedData;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.EntryPath;
import com.ibm.ccd.workflow.common.WorkflowState;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.ExtendedAttributeChanges;
import com.ibm.pim.attribute.ExtendedAttributeOwner;
import com.ibm.pim.attribute.LocationAttributeInstance;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.BaseItem;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationObject;
import com.ibm.pim.collaboration.ItemCollaborationArea;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.ExtendedValidationErrors;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.common.exceptions.PIMInvalidOperationException;
import com.ibm.pim.common.exceptions.PIMInvalidPathException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.HierarchyManager;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.organization.Organization;
import com.ibm.pim.organization.Permission;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This is the base implementation class for Generic Items all generic items
 * should extend this class
 *
 */

public abstract class GenericItemImpl extends GenericEntryImpl implements BaseItem, ExtendedAttributeOwner
{

	public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	protected Catalog parentCatalog;

	private static final String PARAM_NAME_HIERARCHY = "hierarchy"; //$NON-NLS-1$

	enum SelectionCriteria
	{
		LOCATION_AVAILABLE_IN, LOCATIONS_HAVING_DATA;
	}

	/*
	 * -------------------------------------------------------------------------
	 * Constructors
	 * -------------------------------------------------------------------------
	 */

	public GenericItemImpl(DefaultContextImpl context, IItem baseItem)
	{
		super(context, baseItem);
	}

	public GenericItemImpl(DefaultContextImpl context, IItem baseItem, Catalog ctg)
	{
		super(context, baseItem);
		parentCatalog = ctg;
	}

	/*
	 * -------------------------------------------------------------------------
	 * API-specific Methods
	 * -------------------------------------------------------------------------
	 */

	/**
	 * Gets the base generic item object.
	 */

	public IItem getBaseItem() throws PIMInternalException
	{
		return (IItem) super.getBaseEntry();
	}

	/**
	 * Adds an item to a category.
	 *
	 * @param category
	 *            The category into which the item should be added.
	 *
	 * @throws NullPointerException
	 *             If the given category is null.
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 */

	public void addToCategory(Category category) throws PIMInternalException, PIMAuthorizationException
	{
		// The root check runs before the hierarchy check, so a root category gets the root error
		// even when it belongs to an unrelated hierarchy.
		super.checkBaseEntry();
		try
		{
			validateCategoryArgument(category);
			if (category.isRoot())
				throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
						ResourceList.JAVAAPI_ERROR_CATEGORY_CANNOT_BE_ROOT, new Object[]
						{ category.getPrimaryKey() }));

			// check for category id in the hier list
			checkCategoryInCatalogHierarchies(category);
			ICategory _cat = ((CategoryImpl) category).getBaseCategory();
			getBaseItem().addToCategoryMap(_cat);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
		}
	}

	private void checkCategoryInCatalogHierarchies(Category category)
	{
		// Hierarchy IDs in the catalog's list are compared as strings, so the tree ID is converted
		// with String.valueOf before the lookup.
		int categoryHierarchyId = ((CategoryImpl) category).getBaseCategory().getCategoryTree().getId();
		// getting the catalog hierarchy list
		List ha = ((CatalogImpl) getCatalog()).getBaseCatalog().getCategoryTreeListIds();
		if (ha.indexOf(String.valueOf(categoryHierarchyId)) < 0)
			throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_CATEGORY_NOT_IN_ASSOCIATED_HIERARCHY, new Object[]
					{ category.getPrimaryKey(), category.getHierarchy().getName() }));
	}

	/**
	 * Deletes this object from the database.
	 *
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 */

	public void delete() throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		EntryValidationErrors evErrs = new EntryValidationErrors();
		CatalogImpl ctgImpl = (CatalogImpl) getCatalog();
		// Inside a batch for this catalog, the delete is only queued and the item stays
		// initialized. The database row and the base entry are handled when the batch runs.
		if (getContext().getBatchProcessor().isInBatch(getBaseItem().getCatalogId()))
			ctgImpl.addItemToBatch((Item) this, DatabaseActionEnum.DELETE_ENUM);
		else
		{
			try
			{
				// if object exists in db, then call toDB() to delete from db.
				if (!getBaseItem().isNew())
					getBaseItem().toDB(DatabaseActionEnum.DELETE_ENUM, evErrs, SaveEventTypeEnum.DATA_ENTRY_ENUM);

				// This de-initializes the wrapper even when toDB reported validation errors, so
				// after the PIMInternalException below, this object can no longer be used.
				super.deleteBaseEntry(); // de-initialize this object
			}
			catch (AustinException ae)
			{
				throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
			}
			if (evErrs.hasErrors())
				throw new PIMInternalException(evErrs.toString());
		}
	}

	/**
	 * Executes the non persisted min/max Script.
	 *
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 */

	public void executeNonPersistedScript() throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		try
		{
			EntryNode en = super.getBaseEntry().getMasterNode();
			// When there is no master node, nothing is run and no error is raised.
			if (en != null)
				en.populateNonPersisted(null); // null entry node level means run
												// on all levels
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Returns the catalog this generic item belongs to.
	 *
	 * @return The catalog this generic item belongs to.
	 *
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 */

	public Catalog getParentCatalog() throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		// if catalog not loaded, then load.
		try
		{
			// The catalog is loaded lazily on first use and then cached. The constructor that
			// takes a catalog skips the load entirely.
			if (parentCatalog == null)
			{
				ICatalog _cata = getBaseItem().getCatalog();
				parentCatalog = new CatalogImpl(getContext(), _cata);
				return parentCatalog;
			}
			else
				// catalog already loaded. return it
				return parentCatalog;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the catalog this item belongs to.
	 *
	 * @return The catalog this item belongs to.
	 *
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 */

	public Catalog getCatalog() throws PIMInternalException, PIMAuthorizationException
	{
		return getParentCatalog();
	}

	/**
	 * Returns the categories that this item belongs to.
	 *
	 * @return The categories that this item belongs to.
	 *
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 */

	public Collection<Category> getCategories() throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		Collection<Category> listOfCats = new ArrayList<Category>();
		ArrayList<ICategory> listOfICats = new ArrayList<ICategory>();
		DefaultContextImpl dCtx = getContext();

		// Create a map of hierarchies with key = hierarchy ID
		// This avoids loading multiple Hierarchy objects for the same hierarchy
		// which in turn guarantees a single Category object instance
		Map<Integer, HierarchyImpl> mapOfHiers = new HashMap<Integer, HierarchyImpl>();
		HierarchyImpl hier = null;
		try
		{
			// get the list of AustinCategories and put them in a List
			listOfICats = getBaseItem().getCategories();
			// wrap each category and add it to the final List
			for (ICategory iCat : listOfICats)
			{
				// first check to see that we can see this category and that
				// access to this category is allowed
				if (AuthorizationHelperImpl.getInstance().hasAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES,
						iCat.getCategoryTree().getObjectGroupId()))
				{
					// Hierarchies are cached by tree ID, so categories from the same tree share
					// one HierarchyImpl wrapper. Categories in trees the user cannot view are
					// skipped silently, not reported.
					hier = mapOfHiers.get(iCat.getCategoryTree().getId());
					if (hier == null)
					{
						// Hierarchy isn't in our map. Create it and add it to
						// the
						// map for next time
						hier = new HierarchyImpl(dCtx, iCat.getCategoryTree());
						mapOfHiers.put(iCat.getCategoryTree().getId(), hier);
					}
					// now create the category
					listOfCats.add(new CategoryImpl(dCtx, hier, iCat));
				}
			}
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
		}
		return listOfCats;
	}

	/**
	 * Returns the categories for the given hierarchy that this item belongs to.
	 *
	 * @param hierarchy
	 *            Hierarchy filter.
	 *
	 * @throws IllegalArgumentException
	 *             When the given parameter is invalid.
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 */

	public Collection<Category> getCategories(Hierarchy hierarchy) throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		APIUtils.checkParameterForNull(hierarchy, PARAM_NAME_HIERARCHY);
		// Check for Security access
		APIUtils.checkAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, ((HierarchyImpl) hierarchy).getBaseCategoryTree().getObjectGroupId());
		// check Illegal object state
		APIUtils.checkForIllegalObjectState((HierarchyImpl) hierarchy, PARAM_NAME_HIERARCHY);
		try
		{
			ArrayList listOfICats = new ArrayList();
			Collection<Category> listOfCats = new ArrayList<Category>();

			HierarchyImpl hierImpl = (HierarchyImpl) hierarchy;

			// No per-category access filter is applied here. Access was checked once, for the
			// whole hierarchy, before this call.
			listOfICats = getBaseItem().getCategoriesForCategoryTreeId(hierImpl.getBaseHierarchy().getId());

			// wrap each category and add it to the final List
			for (int i = 0; i < listOfICats.size(); i++)
				listOfCats.add(new CategoryImpl(getContext(), hierImpl, (ICategory) listOfICats.get(i)));
			return listOfCats;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
		}

	}

	/**
	 * Get the collaboration areas this object is checked out to.
	 *
	 * @return The collaboration areas this object is checked out to.
	 *
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 */

	@Override
	public Collection<CollaborationArea> getCollaborationAreas() throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		return super.getCollaborationAreas();
	}

	/**
	 * Find the item in the specified collaboration area that represents this
	 * item.
	 *
	 * @param itemCollaborationArea
	 *            Collaboration Area.
	 * @return The item in the specified collaboration area.
	 *
	 * @throws NullPointerException
	 *             If the given collaboration area is null
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally
	 */

	public CollaborationItem getCheckedOutItem(ItemCollaborationArea itemCollaborationArea) throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		return (CollaborationItem) getCollaborationObject(itemCollaborationArea);
	}

	/**
	 * Gets the hierarchies that are used as location hierarchies for this item.
	 *
	 * @return The hierarchies that are used as location hierarchies.
	 *
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 */

	public Collection<Hierarchy> getLocationHierarchies() throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();

		ArrayList<Hierarchy> locHier = new ArrayList<Hierarchy>();
		try
		{
			// Get catalog
			ICatalog cata = getBaseItem().getCatalog();

			// Get relation containers in the catalog
			RelationContainer[] relations = cata.getRelationContainers();

			// Get the hierarchy manager
			HierarchyManager hierMgr = getContext().getHierarchyManager();

			// Get the hierarchies from the relations and add them to the
			// collection
			for (int i = 0; i < relations.length; i++)
			{
				// Each relation container adds one hierarchy, looked up by tree name. Two
				// containers on the same tree would add it twice.
				ICategoryTree catTree = relations[i].getHierarchy();
				locHier.add(hierMgr.getHierarchy(catTree.getName()));
			}
			return locHier;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
		}
	}

	/**
	 * Get a collection of location categories that this item is marked as
	 * available.
	 *
	 * @param location
	 *            A location category.
	 * @return A collection of location categories.
	 *
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally
	 */

	public PIMCollection<Category> getAvailableLocations(Category location) throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		return getLocations(location, SelectionCriteria.LOCATION_AVAILABLE_IN);
	}

	/**
	 * Collects the given location and those of its descendants that match the
	 * given selection criteria.
	 *
	 * @param location
	 *            A location category.
	 * @param filter
	 *            Whether to select available locations or locations having
	 *            data.
	 * @return The matching location categories.
	 *
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally
	 */

	private PIMCollection<Category> getLocations(Category location, SelectionCriteria filter) throws PIMInternalException, PIMAuthorizationException
	{
		// The given location is tested first, then each descendant. So when they match, the
		// location's ID comes before its descendants' IDs in the result.
		APIUtils.checkParameterForNull(location, "location");
		PIMCollection<Category> locationsAvailableIn = null;
		ICategory baseCategory = null;
		boolean available = false;

		try
		{
			PIMCollection<Category> childCategories = location.getDescendents();
			FastIntArrayList availableCategoryIDs = new FastIntArrayList();

			// Get the location that was passed in

			switch (filter)
			{
			case LOCATION_AVAILABLE_IN:
				available = isAvailableInLocation(location);
				break;
			case LOCATIONS_HAVING_DATA:
				// For LOCATIONS_HAVING_DATA, hasLocationData throws IllegalArgumentException if
				// any visited location is unavailable or lies outside a location hierarchy. It
				// does not skip such a location.
				available = hasLocationData(location);
				break;
			// Only reachable if a new criterion is added, in which case it falls back to the
			// availability check.
			default:
				available = isAvailableInLocation(location);
				break;
			}

			if (available)
			{
				// location is a CategoryImpl
				baseCategory = ((CategoryImpl) location).getBaseCategory();
				availableCategoryIDs.add(baseCategory.getId());
			}

			// Get the child categories
			Iterator<Category> it = childCategories.iterator();
			while (it.hasNext())
			{
				Category cat = it.next();
				switch (filter)
				{
				case LOCATION_AVAILABLE_IN:
					available = isAvailableInLocation(cat);
					break;
				case LOCATIONS_HAVING_DATA:
					available = hasLocationData(cat);
					break;
				default:
					available = isAvailableInLocation(cat);
					break;
				}

				if (available)
				{
					baseCategory = ((CategoryImpl) cat).getBaseCategory();
					availableCategoryIDs.add(baseCategory.getId());
				}
			}

			// The result is built from category IDs within the location's own hierarchy. An empty
			// ID array gives an empty collection, not null.
			locationsAvailableIn = new PIMCollectionImpl<Category>((HierarchyImpl) ((CategoryImpl) location).getHierarchy(), availableCategoryIDs.toNativeArray());
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
		}

		return locationsAvailableIn;
	}

	/**
	 * Gets a location specific attribute instance.
	 *
	 * @param location
	 *            A location category.
	 * @param attributeInstancePath
	 *            The location specific attribute to get.
	 * @return LocationAttributeInstance
	 *
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally
	 * @throws PIMInvalidPathException
	 *             When the passed in attributeInstancePath contains an invalid
	 *             xPath
	 */

	public LocationAttributeInstance getLocationAttributeInstance(Category location, String attributeInstancePath)
	{
		super.checkBaseEntry();
		return getLocationAttributeInstance(location, attributeInstancePath, false);
	}

	protected LocationAttributeInstance getLocationAttributeInstance(Category location, String attributeInstancePath, boolean createAsNeeded)
	{
		APIUtils.checkParameterForNull(location, "location");
		APIUtils.checkParameterForNull(attributeInstancePath, "attributeInstancePath");
		EntryNode en = null;
		try
		{
			// get the child entry that is in the legacy Entry object and get an
			// entry node
			getBaseEntry();

			// Passing createAsNeeded as true lets the entry node manager create missing
			// occurrences. When it is false, a missing node returns null, and so does this method.
			en = getLocationEntryNode(location, attributeInstancePath, createAsNeeded);

			if (en == null)
			{
				// The attribute path did not return an entry node
				return null;
			}

		}
		catch (AustinException e)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}

		return new LocationAttributeInstanceImpl(getContext(), location, en, this);
	}

	/**
	 * Gets the collection of location categories that have data for the
	 * location attributes.
	 *
	 * @param location
	 *            A location category.
	 * @return All location categories that have data.
	 *
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally
	 * @throws IllegalArgumentException
	 *             When the given argument is not valid
	 */

	public PIMCollection<Category> getLocationsHavingData(Category location) throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		return getLocations(location, SelectionCriteria.LOCATIONS_HAVING_DATA);
	}

	/**
	 * Gets whether this item is marked as available for the specified location.
	 *
	 * @param location
	 *            Location to check for availability for.
	 * @return {@code true} if this item is marked as available, {@code false}
	 *         otherwise.
	 *
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 */

	public boolean isAvailableInLocation(Category location) throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		boolean itemAvailable = false;
		try
		{
			ICategory baseCategory = ((CategoryImpl) location).getBaseCategory();
			itemAvailable = getBaseItem().isAvailableInLocation(baseCategory.getId());
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
		}
		return itemAvailable;
	}

	/**
	 * Get whether the item is available for a location, optionally including
	 * its descendants.
	 *
	 * @param location
	 *            Location to check
	 * @param includeDescendants
	 *            If true then this method will check descendants of the
	 *            location as well
	 * @return Whether the item is available for the location or, if
	 *         descendants are included, for any of its descendants.
	 *
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally
	 * @throws NullPointerException
	 *             If location is <b>null</b>
	 */

	public boolean isAvailableInLocation(Category location, boolean includeDescendants) throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		boolean itemAvailable = false;
		if (includeDescendants)
			itemAvailable = hasAvailableLocations(location);
		else
			itemAvailable = isAvailableInLocation(location);
		return itemAvailable;
	}

	/**
	 * A true result means that either the location itself or at least one descendant is set for
	 * this item. Descendants are checked with locationExists on the serialized tree, not with
	 * isAvailableInLocation.
	 */
	private boolean hasAvailableLocations(Category location) throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		boolean hasAvailableLocations = false;

		APIUtils.checkParameterForNull(location, "location");

		try
		{
			// first check to see if the item is available in the given category
			if (isAvailableInLocation(location))
				return true;

			// if the location checked above is not available then check its
			// descendants

			IIdSource idSource = new ArrayIdSource((int[]) CallDebrisMethods.getDescendentCatIdsQ(AustinContext.getCurrentContext().getCompanyId(),
					((CategoryImpl) location).getParentHierarchy().getBaseCategoryTree().getId(), ((CategoryImpl) location).getBaseCategory().getId(), ((CategoryImpl) location).getParentHierarchy().getBaseCategoryTree().getVersionId()).execute(Int1DProcessor.inst()));
			int[] locationIds = idSource.getIds();

			// for each descendant check to see if the item holds that
			// location. If it does then return true
			for (int i = 0; i < locationIds.length; i++)
			{
				int locationId = locationIds[i];

				if (getBaseItem().getModelBasedSerializedTree().locationExists(locationId))
					return true;
			}
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
		}

		return hasAvailableLocations;
	}

	/**
	 * Checks whether the location category passed in is available and has
	 * data
	 *
	 * @param location
	 *            the location in which to check for availability and data
	 * @return whether the item has data for the location
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to the relevant data.
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws IllegalArgumentException
	 *             When the given location is: null, not in Hierarchy, not
	 *             available at location.
	 */

	private boolean hasLocationData(Category location) throws PIMInternalException, PIMAuthorizationException
	{
		// Availability is validated first, so an unavailable location raises
		// IllegalArgumentException instead of returning false.
		try
		{
			// Verify that the location value is valid. Check for availability
			// since we only want to return if the item is available
			validateLocationArgument(location, true);
			return getBaseItem().hasDataForLocation(((CategoryImpl) location).getID());
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
		}
	}

	/**
	 * Validates this item in memory.
	 *
	 * @return A list of validation errors.
	 *
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 */

	public com.ibm.pim.common.ExtendedValidationErrors validate() throws PIMInternalException
	{
		super.checkBaseEntry();
		ExtendedValidationErrors apiErrs = null;
		try
		{
			EntryValidationErrors evErrs = new EntryValidationErrors();

			CatalogImpl ctgImpl = (CatalogImpl) getCatalog();
			boolean isCollabArea = ctgImpl.getBaseContainer().isCollaborationArea();
			WorkflowState wflSt = null;
			// This mirrors the workflow setup in save(), so that validation is limited to the
			// fields of the current step. When the step count is not exactly one, the whole item
			// is validated.
			if (isCollabArea && (this instanceof CollaborationItemImpl))
			{
				ICollaborationArea ca = ((ItemCollaborationAreaImpl) ((CollaborationItemImpl) this).getCollaborationArea()).getBaseCollaborationArea();
				// get the step at path.
				List steps = ca.getStepsForEntry(getBaseEntry());
				if (steps.size() == 1)
					wflSt = new WorkflowState(ca, (StepAtPath) steps.get(0));
				if (isCollabArea && getBaseItem().getWorkflowState() == null)
					getBaseItem().setWorkflowState(wflSt);
			}

			/*
			 * If this object is in collaboration, we will validate the part
			 * that is in the step or steps.
			 */

			WorkflowState wflState = getBaseItem().getWorkflowState();
			if (wflState != null)
				getBaseItem().validate(wflState.stepAtPath.getStep(), evErrs);
			else
				getBaseItem().validate(evErrs);

			// call method to build errors and return them.
			if (evErrs.hasErrors())
				apiErrs = new ExtendedValidationErrorsImpl(getContext(), evErrs, this);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
		}
		// Returns null when there are no errors, not an empty error object.
		return apiErrs;
	}

	/**
	 * Marks this item as available for the specified location.
	 *
	 * <p>
	 *
	 * Use this method to set this item as available for the category it
	 * represents.
	 *
	 * @param location
	 *            Location for which to make available.
	 *
	 * @throws NullPointerException
	 *             If the given location is null.
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 */

	public void makeAvailableInLocation(Category location) throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		makeItemAvailable(location, false);
	}

	/**
	 * Marks this item as available for the specified location and all descendant
	 * locations.
	 *
	 * <p>
	 *
	 * Use this method to set this item as available for the category it
	 * represents and all of the location's descendants.
	 *
	 * @param location
	 *            Location for which to make available.
	 *
	 * @throws NullPointerException
	 *             If the given location is null.
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 */

	public void makeAvailableInLocationRecursively(Category location) throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		makeItemAvailable(location, true);
	}

	/**
	 * Helper method for {@link #makeAvailableInLocation(Category)} and
	 * {@link #makeAvailableInLocationRecursively(Category)}.
	 */

	private void makeItemAvailable(Category location, boolean recursive) throws PIMInternalException, PIMAuthorizationException
	{
		try
		{
			IItem item = getBaseItem();
			HierarchyImpl hierarchyImpl = (HierarchyImpl) location.getHierarchy();
			CategoryImpl categoryImpl = (CategoryImpl) location;

			// Availability is set by hierarchy ID and category ID. The recursive flag decides
			// whether descendants are included.
			item.makeAvailableInLocation(hierarchyImpl.getBaseHierarchy().getId(), categoryImpl.getBaseCategory().getId(), recursive);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
		}
	}

	/**
	 * Marks this item as unavailable for the specified location.
	 *
	 * @param location
	 *            Location for which to make unavailable.
	 *
	 * @throws NullPointerException
	 *             If the given location is null.
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 */

	public void makeUnavailableInLocation(Category location) throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		makeItemUnAvailable(location, false);
	}

	/**
	 * Marks this item as unavailable for the specified location and all
	 * descendant locations.
	 *
	 * @param location
	 *            Location for which to make unavailable.
	 *
	 * @throws NullPointerException
	 *             If the given location is null.
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 */

	public void makeUnavailableInLocationRecursively(Category location) throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		makeItemUnAvailable(location, true);
	}

	/**
	 * Helper method for {@link #makeUnavailableInLocation(Category)} and
	 * {@link #makeUnavailableInLocationRecursively(Category)}.
	 */

	private void makeItemUnAvailable(Category location, boolean recursive) throws PIMInternalException, PIMAuthorizationException
	{
		try
		{
			IItem item = getBaseItem();
			HierarchyImpl hierarchyImpl = (HierarchyImpl) location.getHierarchy();
			CategoryImpl categoryImpl = (CategoryImpl) location;

			item.makeUnavailableInLocation(hierarchyImpl.getBaseHierarchy().getId(), categoryImpl.getBaseCategory().getId(), recursive);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
		}
	}

	/**
	 * Maps the item to the given category.
	 *
	 * @param category
	 *            the <code>Category</code> to map the item to.
	 * @throws PIMAuthorizationException
	 *             When the user does not have permission to view this object.
	 *             <br>
	 *
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws NullPointerException
	 *             When category is null.
	 * @throws PIMInvalidOperationException
	 *             When the category name is not at the finest granularity
	 *             allowed for the hierarchy.
	 * @throws UnsupportedOperationException
	 *             When category passed for the root node of the hierarchy <br>
	 * @throws IllegalArgumentException
	 *             When category is for a hierarchy not associated with the
	 *             receiving object's catalog.
	 */

	public void mapToCategory(Category category) throws PIMInternalException, PIMInvalidOperationException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		validateCategoryArgument(category);
		ICategory ourCat = ((CategoryImpl) category).getBaseCategory();

		// check for category id in the hier list
		checkCategoryInCatalogHierarchies(category);

		// A category is rejected if it is the root, or if it has children in a hierarchy that
		// allows items only on leaves. The root check wins, so a root category always raises
		// UnsupportedOperationException, even in a leaves-only hierarchy.
		if (ourCat.getCategoryTree().itemsOnlyOnLeaves() && ourCat.hasChildren() || ourCat.isRoot())
		{
			// format the full paths of the category
			String sCatDelimiter = "----";
			List fullPaths = ourCat.getFullPaths(sCatDelimiter, false);
			String myFullPath = "";
			// Only the last of the category's full paths ends up in the error message. With no
			// paths, the message carries an empty string.
			for (int i = 0; i < fullPaths.size(); i++)
			{
				myFullPath = (String) fullPaths.get(i);
			}
			// call the appropriate throw
			if (ourCat.isRoot())
				throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_METHOD_NOT_SUPPORTED_ON_ROOT_CATEGORY)); //$NON-NLS-1$
			else
				throw new PIMInvalidOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_CATEGORY_MAP, new Object[]
				{ myFullPath })); //$NON-NLS-1$
		}
		// we passed all the edits, go ahead and add the item.
		getBaseItem().addToCategoryMapAndCCMCategories(ourCat, true);
	}

	/**
	 * Maps this item to the specified organization.
	 *
	 * <p>
	 *
	 * Use this method to add this item to a given category in the organization
	 * hierarchy.
	 *
	 * @param organization
	 *            Organization to which to map this item.
	 * @throws PIMAuthorizationException
	 *             When the user does not have permission to view this object.
	 *             <br>
	 *
	 * @throws NullPointerException
	 *             If the given organization is null.
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally. <br>
	 */

	public void mapToOrganization(Organization organization) throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		APIUtils.checkParameterForNull(organization, "organization");
		APIUtils.checkParameterForIllegalObjectState((OrganizationImpl) organization, "organization");
		try
		{
			// Root organizations are rejected before anything is mapped.
			if (organization.isRoot())
				throw new java.lang.UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_METHOD_NOT_SUPPORTED_ON_ROOT_ORGANIZATION));

			getBaseItem().addToCategoryMapAndCCMCategories(((OrganizationImpl) organization).getBaseCategory());
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
		}
	}

	/**
	 * Moves this item to the given list of categories. Any categories this item
	 * has which do not appear in this list will be removed. <br>
	 * <br>
	 *
	 * If you do not need to delete any existing category assignments, use
	 * {@link #moveToCategoriesWithMapping(Collection)} instead.
	 *
	 * @param categories
	 *            A Collection of Category objects representing the categories to
	 *            which this item should be moved.
	 *
	 * @throws com.ibm.pim.common.exceptions.PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 *
	 * @throws NullPointerException
	 *             When categories is null.
	 * @throws IllegalArgumentException
	 *             When a category is for a hierarchy not associated with this
	 *             item's catalog.
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 */
	public void moveToCategories(Collection<Category> categories) throws PIMInternalException, PIMAuthorizationException
	{
		IItem item = getBaseItem();
		ArrayList<ICategory> category_list = getCategoryListForMoveToCategories(categories);
		try
		{
			item.moveToCategories(category_list);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
		}

		// mark object as updated, so that a save is required.
		updateRequired = true;
	}

	/**
	 * Moves this item to the given list of categories without deleting any
	 * existing item-category relationships.
	 *
	 * @param categories
	 *            A Collection of Category objects representing the categories to
	 *            which this item should be moved.
	 *
	 * @throws com.ibm.pim.common.exceptions.PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 *
	 * @throws NullPointerException
	 *             When categories is null.
	 * @throws IllegalArgumentException
	 *             When a category is for a hierarchy not associated with this
	 *             item's catalog.
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 */

	public void moveToCategoriesWithMapping(Collection<Category> categories) throws PIMInternalException, PIMAuthorizationException
	{
		IItem item = getBaseItem();
		ArrayList<ICategory> category_list = getCategoryListForMoveToCategories(categories);
		try
		{
			item.addToCategoryMapAndCCMCategories(category_list);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
		}

		// Categories are added without removing existing mappings, but a save is still required to
		// persist them.
		updateRequired = true;
	}

	/**
	 * Builds the base categories for both move methods. It fails with NullPointerException on a
	 * null collection and with IllegalArgumentException on the first category outside the
	 * catalog's hierarchies. Categories that sit before the failing one are not applied, because
	 * the caller never reaches the base item.
	 */
	private ArrayList<ICategory> getCategoryListForMoveToCategories(Collection<Category> categories)
	{
		IItem item = getBaseItem();
		// make sure categories is not null
		APIUtils.checkParameterForNull(categories, "categories"); //$NON-NLS-1$
		ICategory baseCategory;

		// create a list of the destination categories
		ArrayList<ICategory> category_list = new ArrayList<ICategory>();

		// set the member variable
		((com.ibm.ccd.content.common.Item) item).setMemberVariableEntryInDBToMatchCurrentEntry();

		// collect the hierarchies associated with this item's catalog
		Collection<Hierarchy> hierarchies = getCatalog().getSecondaryHierarchies();
		// The primary hierarchy is added to the collection returned for the secondary hierarchies,
		// so this list holds every hierarchy of the catalog. A category from any other hierarchy
		// is rejected with IllegalArgumentException below.
		hierarchies.add(getCatalog().getPrimaryHierarchy());

		// Get the AustinCategories for those APICategories
		for (Iterator<Category> it = categories.iterator(); it.hasNext();)
		{
			CategoryImpl category = (CategoryImpl) (it.next());
			validateCategoryArgument(category);
			baseCategory = category.getBaseCategory();
			Hierarchy hierarchy = category.getHierarchy();
			if (!hierarchies.contains(hierarchy))
				throw new java.lang.IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_CATEGORY_NOT_IN_ASSOCIATED_HIERARCHY, new Object[]
				{ category.getDisplayName(), category.getHierarchy().getName() }));
			else if (baseCategory.getCategoryTree().itemsOnlyOnLeaves() && category.hasChildren())
				continue;
			else
				category_list.add(baseCategory);
		}
		return category_list;
	}

	/**
	 * Removes this item from a category or organization.
	 *
	 * @param pimObject
	 *            either the Organization or Category from which to remove this
	 *            item.
	 *
	 * @throws NullPointerException
	 *             When the given object is null.
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 */

	public void removeFromCategory(PIMObject pimObject) throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		try
		{
			ICategory _cat = null;
			// Any object whose type is not reported as "CATEGORY" is treated as an Organization,
			// so the cast below throws ClassCastException for any other kind of PIMObject.
			if (pimObject.getObjectType() == "CATEGORY")
			{
				Category category = (Category) pimObject;
				validateCategoryArgument(category);
				_cat = ((CategoryImpl) category).getBaseCategory();
			}
			else
			{
				Organization org = (Organization) pimObject;
				validateOrganizationArgument(org);
				_cat = ((OrganizationImpl) org).getBaseCategory();
			}
			getBaseItem().removeFromCategoryMap(_cat);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), //
					ae);
		}
	}

	/**
	 * Saves this generic item object to the database.
	 *
	 * @return ExtendedValidationErrors If any.
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 */

	public com.ibm.pim.common.ExtendedValidationErrors save() throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		EntryValidationErrors evErrs = new EntryValidationErrors();
		ExtendedValidationErrors apiErrs = null;
		CatalogImpl ctgImpl = (CatalogImpl) getCatalog();
		// Inside a batch the item is only queued for update. The method then returns null errors,
		// and updateRequired is left unchanged.
		if (getContext().getBatchProcessor().isInBatch(getBaseItem().getCatalogId()))
			ctgImpl.addItemToBatch((Item) this, DatabaseActionEnum.UPDATE_ENUM);
		else
			try
			{
				try
				{
					boolean isCollabArea = ctgImpl.getBaseContainer().isCollaborationArea();
					WorkflowState wflSt = null;
					ICollaborationArea colArea = null;
					IStepAtPath stepAtPath = null;
					// The workflow state is computed only for collaboration items in a
					// collaboration-area catalog. It is set only if the entry is in exactly one
					// step. With zero steps or several steps, the state stays null, and the item
					// is validated and saved as if outside a workflow.
					if (isCollabArea && (this instanceof CollaborationItemImpl))
					{
						ICollaborationArea ca = ((ItemCollaborationAreaImpl) ((CollaborationItemImpl) this).getCollaborationArea()).getBaseCollaborationArea();
						// get the step at path. this is called everytime we do
						// a
						// save.
						List steps = ca.getStepsForEntry(getBaseEntry());
						if (steps.size() == 1)
							wflSt = new WorkflowState(ca, (StepAtPath) steps.get(0));
						/*
						 * Set the recalculated workflowState into the legacy
						 * object if it has none yet.
						 */
						if (isCollabArea && getBaseItem().getWorkflowState() == null)
							getBaseItem().setWorkflowState(wflSt);
					}
					// This reads the state back from the base item, because it may have been set
					// earlier and not recomputed above.
					WorkflowState wflState = getBaseItem().getWorkflowState();
					/*
					 * If we are on a step then pull values if they're present.
					 */
					if (wflState != null)
					{
						colArea = wflState.colArea;
						stepAtPath = wflState.stepAtPath;
					}
					// The step and collaboration area stay null when there is no workflow state,
					// and toDB then saves without step context.
					getBaseItem().toDB(DatabaseActionEnum.UPDATE_ENUM, evErrs, false, SaveEventTypeEnum.DATA_ENTRY_ENUM, stepAtPath, colArea, true);
					/* If there are errors build an APIErrors object */
					if (evErrs.hasErrors())
						apiErrs = new ExtendedValidationErrorsImpl(getContext(), evErrs, this);
					else
					// there are no errors here, everything worked. Set the
					// update
					// required flag to false
					updateRequired = false;
				}
				catch (AustinException ae)
				{
					throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
				}
			}
			catch (Throwable e)
			{
				// Whatever was thrown is rethrown unchanged. Checked AustinException has already
				// been turned into PIMInternalException by the inner catch.
				throw e;
			}
		return apiErrs;
	}

	/**
	 * setCategorySpecificAttributeProcessing.
	 *
	 * If set to TRUE, then disable category specific attributes for items, i.e.
	 * don't handle category specific attr processing. Only set to TRUE in
	 * special cases like item imports.
	 *
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 */
	public void setCategorySpecificAttributeProcessing(boolean setEnabled) throws PIMInternalException, PIMAuthorizationException
	{
		// This has no checkBaseEntry guard, unlike most methods here. A true argument turns
		// category-specific attribute handling off.
		IItem item = getBaseItem();
		item.setIgnoreCategorySpecificAttributes(setEnabled);
	}

	/**
	 * Sets the item's primaryKey.
	 *
	 * @param primaryKey
	 *            The primary key to be set to.
	 *
	 * @throws NullPointerException
	 *             When primaryKey is null.
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 */

	public void setPrimaryKey(String primaryKey) throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		APIUtils.checkParameterForNull(primaryKey, "primaryKey"); //$NON-NLS-1$
		// A false result from the base entry is reported as PIMInternalException, not as an
		// invalid argument.
		boolean worked = super.getBaseEntry().setPrimaryKey(primaryKey);
		if (!worked)
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SET_PRIMARY_KEY_FAILED)); //$NON-NLS-1$
	}

	public void checkNotAtMax(EntryNode multiEn) throws AustinException
	{
		super.checkBaseEntry();
		// Only multi-occurrence nodes are checked. Any other node passes without a check.
		if (multiEn.isMultiDir())
		{
			String path = multiEn.getExactPath();
			// Get the spec node so we can get the max for the occurrences
			INode specNode = getBaseItem().getNode(path);
			// Get the max occurrences
			int maxOccs = specNode.getMaxOccurrence();
			// Get the current number of occurrences
			int currentOccs = getAttributeOccurrenceCount(multiEn);
			// If the max number has been reached, throw an exception
			if (currentOccs == maxOccs)
			{
				throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ATTRIBUTE_HAS_MAX_OCCURENCES, new Object[]
				{ path, new Integer(currentOccs) }));
			}
		}
	}

	/**
	 * Helper method for validating category arguments passed to various API
	 * methods.
	 *
	 * @param category
	 *            Category to validate.
	 */

	private void validateCategoryArgument(Category category)
	{
		APIUtils.checkParameterForNull(category, "category");
		APIUtils.checkParameterForIllegalObjectState((CategoryImpl) category, "category");
	}

	/**
	 * Helper method for validating organization arguments passed to various API
	 * methods.
	 *
	 * @param organization
	 *            Organization to validate
	 */
	private void validateOrganizationArgument(Organization organization)
	{
		APIUtils.checkParameterForNull(organization, "organization");
		APIUtils.checkParameterForIllegalObjectState((OrganizationImpl) organization, "organization");
	}

	/**
	 * Validates the location category passed in to make sure that it is:
	 * <ul>
	 * <li>Not null
	 * <li>In a location hierarchy of this item.
	 * <li>Optionally available for this item
	 * </ul>
	 *
	 * @param location
	 *            the location
	 * @param availabilityCheck
	 *            whether to check availability or not
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to the relevant data.
	 * @throws AustinException
	 *             When an unexpected error occurs internally.
	 * @throws IllegalArgumentException
	 *             When the given location is: null, not in Hierarchy, not
	 *             available at location (if specified)
	 */

	private void validateLocationArgument(Category location, boolean availabilityCheck) throws PIMAuthorizationException, AustinException, IllegalArgumentException
	{
		IItem item = getBaseItem();

		// Check if the specified category is null
		if (null == location)
			throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_LOCATION_CANNOT_BE_NULL));

		// Check if the hierarchy that owns this location (category) is one of
		// this item's location hierarchies
		int hierId = ((HierarchyImpl) location.getHierarchy()).getID();
		// The location's hierarchy must be one of the item's location hierarchies, or the item is
		// rejected. An empty array from the tree always fails this check.
		int[] locHierIds = getBaseItem().getModelBasedSerializedTree().getLocationHierarchies();
		boolean foundHier = false;
		for (int i = 0; i < locHierIds.length; i++)
		{
			if (locHierIds[i] == hierId)
			{
				foundHier = true;
				break;
			}
		}
		if (!foundHier)
		{
			throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_LOCATION_NOT_IN_LOCATION_HIERARCHY, new Object[]
			{ location.getPrimaryKey(), location.getHierarchy().getName() }));
		}

		// Check availability if requested
		if (availabilityCheck)
		{
			if (!item.isAvailableInLocation(((CategoryImpl) location).getID()))
			{
				throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_LOCATION_NOT_AVAILABLE, new Object[]
				{ location.getPrimaryKey(), location.getHierarchy().getName() }));
			}
		}
	}

	/**
	 * Returns the parent catalog name, if known, and the primary key separated
	 * by a colon.
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		// The catalog name is added only if it is already cached, so toString never triggers a
		// catalog load. An unloaded item prints as ":" followed by its key.
		if (null != parentCatalog)
			sb.append(parentCatalog.getName());
		sb.append(":");
		sb.append(this.getPrimaryKey());
		return sb.toString();
	}

	/**
	 * Get the collaboration information stored on this object for the given
	 * collaboration area.
	 *
	 * @return The collaboration information stored on this object for the given
	 *         collaboration area.
	 *
	 * @throws NullPointerException
	 *             if collaborationArea is null.
	 * @throws UnsupportedOperationException
	 *             if this object is not checked out to the given
	 *             collaboration area.
	 * @throws PIMAuthorizationException
	 *             When the user doesn't have access to this object.
	 * @throws PIMInternalException
	 *             When an unexpected error occurs internally.
	 */

	public CollaborationObject getCollaborationObject(CollaborationArea collaborationArea) throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		// check parameters
		APIUtils.checkParameterForNull(collaborationArea, "collaborationArea");
		CollaborationObject colObject = null;
		String originalColAreaName = null;
		try
		{
			// check to see if supplied collaborationArea maps to one that this
			// object is checked out to if so return the collaboration object
			// stored on the source object.
			if (null != collaborationArea)
				originalColAreaName = collaborationArea.getName();
			IEntry entry = super.getBaseEntry();

			// A null name list means the entry is not checked out anywhere. A list that lacks this
			// area's name means it is checked out elsewhere. Each case raises its own
			// UnsupportedOperationException.
			String[] colAreaNames = AbstractEntry.getColAreasForCollabInfo(entry.getColAreaInfoGroups());
			if (null != colAreaNames)
			{
				for (String colAreaName : colAreaNames)
				{
					// if the source is in the sought collab area, construct the
					// src object to wrap the collab colAreaItem.
					if (colAreaName.equals(originalColAreaName))
					{
						// The collaboration copy is looked up by this item's primary key in the
						// area's catalog, so the keys must match between the source and the area.
						Item colAreaItem = ((ItemCollaborationAreaImpl) collaborationArea).getCatalog().getItemByPrimaryKey(this.getPrimaryKey());
						IItem colAreaBaseItem = ((ItemImpl) colAreaItem).getBaseItem();
						colObject = new CollaborationItemImpl(getContext(), collaborationArea, colAreaBaseItem);
						break;
					}
				}

				if (null == colObject)
					// if colObject is still null, throw an error. The source
					// Object is in a collabArea but not the one the database
					// thinks src object is in.
					throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_COLLABORATION_AREA_FOR_SOURCE_OBJECT));
			}
			else
			// sourceObject does not have a collabInfo stored. source object is
			// not checked out to any collaboration area
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_OBJECT_NOT_CHECKED_OUT));
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae); //$NON-NLS-1$
		}
		return colObject;
	}

	/**
	 * Comparing this ExtendedAttributeOwner to another to get the ways they
	 * differ.<br>
	 * The attributes that are in extendedAttributeOwner but NOT in this object
	 * are the REMOVALS Removals occur when the other attribute change process
	 * removes an attribute from this object. Likewise, the attributes that are
	 * in this object but NOT in extendedAttributeOwner are the ADDITIONS
	 * Additions occur when the other attribute change process adds an attribute
	 * to this object.
	 *
	 * @param extendedAttributeOwner
	 *            The extended attribute owner object to compare to
	 * @return ExtendedAttributeChanges Object representing attribute change
	 *         information
	 *
	 * @throws IllegalArgumentException
	 *             If the object passed in is not of the same class as this one
	 */

	public ExtendedAttributeChanges getAttributeChangesComparedTo(ExtendedAttributeOwner extendedAttributeOwner)
	{

		super.checkBaseEntry();
		APIUtils.checkParameterForNull(extendedAttributeOwner, "extendedAttributeOwner");
		// Classes must match exactly. A subclass compared with its superclass is rejected.
		if (getClass() != extendedAttributeOwner.getClass())
		{
			Object[] args = new Object[]
			{ getClass().getName(), extendedAttributeOwner.getClass().getName() };
			throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceConstants1.JAVAAPI_ERROR_ATTRIBUTE_OWNER_MISMATCH, args));
		}

		// The argument is passed as the earlier state and this entry as the later one. Attributes
		// only in the argument count as removals, and attributes only here count as additions.
		EntryChangedData entryChanges = new EntryChangedData(((GenericItemImpl) extendedAttributeOwner).getBaseEntry(), super.getBaseEntry());
		return new ItemAttributeChangesImpl(this, extendedAttributeOwner, entryChanges);
	}

	/**
	 * Comparing this item to another to get the ways they differ.<br>
	 * The attributes that are in baseItem but NOT in this object are the
	 * REMOVALS Removals occur when the other attribute change process removes
	 * an attribute from this object. Likewise, the attributes that are in this
	 * object but NOT in baseItem are the ADDITIONS Additions occur when the
	 * other attribute change process adds an attribute to this object.
	 *
	 * @param baseItem
	 *            The item to compare to
	 * @return ExtendedAttributeChanges Object representing attribute change
	 *         information
	 *
	 * @throws IllegalArgumentException
	 *             If the object passed in is not of the same class as this one
	 */

	public ExtendedAttributeChanges getAttributeChangesComparedTo(BaseItem baseItem)
	{

		super.checkBaseEntry();
		APIUtils.checkParameterForNull(baseItem, "baseItem");
		if (getClass() != baseItem.getClass())
		{
			Object[] args = new Object[]
			{ getClass().getName(), baseItem.getClass().getName() };
			throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceConstants1.JAVAAPI_ERROR_ATTRIBUTE_OWNER_MISMATCH, args));
		}

		EntryChangedData entryChanges = new EntryChangedData(((GenericItemImpl) baseItem).getBaseEntry(), super.getBaseEntry());
		return new ItemAttributeChangesImpl(this, baseItem, entryChanges);
	}

	/**
	 * Gets the changes between the current object and the last time it was
	 * persisted. Returns null if the object has not been persisted yet.
	 */

	@Override
	public ExtendedAttributeChanges getAttributeChangesSinceLastSave()
	{
		super.checkBaseEntry();
		// With no original entry, the item has never been persisted, so there is nothing to
		// compare and null is returned.
		if (super.getBaseEntry().getOriginalEntry() == null)
			return null;
		EntryChangedData entryChanges = super.getBaseEntry().getEntryChangedDataSinceLastSave();
		return new ItemAttributeChangesImpl(this, entryChanges);

	}

	private EntryPath getLocationEntryPath(ICategory location, String attributeInstancePath)
	{
		EntryPath ep = getBaseEntry().getEntryPathManager().getEntryPathFromLocationAttrPath(attributeInstancePath, location.getCategoryTreeId(), location.getId());
		// A null entry path means the location path could not be resolved for this tree and
		// category. This raises PIMInvalidPathException instead of returning null.
		if (ep == null)
			// This is a bad path. We need to help the user figure out why
			throw new PIMInvalidPathException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_ATTRIBUTE_INSTANCE_PATH, new Object[]
			{ attributeInstancePath }));
		return ep;
	}

	public Object getLocationAttributeValue(Category location, String attributeInstancePath)
	{

		APIUtils.checkParameterForNull(location, "location");
		APIUtils.checkParameterForNullOrEmpty(attributeInstancePath, "attributeInstancePath");
		try
		{
			// A path that resolves to no node returns a null instance, and null is then
			// returned as the value.
			LocationAttributeInstance locAttrInst = getLocationAttributeInstance(location, attributeInstancePath);
			if (locAttrInst == null)
				return null;
			return locAttrInst.getValue();
		}
		catch (AustinException e)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
	}

	public LocationAttributeInstance getRootLocationAttributeInstance(Category location)
	{

		super.checkBaseEntry();
		APIUtils.checkParameterForNull(location, "location");
		try
		{
			// The path "/" addresses the root of the location's attributes. Occurrences are never
			// created here.
			EntryNode en = getLocationEntryNode(location, "/", false);
			return new LocationAttributeInstanceImpl(getContext(), location, en, this);

		}
		catch (AustinException e)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
	}

	public void setLocationAttributeValue(Category location, String attributeInstancePath, Object value)
	{
		super.checkBaseEntry();
		// Occurrences are created as needed so that a value can be set on a path that does not
		// exist yet. A null instance then means the path itself is bad.
		LocationAttributeInstance locAttrInst = getLocationAttributeInstance(location, attributeInstancePath, true);
		if (locAttrInst == null)
			investigateInvalidPath(attributeInstancePath, null); // must be a
																	// bad path
		locAttrInst.setValue(value);
	}

	public EntryNode getLocationEntryNode(Category location, String attributeInstancePath, boolean createOccurrencesIfNeeded)
	{

		// get the child entry that is in the legacy Entry object and get an
		// entry node
		IEntry entry = super.getBaseEntry();

		ICategory legacyLocation = ((CategoryImpl) location).getBaseCategory();
		EntryPath entryPathForLocationAttrPath = getLocationEntryPath(legacyLocation, attributeInstancePath);
		return entry.getEntryNodeManager().getEntryNode(entryPathForLocationAttrPath, true, true, createOccurrencesIfNeeded);
	}

	@Override
	public void assignEntrySpecificJSONValues(OrderedJSONObject entryJsonObj)
	{
		IItem iItem = this.getBaseItem();
		// Parent category IDs are copied in the base item's order into the JSON array.
		List list = iItem.getParentCategoryIds();
		JSONArray ids = new JSONArray();
		Iterator iterator = list.iterator();
		// Add ID's to the JSONarray
		while (iterator.hasNext())
		{
			Object id = iterator.next();
			ids.add(id);
		}
		entryJsonObj.put(JSONUtils.PARENT_CAT_IDS, ids);
	}

	public Collection<Organization> getOrganizationsMappedTo() throws PIMInternalException, PIMAuthorizationException
	{
		super.checkBaseEntry();
		// No access filter is applied here. Every organization the base item reports is wrapped.
		ArrayList<ICategory> baseCatList = getBaseItem().getOrganizations();
		ArrayList<Organization> orgCollection = new ArrayList<Organization>();

		/*
		 * A hashmap is used below for performance. It is expensive to create
		 * OrganizationHierarchyImpl objects, so parent hierarchies are kept in
		 * parentHierarchies to be re-used for multiple organizations. The key
		 * will be the ID of the parentHier.
		 */
		HashMap parentHierarchies = new HashMap();

		for (ICategory baseCat : baseCatList)
		{
			int parentCatTreeId = baseCat.getCategoryTreeId();
			OrganizationHierarchyImpl parentHierarchy;

			// Check the values hash. If the parent hier exists already use it
			if ((parentHierarchy = (OrganizationHierarchyImpl) parentHierarchies.get(parentCatTreeId)) == null)
			{
				parentHierarchy = new OrganizationHierarchyImpl(getContext(), baseCat.getCategoryTree());

				parentHierarchies.put(new Integer(parentCatTreeId), parentHierarchy);
			}

			// we have a parent hier, build the OrgImpl object
			OrganizationImpl org = new OrganizationImpl(getContext(), parentHierarchy, baseCat);
			orgCollection.add(org);
		}
		return orgCollection;
	}
}
