package com.ibm.ccd.api.selection;

import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.DynamicSelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.ITrigoObject;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.selection.DynamicItemSelection;

import java.util.Iterator;

/**
 * Dynamic selection over a catalog; reading its members needs view rights on the catalog or on the
 * selection's access group.
 */
public class DynamicItemSelectionImpl extends DynamicSelectionImpl implements
      DynamicItemSelection {

   
   /**
    * copyright notice
    */
   public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

   private static final String PARAM_NAME_QUERY = "query";
   
   /**
    * Loads the base selection by id through the catalog manager of the current context.
    */
   public DynamicItemSelectionImpl(DefaultContextImpl context, int id) 
   {
	   super(context, id);
	   try
	   { 
	   m_selection = AustinContext.getCurrentContext().getCatalogMgr().getSelectionById(id);
	   }
	   catch (AustinException ae)
	   {
		   	throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
	   			ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
	   }
   }
   
   public DynamicItemSelectionImpl(DefaultContextImpl context,DynamicSelection selection) 
   {
	   super(context, selection.getId());
	   try{
		   m_selection = selection;   
	   }
	   catch (AustinException ae)
	   {
		   	throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
	   			ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
	   }
   }
   
   /**
    * Creates an unsaved selection; id -1 marks it as not persisted, and save() later replaces it
    * with the stored id.
    */
   public DynamicItemSelectionImpl(DefaultContextImpl context, String selectionName, String query) {
       super(context, -1);
       try
       {
           DynamicSelection selection = new DynamicSelection(selectionName, query);
           m_selection = selection;
       }
       catch (AustinException ae)
       {
          throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);           
       }
   }
   
   public Catalog getCatalog() {
      // Listing the catalog needs list permission on the container's object group, checked before
      // the wrapper is built.
      checkAccess(Permission.CATALOG_LIST,getBaseSelection().getContainer().getObjectGroupId());      
      try
   	  { 
         return new CatalogImpl(getContext(), getBaseSelection().getContainer().getId());
   	  }
   	  catch (AustinException ae)
	  {
		  	throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
	   			ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
	  }
   }

   /* 
    * Listing of query can't happen without looking at the permission
    * Append an exception to all the list query to indicate that the user
    * doesn't have permission to view the results. 
    */
   public PIMCollection<Item> getItems() {
      return getItems(false);
   }   

   /* 
    * Listing of query can't happen without looking at the permission
    * Append an exception to all the list query to indicate that the user
    * doesn't have permission to view the results. 
    */
   public PIMCollection<Item> getItems(boolean captureChanges) {
      try 
      {
         int[] ids = getItemIds();
         // The container is cast to a catalog; this assumes the selection's container is a
         // catalog.
         return new PIMCollectionImpl<Item>(new CatalogImpl(getContext(), (ICatalog) getBaseSelection().getContainer()), ids, captureChanges); 
      }
      catch (AustinException ae) 
      {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);   	
      }
   }
   
   /* 
    * Listing of query can't happen without looking at the permission
    * Append an exception to all the list query to indicate that the user
    * doesn't have permission to view the results. 
    */
   public int[] getItemIds() {
	   
	   try 
	   {
		   // Either permission is enough. getCatalog() also runs its own list check, so catalog
		   // list rights are needed on this path as well.
		   AuthorizationHelperImpl authHelper = AuthorizationHelperImpl.getInstance();   
		   // Does not throw exception if the user has view items permission on catalog or view items permission on the object group
		   // containing the dynamic rule.
		   if (!(authHelper.hasAccess(Permission.CATALOG_VIEW_ITEMS, ((AccessControlGroupImpl) getCatalog().getAccessControlGroup()).getID())
				   ||(authHelper.hasAccess(Permission.SELECTION_MEMBERS_VIEW_ITEMS, ((AccessControlGroupImpl) getAccessControlGroup()).getID()))))
				   
		   {
			   throw new PIMAuthorizationException( AustinContext.getCurrentContext().getMessage(
					   ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION, new Object[] { AustinContext.getCurrentContext().getSecurityContext().getUsername() }));
		   }
		   Iterator<ITrigoObject> it = getBaseSelection().getItemSet(false).getIterator();
		   // The array length follows size() and is filled from the item set, so both must count
		   // the same members.
		   int[] itemIds = new int[(int)getBaseSelection().size()];
		   int i = 0; 
		   while(it.hasNext())
		   {
			   itemIds[i++] = it.next().getId();
		   }	 
		   return itemIds;
	   } 
	   catch (AustinException ae) 
	   {
		   throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
				   ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
	   }
   }
   	
   public void setQuery(String query) {

      // Unlike the collaboration variant, the query is stored without a prior checkQuery call.
      checkAccess(Permission.SELECTION_EDIT_RULE,((AccessControlGroupImpl)this.getAccessControlGroup()).getID());

      //Check for null parameter
      APIUtils.checkParameterForNullOrEmpty(query, PARAM_NAME_QUERY);

      try 
      {
         getBaseSelection().setQueryString(query);
         updateRequired = true;
      }
      catch (AustinException ae) 
      {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }   

}
