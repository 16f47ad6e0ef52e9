/*
 * Declares a node of an organization hierarchy that is at once a category, an attribute owner and
 * a PIM object. Navigation runs up through the parent or parents and down through children and
 * descendents. Full paths can be built with or without the root and with a chosen separator. Users
 * are linked and unlinked through a pair of associate and disassociate calls. The node can also
 * validate itself, be deleted and report itself as JSON.
 */
package com.ibm.pim.organization;

import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.common.ValidationErrors;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.category.BaseCategory;

import java.util.Collection;

/**
 * Organization is part of an organization hierarchy and is also a category.
 */
public interface Organization extends BaseCategory, AttributeOwner, PIMObject {
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. "
			+ "Copyright IBM Corp. 2000, 2011 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Type tag for organizations, distinct from the ORGANIZATION_HIERARCHY tag declared on the
	 * hierarchy.
	 */
	public static final String OBJECT_TYPE = "ORGANIZATION";
    public abstract Collection<Organization> getChildren();
    public abstract PIMCollection<Organization> getDescendents();
    public abstract Organization getParent();
    /**
     * Returns a collection beside the single result of getParent.
     */
    public abstract Collection<Organization> getParents();
    public abstract boolean isRoot();
    public abstract boolean hasChildren();
    /**
     * Unlike the next overload, takes no separator, so the separator is chosen by the
     * implementation.
     */
    public abstract Collection<String> getFullPaths(boolean includeRoot);
	public abstract Collection<String> getFullPaths(String pathSeparator, boolean includeRoot);
	public abstract Collection<String[]> getFullDisplayPaths();
	public abstract int[] getLevels();
	public abstract void addChild(Organization organization);
	public abstract void removeChild(Organization organization);
	public abstract ValidationErrors validate();
	public abstract void delete();
    
	/**
	 * @return users associated with this organization
	 */
	public abstract PIMCollection<User> getUsers();
	public abstract void associateUser(User user);
	public abstract OrderedJSONObject toJSON(boolean format);
	public abstract String getDisplayName() throws PIMInternalException;
	public abstract OrganizationHierarchy getHierarchy();	

	/**
	 * Counterpart of associateUser; the two together decide what getUsers returns.
	 */
	public abstract void disassociateUser(User user);
}
