package com.ibm.pim.organization;

import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.Sequence;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.common.ValidationErrors;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.job.Schedule;
import com.ibm.pim.spec.PrimarySpec;

import java.util.Collection;
import java.util.List;

/**
 * A hierarchy of organizations.
 */
public interface OrganizationHierarchy extends PIMObject {
	final String copyright = "Licensed Material - Property of IBM , 5725-E59. "
			+ "Copyright IBM Corp. 2000, 2011 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";


	public final static String OBJECT_TYPE = "ORGANIZATION_HIERARCHY";

	/**
	 * Creates an organization in this hierarchy
	 * 
	 * @param displayName
	 * @param name
	 * @param description
	 * @return the created organization
	 */
	public abstract Organization createOrganization(String displayName,
			String name, String description);
	/**
	 * The extra parentFullName names the parent by full path; the shorter overload takes no parent
	 * argument.
	 */
	public abstract Organization createOrganization(String displayName,
			String name, String description, String parentFullName);

	/**
	 * @param id
	 * @return the organization with the given id
	 */
	public abstract Organization getOrganization(int id);
	
	/**
	 * @return organizations of this hierarchy
	 */
	PIMCollection<Organization> getOrganizations();

	/**
	 * The attribute is named by a path string and matched against an untyped value, so the value's
	 * type must match the attribute's own type.
	 */
	PIMCollection<Organization> getOrganizationsWithAttributeValue(String attributePath, Object value);


	/**
	 * @return the root organization
	 */
	Organization getRootOrganization();
	 
    /**
     * @return PrimarySpec associated with this organization hierarchy
     */
    public abstract PrimarySpec getPrimarySpec();
    
    /**
	 * @return user defined attribute collection of this hierarchy
	 */
	public abstract AttributeCollection getUserDefinedAttributeCollection()
			throws PIMInternalException, PIMAuthorizationException;

	/**
	 * The setters here change only the object in memory until save is called; save returns a list
	 * of validation errors rather than throwing for each.
	 */
	public abstract void setUserDefinedAttributeCollection(AttributeCollection attributeCollection);
	
	public abstract void setAccessControlGroup(AccessControlGroup accessControlGroup);
	
	public abstract AccessControlGroup getAccessControlGroup();
	
	
    /**
     * Get the Sequence of "parent" attributes.
     *
     * @param parentAttribute the parent attribute
     * @return the sequence object
     */
    Sequence getSequence(AttributeDefinition parentAttribute);
    
    /**
     * Return a collection of organizations at the given level in the hierarchy.
     *
     * @param level the level
     * @return the organizations at level
     */
    public abstract PIMCollection<Organization> getOrganizationsAtLevel(int level);
   

	/**
	 * Organizations can be looked up by id, primary key, or path; only path lookups accept a
	 * separator.
	 */
	public abstract Organization getOrganizationByPrimaryKey(String primaryKey);
	
	public abstract Collection<Organization> getOrganizationsByPaths(
			Collection<String> paths);
	public abstract Organization getOrganizationByPath(
			String organizationPath, String pathSeparator);

	/**
	 * Without a separator argument the string must use the implementation's default delimiter.
	 */
	public abstract Organization getOrganizationByPath(
			String organizationPathAsString);


	/**
	 * @param paths Collection of delimited paths
	 * @param pathDelim path delimiter
	 * @return organizations for the given paths
	 */
	public abstract Collection<Organization> getOrganizationsByPaths(
			Collection<String> paths, String pathDelim);

	public abstract void setDisplayAttribute(AttributeDefinition displayAttribute);
	
	public abstract AttributeDefinition getDisplayAttribute();
	
	/**
	 * @return the path attribute of this hierarchy
	 */
	public abstract AttributeDefinition getPathAttribute();

	public abstract String getName();

	public abstract OrderedJSONObject toJSON();

	/**
	 * Deletion runs as a scheduled job; the returned Schedule is the handle for following it.
	 */
	public abstract Schedule deleteAsynchronous();

	/**
	 * Saves organization hierarchy being created/modified
	 */
	public abstract List<ValidationErrors> save();

}
