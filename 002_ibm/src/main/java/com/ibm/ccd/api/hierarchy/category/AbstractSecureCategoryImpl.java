package com.ibm.ccd.api.hierarchy.category;

import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.common.resource.ErrorResource;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.organization.Permission;

/**
 * This class provides a base class for concrete categories such as
 * {@link CategoryImpl}.
 * It holds the permission checks common to secure categories.
 *
 */
public abstract class AbstractSecureCategoryImpl extends AbstractCategoryImpl implements PIMObject
{
    public AbstractSecureCategoryImpl( Context context, ICategory baseCategory, ErrorResource resourceIdForRootErrorMessage )
    {
        super( context, baseCategory, resourceIdForRootErrorMessage );
    }

    /**
     * Delete the category node.
     *
     * @throws PIMInternalException
     * @throws PIMAuthorizationException
     */
    @Override
    public void delete() throws PIMInternalException, PIMAuthorizationException
    {
        // Without hierarchy-wide delete access, fall back to a selection-based access check.
        if ( !this.hasAccess(
                Permission.HIERARCHY_DELETE_HIERARCHY_NODES,
                getParentHierarchy().getBaseCategoryTree().getObjectGroupId() ) )
        {
            // If the caller lacks hierarchy-wide delete permission on the tree's object group,
            // access falls back to a selection-based check on this category. That check is
            // expected to throw when access is denied, since the delete then proceeds.
            AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(
                Permission.SELECTION_MEMBERS_DELETE_HIERARCHY_NODES,
                (Category) this );
        }

        //now call the backend
        super.delete();
    }

    @Override
    public ICategory getBaseCategory()
    {
        return (ICategory)super.getBaseEntry();
    }

    /**
     * Add a child category node.
     *
     * @param childCategory The child category to add.
     *
     * @throws PIMInternalException
     * @throws PIMAuthorizationException
     */
    @Override
    public void addChild( AbstractCategoryImpl childCategory ) throws PIMInternalException, PIMAuthorizationException
    {
        // Permission is checked on this tree's object group before the backend is reached, so a
        // refused add changes nothing.
        checkAccess(
            Permission.HIERARCHY_ADD_HIERARCHY_NODES,
            getParentHierarchy().getBaseCategoryTree().getObjectGroupId() );
        super.addChild( childCategory );
    }

    /**
     * Get the single parent category of this node (if it has one)
     *
     * @return Category
     *
     * @throws PIMInternalException
     * @throws PIMAuthorizationException
     */
    @Override
    public AbstractCategoryImpl getParentNode() throws PIMInternalException, PIMAuthorizationException
    {
        return super.getParentNode();
    }

    /**
     * Remove a child category node.
     *
     * @param childCategory The child category to remove.
     *
     * @throws PIMInternalException
     * @throws PIMAuthorizationException
     */
    @Override
    public void removeChild( AbstractCategoryImpl childCategory ) throws PIMInternalException, PIMAuthorizationException
    {
        // Removing a child needs the recategorize permission, not the delete permission.
        checkAccess(
            Permission.HIERARCHY_RECATEGORIZE_HIERARCHY_NODES,
            getParentHierarchy().getBaseCategoryTree().getObjectGroupId() );
        super.removeChild( childCategory );
    }

    @Override
    public AttributeInstance.SetValueResult setAttributeValue( String attributeInstancePath, Object value )
    {
        // The root check comes before the permission check, so the root fails with the root
        // message whatever the caller's rights.
        disallowOnRootNode();
        final int objGrpId = getParentHierarchy().getBaseCategoryTree().getObjectGroupId() ;
        checkAccess(
            Permission.HIERARCHY_MODIFY_HIERARCHY_NODE_ATTRIBUTES,
            objGrpId );
    
        return super.setAttributeValue( attributeInstancePath, value );
    }

    protected void checkClonePermission()
    {
        // Same fallback as delete, using the selection-member clone permission.
        if ( !this.hasAccess(
            Permission.HIERARCHY_CLONE_HIERARCHY_NODES,
                getParentHierarchy().getBaseCategoryTree().getObjectGroupId() ) )
        {
            // check selection based access.
            AuthorizationHelperImpl.getInstance().checkSelectionBasedAccess(
                Permission.SELECTION_MEMBERS_CLONE_HIERARCHY_NODES, this );
        }
    }

}
