package com.ibm.pim.common;

import com.ibm.pim.hierarchy.category.Category;

import java.util.Collection;
import java.util.List;

/**
 * ExtendedValidationErrors adds Access to all AttributeOwners involved in a
 * failed batch processing saveWithBatch(), validateWithBatch() or deleteWithBatch().
 */
public interface ExtendedValidationErrors extends ValidationErrors {

    /**
     * getLocationsWithErrors is relative to the source of the items that were
     * involved in the batch. Categories should be considered in relation to
     * their ancestors;
     * 
     * @return a collection of site locations that have errors
     */
    public Collection<Category> getLocationsWithErrors();

    /**
     * Returns the errors for one site location taken from getLocationsWithErrors. The result is
     * relative to the batch source, so categories are read in relation to their ancestors.
     */
    public List<ValidationError> getErrorsForLocation(Category siteLocation);

}
