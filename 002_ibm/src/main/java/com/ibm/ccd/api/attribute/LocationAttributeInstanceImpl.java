/*
 * Exposes one attribute value of an item at a given location category. Inheritance queries, own
 * values and children are read from a backing entry node. Parent and child navigation builds new
 * instances of this class that share this instance's context and owner. Children get a location
 * category: this one's, or for inherited children the category the value comes from. Internal
 * AustinException failures are rethrown as PIMInternalException with the generic unexpected-error
 * message. Modifying calls check catalog permissions first.
 */
package com.ibm.ccd.api.attribute;

import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.catalog.item.GenericItemImpl;
import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.common.InheritanceValue;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.EntryPath;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.attribute.ExtendedAttributeOwner;
import com.ibm.pim.attribute.InheritedValue;
import com.ibm.pim.attribute.LocationAttributeInstance;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.organization.Permission;

import java.util.ArrayList;
import java.util.List;

public class LocationAttributeInstanceImpl extends AttributeInstanceImpl implements
		LocationAttributeInstance {

	/**
	 * Category this value belongs to. It is set directly by the first constructor, and stays null
	 * after the audit constructor until getLocation resolves and caches it from the entry node.
	 */
	private Category m_location = null;
	
	public LocationAttributeInstanceImpl(DefaultContextImpl context, Category location,
			EntryNode entryNode, ExtendedAttributeOwner owner) {
		super(context, entryNode, owner);
		m_location = location;
	}

	/**
	 * Leaves m_location null, so the first getLocation call derives the category from the base
	 * entry node's location ids.
	 */
	public LocationAttributeInstanceImpl(Object auditValue, EntryPath ePath, boolean isDeleted,
			AttributeOwner owner, EntryNode entrynode) {
		super(auditValue, ePath, isDeleted, owner, entrynode);
	}

	/**
	 * Narrows the stored owner; an owner passed to the audit constructor that is not an
	 * ExtendedAttributeOwner fails this cast.
	 */
	public ExtendedAttributeOwner getOwner() {
		return (ExtendedAttributeOwner)super.getOwner();
	}

	public InheritedValue getInheritedValue() throws PIMInternalException, UnsupportedOperationException {
	      // Precondition: only inheriting instances have an inherited value. Otherwise this throws
	      // UnsupportedOperationException rather than PIMInternalException.
	      if (!isInheriting()) {
		            throw new UnsupportedOperationException(AustinContext
		          					.getCurrentContext().getMessage(
		      						ResourceList.JAVAAPI_ERROR_LOCATION_ATTRIBUTE_INSTANCE_DOES_NOT_INHERIT));
	        }
	        try {
	            return new InheritedValueImpl(this, this.getBaseEntryNode().getInheritedValue());
	          } catch (AustinException ae) {
	            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
	                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	          }
	}

	@SuppressWarnings("unchecked")
    public List<LocationAttributeInstance> getInheritedChildren() throws PIMAuthorizationException {
		try {
			InheritanceValue value = this.getBaseEntryNode().getInheritedChildren();
			// Returns null, not an empty list, when the node reports no inheritance value, so
			// callers must null-check.
			if (value == null)
				return null;

			EntryNode[] inheritedChildren = (EntryNode[])value.getValue();
			// Uses the hierarchy of this instance's location but the category id carried by the
			// inheritance value. The children are tied to the category the value is inherited
			// from, not to this instance's location.
			HierarchyImpl ctr = (HierarchyImpl)this.getLocation().getHierarchy();
			Category location = new CategoryImpl(
					(DefaultContextImpl)PIMContextFactory.getCurrentContext(), ctr, value.getCategoryId());
			return convertEntryNodesIntoLocationAttributeInstances(inheritedChildren, location);
		} catch (AustinException e) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
	}

	private List<LocationAttributeInstance> convertEntryNodesIntoLocationAttributeInstances(
			EntryNode[] childrenEntryNodes,
			Category location) {
		// location is passed to APIUtils.checkParameterForNull before the array is read.
		APIUtils.checkParameterForNull(location, "location");
        ExtendedAttributeOwner owner = getOwner();
        // A null or empty array yields an empty list, never null.
        if(childrenEntryNodes == null || childrenEntryNodes.length <= 0)
            return new ArrayList<LocationAttributeInstance>(0);
        List<LocationAttributeInstance> children = new ArrayList<LocationAttributeInstance>(childrenEntryNodes.length);
        for(int i = 0; i < childrenEntryNodes.length; i++)
        {
            EntryNode childrenEntryNode = childrenEntryNodes[i];
            LocationAttributeInstanceImpl attrInst = null;
            if(location != null)
            	attrInst = new LocationAttributeInstanceImpl(getBaseContext(), location, childrenEntryNode, owner);
            // Each child gets this instance's context and owner. Whether it is added depends on
            // disclose() called on this instance, not on the child.
            if(disclose())
                children.add(attrInst);
        }

        return children;
	}

	public Object getNonInheritedValue() {
		// Returns the node's own value directly, whether or not the instance is inheriting, with
		// no exception wrapping.
		return this.getBaseEntryNode().getOwnValue();
	}

	public boolean hasInheritedValue() {
		try {
			return this.getBaseEntryNode().hasInheritedValue();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	public boolean hasNonInheritedValue() throws PIMInternalException {
		try {
			return this.getBaseEntryNode().hasOwnValue();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	public boolean isInheriting() {
		try {
			return this.getBaseEntryNode().isInheriting();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	@SuppressWarnings("unchecked")
	public List<LocationAttributeInstance> getNonInheritedChildren() throws PIMAuthorizationException {
		// Owner is checked before reading. The own children are placed at this instance's
		// location, unlike getInheritedChildren.
		this.checkOwner();
		try {
			EntryNode[] children = this.getBaseEntryNode().getOwnChildren();
			return (ArrayList<LocationAttributeInstance>) convertEntryNodesIntoLocationAttributeInstances(children,
					this.getLocation());
		} catch (AustinException e) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
	}

	public void useInheritance(boolean useInheritance) {
		try
		{
			// The owner must be an ItemImpl. The modify-items check against its catalog's object
			// group runs before the inheritance flag is changed on the node.
			ItemImpl itemImpl = (ItemImpl)super.getOwner();
			checkAccess(Permission.CATALOG_MODIFY_ITEMS, itemImpl.getBaseItem().getCatalog().getObjectGroupId());
			this.getBaseEntryNode().useInheritance(useInheritance);
		} catch(AustinException e)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
	}

	public Category getLocation() {
        // Lazy resolution: on the first call, the category id and category tree id from the base
        // entry node build a HierarchyImpl and CategoryImpl. The result is cached in m_location
        // and reused.
        if(m_location == null)
        {
        	EntryNode baseEntryNode = this.getBaseEntryNode();
            int catId = baseEntryNode.getLocationCategoryId();
            int catTreeId = baseEntryNode.getLocationCategoryTreeId();
            Hierarchy hierarchy = new HierarchyImpl(this.getBaseContext(), catTreeId);
            m_location = new CategoryImpl(getBaseContext(), (HierarchyImpl)hierarchy, catId);
        }
        return m_location;
	}

	public LocationAttributeInstance getParent() {
		try {
			EntryNode parentEntryNode =
				this.getBaseEntryNode().getParent();

			// A node with no parent is not inside a grouping attribute, so this is treated as an
			// unsupported call.
			if(parentEntryNode == null)
			{
				throw new UnsupportedOperationException(AustinContext
						.getCurrentContext().getMessage(
								ResourceList.JAVAAPI_ERROR_NOT_WITHIN_A_GROUPING_ATTRIBUTE));
			}

			// The parent shares this instance's location and owner.
			return new LocationAttributeInstanceImpl(
					this.getBaseContext(),
					this.getLocation(),
					parentEntryNode,
					this.getOwner()
			);
		} catch (AustinException e) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
	}

	public List<LocationAttributeInstance> getChildren() {
		this.checkOwner();
		try {
			// Only grouping attributes have children; a value attribute is rejected with
			// UnsupportedOperationException.
			if(this.isValue())
			{
				throw new UnsupportedOperationException(AustinContext
						.getCurrentContext().getMessage(
								ResourceList.JAVAAPI_ERROR_NOT_A_GROUPING_ATTRIBUTE));
			}
			EntryNode[] childrenEntryNodes = this.getBaseEntryNode().getChildren();
			// A null child array gives an empty list instead of reaching the converter.
			if(childrenEntryNodes == null)
				return new ArrayList<LocationAttributeInstance>(0);
			Category location = this.getLocation();

			ArrayList<LocationAttributeInstance> children = 
				(ArrayList<LocationAttributeInstance>)convertEntryNodesIntoLocationAttributeInstances(childrenEntryNodes, location);
			return children;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	public void checkEditAccess()
	{
		try
		{
			// Two checks in order. First, catalog-level modify permission on the catalog's object
			// group. Then the per-attribute edit check; if it fails, PIMAuthorizationException
			// names the current user.
			GenericItemImpl item = (GenericItemImpl)this.getOwner();
			checkAccess(Permission.CATALOG_MODIFY_ITEMS, ((CatalogImpl)item.getCatalog()).getBaseCatalog().getObjectGroupId());
			if(!AuthorizationHelperImpl.getInstance().canCurrentUserEdit(
					item.getCatalog(),
					this))
				throw new PIMAuthorizationException(AustinContext
						.getCurrentContext().getMessage(
								ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION,
								new Object[] { AustinContext.getCurrentContext().getSecurityContext().getUsername() }));
		} catch(AustinException e)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
	}
}
