package com.ibm.pim.dcl.extractor.impl;

import com.ibm.pim.attribute.ExtendedAttributeChanges;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.data.ItemChanges;
import com.ibm.pim.dcl.data.impl.ItemChangesImpl;
import com.ibm.pim.dcl.extractor.ItemDeltaChangeCalculator;
import com.ibm.pim.dcl.valueobjects.ChangedAttributesObj;
import com.ibm.pim.dcl.valueobjects.ChangedCategoriesObj;
import com.ibm.pim.dcl.valueobjects.ChangedCategoryObj;
import com.ibm.pim.dcl.valueobjects.ChangedLocationsObj;
import com.ibm.pim.dcl.valueobjects.ItemChangesObj;
import com.ibm.pim.dcl.valueobjects.ItemObj;
import com.ibm.pim.dcl.valueobjects.LocationObj;
import com.ibm.pim.extensionpoints.PostItemSaveFunctionArguments;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This is the implementation of the delta change calculator class for items
 *
 *
 */
public class ItemDeltaChangeCalculatorImpl implements ItemDeltaChangeCalculator {
	/**
	 * Save event for which attribute changes are compared with the original attribute owner
	 * instead of taken since the last save.
	 */
	private final static String CA_WORKFLOW = "CA_WORKFLOW"; //$NON-NLS-1$
	private static Logger logger=PIMContextFactory.getCurrentContext().getLogger(
		"DCL_Logger"); //$NON-NLS-1$
	


	/**
	 * This method returns the item delta changes calculated between the current
	 * item and its original item: attribute changes, category mapping changes
	 * and location changes
	 *
	 * @param postitemsaveargs object
	 * @return {@link ItemChanges} that has the item delta changes
	 */
	public ItemChanges captureItemChanges(PostItemSaveFunctionArguments postitemsaveargs) {
		   Item item=postitemsaveargs.getItem();
		   // Rebuilt for every item and kept local, as the factory shares one instance of this class.
		   AttributesDeltaChangeCalculatorImpl attrChangesCalculator = new AttributesDeltaChangeCalculatorImpl(item);
		 	ExtendedAttributeChanges attrChanges = null;
			// The original owner is needed for both the workflow comparison and the original
			// primary key in the result.
			Item originalAttrOwner = (Item)item.getOriginalAttributeOwner();

			// Get attributes Changes data from the attribute holder
			if (CA_WORKFLOW.equals(postitemsaveargs.getSaveEvent()))
				attrChanges = item.getAttributeChangesComparedTo((com.ibm.pim.catalog.item.BaseItem) originalAttrOwner);
			else
				attrChanges = item.getAttributeChangesSinceLastSave();


		// The same attribute change set is used for the location deltas below, so both reflect the
		// same baseline.
		ChangedAttributesObj changedAttrs = attrChangesCalculator.populateAttributesChangesValueObj(attrChanges);
		// Build category mapping changes
		ChangedCategoriesObj changedCategoriesObj = populateCategoryMappings(item);
		// Build location changes
		ChangedLocationsObj changedLocationsObj = populateLocationsChanges(attrChanges, item);

		ItemChangesObj itemChangesObject = new ItemChangesObj(
				new ItemObj(item.getCatalog().getName(), item.getPrimaryKey(),
						originalAttrOwner.getPrimaryKey()), changedAttrs,
				changedCategoriesObj, changedLocationsObj);

		return new ItemChangesImpl(itemChangesObject);
	}

	/**
	 * This method returns the location delta changes calculated on an item
	 *
	 * @param attrChanges
	 *            ExtendedAttributeChanges
	 * @param item
	 *            Item whose location changes are calculated
	 * @return {@link ChangedLocationsObj} that has the location delta changes
	 */
	@SuppressWarnings("unchecked")
	private ChangedLocationsObj populateLocationsChanges(ExtendedAttributeChanges attrChanges, Item item){


		// Each location hierarchy contributes three lists: locations added as available, removed
		// as available, and having changed data.
		Collection<Hierarchy> colLocHierarchies = item.getLocationHierarchies();
		// Loop through all Location Hierarchies in which the item is mapped (as
		// leaf categories)
		List<LocationObj> addedLocsAsAvailable  = new ArrayList<LocationObj>();
		List<LocationObj> removedLocsAsUnAvailable  = new ArrayList<LocationObj>();
		List<LocationObj> locsHavingChangedData  = new ArrayList<LocationObj>();
		// Raw iteration; elements are cast to Hierarchy and null entries are skipped.
		Iterator iter = colLocHierarchies.iterator();
		while (iter.hasNext()) {
			Hierarchy locHier = (Hierarchy) iter.next();
			// The root category stands for the whole hierarchy when asking for location deltas.
			if (locHier != null) {
				// Root of the location hierarchy will be used to fetch each
				// locations delta changes
				Category rootCat = locHier.getRootCategory();
				/*
				 * Locations delta changes can be of three types - Added as
				 * Available Locations, Removed as Available Locations, Changed
				 * Data in those locations where it is still available
				 */
				List lsAddedLocations = attrChanges
						.getLocationsAddedAsAvailable(rootCat);
				for (Iterator iterator = lsAddedLocations.iterator(); iterator
						.hasNext();) {
					Category cat = (Category) iterator.next();
					// Each location is recorded by hierarchy name and category primary key.
					addedLocsAsAvailable.add(new LocationObj(locHier.getName(), cat.getPrimaryKey()));
				}

				List lsRemovedLocations = attrChanges
						.getLocationsRemovedAsAvailable(rootCat);
				for (Iterator iterator = lsRemovedLocations.iterator(); iterator
						.hasNext();) {
					Category cat = (Category) iterator.next();
					removedLocsAsUnAvailable.add(new LocationObj(locHier.getName(), cat.getPrimaryKey()));
				}

				List lsLocationsHavingChangedData = attrChanges
						.getLocationsHavingChangedData(rootCat);
				for (Iterator iterator = lsLocationsHavingChangedData
						.iterator(); iterator.hasNext();) {
					Category cat = (Category) iterator.next();
					locsHavingChangedData.add(new LocationObj(locHier.getName(), cat.getPrimaryKey()));
				}
			}
		}
		// Argument order is added, removed, then changed-data locations.
		return new ChangedLocationsObj(addedLocsAsAvailable,removedLocsAsUnAvailable,locsHavingChangedData);

	}

	/**
	 * This method returns the category mapping delta changes calculated on an
	 * item. This feed provides the additions and deletions made to categories
	 *
	 * @param item
	 *            Item whose category mapping changes are calculated
	 * @return {@link ChangedCategoriesObj} that has the category mapping delta changes
	 */
	@SuppressWarnings("unchecked")
	private ChangedCategoriesObj populateCategoryMappings(Item item) {
		// Both collections are reduced in place by removeAll, so they are not reused after this
		// method.
		Collection<Category> currentCategoriesList = item.getCategories();
		Collection<Category> originalCategoriesList = ((Item) item
				.getOriginalAttributeOwner()).getCategories();
		// Copy of the current mappings, taken before reduction, so that removals are computed
		// against the full current set.
		Collection<Category> tmpCurrentCategoriesList = new ArrayList<Category>(
				currentCategoriesList);
		// Only newly mapped categories remain; for example, original {X, Y} and current {Y, Z}
		// leave {Z}.
		currentCategoriesList.removeAll(originalCategoriesList);
		// Only unmapped categories remain, {X} in that example.
		originalCategoriesList.removeAll(tmpCurrentCategoriesList);




		List<ChangedCategoryObj> lsAddedCategory = new ArrayList<ChangedCategoryObj>(currentCategoriesList.size());
		List<ChangedCategoryObj> lsRemovedCategory = new ArrayList<ChangedCategoryObj>(originalCategoriesList.size());
		for(Category category: originalCategoriesList){
			ChangedCategoryObj categoryObj = new ChangedCategoryObj(category.getHierarchy().getName(),category.getPrimaryKey());
			lsRemovedCategory.add(categoryObj);
		}
		for(Category category : currentCategoriesList){
			ChangedCategoryObj categoryObj = new ChangedCategoryObj(category.getHierarchy().getName(),category.getPrimaryKey());
			lsAddedCategory.add(categoryObj);
		}
		// Added mappings are passed first, the opposite order from the parent category result.
		return new ChangedCategoriesObj(lsAddedCategory,lsRemovedCategory);

	}
}
