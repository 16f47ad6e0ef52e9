/*
 * Contract for turning the arguments of a post-category-save hook into a CategoryChanges result.
 */
package com.ibm.pim.dcl.extractor;

import com.ibm.pim.dcl.data.CategoryChanges;
import com.ibm.pim.extensionpoints.PostCategorySaveFunctionArguments;

public interface CategoryDeltaChangeCalculator {
    CategoryChanges captureCategoryChanges(PostCategorySaveFunctionArguments arguments);
}
