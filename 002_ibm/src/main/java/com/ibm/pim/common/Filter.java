package com.ibm.pim.common;

import org.w3c.dom.Node;

/**
 * Filter - Allows a custom entityType to configure its own filtering logic
 * NOTE: Implementing classes must also implement a public non-argument
 * constructor to be used with PIM standard factory loading
 */
public interface Filter {

	/**
	 * setup allows the filter to be initialized in a custom way. Must always be
	 * called before <code>apply()</code>
	 * 
	 * @param config the filter configuration
	 */
	public void setup(Node config);

	/**
	 * apply applies the filtering logic to the provided object
	 * 
	 * @param object the object to filter
	 * @return true if provided object passes filter
	 */
	public boolean apply(PIMObject object);
}
