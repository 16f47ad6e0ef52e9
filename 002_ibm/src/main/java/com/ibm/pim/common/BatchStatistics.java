package com.ibm.pim.common;

/**
 * Batchstatistics returned after processing Attribute owners. Should be called
 * one time per batch run.
 */
public interface BatchStatistics {
    
	/**
	 * itemsProcessed is described as a sum. Its relation to the added, modified and deleted counts
	 * is defined by the implementation, so callers should not assume it equals their total.
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Returns the number of the items added to Catalog.
     */
    public int itemsAdded();

    /**
     * Returns the number of the items modified in Catalog.
     */
    public int itemsModified();

    /**
     * Returns the number of the items deleted in Catalog.
     */
    public int itemDeleted();

    /**
     * Returns the (sum) number of the items that have been processed to Catalog.
     */
    public int itemsProcessed();

    /**
     * Returns a count of warnings in other words, the number of items that a
     * save was attempted on, but had validation errors and the save process did
     * not execute (for any reason), but there was no business rule violation.
     */
    public int warningsCount();

    /**
     * Returns a error count. Corresponds to the number of "Errors" the business
     * rule is violated such as CheckedOut.
     */
    public int errorCount();

    /**
     * Returns a count of the total number of save validation errors by all
     * items during the lifecycle of the batch job. Corresponds to "Warnings"
     */
    public int failedValidation();

    /**
     * Returns a count of items that were not found.
     */
    public int itemsNotFound();

    /**
     * Returns a count of duplicate items found.
     */
    public int duplicateItemsFound();

    /**
     * Returns a count of items that were checked out.
     */
    public int itemsCheckedOut();

    /**
     * Returns a count of items that were already checked out.
     */
    public int itemsAlreadyCheckedOut();
}
