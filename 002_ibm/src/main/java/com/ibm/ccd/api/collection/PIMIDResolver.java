package com.ibm.ccd.api.collection;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;

/**
 * An interface for a class that can resolve IDs to corresponding PIMObjects.
 */
public interface PIMIDResolver
{
  public static final String copyright =
    "Licensed Material - Property of Example Vendor , "             //$NON-NLS-1$
  + "5725-E59. Copyright Example Vendor 2000, 2010 - All Rights Reserved. "         //$NON-NLS-1$
  + "US Government Users Restricted Rights - Use, duplication or disclosure "  //$NON-NLS-1$
  + "restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

  /**
   * Resolves one ID to its object. A null result makes PIMObjectIterator skip that ID.
   */
  PIMObject getByID(int id)
  throws PIMInternalException;
  
  /**
   * Context of the resolver, used when the iterator wraps set elements.
   */
  Context getContext();
}
