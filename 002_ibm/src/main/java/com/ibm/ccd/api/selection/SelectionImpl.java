/*
 * Wraps a content-layer selection for the public API, delegating reads to it and turning each
 * checked failure into an unchecked internal error. Setters check the edit-rule permission on the
 * selection's current object group, validate their argument, change the wrapped selection and set
 * updateRequired. save writes to the database only when the selection was never persisted or a
 * change is pending, then clears that flag. delete drops the wrapped reference, after which every
 * accessor that goes through getBaseSelection throws IllegalStateException.
 */
package com.ibm.ccd.api.selection;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecOgmObjectGroupMap;
import com.ibm.ccd.common.gendb.GenSecOgmObjectGroupMapTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.security.ObjectTypeInfo;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.common.BaseObject;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.selection.Selection;

public abstract class SelectionImpl extends PIMObject implements Selection 
{
   /**
    * Set by subclass constructors and cleared by delete; the methods here read it through
    * getBaseSelection, which rejects null.
    */
   protected ISelection m_selection = null;

   private static final String PARAM_NAME_NAME = "name";
   private static final String PARAM_NAME_ACCESS_CONTROL_GROUP = "accessControlGroup";

   public SelectionImpl(Context context, int id)
   {
      super(context, id);   
   }
   
   @Override
   public void delete()
   {
      // Permission is checked even for an unsaved selection, whose deletion only discards the
      // wrapped reference.
      checkAccess(Permission.SELECTION_DELETE,getBaseSelection().getObjectGroupId());      
      int result = -1;
      if(persisted()){
         try 
         {
            result = getBaseSelection().delete(true);
            // A result of zero or less counts as failure; the reference is kept in that case, so
            // the error message can still read the name and the object stays usable.
            if (result <= 0)
            {
               throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                     ResourceList.JAVAAPI_ERROR_CANNOT_DELETE_SELECTION, new Object[] { getBaseSelection().getName() })); 
            } 
            m_selection = null;
         }
         catch (AustinException e)
         {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
         } 
      }
      else{
         m_selection = null;
      }
   }

   public AccessControlGroup getAccessControlGroup()
   {
      try
      {
         return new AccessControlGroupImpl(getContext(), getBaseSelection().getObjectGroupId());
      }
      catch(AustinException e)
      {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   public int getCount()
   {
      try
      {
         return (int)getBaseSelection().size();
      }
      catch(AustinException e)
      {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   public String getName()
   {
      try
      {
         return getBaseSelection().getName();
      }
      catch(AustinException e)
      {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   public Type getType()
   {      
      try
      {
         // A null or unrecognised type string yields null rather than an error.
         return getSelectionType(getBaseSelection().getType()); 
      }
      catch(AustinException e)
      {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }

   public void setAccessControlGroup(AccessControlGroup accessControlGroup)
   { 
      // This checks the group the selection is in now; the target group is checked below for list
      // access.
      checkAccess(Permission.SELECTION_EDIT_RULE, getBaseSelection().getObjectGroupId());  
      // Check for null parameter
      APIUtils.checkParameterForNull(accessControlGroup, PARAM_NAME_ACCESS_CONTROL_GROUP);     
      //validate the state of the param      
      APIUtils.checkParameterForIllegalObjectState((AccessControlGroupImpl)accessControlGroup, PARAM_NAME_ACCESS_CONTROL_GROUP);
      
      try
      {
          boolean isSuccess = false;
          
          // The target group must have a mapping for the Selection object type, and the user must
          // hold Selection list access on it. If either check fails, the group is left unchanged
          // and an error naming the target group is raised.
          GenSecOgmObjectGroupMap objectType = GenSecOgmObjectGroupMapTable.getByObjectGroupObjectType(
          ThreadResource.getResourceForCurrentThread().getDBContext(), 
          ((AccessControlGroupImpl)accessControlGroup).getID(), ObjectTypeInfo.Selection);

          if((objectType != null) && 
                  (AustinContext.getCurrentContext().getSecurityContext().hasAccess(
                                  ObjectActionInfo.Selection__list,((AccessControlGroupImpl)accessControlGroup).getID())))
          {
              getBaseSelection().setObjectGroupId(((AccessControlGroupImpl)accessControlGroup).getID());
              isSuccess = true; 
          }

          if(!isSuccess)
          {
              throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                      ResourceList.JAVAAPI_ERROR_INVALID_ACCESSCONTROLGROUP_FOR_SELECTION,new Object [] {((AccessControlGroupImpl)accessControlGroup).getName()})); 
          }
      }
      catch(AustinException e)
      {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
      // Reached only after the group was changed, since every failure above throws.
      updateRequired = true;
   }

   public void setName(String name)
   {     
      checkAccess(Permission.SELECTION_EDIT_RULE,getBaseSelection().getObjectGroupId());  
      // Check for null parameter
      APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);

      try
      {
         getBaseSelection().setName(name);        
      }
      catch(AustinException e)
      {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
      updateRequired = true;
   }

   public void save()
   {
      checkAccess(Permission.SELECTION_EDIT_RULE,getBaseSelection().getObjectGroupId());  
      try 
      {
         // Example: a newly built selection is written on its first save even with no changes,
         // while a loaded one with no pending change skips the write.
         if ((!persisted()) ||(updateRequired))
         {
            getBaseSelection().toDB(true);
            // persisted() is asked again after toDB; while it still reports false, the wrapper
            // takes the id that the base selection holds after the write.
            if(!persisted()) updateID(getBaseSelection().getId());
            // Cleared only after a successful write, so a repeated save does nothing until another
            // setter runs.
            updateRequired = false;
         }
      }
      catch(AustinException e) 
      {
         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
      }
   }
    
   public ISelection getBaseSelection()
   {
      if (null == m_selection)
      {
         throw new IllegalStateException(AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
      }
      return m_selection;
   }
   
   private Type getSelectionType(String type)
   {
      Type selectionType = null;
      if(type !=null)
      {
         // Example: a static type maps to STATIC_ITEM_SELECTION. A dynamic type maps to
         // DYNAMIC_COLLABORATION_ITEM_SELECTION when its container is a collaboration area.
         // Otherwise it maps to DYNAMIC_ITEM_SELECTION when the container type is the catalog
         // value, and to null in any other case.
         if (type.equals(SelectionTypeEnum.STATICSELECTION_ENUM.db))
         {
            selectionType = Type.STATIC_ITEM_SELECTION;
         }
         else if (type.equals(SelectionTypeEnum.DYNAMICSELECTION_ENUM.db))
         {
            if(getBaseSelection().getContainer().isCollaborationArea())
            {
               selectionType = Type.DYNAMIC_COLLABORATION_ITEM_SELECTION;
            }
            else if(getBaseSelection().getContainer().getType().equals(SessionBeanEnum.CTG_ENUM.db))
            {
               selectionType = Type.DYNAMIC_ITEM_SELECTION;
            }
         }
      }
      return selectionType;
   }

   /**
    * this method returns the unique identifier assigned to the Selection
    * 
    * @return the id of the Selection object
    */
   public int getId()
   {
      // Read from the wrapped selection, not the id given at construction, so it reflects the id
      // assigned by save and throws once the selection is deleted.
      return getBaseSelection().getId();
   }
   
   public String getObjectType() {
      return BaseObject.ObjectType.Selection.toString();
   }
}
