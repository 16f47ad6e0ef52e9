/*
 * Turns a saved lookup entry into a change record, but only when its save result is MODIFIED;
 * otherwise it returns null. The attribute changes since the last save go through the attribute
 * calculator and are wrapped with the catalog name and the current and original primary keys.
 * Unlike the item calculator, it has no workflow branch and no category or location changes.
 */
package com.ibm.pim.dcl.extractor.impl;

import com.ibm.pim.attribute.ExtendedAttributeChanges;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.dcl.data.LookupEntryChanges;
import com.ibm.pim.dcl.data.impl.LookupEntryChangesImpl;
import com.ibm.pim.dcl.extractor.LookupEntryDeltaChangeCalculator;
import com.ibm.pim.dcl.valueobjects.ChangedAttributesObj;
import com.ibm.pim.dcl.valueobjects.LookupEntryChangesObj;
import com.ibm.pim.dcl.valueobjects.LookupEntryObj;
import com.ibm.pim.extensionpoints.PostItemSaveFunctionArguments;

/**
 * Delta change calculator implementation for lookup entry
 *
 *
 */
public class LookupEntryDeltaChangeCalculatorImpl implements
		LookupEntryDeltaChangeCalculator {

	/* (non-Javadoc)
	 * @see com.ibm.pim.dcl.extractor.LookupEntryDeltaChangeCalculator#captureItemChanges(com.ibm.pim.extensionpoints.PostItemSaveFunctionArguments)
	 */
	public LookupEntryChanges captureItemChanges(PostItemSaveFunctionArguments postitemsaveargs) {
		// The calculator is created before the save result check, so it is created even when null
		// is returned.
		Item item = postitemsaveargs.getItem();
		AttributesDeltaChangeCalculatorImpl attrChangesCalculator = new AttributesDeltaChangeCalculatorImpl(
				item);

		// Any other result, including a null one, makes this return null, so callers must check
		// for null.
		if (!Item.SaveResult.MODIFIED.equals(item.getSaveResult()))
			return null;

		// Always uses the changes since the last save, even for workflow saves.
		ExtendedAttributeChanges attrChanges = item
				.getAttributeChangesSinceLastSave();
		// The cast assumes the original attribute owner is an Item.
		Item originalItem = (Item) item.getOriginalAttributeOwner();
		// populate attributesChanges per attribute
		ChangedAttributesObj changedAttrs = attrChangesCalculator
				.populateAttributesChangesValueObj(attrChanges);
		LookupEntryChangesObj lkpEntryChangesObject = new LookupEntryChangesObj(
				new LookupEntryObj(item.getCatalog().getName(), item
						.getPrimaryKey(), originalItem.getPrimaryKey()),
				changedAttrs);

		return new LookupEntryChangesImpl(lkpEntryChangesObject);
	}
}
