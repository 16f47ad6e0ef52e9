package com.ibm.ccd.api.attribute;

import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.common.GenericEntryImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.serialized.common.EntryChangedData;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.EntryPath;
import com.ibm.ccd.serialized.common.UnsetObject;
import com.ibm.pim.attribute.AttributeChanges;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.common.exceptions.PIMInternalException;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the change between 2 data domains for a comparison between 2 attribute owners.
 * 
 */
public class AttributeChangesImpl implements AttributeChanges
{

   /**
    * Comparator AttributeOwner
    */
   protected AttributeOwner m_comparator;

   /**
    * Comparatee AttributeOwner
    */
   protected AttributeOwner m_comparatee;

   /**
    * True only for the single-owner constructor, where changes are read over time against the
    * owner's original; there, non-grouping instances are rebuilt from audited values.
    */
   protected boolean m_isComparisonInTimeDimension;

   /**
    * EntryChangedData for the comparison between the comparator and comparatee.
    */
   protected EntryChangedData m_entryChanges;

   /**
    * Compares two independent owners, so instances are always read from the owners as they stand
    * and audited values are never substituted.
    */
   public AttributeChangesImpl(AttributeOwner comparator, AttributeOwner comparatee, EntryChangedData entryChanges)
   {
      this.m_comparator = comparator;
      this.m_comparatee = comparatee;
      this.m_entryChanges = entryChanges;
      this.m_isComparisonInTimeDimension = false;
   }

   /**
    * The comparatee is taken from the comparator's original owner, which may be null for a new
    * entry; checkOwners allows that case.
    */
   public AttributeChangesImpl(AttributeOwner comparator, EntryChangedData entryChanges)
   {
      this.m_comparator = comparator;
      this.m_comparatee = comparator.getOriginalAttributeOwner();
      this.m_entryChanges = entryChanges;
      this.m_isComparisonInTimeDimension = true;
   }

   /**
    * New data lives only on the comparator, so both the owner and the audited value come from the
    * comparator side.
    */
   public List<? extends AttributeInstance> getNewlyAddedAttributes()
   {
      // newly added attribute instances are captured for new entry.
      List<EntryPath> addedAttrInstPathArray = getEntryChangedData()
         .getAddedAttributeEntryPathsNewEntry(null);
      return getAttributeInstances(true, addedAttrInstPathArray, true);
   }

   /* (non-Javadoc)
    * @see com.ibm.pim.attribute.AttributeChanges#getDeletedAttributes()
    */
   public List<? extends AttributeInstance> getDeletedAttributes()
   {
      // deleted attributes are from the owner before modification
      List<EntryPath> deleteAttrInstPathList = getEntryChangedData()
         .getDeletedAttributeEntryPathsOldEntry(null);
      // Deleted attributes exist only on the old owner, so both the owner and the audited value
      // come from the comparatee side.
      return getAttributeInstances(false, deleteAttrInstPathList, false);
   }

   public List<? extends AttributeInstance> getModifiedAttributesWithOldData()
   {
      List<EntryPath> ePathOfModifiedAttributesWithOldDataArray = getEntryChangedData()
         .getModifiedAttributeEntryPathsOldEntry(null);
      return getAttributeInstances(false, ePathOfModifiedAttributesWithOldDataArray, false);
   }

   public List<? extends AttributeInstance> getModifiedAttributesWithNewData()
   {
      List<EntryPath> ePathOfModifiedAttributesWithNewDataArray = getEntryChangedData()
         .getModifiedAttributeEntryPathsNewEntry(null);
      return getAttributeInstances(true, ePathOfModifiedAttributesWithNewDataArray, true);
   }

   public List<? extends AttributeInstance> getNewlyAddedAttributes(boolean onlyLeafLevelAttributes)
   {
      // newly added attribute instances are captured for new entry.
      List<EntryPath> addedAttrInstPathArray = getEntryChangedData()
         .getAddedAttributeEntryPathsNewEntry(null, onlyLeafLevelAttributes);
      return getAttributeInstances(true, addedAttrInstPathArray, true);
   }

   /* (non-Javadoc)
    * @see com.ibm.pim.attribute.AttributeChanges#getDeletedAttributes()
    */
   public List<? extends AttributeInstance> getDeletedAttributes(boolean onlyLeafLevelAttributes)
   {
      // deleted attributes are from the owner before modification
      List<EntryPath> deleteAttrInstPathList = getEntryChangedData()
         .getDeletedAttributeEntryPathsOldEntry(null, onlyLeafLevelAttributes);
      return getAttributeInstances(false, deleteAttrInstPathList, false);
   }

   /**
    * Returns the attribute instances of the comparator or comparatee owner for the given entry paths.
    * 
    * @param isOnComparator true to read from the comparator owner, false for the comparatee owner.
    * @param entryPathList    a list of attribute entry paths.
    * @param isToRetrieveNewValue true to use the audited new values, false for the audited old values.
    * 
    * @return list of {@link AttributeInstance}
    */
   @SuppressWarnings("rawtypes")
   protected List<? extends AttributeInstance> getAttributeInstances(boolean isOnComparator, List<EntryPath> entryPathList,
      boolean isToRetrieveNewValue)
   {
      // Either owner is cast to GenericEntryImpl, so any other AttributeOwner implementation fails
      // here with a ClassCastException.
      GenericEntryImpl owner = null;
      if (isOnComparator)
      {
         owner = (GenericEntryImpl)getComparatorOwner();
      }
      else
      {
         owner = (GenericEntryImpl)getComparateeOwner();
      }

      // Only AustinException is wrapped; a ClassCastException or NullPointerException from the
      // loop passes through unchanged.
      try
      {
         // An empty path list yields an empty result; a null list throws before the try block can
         // wrap anything.
         int pathCount = entryPathList.size();
         List<AttributeInstance> result = new ArrayList<AttributeInstance>(pathCount);
         EntryChangedData entryChangeData = getEntryChangedData();

         for (int idx = 0; idx < pathCount; idx++)
         {
            EntryPath ePath = entryPathList.get(idx);
            AttributeInstanceImpl attrInst;

            attrInst = (AttributeInstanceImpl)owner.getAttributeInstance(ePath
               .getAttrPath());

            // grouping attributes keep the owner's instance; others are rebuilt
            // from the audited value when comparing over time.
            if ((attrInst == null || !attrInst.getAttributeDefinition().getType()
               .equals(AttributeDefinition.Type.GROUPING))
               && m_isComparisonInTimeDimension)
            {
               Object auditValue = null;
               if (isToRetrieveNewValue)
               {
                  auditValue = entryChangeData.getValueForNewEntry(ePath);
               }
               else
               {
                  auditValue = entryChangeData.getValueForOldEntry(ePath);
               }

               // The owner has no instance at this path when the attribute is no longer present.
               boolean isAttrDeleted = attrInst == null;

               // The owner's node for the path is passed along so that each rebuilt instance stays
               // tied to its owner's entry tree.
               EntryNode en = owner.getEntryNode(ePath.getAttrPath(), false, true);

               // An UnsetObject audit value means the attribute had no value at that point, so the
               // rebuilt instance carries null.
               if (auditValue instanceof UnsetObject)
               {
                  attrInst = new AttributeInstanceImpl(null, ePath,
                     isAttrDeleted, owner, en);
               }
               else
                  //relationship needs to get auditRef id Object.
                  if (!isAttrDeleted && attrInst.getAttributeDefinition().getType() == AttributeDefinition.Type.RELATIONSHIP)
                  {
                     // The audit holds a related item's id as an Integer; the catalog name is
                     // looked up in the first result row, third column, and the item is then
                     // loaded from that catalog.
                     AustinContext ctx = AustinContext.getCurrentContext();
                     // The same company id is passed for both company arguments, and the two
                     // 999999999 bounds are passed as they stand.
                     java.lang.String[][] dbRes = QueryExec.getItmPrimKeyAndCtgName1(ThreadResource.getResourceForCurrentThread().getDBContext(),
                        ctx.getCompanyId(), ctx.getCompanyId(),
                        (Integer)auditValue, 999999999, 999999999);
                     // If the query returned no row, the related item no longer exists and the
                     // rebuilt instance carries null.
                     if (dbRes.length == 0)
                     {
                        attrInst = new AttributeInstanceImpl(null, ePath, isAttrDeleted, owner, en);
                     }
                     else
                     {
                        String sCataName = dbRes[0][2];
                        ICatalog catalog = ctx.getCatalogMgr().getCatalogByName(sCataName);
                        IItem itm = catalog.getItemById(((Integer)auditValue).intValue());
                        ItemImpl item = new ItemImpl(attrInst.getBaseContext(), itm);
                        attrInst = new AttributeInstanceImpl(item, ePath, isAttrDeleted, owner, en);
                     }
                  }
                  else
                  {
                     attrInst = new AttributeInstanceImpl(auditValue, ePath,
                        isAttrDeleted, owner, en);
                  }
            }
            // Grouping attributes and all non-time comparisons keep the instance read live from
            // the owner.
            result.add(attrInst);
         }
         return result;
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(
            AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   public AttributeOwner getComparatorOwner()
   {
      checkOwners();
      return m_comparator;
   }

   public AttributeOwner getComparateeOwner()
   {
      checkOwners();
      return m_comparatee;
   }

   /**
    * check whether the caller can access AttributeOwner
    */
   protected void checkOwners()
   {
      // To see if the caller can access owner and original owner.
      // test if both the owners are non-null except for the special case where the compared
      // entity is a new entity.
      // The new entity will have a new data instance as the base entity with the NEW flag.
      // however the original instance will be marked as null.
      boolean throwException = false;
      // A null comparator always causes a throw, because it also leaves the base entry null for
      // the later checks.
      if (this.m_comparator == null)
      {
         // comparator CANNOT be null
         throwException = true;
      }

      // A null comparatee is allowed only when the comparator's base entry is new, since a new
      // entity has no original.
      IEntry comparatorBaseEntry = m_comparator == null ? null : ((GenericEntryImpl)m_comparator).getBaseEntry();
      // check for the special case, where compared quantity is a new entity.
      if (comparatorBaseEntry != null && comparatorBaseEntry.isNew()
         && m_comparatee == null)
      {
         // if base entry is new and original entry is of the same type as base entry, the original entitiy may null.
         throwException = false;
      }
      else if (m_comparatee == null)
      {
         // if base entry is NOT new, and original attributeOwner is null, then throw exception
         throwException = true;
      }
      else if (comparatorBaseEntry == null
         || ((GenericEntryImpl)m_comparatee).getBaseEntry() == null)
      {
         // Clearing the fields makes every later call throw at once, because the comparator is now
         // null.
         m_comparator = null;
         m_comparatee = null;
         m_entryChanges = null;
         // if base entry is null, throw exception too.
         throwException = true;
      }

      if (throwException)
      {
         throw new PIMInternalException(AustinContext.getCurrentContext()
            .getMessage(
               ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
      }
   }

   /**
    * @return  If the original owner can be accessed, returns the EntryChangedData 
    * associated with the AttributeOwners that are compared.
    */
   protected EntryChangedData getEntryChangedData()
   {
      // Every accessor validates the owners first, so a detached comparison fails before any path
      // lookup happens.
      checkOwners();
      return m_entryChanges;
   }
}
