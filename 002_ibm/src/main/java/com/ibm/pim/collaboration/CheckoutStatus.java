package com.ibm.pim.collaboration;

/**
 * <code>CheckoutStatus</code> is an enum class used in asynchronous checkout operations to return the status of
 * the operation for each item/category that was being processesed.
 *
 */
public enum CheckoutStatus {
    /** Item/Category was checked out successfully */
    CHECKOUT_SUCCESSFUL,
    /** Another transaction already locked the attribute (more than 1 attribute instance in the category) */
    ATTRIBUTE_LOCKED,
    /** Another transaction already locked the entry (item, category) */
    ENTRY_LOCKED,
    /** Checkout failed */
    CHECKOUT_FAILED,
    /** Item/Category is already checked out or it does not exist */
    ALREADY_CHECKEDOUT;
}
