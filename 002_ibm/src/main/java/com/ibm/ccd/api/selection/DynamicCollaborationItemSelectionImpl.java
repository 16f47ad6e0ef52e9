/*
 * Exposes a dynamic selection whose container is an item collaboration area as a collection of
 * collaboration items. Item ids come from the base selection's item set. Each id is kept only if
 * the current user has selection-member view permission on it. The kept ids are wrapped in a
 * collection bound to the collaboration area that the parent class resolves. Setting a query first
 * requires that it parse as an item query, then hands over to the parent, which checks it against
 * the base selection and marks the object for saving.
 */
package com.ibm.ccd.api.selection;

import com.ibm.ccd.api.collaboration.ItemCollaborationAreaImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.DynamicSelection;
import com.ibm.ccd.element.interfaces.ITrigoObject;
import com.ibm.ccd.search.query.SearchQuery;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationObject;
import com.ibm.pim.collaboration.ItemCollaborationArea;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.selection.DynamicCollaborationItemSelection;

import java.util.Arrays;
import java.util.Iterator;

public class DynamicCollaborationItemSelectionImpl extends DynamicCollaborationObjectSelectionImpl implements DynamicCollaborationItemSelection
{
   /**
    * copyright notice
    */
   public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

   DynamicCollaborationItemSelectionImpl(DefaultContextImpl context, DynamicSelection selection)
   {
      super(context, selection);
   }

   public PIMCollection<? extends CollaborationObject> getCollaborationObjects()
   {
      // Delegates to getCollaborationItems(), which passes false for captureChanges, so both
      // accessors return the same permission-filtered items.
      return this.getCollaborationItems();
   }

   public ItemCollaborationArea getCollaborationArea()
   {
      // The parent finds the area by the container's name; the cast throws ClassCastException if
      // that area is not an item collaboration area.
      return (ItemCollaborationArea) super.getCollaborationArea();
   }

   public PIMCollection<CollaborationItem> getCollaborationItems()
   {
      return getCollaborationItems(false);
   }

   public PIMCollection<CollaborationItem> getCollaborationItems(boolean captureChanges)
   {
      try
      {
         // The ids are already filtered by view permission, so the collection holds only items the
         // user may see; captureChanges is passed straight through.
         int[] itemIds = this.getCollaborationItemIds();
         return new PIMCollectionImpl<CollaborationItem>(
               (ItemCollaborationAreaImpl)this.getCollaborationArea(), itemIds, captureChanges);
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   public int[] getCollaborationItemIds()
   {
      try
      {
         Iterator<ITrigoObject> it = getBaseSelection().getItemSet(false).getIterator();
         // The array is sized from the selection's count before any filtering and cut to the
         // number of ids kept on return.
         int[] itemIds = new int[getBaseSelection().size()];
         int i = 0;
         AuthorizationHelperImpl authHelper = AuthorizationHelperImpl.getInstance();
         while (it.hasNext())
         {
            int itemId = it.next().getId();
            // Only include items the user may view as selection members
		    if(authHelper.hasAccess(Permission.SELECTION_MEMBERS_VIEW_ITEMS, itemId))
            {
		    	itemIds[i++] = itemId;
            }	
         }
         // Example: a selection of 5 members where 2 pass the permission check yields an array of
         // length 2; if none pass, an empty array is returned.
         return Arrays.copyOf(itemIds, i);
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   /* 
    * Only item queries are accepted for a dynamic collaboration item selection.
    */
   @Override
   public void setQuery(String query)
   {
      // Edit-rule permission is checked against the selection's own access control group before
      // the query is parsed; the parent setQuery repeats this check and the null-or-empty test.
      checkAccess(Permission.SELECTION_EDIT_RULE, ((AccessControlGroupImpl) this.getAccessControlGroup()).getID());

      APIUtils.checkParameterForNullOrEmpty(query, "query");
      
      try {
          
          SearchQuery searchQuery = new SearchQuery(query);
          // Only a query that parses as an item query reaches the parent, which validates it
          // against the base selection and sets updateRequired; any other query raises an error
          // naming the query and leaves the stored query unchanged.
          if (searchQuery.isItemQuery()){
              super.setQuery(query);
          }
          else {
              throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                      ResourceList.JAVAAPI_ERROR_INVALID_QUERY_FOR_DYNAMIC_COLLABORATION_ITEM_SELECTION, new Object[] { query }));

          }
      
      }
      catch (AustinException ae) {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }
}
