/*
 * Base for dynamic selections bound to a collaboration area, holding the content-layer selection
 * it wraps and resolving the area from that selection's container. The area is looked up by the
 * container's name through the context's collaboration area manager. A container that is not a
 * collaboration area is reported as an internal error. A new query is validated by the base
 * selection before it is stored, and the object is flagged for the next save only after both steps
 * succeed.
 */
package com.ibm.ccd.api.selection;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.DynamicSelection;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collaboration.CollaborationAreaManager;
import com.ibm.pim.collaboration.CollaborationObject;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.organization.Permission;

public abstract class DynamicCollaborationObjectSelectionImpl extends DynamicSelectionImpl
{
   /**
    * copyright notice
    */
   public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

   DynamicCollaborationObjectSelectionImpl(DefaultContextImpl context, DynamicSelection selection)
   {
      super(context, selection.getId());
      // Stored after super returns, so getBaseSelection, which throws while this field is null,
      // works from here on; the id given to super comes from the same selection.
      m_selection = selection;
   }

   public CollaborationArea getCollaborationArea()
   {
      try
      {
         DynamicSelection baseSelection = super.getBaseSelection();
         IContainer container = baseSelection.getContainer();
         if (!container.isCollaborationArea())
         {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
         }
         String containerName = container.getName();
         CollaborationAreaManager collabMgr = getContext().getCollaborationAreaManager();
         return collabMgr.getCollaborationArea(containerName);
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   public abstract PIMCollection<? extends CollaborationObject> getCollaborationObjects();
   
   public void setQuery(String query)
   {
      checkAccess(Permission.SELECTION_EDIT_RULE, ((AccessControlGroupImpl) this.getAccessControlGroup()).getID());
      APIUtils.checkParameterForNullOrEmpty(query, "query");

      // Validation has its own try block, so a rejected query is reported as not valid for the
      // collaboration area, unlike the generic error raised if storing it fails.
      try
      {
         getBaseSelection().checkQuery(query);
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
               ResourceList.WORKFLOW_INFO_NOT_VALID_SELECTION_FOR_COLLABORATION_AREA), ae);
      }

      try
      {
         getBaseSelection().setQueryString(query);
         // Set only after setQueryString succeeds, so the next save writes the new query.
         updateRequired = true;
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }
}
