package com.ibm.ccd.api.common;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.context.Context;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.organization.SystemWideAccessPrivilege;

/**
 * Base API object identified by an int ID; equality, hashing and ordering all use only that ID and
 * the exact runtime class.
 */
public class PIMObject implements Comparable, Cloneable {

    public static final String copyright = 
        "Licensed Material - Property of Example Corp , 5725-E59. " +
        "Copyright Example Corp. 2000, 2010 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication" +
        " or disclosure restricted by GSA ADP Schedule Contract with" +
        " Example Corp.";

    private int ID;

    private final Context context;

    protected boolean updateRequired = false;

    /**
     * Creates an object with the given context and ID.
     *
     */
    public PIMObject(Context context, int id) {
        ID = id;
        this.context = context;
    }

    /**
     * Returns the ID (as an int) of the object.
     *
     * @return int the ID as an int.
     */
    public int getID() {
        return ID;
    }

    /**
     * Returns the context for which this object was created
     *
     * @return DefaultContextImpl the context.
     */
    public final DefaultContextImpl getContext() {
        return (DefaultContextImpl)context;
    }

    /**
     * Equal when the classes match exactly and the IDs match, since hashCode is the ID; subclasses
     * with the same ID never compare equal.
     */
    public boolean equals(Object objectToCompare)
    {

        boolean equalsResult = false;
        //if the object is not null check to see if it is
        //an instance of this class
        if ( objectToCompare != null &&
                objectToCompare.getClass() == this.getClass() )
        {
            PIMObject other = (PIMObject)objectToCompare;
            equalsResult =  this.hashCode() == other.hashCode();
        }

        return equalsResult;
    }

    public int hashCode(){
        return this.getID();
    }

    public int compareTo(Object o) {
        int retVal = 0;

        if(o instanceof PIMObject) {
            PIMObject other = (PIMObject)o;
            // Subtraction can overflow for IDs far apart, e.g. Integer.MIN_VALUE minus 1 wraps to
            // a positive value and reverses the order.
            retVal = ID - other.getID();
        } else {
            // A null argument fails inside the message building with NullPointerException rather
            // than this ClassCastException.
            throw new ClassCastException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_THE_CLASS_CANNOT_BE_COMPARED, new Object[]{o.getClass()}));
        }

        return retVal;
    }

    /**
     * This method enables a formatted output for this object to be displayed onscreen.
     * For error messages .
     * @return String
     */
    public String toString() {
        return new String(super.toString() + ", PIM ID = " + ID);
    }

	/**
	 * Always creates a plain PIMObject, so the subclass type and updateRequired are not carried
	 * over.
	 */
	protected Object clone() throws CloneNotSupportedException {
		return new PIMObject(this.getContext(), this.getID());
	}

	protected void checkAccess(Permission permission, int groupId) throws PIMAuthorizationException {
		AuthorizationHelperImpl.getInstance().checkAccess(permission, groupId);
	}
	
	protected boolean hasAccess(Permission permission, int groupId) throws PIMAuthorizationException {
		return AuthorizationHelperImpl.getInstance().hasAccess(permission, groupId);
	}
	
	protected void checkAccess(Permission permission)throws PIMAuthorizationException {
		AuthorizationHelperImpl.getInstance().checkAccess(permission);
	}
	
	/**
	 * The result of the check is discarded, so this returns nothing to the caller.
	 */
	protected void hasAccess(Permission permission)throws PIMAuthorizationException {
		AuthorizationHelperImpl.getInstance().hasAccess(permission);
	}
	
	protected void checkAccess(SystemWideAccessPrivilege privilege) throws PIMAuthorizationException {
		AuthorizationHelperImpl.getInstance().checkAccess(privilege);
	}

	
	/**
	 * Sets a new PIM ID to this object.
	 * This method should not be used to change id's of persisted items.
	 *
	 * @param newID
	 */
	protected void updateID(int newID) {
		// An ID of -1 means not persisted; only then may the ID change, and calls on persisted
		// objects are silently ignored.
		if(persisted()== false) {
			ID = newID;
		}
	}
	/**
	 * Method to return whether or not this object has been persisted yet.
	 *
	 * @return if this object has been persisted
	 */
	public boolean persisted() {
	    return -1 != ID;
	}

}
