/*
 * Adds query access to the selection base class by narrowing the wrapped selection to the
 * content-layer dynamic selection type. Its checked failures become unchecked internal errors.
 */
package com.ibm.ccd.api.selection;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.selection.DynamicSelection;

public abstract class DynamicSelectionImpl extends SelectionImpl implements DynamicSelection
{
   /**
    * copyright notice
    */
   public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

   public DynamicSelectionImpl(DefaultContextImpl ctx, int id)
   {
      super(ctx, id);
   }

   public String getQuery()
   {
      try
      {
         return getBaseSelection().getQueryString();
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   @Override
   public com.ibm.ccd.content.common.DynamicSelection getBaseSelection()
   {
      // The cast throws ClassCastException if a subclass stored another selection type in
      // m_selection; getQuery and the subclasses rely on it to reach the query methods.
      return (com.ibm.ccd.content.common.DynamicSelection) super.getBaseSelection();
   }
}
