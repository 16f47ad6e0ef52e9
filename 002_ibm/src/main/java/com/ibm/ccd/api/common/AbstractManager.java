/*
 * Base for manager classes that hold the caller's context as a DefaultContextImpl and route access
 * checks to the shared AuthorizationHelperImpl instance. Subclasses supply getByID to resolve a
 * numeric ID into a PIMObject.
 */
package com.ibm.ccd.api.common;

import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.pim.common.Manager;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.organization.SystemWideAccessPrivilege;

public abstract class AbstractManager implements Manager, PIMIDResolver {

	public static final String copyright = 
        "Licensed Material - Property of Example Corp , 5725-E59. " +
        "Copyright Example Corp. 2000, 2010 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication" +
        " or disclosure restricted by GSA ADP Schedule Contract with" +
        " Example Corp.";

	private DefaultContextImpl m_baseContext= null;
	
	public AbstractManager(Context ctx)
	{
		// The cast means any Context that is not a DefaultContextImpl makes construction fail with
		// ClassCastException.
		m_baseContext = (DefaultContextImpl)ctx;
	}
	
	public DefaultContextImpl getContext() {
		return m_baseContext;
	}

	public abstract PIMObject getByID(int id) throws PIMInternalException;

	protected void checkAccess(Permission permission, int groupId) throws PIMAuthorizationException {
		AuthorizationHelperImpl.getInstance().checkAccess(permission, groupId);
	}
	
	protected void checkAccess(Permission permission)throws PIMAuthorizationException {
		AuthorizationHelperImpl.getInstance().checkAccess(permission);
	}
	
	/**
	 * Static, so callers can check a system-wide privilege without a manager instance; the two
	 * instance variants check a permission alone or against an object group ID.
	 */
	public static final void checkAccess(SystemWideAccessPrivilege privilege) throws PIMAuthorizationException {
		AuthorizationHelperImpl.getInstance().checkAccess(privilege);
	}
	
	
}
