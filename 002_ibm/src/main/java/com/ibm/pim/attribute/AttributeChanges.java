package com.ibm.pim.attribute;

import java.util.List;

/**
 * Represents the changes from one version of an attribute owner with respect to another.
 * 
 *
 * @ibm-api 
 */
public interface AttributeChanges {

	// Copyright notice
	final String copyright = "Licensed Material - Property of Example Vendor , " +
		"5725-E59. " +
		"Copyright Example Vendor Inc. 2000, 2011 - " +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
		"by GSA ADP Schedule Contract with Example Vendor Inc.";
	
	/**
	 * Return the list of top level attributes newly added to the attribute owner and their child attributes.
	 * @see #getNewlyAddedAttributes(boolean) 
	 * @return the list of top level attributes that were newly added
	 */
	List<? extends AttributeInstance> getNewlyAddedAttributes();
	
	/**
	 * Return the list of attributes newly added to the attribute owner.
	 * @param onTopLevelOnly If <code>true</code>, the method will return 
	 * only top level attributes, i.e., the children of root attribute, and without
	 * the child attributes of these children. If <code>false</code>, the method will return all the attributes
	 * that were newly added.
	 * @return the list of attributes that were newly added
	 */
	List<? extends AttributeInstance> getNewlyAddedAttributes(boolean onTopLevelOnly);

	/**
	 * Return the list of top level attributes removed from the attribute owner and their child attributes.
	 * @see #getDeletedAttributes(boolean) 
	 * @return the list of top level attributes that were deleted
	 */
	List<? extends AttributeInstance> getDeletedAttributes();
	
	/**
	 * Return the list of attributes removed from the attribute owner.
	 * @param onTopLevelOnly If <code>true</code>, the method will return 
	 * only top level attributes, i.e., the children of root attribute, and without
	 * the child attributes of these children. If <code>false</code>, the method will return all the attributes
	 * that were deleted.
	 * @return the list of attributes that were deleted
	 */
	List<? extends AttributeInstance> getDeletedAttributes(boolean onTopLevelOnly);
	
	/**
	 * Return the list of attributes modified in the attribute owner with their values updated.
	 * @return  the list of attributes that were modified
	 */
	List<? extends AttributeInstance> getModifiedAttributesWithNewData();
	
	/**
	 * Return the list of attributes modified in the attribute owner with their values not updated.
	 * @return  the list of attributes that were modified
	 */
	List<? extends AttributeInstance> getModifiedAttributesWithOldData();

}
