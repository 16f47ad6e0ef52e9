package com.ibm.ccd.api.organization;

import com.ibm.ccd.api.attribute.AttributeDefinitionImpl;
import com.ibm.ccd.api.attribute.SequenceImpl;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.hierarchy.AbstractHierarchyImpl;
import com.ibm.ccd.api.hierarchy.category.AbstractCategoryImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.Sequence;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.common.exceptions.PIMInvalidPathException;
import com.ibm.pim.context.Context;
import com.ibm.pim.organization.Organization;
import com.ibm.pim.organization.OrganizationHierarchy;
import com.ibm.pim.organization.Permission;

import java.util.Collection;

public class OrganizationHierarchyImpl extends AbstractHierarchyImpl implements OrganizationHierarchy {

	/**
	 * Constructor for OrganizationHierarchyImpl objects.
	 */
	public OrganizationHierarchyImpl(Context in_requestContext, int in_id) {
		super(in_requestContext, in_id);
	}

	/**
	 * Constructor for OrganizationHierarchyImpl objects.
	 */
	public OrganizationHierarchyImpl(Context in_requestContext, ICategoryTree in_categoryTree) {
		super(in_requestContext, in_categoryTree);
	}

	/**
	 * Gets an Organization by its ID as defined by the getId() method of the Organization.
	 * 
	 * @param id id of the Organization as defined in its getId() method
	 * @return Returns the Organization that has the given ID
	 */
	public Organization getOrganization(int id) {
		return (Organization) getHierarchyNodeById(id);
	}

	/**
	 * Creates an Organization below the given parent path without a primary key value.
	 */
	public Organization createOrganization(String parentOrganizationPath, String delimiter, String organizationName_path_name) {

		// Only the parent path is checked here; the delimiter and name are handed on without a
		// check.
		APIUtils.checkParameterForNull(parentOrganizationPath, "parentOrganizationPath");

		return (OrganizationImpl) createHierarchyNode(parentOrganizationPath, delimiter, organizationName_path_name);
	}

	/**
	 * Creates an Organization with a primary key below the given parent path.
	 * 
	 * @param parentOrganizationPath The "Parent path" containing the full path from the root of the hierarchy to where we want to add the Organization.
	 * @param delimiter The delimiter used in the parent path.
	 * @param organizationName_path_name Name of the Organization (also used as path value).
	 * @param organizationPrimaryKey The Organization primary key attribute value; must not be null or empty.
	 * @return The new Organization
	 */
	public Organization createOrganization(String parentOrganizationPath, String delimiter, String organizationName_path_name, String organizationPrimaryKey) {

		APIUtils.checkParameterForNull(parentOrganizationPath, "parentOrganizationPath");
		// The primary key must be non-empty as well as non-null, unlike the path, which may be
		// empty.
		APIUtils.checkParameterForNullOrEmpty(organizationPrimaryKey, "primaryKeyValue");

		return (OrganizationImpl) createHierarchyNode(parentOrganizationPath, delimiter, organizationName_path_name, organizationPrimaryKey);
	}

	/**
	 * get all Organizations
	 * 
	 * @return The list of all Organizations in this hierarchy
	 */
	public PIMCollection<Organization> getOrganizations() {
		return getAllHierarchyNodes();
	}

	/**
	 * get a Organization by its path
	 * 
	 * @param path The path of the Organization.
	 * @return The Organization which has the given path
	 */
	public Organization getOrganizationByPath(String path) {
		return (OrganizationImpl) getHierarchyNodeByPath(path);
	}

	public Organization getOrganizationByPath(String path, String delimiter) {
		return (OrganizationImpl) getHierarchyNodeByPath(path, delimiter);
	}

	/**
	 * get Organization by primary key
	 * 
	 * @param primaryKey primary key of the Organization
	 */
	public Organization getOrganizationByPrimaryKey(String primaryKey) {
		return (OrganizationImpl) getHierarchyNodeByPrimaryKey(primaryKey);
	}

	/**
	 * Gets the sequence attribute for this hierarchy.
	 * 
	 * @param sequenceAttribute Attribute Definition for the sequence attribute of this hierarchy.
	 * @return the sequence linked to the sequence attribute
	 * @throws PIMAuthorizationException when the user doesn't have the permission to perform this operation.
	 * @throws PIMInternalException when unexpected error occurs in getting the sequence.
	 */
	public Sequence getSequence(AttributeDefinition sequenceAttribute) throws PIMInternalException {

		APIUtils.checkParameterForNull(sequenceAttribute, "sequenceAttribute");
		// The HIERARCHY_ATTRIBUTES check runs before the try block, so an authorization failure is
		// thrown as it is and is not wrapped in PIMInternalException.
		checkAccess(Permission.HIERARCHY_ATTRIBUTES, getBaseCategoryTree().getObjectGroupId());
		ISequence seq = null;

		try {
			// The cast assumes the definition comes from this API; any other AttributeDefinition
			// implementation fails here with ClassCastException, which the catch below does not
			// turn into PIMInternalException.
			INode src = ((AttributeDefinitionImpl) sequenceAttribute).getBaseNode();
			// Only attributes whose basic type is SEQUENCE are accepted; any other type fails with
			// IllegalArgumentException before any sequence lookup.
			if (src.getBasicType() != BasicTypeEnum.SEQUENCE_ENUM) {
				throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ATTRIBUTE_IS_NOT_SEQUENCE));
			}
			String pathName = src.getPath();

			String hierarchyName = getBaseCategoryTree().getName();

			// The sequence is looked up by a composed name: the hierarchy name, then "_CATTREE_",
			// then the attribute's node path. For hierarchy "Orgs" and path "Spec/Seq" the name is
			// "Orgs_CATTREE_Spec/Seq". Renaming the hierarchy or moving the attribute changes the
			// name that is looked up.
			seq = AustinContext.getCurrentContext().getCatalogMgr().getSequenceByName(hierarchyName + "_CATTREE_" + pathName);

			return new SequenceImpl(getContext(), seq);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * This method returns a Collection of {@link Organization} objects that match the passed attribute and value.
	 * @param attributeInstancePath The path of the attribute instance to check for the value.
	 * @param attributeValue The value the attribute should have.
	 * @return the Organizations whose attribute at the given path has the given value
	 * @throws PIMInternalException
	 * @throws PIMAuthorizationException
	 * @throws PIMInvalidPathException
	 */
	public PIMCollection<Organization> getOrganizationsWithAttributeValue(String attributeInstancePath, Object attributeValue) throws PIMInternalException, PIMAuthorizationException, PIMInvalidPathException {
		return getHierarchyNodesWithAttributeValue(attributeInstancePath, attributeValue);

	}

	/**
	 * get all Organizations at this level in the hierarchy
	 * 
	 * @param level The level of which to get the Organizations.
	 * @return A list of all Organizations in the hierarchy at the specified level.
	 */
	public PIMCollection<Organization> getOrganizationsAtLevel(int level) {

		return getHierarchyNodesAtLevel(level);
	}

	/**
	 * Returns all Organizations within this hierarchy that match the list of paths where each level of the hierarchy is delimited by '/'.
	 * 
	 * @param paths a list of paths including '/' delimiters for each path that represents an Organization in this Hierarchy.
	 * @return a collection of Organizations that match the paths provided.
	 * @throws PIMAuthorizationException User does not have permission to perform this call
	 * @throws PIMInternalException if there is an unexpected error.
	 */
	public Collection<Organization> getOrganizationsByPaths(Collection<String> paths) throws PIMInternalException, PIMAuthorizationException {
		return getHierarchyNodesByPaths(paths);
	}

	/**
	 * Returns all Organizations within this hierarchy that match the list of paths where each level of the hierarchy is delimited by the delimiter
	 * passed as a argument.
	 * 
	 * @param paths a list of paths including the delimiter for each path that represents an Organization in this Hierarchy.
	 * @param delimiter allows a custom delimiter object as oppose to '/'
	 * @return a collection of Organizations that match the paths provided.
	 */
	public Collection<Organization> getOrganizationsByPaths(Collection<String> paths, String delimiter) {
		return getHierarchyNodesByPaths(paths, delimiter);

	}

	/**
	 * This method returns the root Organization of this hierarchy
	 * 
	 * @return Root Organization of the Organization hierarchy
	 */
	public Organization getRootOrganization() {
		Organization org = null;
		// Viewing the root requires HIERARCHY_VIEW_HIERARCHY_NODES on this hierarchy's object
		// group. The check runs before the root category is read.
		checkAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, getBaseCategoryTree().getObjectGroupId());
		try {
			// A new wrapper is built on every call, so two calls do not return the same object.
			org = new OrganizationImpl(getContext(), this, getBaseCategoryTree().getRootCategory());
			return org;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Instantiates a AbstractCategoryImpl
	 */
	@Override
	public AbstractCategoryImpl instantiateAbstractCategoryImpl(ICategory baseCat) {
		return new OrganizationImpl(getContext(), this, baseCat);
	}

	/**
	 * Returns null when no category has this id, and does not throw. Callers must check for null.
	 */
	public PIMObject getByID(int id) throws PIMInternalException {

		PIMObject category = null;
		ICategory baseCategory = null;
		try {
			baseCategory = this.getBaseCategoryTree().getCategory(id);

			if (baseCategory != null) {
				// Goes through the factory method so the result is an OrganizationImpl owned by
				// this hierarchy.
				category = instantiateAbstractCategoryImpl(baseCategory);
			}
		} catch (AustinException e) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}

		return category;
	}

	public int getId() {
		return getBaseCategoryTree().getId();
	}

	public String getObjectType() {
		return "ORGANIZATION_HIERARCHY";
	}

}
