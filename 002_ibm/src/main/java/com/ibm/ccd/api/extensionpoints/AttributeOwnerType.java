package com.ibm.ccd.api.extensionpoints;

/**
 * Where the owner object for an attribute is of type Category or Item
 * 
 */
enum AttributeOwnerType {
	/**
	 * Marks whether an attribute's owner is a category or an item.
	 */
	CATEGORY, ITEM;
}
