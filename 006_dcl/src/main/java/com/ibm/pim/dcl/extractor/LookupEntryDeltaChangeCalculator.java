/*
 * Contract for turning post-item-save hook arguments into LookupEntryChanges, through a method
 * named captureItemChanges.
 */
package com.ibm.pim.dcl.extractor;

import com.ibm.pim.dcl.data.LookupEntryChanges;
import com.ibm.pim.extensionpoints.PostItemSaveFunctionArguments;

public interface LookupEntryDeltaChangeCalculator {
    LookupEntryChanges captureItemChanges(PostItemSaveFunctionArguments arguments);
}
