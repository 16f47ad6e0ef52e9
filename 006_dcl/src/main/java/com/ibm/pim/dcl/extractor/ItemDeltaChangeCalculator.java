/*
 * Contract for turning the arguments of a post-item-save hook into an ItemChanges result.
 */
package com.ibm.pim.dcl.extractor;

import com.ibm.pim.dcl.data.ItemChanges;
import com.ibm.pim.extensionpoints.PostItemSaveFunctionArguments;

public interface ItemDeltaChangeCalculator {
    ItemChanges captureItemChanges(PostItemSaveFunctionArguments arguments);
}
