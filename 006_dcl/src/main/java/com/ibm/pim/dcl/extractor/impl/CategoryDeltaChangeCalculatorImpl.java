package com.ibm.pim.dcl.extractor.impl;

import com.ibm.pim.attribute.AttributeChanges;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.data.CategoryChanges;
import com.ibm.pim.dcl.data.impl.CategoryChangesImpl;
import com.ibm.pim.dcl.extractor.CategoryDeltaChangeCalculator;
import com.ibm.pim.dcl.valueobjects.CategoryChangesObj;
import com.ibm.pim.dcl.valueobjects.CategoryObj;
import com.ibm.pim.dcl.valueobjects.ChangedAttributesObj;
import com.ibm.pim.dcl.valueobjects.ChangedParentCategoryAssociationsObj;
import com.ibm.pim.dcl.valueobjects.ChangedSpecAssociationsObj;
import com.ibm.pim.dcl.valueobjects.ItemHierarchySpecAssociationObj;
import com.ibm.pim.extensionpoints.PostCategorySaveFunctionArguments;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.spec.SecondarySpec;
import com.ibm.pim.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Delta change calculator implementation for category
 *
 */
public class CategoryDeltaChangeCalculatorImpl implements
		CategoryDeltaChangeCalculator {
	/**
	 * Save event name that switches attribute changes to a comparison against the original
	 * attribute owner instead of changes since the last save.
	 */
	private final static String CA_WORKFLOW = "CA_WORKFLOW"; //$NON-NLS-1$
	/**
	 * Shared by all instances; the logger is resolved once from the context current when the class
	 * is loaded.
	 */
	private static Logger logger=PIMContextFactory.getCurrentContext().getLogger("DCL_Logger"); //$NON-NLS-1$

	/**
	 * Determine the attribute changes in the given category and populates the
	 * {@link CategoryChanges} object
	 *
	 * @param postcatsaveargs
	 *            PostCategorySaveFunctionArguments
	 * @return a concrete implementation of the {@link CategoryChanges} object
	 *         that has all the changes in the category
	 */
	public CategoryChanges captureCategoryChanges(
			PostCategorySaveFunctionArguments postcatsaveargs) {
		logger.logDebug("At captureCategoryChanges");  //$NON-NLS-1$
		Category category = postcatsaveargs.getCategory();
		// A new calculator is built per call and bound to this category; it stays local because
		// the factory shares one instance of this class between saves.
		AttributesDeltaChangeCalculatorImpl attrChangesCalculator = new AttributesDeltaChangeCalculatorImpl(
				category);
		logger.logDebug("Category ::: hier: "  //$NON-NLS-1$
				+ category.getHierarchy().getName() + " : PK : " //$NON-NLS-1$
				+ category.getHierarchy().getCategoryByPrimaryKey(
						category.getPrimaryKey()));
		// buffer attributes for deltas in valueobject attachment object
		AttributeChanges attrChanges = null;
		// The original owner supplies both the comparison baseline in the workflow case and the
		// original primary key in the result.
		Category originalAttrOwner = (Category) category
				.getOriginalAttributeOwner();

		// Get attributes Changes data from the attribute holder
		if (CA_WORKFLOW.equals(postcatsaveargs.getSaveEvent()))
			attrChanges = category
					.getAttributeChangesComparedTo(originalAttrOwner);
		else
			attrChanges = category.getAttributeChangesSinceLastSave();
		// populate attribute changes data into value object
		ChangedAttributesObj changedAttributes = attrChangesCalculator.populateAttributesChangesValueObj(attrChanges);

		ChangedParentCategoryAssociationsObj changedParentCatAssociations = populateParentCategoryAssociations(category);

		ChangedSpecAssociationsObj changedSpecAssociations = populateChangedSpecAssociations(category);

		CategoryChangesObj categoryChanges =  new CategoryChangesObj(new CategoryObj(category
							.getHierarchy().getName(), category.getPrimaryKey(),
					originalAttrOwner.getPrimaryKey()), changedAttributes,
					changedParentCatAssociations, changedSpecAssociations);

		return new CategoryChangesImpl(categoryChanges);

	}

	/*
	 * Populate the changed specification associations (including secondary and item hierarchy)
	 */
	@SuppressWarnings("unchecked")
	private ChangedSpecAssociationsObj populateChangedSpecAssociations(Category category){
		// Spec collections are diffed by object equality; the removeAll calls below change the
		// returned collections in place.
		Category originalCategory = (Category) category.getOriginalAttributeOwner();
		Collection<SecondarySpec> oldItemHierSpecs = originalCategory.getItemSecondarySpecs();
		Collection<SecondarySpec> itemHierSpecs = category.getItemSecondarySpecs();

		// The copy keeps the current specs so the removed set can still be computed after the
		// current collection has been reduced to additions.
		Collection<SecondarySpec> tmpItemHierSpecs = new ArrayList<SecondarySpec> (itemHierSpecs);
		// After this step only specs absent from the original remain, so these are the added ones.
		itemHierSpecs.removeAll(oldItemHierSpecs);
		// Removing the saved current specs leaves only specs that were dropped.
		oldItemHierSpecs.removeAll(tmpItemHierSpecs);
		// For example, original {A, B} and current {B, C} give added {C} and removed {A}; B is in
		// neither list.
		List<ItemHierarchySpecAssociationObj> lsAddedItemHierSpecs = new ArrayList<ItemHierarchySpecAssociationObj>(itemHierSpecs.size());
		for(SecondarySpec spec: itemHierSpecs)
			 lsAddedItemHierSpecs.add(new ItemHierarchySpecAssociationObj(spec.getName()));

		List<String> lsRemovedItemHierSpecs = new ArrayList<String>(oldItemHierSpecs.size());
		for(SecondarySpec spec : oldItemHierSpecs)
			lsRemovedItemHierSpecs.add(spec.getName());


		// Standalone secondary specs go through the same two-way difference as the item hierarchy
		// specs.
		Collection<SecondarySpec> oldStandAloneSpecs = originalCategory.getSecondarySpecs();
		Collection<SecondarySpec> standAloneSpecs = category.getSecondarySpecs();

		Collection<SecondarySpec> tmpStandAloneSpecs = new ArrayList<SecondarySpec> (standAloneSpecs);
		standAloneSpecs.removeAll(oldStandAloneSpecs);
		oldStandAloneSpecs.removeAll(tmpStandAloneSpecs);
		List<String> lsAddedStandAloneSpecs = new ArrayList<String>(standAloneSpecs.size());
		// Sized from the item hierarchy removals; the capacity is only a hint and the list still
		// grows as needed.
		List<String> lsRemovedStandAloneSpecs = new ArrayList<String>(oldItemHierSpecs.size());
			for(SecondarySpec spec: standAloneSpecs)
				lsAddedStandAloneSpecs.add(spec.getName());

			for(SecondarySpec spec : oldStandAloneSpecs)
				lsRemovedStandAloneSpecs.add(spec.getName());


			// Argument order is added and removed item hierarchy specs, then added and removed
			// standalone specs.
			return new ChangedSpecAssociationsObj(lsAddedItemHierSpecs,lsRemovedItemHierSpecs,lsAddedStandAloneSpecs,lsRemovedStandAloneSpecs);

	}
	/**
	 * parent category associations keep track of list of parents this category
	 * was mapped to and those that it was part of currently
	 *
	 * @param category
	 */
	@SuppressWarnings("unchecked")
	private ChangedParentCategoryAssociationsObj populateParentCategoryAssociations(
			Category category) {
		Category originalCategory = (Category) category
				.getOriginalAttributeOwner();
		// Parents are compared by object equality, and both fetched collections are modified in
		// place by removeAll.
		Collection<Category> originalParents = originalCategory.getParents();
		Collection<Category> currentParents = category
				.getParents();
		// The snapshot of the current parents is taken before they are reduced, because it is
		// needed to find the removed parents.
		Collection<Category> tmpCurrentParents = new ArrayList<Category>(
				currentParents);
		currentParents.removeAll(originalParents);
		originalParents.removeAll(tmpCurrentParents);

		List<CategoryObj> lsAddedParents = new ArrayList<CategoryObj>(currentParents.size());
		List<CategoryObj> lsRemovedParents = new ArrayList<CategoryObj>(originalParents.size());
		for(Category addedCategory: currentParents)
			lsAddedParents.add(new CategoryObj(addedCategory.getHierarchy().getName(),addedCategory.getPrimaryKey()));
		for(Category deletedCategory: originalParents)
			lsRemovedParents.add(new CategoryObj(deletedCategory.getHierarchy().getName(),deletedCategory.getPrimaryKey()));


		// Removed parents are passed first, ahead of the added ones.
		return new ChangedParentCategoryAssociationsObj(lsRemovedParents,lsAddedParents);

	}
}
