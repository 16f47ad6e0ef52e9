package com.ibm.ccd.api.organization;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.pim.organization.Permission;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

//------------------------------------------------------------------------------
/**
 * This class is used as a helper class for object permissions that are assigned to objects that
 * do not have AccessControlGroups. For every permission that is granted or revoked, the permission
 * is set on a related object. Every distinct set on previously granted or revoked permissions of the
 * PermissionsHolder will be written to the database.
 * 
 * 
 */
public class PermissionsHolder<X extends PIMObject, Y extends PIMObject>
{

    //--------------------------------------------------------------------------
    // MEMBER VARIABLES
    //--------------------------------------------------------------------------

    private X owningObject;

    //key is related object; boolean refers to set(true)/reset(false) of permissions
    private HashMap<Y, HashMap<Boolean, Set<Permission>>> rolePermissions = new HashMap<Y, HashMap<Boolean, Set<Permission>>>();

    //--------------------------------------------------------------------------
    // CONSTRUCTORS
    //--------------------------------------------------------------------------
    PermissionsHolder(X owningObject)
    {
        this.owningObject = owningObject;
    }

    /**
     * This method will record the collection of permissions to be reset or set on the
     * related object. 
     * 
     * @param relatedObject
     * @param permissions
     * @param setOn
     */
    void grantOrRevokePermissions(Y relatedObject, Set<Permission> permissions, boolean setOn)
    {
        // The per-object map is created lazily on the first grant or revoke for that object.
        if (rolePermissions.get(relatedObject) == null)
        {
            rolePermissions.put(relatedObject, new HashMap<Boolean, Set<Permission>>());
        }

        HashMap<Boolean, Set<Permission>> permissionList = rolePermissions.get(relatedObject);
        
        // A pending change in the opposite direction is cancelled: granting EDIT removes EDIT from
        // any pending revoke set for the same object. This mutates the set stored by an earlier
        // call.
        if (permissionList.get(!setOn) != null){
            permissionList.get(!setOn).removeAll(permissions);
        }

        // This replaces rather than merges. Granting {A} and then {B} leaves only {B} pending. The
        // caller's set is stored by reference, so later changes to it show here.
        permissionList.put(setOn, permissions);
        
    }

    /**
     * This method will take the collection of object permissions directly from
     * the database and apply the additional changes required for the given relatedObject.
     * i.e. if an additional permission (EDIT) is set for a role on workflowtype by a subclass
     * then it will be added on top of what is a currently in the database for that WF type. 
     * 
     * @param relatedObject
     * @return Set<Permission> - A collection of permissions currently in place for the given relatedObject  
     */
    Set<Permission> getPermissionList(Y relatedObject)
    {
        int acgId;
        int roleId;

        // The ids are assigned by which side is the group. If the owner is a group, the related
        // object supplies the role id; otherwise the roles are swapped.
        if (owningObject instanceof AccessControlGroupImpl)
        { // a number of permissions are defaulted for objects that don't have
            // an AccessControlGroup. A "permission holder" is created for these
            // permissions. The owning object of the permission holder is an instance of an
            // AccessControlGroup. related object would be the AuthorizationHelperImpl(aHI) subclass.

            // database methods that set object permissions must assume the
            // aHI object is a Role and the AccessControlGroup is needed in this case.
            acgId = owningObject.getID();
            roleId = relatedObject.getID();
        }
        else
        {
            // relatedObject is an AccessControlGroup and the owning object is the role
            acgId = relatedObject.getID();
            roleId = owningObject.getID();
        }

        Set<Permission> permissions = EnumSet.noneOf(Permission.class);

        GenSecOacObjectAction[] currentOac = AustinContext.getCurrentContext().getSecurityContext()
                .getObjectTypeActionsForRole(roleId, acgId);

        for (int i = 0; i < currentOac.length; i++)
        {
            int oacId = currentOac[i].getId();
            String oacName = ObjectActionInfo.getObjectActionName(oacId);
            // Object actions with no mapped Permission, such as those for other object types, are
            // skipped instead of adding null.
            if (getPermission(oacName) != null) // Remember that the permissions apply to org hierarchies as well so
                                                // we can't assume that all of the permissions will be returned
            {
                permissions.add(getPermission(oacName));
            }
        }

        if (!rolePermissions.isEmpty() && rolePermissions.get(relatedObject) != null
                && !rolePermissions.get(relatedObject).isEmpty())
        { // If any changes have been made then now is the time to evaluate

            // Revokes are applied before grants, so a permission present in both pending sets ends
            // up granted.
            if (null != rolePermissions.get(relatedObject).get(false)) // Remove permissions that have been deleted
            {
                permissions.removeAll(rolePermissions.get(relatedObject).get(false));
            }

            if (null != rolePermissions.get(relatedObject).get(true)) // Add permissions that have been set
            {
                permissions.addAll(rolePermissions.get(relatedObject).get(true));
            }
        }

        return permissions;

    }

    //--------------------------------------------------------------------------
    // METHODS
    //--------------------------------------------------------------------------

    /**
     * This method will write the permissions currently set on the PermissionsHolder to the database
     * for every related object and update the object types of the related object group.
     */
    void save()
    {
        //save permissions to related objects 
        for (Y relatedObject : rolePermissions.keySet())
        {
            int acgId;
            int roleId;

            // This uses the same id assignment as getPermissionList; the two must stay in step.
            if (owningObject instanceof AccessControlGroupImpl)
            {// a number of permissions are defaulted for objects that don't have an ACG
                // A "permission holder" is created for these permissions. The owning object of the
                // permission holder is an instance of an ACG.

                // database methods that set ACGs must use a Role and the AccessControlGroup in this
                // case.
                acgId = owningObject.getID();
                roleId = relatedObject.getID();
            }
            else
            {
                // relatedObject is an AccessControlGroup and the owning object is the role
                acgId = relatedObject.getID();
                roleId = owningObject.getID();
            }

            //retrieve the list of permissions for the relatedObject and convert to OAC.
            Set<Permission> permissions = getPermissionList(relatedObject);

            // also convert Permission to ObjectActionConstants and update related orghierarchies
            GenSecOacObjectAction newOac[] = new GenSecOacObjectAction[permissions.size()];
            // Iterating over every known object action keeps the written array in the order of
            // that list, independent of the order of the permission set.
            GenSecOacObjectAction[] allOac = ObjectActionInfo.getObjectActions();
            int j = 0;
            for (int i = 0; i < allOac.length; i++)
            {
                int oacId = allOac[i].getId();
                String oacName = ObjectActionInfo.getObjectActionName(oacId);
                if (getPermission(oacName) != null && permissions.contains(getPermission(oacName)))
                {
                    newOac[j] = allOac[i];
                    j++;
                }
            }

            // persist all permissions ( REPLACE)
            AustinContext.getCurrentContext().getSecurityContext().replaceObjectActionsForRole(AustinContext.
                    getCurrentContext().getSecurityContext().getEffCmpId(), roleId, newOac, acgId);

            //update the object types of the related object group
            AustinContext.getCurrentContext().getSecurityContext()
                    .updateObjectTypesForObjectGroup(AustinContext.getCurrentContext().getSecurityContext().getEffCmpId(),
                            newOac, acgId);
        }

        // Pending changes are dropped after writing, so later reads reflect only what is stored.
        // Calling save again without new changes writes nothing.
        rolePermissions.clear();
    }

    //--------------------------------------------------------------------------
    // ACCESSORS
    //--------------------------------------------------------------------------

    Set<Y> getRelatedObjects()
    {
        if (!rolePermissions.isEmpty())
        {
            // This returns the live key set, which changes with later grants and becomes empty
            // after save.
            return rolePermissions.keySet();
        }

        return new HashSet<Y>();
    }

    //--------------------------------------------------------------------------
    // PRIVATE METHODS
    //--------------------------------------------------------------------------
    private Permission getPermission(String objectAction)
    {
        // The lookup returns null for action names that have no Permission mapping; callers check
        // for that.
        return AuthorizationHelperImpl.objectActionToPermissionMap.get(objectAction);
    }
}
