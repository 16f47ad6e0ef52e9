package com.ibm.ccd.api.lookuptable;

import com.ibm.ccd.api.attribute.AttributeInstanceImpl;
import com.ibm.ccd.api.common.GenericEntryImpl;
import com.ibm.ccd.api.common.ValidationErrorsImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.LookupTableCache;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.common.Entry;
import com.ibm.pim.common.ValidationErrors;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.common.exceptions.PIMInvalidPathException;
import com.ibm.pim.lookuptable.LookupTableEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * {@link LookupTableEntry} implementation
 * @see LookupTableEntry
 */
public class LookupTableEntryImpl extends GenericEntryImpl implements LookupTableEntry
{
    public final static String copyright =
        "Licensed Material - Property of Sample Vendor , 5725-E59. Copyright Sample Vendor 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
   
    
    
        // Entry key in the lookup table
        private String m_key = null;
        
        // Values associated with the entry key
        private ILookupTable.ILkpValues m_val = null;

        /**
         * Creates a new instance of LookupTableEntryImpl 
         * @param context   - API context
         * @param key       - Entry key
         * @param val       - Values associated with the entry key
         * @param item      - {@link IItem} object
         */
        public LookupTableEntryImpl (DefaultContextImpl context, String key, ILookupTable.ILkpValues val, IItem item)
        {
         super(context, item);
         m_key = key;
         m_val =val;
    }
        
        /**
         * Returns the Entry key
         * @return    The entry key.
         */
        public String getKey()
        {
            // Every public accessor calls checkBaseEntry first, so an entry that has already been
            // deleted fails here rather than returning stale state.
            super.checkBaseEntry();
            return m_key;
        }
        
        /**
         * Returns the value of LookupTableEntry
         * @return    The {@link java.util.List} entry associated to the entry key.
         */
        public List<String> getValues()
        {
            super.checkBaseEntry();
            String[] values = null;
            if (m_val !=null)
            {
                // m_val is null for an entry made by createEntry until a save succeeds, and after
                // delete, so values can be absent.
                values = m_val.getStringArray();
            }

            if (values != null)
            {
                // The returned list is backed by the cached array and has a fixed size, so callers
                // cannot add or remove elements. An entry without values yields a fresh empty
                // ArrayList instead.
                return Arrays.asList(values);
            }

            return new ArrayList<String>();
        }
        
        /**
         * Deletes lookuptable entry from database.
         */
        public void delete() 
        {
            EntryValidationErrors evErrs = new EntryValidationErrors();
        	// An entry that was never saved has no database row, so only the in-memory state is
        	// discarded.
        	if(this.persisted())
        	{
                try {
                    getBaseItem().toDB(DatabaseActionEnum.DELETE_ENUM, evErrs, SaveEventTypeEnum.DATA_ENTRY_ENUM);
                    // Validation failures are turned into an exception here. save instead reports
                    // them as a return value.
                    if (evErrs.hasErrors()) {
                        throw new PIMInternalException(evErrs.detailedToString());
                    }
                } 
                catch (AustinException ae) {
                    throw new PIMInternalException(
                        AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                        ae);
                }
                
        	}
            
            // The base entry is released even when nothing was written, so any later getKey or
            // getValues on this object fails in checkBaseEntry.
            super.deleteBaseEntry();
            m_val = null;
        	
        }

        /**
         * Saves the state of the object to db.
         * @return ValidationErrors     errors collected while saving, or null if there were none.
         */
        public ValidationErrors save()
        {
           super.checkBaseEntry();
           ValidationErrors apiErrs = null;
           EntryValidationErrors evErrs = new EntryValidationErrors();
            try {
                 
                // The table id is read before toDB because it is needed to evict the cache and to
                // reload the values afterwards.
                int lkpId = getBaseItem().getCatalogId();
                getBaseItem().toDB(DatabaseActionEnum.UPDATE_ENUM, evErrs, SaveEventTypeEnum.OTHER_ENUM);

                // clear the lookup table from the lookup table cache
                LookupTableCache.getInstance().remove(lkpId, 999999999);
                // A first save assigns the item its database id, so the API id is refreshed from
                // the base item after every write.
                updateID(this.getBaseItem().getId());

                // Errors are returned, not thrown, and the cache has already been cleared by this
                // point whether the write passed or failed.
                if (evErrs.hasErrors()) {
                    apiErrs = new ValidationErrorsImpl(getContext(), evErrs, this);
                } else if (m_key != null) {
                    // The values are reloaded from the mutable table by key, so getValues reflects
                    // what was stored. When m_key is still null, m_val keeps its earlier value.
                    m_val = AustinContext.getCurrentContext().getLkpMgr().getMutableById(lkpId).getValuesForKey(m_key);
                }
                return apiErrs;
            } catch (AustinException ae){
                throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
            }
        }
        
        /**
         * Returns baseItem instance
         * @return  {@link IItem}
         */
        public IItem getBaseItem()
        {
          return (IItem)getBaseEntry();
        }


        /**
         * set the value of a particular attribute instance.
         *
         * @param attributeInstancePath     A path uniquely identifying the attribute instance owned by this
         *        AttributeOwner. For instance, q/b@0/c@2
         * @param value                     The value to set
         * @throws PIMInvalidPathException  if the path does not correspond to an attribute instance 
         *         that is owned by this AttributeOwner.
         * @return AttributeInstance always null
         */
        public AttributeInstance setValue(String attributeInstancePath, Object value) throws PIMInvalidPathException
        {
            super.checkBaseEntry();
            AttributeInstanceImpl lookupTableEntryAttributeInstance = null;

            try
            {
                // Setting the primary-key attribute also updates m_key, which save uses to reload
                // values and getKey returns.
                if (this.getBaseItem().getCatalog().getSpec().getPrimaryKeyAttributePath().equals(attributeInstancePath))
                {
                    // value must not be null when the path is the primary key, or toString throws
                    // NullPointerException.
                    m_key = value.toString();
                }
                super.setAttributeValue(attributeInstancePath, value);
            }
            catch (AustinException ae)
            {
                throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
            }
            // This is always null. Callers get no attribute instance back from this method.
            return lookupTableEntryAttributeInstance;
        }

       /**
        * get the value of a particular attribute instance.
        *
        * @param attributeInstancePath     A path uniquely identifying the attribute instance owned by this
        *        AttributeOwner. For instance, q/b@0/c@2
        * @throws PIMInvalidPathException  if the path does not correspond to an attribute instance 
        *        that is owned by this AttributeOwner.
        * @return The value held by the retrieved attribute instance
        */
       public Object getValue(String attributeInstancePath) throws PIMInvalidPathException
        {       
            // This call is made for its null-entry check. The result is ignored.
            getBaseItem();
            return super.getAttributeValue(attributeInstancePath);
        }

       /**
        * Get the originalAttributeOwner of the Entry. This method is not
        * supported in the context of the current object!
        */
       public AttributeOwner getOriginalAttributeOwner()
       {
           throw new UnsupportedOperationException("Not supported the getOriginalAttributeOwner on LookupTableEntryImpl");
       }
       
       /**
        * Clone objects and related objects. This method is unsupported
        * here and throws UnsupportedOperationException
        */
       public Entry cloneEntry(boolean childrenOnly)
       {
		   // Lookup table entries cannot be cloned, and every call throws.
		   throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
			        ResourceList.JAVAAPI_ERROR_OPERATION_NOT_SUPPORTED, new Object[]{"LookupTableEntry"}), null);
       }
}
