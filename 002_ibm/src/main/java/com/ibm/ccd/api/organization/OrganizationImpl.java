package com.ibm.ccd.api.organization;

import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.hierarchy.category.AbstractCategoryImpl;
import com.ibm.ccd.api.hierarchy.category.AbstractSecureCategoryImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.gendb.GenCntEemEntryEntryMapTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.common.BaseObject;
import com.ibm.ccd.element.common.DbEntryToEntryMap;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IPersistenceMgr;
import com.ibm.json.java.OrderedJSONObject;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.Entry;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.organization.Organization;
import com.ibm.pim.organization.OrganizationHierarchy;
import com.ibm.pim.organization.User;

import java.util.Collection;

public class OrganizationImpl extends AbstractSecureCategoryImpl implements Organization {

	OrganizationHierarchyImpl m_parentHierarchy;

	/**
	 * Constructor OrganizationImpl
	 * 
	 * @param context The context for this Request
	 * @param parent The OrganizationHierarchyImpl who "owns" this Category
	 * @param baseCategory The occurrence object for this Category
	 * @throws PIMInternalException
	 */
	public OrganizationImpl(Context context, OrganizationHierarchyImpl parent, ICategory baseCategory) throws PIMInternalException {
		// The error key given here is the message shown when a method that does not apply to the
		// root is called on the root organization.
		super(context, baseCategory, ResourceList.JAVAAPI_ERROR_METHOD_NOT_SUPPORTED_ON_ROOT_ORGANIZATION);
		// The owning hierarchy is set only here and is passed on to every child or clone this
		// object creates.
		m_parentHierarchy = parent;
	}

	/**
	 * Gets the Hierarchy from which this category was loaded.
	 * 
	 * @return the owning Organization hierarchy
	 */
	@Override
	public OrganizationHierarchyImpl getParentHierarchy() {
		return m_parentHierarchy;
	}

	/**
	 * this method adds the given Organization (childOrganization) as a child Organization of this Organization.
	 * 
	 * @param childOrganization The Organization that will be added to this Organization as a child Organization.
	 */
	public void addChild(Organization childOrganization) throws PIMInternalException, PIMAuthorizationException {

		APIUtils.checkParameterForNull(childOrganization, "childOrganization");
		// The cast means only OrganizationImpl children are accepted; any other Organization
		// implementation fails with ClassCastException.
		APIUtils.checkParameterForIllegalObjectState((OrganizationImpl) childOrganization, "childOrganization");

		super.addChild((OrganizationImpl) childOrganization);
	}

	/**
	 * Associate the Organization with a User by adding a user-to-organization mapping to the user and persisting it.
	 * @param user The User to be associated with the Organization.
	 * @throws PIMInternalException if an unexpected error occurs.
	 */
	public void associateUser(User user) throws PIMInternalException, PIMAuthorizationException {

		APIUtils.checkParameterForNull(user, "user");
		APIUtils.checkParameterForIllegalObjectState((UserImpl) user, "user");
		// This organization itself must also be in a valid state, not only the user passed in.
		APIUtils.checkForIllegalObjectState(this, "Organization");
		try {
			int userId = ((UserImpl) user).getID();
			IPersistenceMgr pMgr = AustinContext.getCurrentContext().getPersistenceMgr();
			com.ibm.ccd.common.security.common.User userObj = (com.ibm.ccd.common.security.common.User) pMgr.getById(userId, BaseObject.ObjectType.User.toString());
			// The mapping is stored on the user as its source, with this organization's category
			// as the target. getUsers reads the same mapping from the destination side.
			userObj.addMappingAsSource(BaseObject.MappingNameSpace.UserToOrgMap.toString(), getBaseCategory());
			// The update is written straight away; the change does not wait for the organization
			// to be saved.
			pMgr.persistObject(userObj, DatabaseActionEnum.UPDATE_ENUM, false);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Disassociate User from the Organization.
	 * @param user The User to be disassociated from the Organization.
	 * @throws PIMInternalException if an unexpected error occurs.
	 */
	public void disassociateUser(User user) throws PIMInternalException, PIMAuthorizationException {

		APIUtils.checkParameterForNull(user, "user");
		APIUtils.checkParameterForIllegalObjectState((UserImpl) user, "user");
		APIUtils.checkForIllegalObjectState(this, "Organization");

		try {
			int userId = ((UserImpl) user).getID();
			IPersistenceMgr pMgr = AustinContext.getCurrentContext().getPersistenceMgr();
			com.ibm.ccd.common.security.common.User userObj = (com.ibm.ccd.common.security.common.User) pMgr.getById(userId, BaseObject.ObjectType.User.toString());
			// Removes only the user-to-organization mapping from the user record and persists that
			// record; the user and the organization remain.
			userObj.removeMappingAsSource(BaseObject.MappingNameSpace.UserToOrgMap.toString(), getBaseCategory());
			pMgr.persistObject(userObj, DatabaseActionEnum.UPDATE_ENUM, false);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Get the child Organizations for this organization.
	 * 
	 * @return collection of child Organizations
	 */
	@Override
	public Collection<Organization> getChildren() throws PIMInternalException, PIMAuthorizationException {
		return super.getChildren();
	}

	/**
	 * Get the descendant Organizations for this organization.
	 * 
	 * @return collection of descendent organization
	 */
	@Override
	public PIMCollection<Organization> getDescendents() throws PIMInternalException, PIMAuthorizationException {
		return super.getDescendents();
	}

	/**
	 * @return the Organization Hierarchy this Organization belongs to.
	 */
	public OrganizationHierarchy getHierarchy() throws PIMInternalException, PIMAuthorizationException {
		return getParentHierarchy();
	}

	/**
	 * Returns the parent Organization of this Organization in the Hierarchy.
	 * 
	 * @return Returns this Organizations parent
	 */
	public Organization getParent() throws PIMInternalException, PIMAuthorizationException {

		return (OrganizationImpl) super.getParentNode();
	}

	/**
	 * Method getParents.
	 * 
	 * @return Collection
	 */
	@Override
	public Collection getParents() throws PIMInternalException, PIMAuthorizationException {
		return super.getParents();
	}

	/**
	 * Returns a list of Users who are associated to this Organization.
	 * 
	 * @return Returns a list of Users who are associated to this Organization.
	 * @throws PIMInternalException if unexpected error occurs.
	 */
	public PIMCollection<User> getUsers() throws PIMInternalException, PIMAuthorizationException {
		FastIntArrayList userIdList = new FastIntArrayList();

		APIUtils.checkForIllegalObjectState(this, "Organization");
		try {
			// Reads user-to-organization map rows (type UOM) for the current company whose
			// destination is this organization's id. The category's version id is passed for both
			// version bounds, so only rows at the current version are matched.
			DbEntryToEntryMap[] userOrgMaps = GenCntEemEntryEntryMapTable.getByTypeDstEntryVersion(ThreadResource.getResourceForCurrentThread().getDBContext(), AustinContext.getCurrentContext().getCompanyId(), getID(), MapTypeEnum.UOM_ENUM.db, getBaseCategory().getVersionId(), getBaseCategory().getVersionId());
			for (DbEntryToEntryMap userOrgMap : userOrgMaps) {
				// The source side of each mapping row is the user id; the destination side is this
				// organization.
				userIdList.add(userOrgMap.getSrcEntryId());
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		// Only user ids are gathered here; the UserIDResolver turns them into User objects when
		// the collection is read. An organization with no mappings yields an empty collection, not
		// null.
		return new PIMCollectionImpl<User>(((OrganizationManagerImpl) getContext().getOrganizationManager()).new UserIDResolver(), userIdList.toNativeArray());
	}

	/**
	 * Remove a child Organization from this parent organization.
	 * 
	 * @param childOrganization the child Organization to remove
	 */
	public void removeChild(Organization childOrganization) throws PIMInternalException, PIMAuthorizationException {

		APIUtils.checkParameterForNull(childOrganization, "childOrganization");
		APIUtils.checkParameterForIllegalObjectState((OrganizationImpl) childOrganization, "childOrganization");

		super.removeChild((OrganizationImpl) childOrganization);
	}

	/**
	 * Instantiates a AbstractCategoryImpl
	 */
	@Override
	public AbstractCategoryImpl instantiateAbstractCategoryImpl(ICategory baseCat) {
		return new OrganizationImpl(getContext(), m_parentHierarchy, baseCat);
	}

	public AttributeOwner getOriginalAttributeOwner() {

		ICategory baseOriginalEntry = (ICategory) getOriginalAttributeOwnerBaseEntry();
		// Returns null when there is no original owner entry. Unlike the other factories here,
		// this one takes the thread's current context, not this object's context.
		return baseOriginalEntry != null ? new OrganizationImpl(PIMContextFactory.getCurrentContext(), getParentHierarchy(), baseOriginalEntry) : null;
	}

	public int getId() {
		return getBaseCategory().getId();
	}

	/**
	 * Returns the name of the Organization.
	 * 
	 * @return Returns the name of the Organization.
	 */
	public String getName() {
		return getBaseCategory().getName();
	}

	public String getObjectType() {
		return "ORGANIZATION";
	}

	public OrderedJSONObject toJSON(boolean includeAttributeType) {
		OrderedJSONObject entryJson = getEntryInJsonFormat(includeAttributeType);
		// Status and availability are added after the attribute data, so they come last in the
		// ordered JSON.
		addStatusAndAvailability(entryJson);
		return entryJson;
	}

	public Entry cloneEntry(boolean bAvoidUniqueAttrs) {
		// The clone permission is checked before the base entry is copied. The flag decides
		// whether unique attributes are left out of the copy.
		checkClonePermission();
		IEntry clonedEntry = getBaseEntry().cloneEntry(bAvoidUniqueAttrs);
		// The copy is wrapped in the same hierarchy as this organization.
		return new OrganizationImpl(getContext(), (OrganizationHierarchyImpl) getHierarchy(), (ICategory) clonedEntry);
	}
}
