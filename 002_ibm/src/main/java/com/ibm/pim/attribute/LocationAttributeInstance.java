package com.ibm.pim.attribute;

import com.ibm.pim.hierarchy.category.Category;

import java.util.List;

/**
 * An attribute instance of an extended attribute owner at a particular location.
 * Its value may be set directly on the location or inherited from a higher level
 * location.
 *
 */

public interface LocationAttributeInstance extends AttributeInstance {

	/**
	 * get the owner of this extended attribute instance of type {@link ExtendedItem} or {@link ExtendedCatalog}
	 * @return the extended attribute owner of this attribute instance
	 */
	public ExtendedAttributeOwner getOwner();
	
	/**
	 * returns the location of this attribute instance
	 * @return the location that this attribute belongs to
	 */
	public Category getLocation();
	
	/**
	 * returns the parent of this attribute instance
	 * @return the parent of this attribute instance
	 */
	public LocationAttributeInstance getParent();
	
	/**
	 * returns the children of this attribute instance
	 * @return the children of this attribute instance
	 */
	public List<LocationAttributeInstance> getChildren();
	
	/**
	 * Returns if the attribute instance is inheriting in this level.
	 * 
	 * @return true if the IsInheriting flag for this location instance is true
	 */
	public boolean isInheriting();
	
	/**
	 * Returns if the location has an inherited value associated with it.  This value is calculated based on the inherited
	 * flag of this location instance and all previous when retained against this one, even if it is the same as the attribute owner's 
	 * general inheritance flag.
	 * 
	 * This value is not stored in the database, it's computed when calling the method 
	 * 
	 * @return true if the attribute instance is inheriting
	 */
	public boolean hasInheritedValue();
	
	/**
	 * Returns if the location has a non-inherited value associated with it. This value is calculated based on the inherited
	 * flag of this location instance and all previous when retained against this one.
	 * 
	 * @return <code>true</code> if a value has been assigned (or locally inherited) to this attribute instance location. <code>false</code> if no value exists (or an non-inherited value has been unset)
	 */
	public boolean hasNonInheritedValue();
	
	/**
	 * Returns the value that the inheritance hierarchy resolved from all ancestor values.
	 * 
	 * @return the value that the hierarchy resolved to
	 */
	public InheritedValue getInheritedValue();
	
	/**
	 * Returns the value that was applied directly to this location instance.
	 * 
	 * @return The non-inherited value of this instance
	 */
	public Object getNonInheritedValue();
	/**
	 * Returns the children located on inheriting locations contained in this LocationAttributeInstance
	 * @return the inherited children
	 */
	public List<LocationAttributeInstance> getInheritedChildren();
	
	/**
	 * Returns the children located on non-inheriting locations contained in this LocationAttributeInstance
	 * @return the non-inherited children
	 */
	public List<LocationAttributeInstance> getNonInheritedChildren();
	
	/**
	 * Set the location to be inheriting or not inheriting.  Note that changing
	 * the inheriting status of this attribute also determines the inheriting
	 * status of subordinate attributes.
	 * <P>
	 * <i>Note that changes are not updated in the database until the {@link ExtendedItem#save()} or {@link ExtendedCatalog#save()} with
	 * request to save attributes set to true is called.</i>
	 *
	 * @param isInheriting whether this should inherit from a higher level location
	 */
	public void useInheritance(boolean isInheriting);

}
