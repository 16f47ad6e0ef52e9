package com.ibm.ccd.api.lookuptable;

import com.ibm.ccd.api.attribute.AttributeDefinitionImpl;
import com.ibm.ccd.api.attribute.SequenceImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.common.VersionInfoImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.job.ScheduleImpl;
import com.ibm.ccd.api.spec.LookupSpecImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.content.common.CatalogDelete;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.common.MutableLookupTable;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.Sequence;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.job.Schedule;
import com.ibm.pim.lookuptable.LookupTable;
import com.ibm.pim.lookuptable.LookupTableEntry;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.spec.LookupSpec;

import java.util.HashMap;

/**
 * Implementation of LookupTable.
 * 
 * @see com.ibm.pim.lookuptable.LookupTable
 */
public class LookupTableImpl extends PIMObject implements LookupTable, PIMIDResolver
{
    public final static String copyright =
        "Licensed Material - Property of Sample Vendor , 5725-E59. Copyright Sample Vendor 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /** Name of parameter <code>key</code>. */
    private static final String PARAM_NAME_KEY = "key";

    /** Object Type Identifier */
    private static final String OBJECT_NAME_LOOKUP_TABLE = "LookupTable";

    /** ILookupTable instance backing this LookupTableImpl instance */
    private ILookupTable         m_lookuptable    = null;

    /** Catalog instance backing this LookupTableImpl instance */
    private ICatalog             m_ctg            = null;

    /** Variable holds the bolean value on basis of entry creation */
    private boolean              isMutable        = false; 

    /**
     * Loads the mutable lookup table from LkpMgr using id once entries have been created.
     */
    private void createLookupTable()
    {
        // The mutable table is fetched only after createEntry has run on this instance. Until
        // then, reads use the table loaded at construction.
        if (isMutable)
        {
            // The mutable table is looked up again on every call, so entries saved since the last
            // call are visible.
            m_lookuptable = AustinContext.getCurrentContext().getLkpMgr().getMutableById(getID());
        }
    }

    /**
     * Creates a new instance of {@link LookupTableImpl}
     * @param context
     * @param id
     */
    public LookupTableImpl(DefaultContextImpl context, int id)
    {
        super(context, id);
        m_ctg = AustinContext.getCurrentContext().getCatalogMgr().getCatalogById(getID());
        m_lookuptable = AustinContext.getCurrentContext().getLkpMgr().getById(getID());
    }

    /**
     * Creates instance of LookupTableImpl class from given
     * MutableLookupTable object
     *
     * @param context API context
     * @param mut MutableLookupTable
     */
    public LookupTableImpl(DefaultContextImpl context, MutableLookupTable mut)
    {
        super(context, mut.getId());
        m_lookuptable = mut;
        m_ctg = AustinContext.getCurrentContext().getCatalogMgr().getCatalogById(getID());
    }

    /**
     * Creates a new instance of LookupTableImpl
     * @param context  - API context
     * @param ctg      - Catalog instance
     */
    public LookupTableImpl(DefaultContextImpl context, ICatalog ctg)
    {
       super(context,ctg.getId());
       m_ctg=ctg;
       // An id of -1 marks a catalog with no database row yet. In that case an in-memory table is
       // built around it instead of being loaded by id and version.
       if (ctg.getId() != -1) 
       {
           m_lookuptable = AustinContext.getCurrentContext().getLkpMgr().getById(getID(), ctg.getVersionId());
       } 
       else 
       {
           m_lookuptable = new com.ibm.ccd.content.common.LookupTable(m_ctg);
       } 
    }

    /**
     * Gets a LookupTableEntry by primary key.
     * @param key The key.
     * @return The corresponding entry or <code>null</code> if it can't be
     * found.
     */
    public LookupTableEntry getLookupTableEntry(final String key)
    {
        // This call throws IllegalStateException once the table has been deleted, before any
        // argument is checked.
        getBaseLookupTable();

        APIUtils.checkParameterForNullOrEmpty(key, PARAM_NAME_KEY);
        final LookupTableEntry lookuptableentry;

        try
        {
            lookuptableentry = null;
            IItem item = (IItem) m_ctg.getEntryByPrimaryKey(key);
            // The table is switched to the mutable view before values are read, so entries created
            // and saved through this object can be found.
            createLookupTable();
           
            // The catalog item decides whether the key exists. An unknown key returns null rather
            // than throwing.
            if (null != item)
            {
                ILookupTable.ILkpValues val = m_lookuptable.getValuesForKey(key);
                return new LookupTableEntryImpl(getContext(), key, val, item);
            }
        } 
        catch (AustinException e)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }

        // This is reached only when no item matched the key, so the value is always null here.
        return lookuptableentry;
    }
    
    /**
     * Gets the sequence object based on the sequence attribute path and the name of the Lookuptable from the database.
     * @param sequenceAttribute sequenceAttribute.
     * @return A PIM Sequence object.
     */
      
    public Sequence getSequence(final AttributeDefinition sequenceAttribute) 
        throws PIMInternalException
    {
        APIUtils.checkParameterForNull(sequenceAttribute, "sequenceAttribute");
        ISequence seq = null;  
        try {
            INode src = ((AttributeDefinitionImpl) sequenceAttribute).getBaseNode();
            // Only attributes of sequence type are accepted. Any other attribute type is rejected
            // with IllegalArgumentException.
            if (src.getBasicType() != BasicTypeEnum.SEQUENCE_ENUM) {
               throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
                   ResourceList.JAVAAPI_ERROR_ATTRIBUTE_IS_NOT_SEQUENCE));
            }
           
            String pathName = src.getPath();
            final String lookupTableName =  getBaseLookupTable().getName();
            // Sequences are looked up by a composed name, table name + "_CTG_" + attribute path.
            // For example, table "Colors" and path "spec/id" give "Colors_CTG_spec/id".
            seq= AustinContext.getCurrentContext().getCatalogMgr().getSequenceByName(
            lookupTableName + "_CTG_"+ pathName);
            return new SequenceImpl(getContext(), seq);
            
        }catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Gets the LookupSpec associated with this LookupTable.
     * 
     * @return The LookupSpec.
     */
    public LookupSpec getSpec()
    {
        getBaseLookupTable();
        try
        {
            return new LookupSpecImpl(getContext(), (ISpec) getBaseLookupTable().getSpec());
            
        }
        catch (AustinException e)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    /**
     * Gets all the LookupTableEntries in this lookup table.
     * @return collection of LookupTableEntries.
     */

    public PIMCollection<LookupTableEntry> getLookupTableEntries()
    {

        getBaseLookupTable();
        try
        {
            createLookupTable();
            // The collection holds only item ids. Each entry is materialized later through
            // getByID, which this class implements as PIMIDResolver.
            IItemSet itemset = m_ctg.getItemSet(true);
            IIdSource idsource = itemset.getIdSource();
            int[] iids = idsource.getIds();

            return new PIMCollectionImpl<LookupTableEntry>(this, iids);
        }
        catch (AustinException e)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }

    }

    /**
     * Save LookupTable to database.
     * If the LookupTable is not yet persisted, toDB
     * insert a new LookupTable in the database.
     * In the other case, it will be updated with the new values.
     * @return void
     */
    public void save()
    {
        getBaseLookupTable();
        try
        {
            // A new table is inserted first and takes its database id. Clearing updateRequired
            // then stops the same save from also running an update.
            if (!persisted())
            {
                // insert
                m_ctg.toDB(0);
                // The object's id is switched to the catalog's new database id, replacing the -1
                // used before the insert.
                updateID(m_ctg.getId());
                updateRequired = false;
                
            }
            // An already-persisted table is written only when a change has set updateRequired.
            // Otherwise save does nothing.
            if (updateRequired)
            {
                // update
                m_ctg.toDB(2);
                updateRequired = false;
            }
        } 
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Delete the catalog asynchronously.
     * The deletetion is scheduled, and the schedule object
     * is returned.
     * @return Schedule  schedule object.
     */
    public Schedule deleteAsynchronous()
    {
        com.ibm.ccd.scheduler.common.Schedule sch = null;

        // The permission check runs before a job is created, so a caller without delete rights
        // schedules nothing.
        checkAccess(Permission.CATALOG_DELETE,m_ctg.getObjectGroupId());

        try
        {

            AustinContext ctx = AustinContext.getCurrentContext();
            Attributes    at  = new Attributes();

            // add catalog id to attributes
            at.addToValues("catalog_id", m_ctg.getId());

            // create a job object to be backed by DB
            Job job = new Job(ExecutableEnum.CATALOG_DELETE_ENUM, ctx.getMessage(
                ResourceList.CONTENT_INFO_LOOKUP_TABLE_DELETE_SCHEDULED, new Object[]
                { this.getName() }).toString(), ctx.getSecurityContext().getUserId(), ctx.getSecurityContext()
                .getEffCmpId(), at, 'N');

            // The schedule is built with id -1 and run type IMMEDIATE. Its id comes from
            // insertToDb.
            sch =
                new com.ibm.ccd.scheduler.common.Schedule(-1, ctx.getMessage(
                    ResourceList.CONTENT_INFO_LOOKUP_TABLE_DELETE_SCHEDULED).toString(), ScheduleTypeEnum.IMMEDIATE_ENUM);
            job.addSchedule(sch);

            // save to DB
            job.insertToDb();
        } catch (AustinException ae)
        {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

        // The local state is kept, because the table still exists until the scheduled job runs.
        return new ScheduleImpl(getContext(), sch);
    }

    /**
     * Delete the LookupTable object immediately. This action is
     * irreversible; before executing this method, you may wish to
     * prompt the user for confirmation.
     * 
     * @return True if the delete was successful.
     */
    public boolean deleteLookuptable()
    {
        checkAccess(Permission.CATALOG_DELETE,m_ctg.getObjectGroupId());
        getBaseLookupTable();

        boolean success = false;
        // A table that was never persisted has nothing to delete in the database, so only the
        // references are dropped and the call reports success.
        if (persisted())
        {
            try
            {
                CatalogDelete ctgdel = new CatalogDelete();
                HashMap<Object, Object> args = new HashMap<Object, Object>();
                args.put("catalog_id", "" + getID());
                success = ctgdel.execute(args);
                // References are cleared only on success. After that, every method that goes
                // through getBaseLookupTable throws IllegalStateException.
                if (success)
                {
                    m_lookuptable = null;
                    m_ctg = null;
                }
            }
            catch (AustinException ae)
            {
                throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
            }
        }
        else
        {
            m_lookuptable = null;
            m_ctg = null;
            success = true;
        }
        return success;
    }

    /**
     * Gets an entry by id. The id is derived from the entry respective keys.
     * @param id as the identifier. 
     * @throws PIMInternalException 
     * @return The object that corresponds to the id, or null if the id
     * is not associated with any object.
     */
    public PIMObject getByID(final int id) throws PIMInternalException
    {
        PIMObject lookupTableEntry = null;
        try
        {
            // This method skips the deleted-table guard, so calling it after deleteLookuptable
            // gives a NullPointerException rather than IllegalStateException.
            String key = m_lookuptable.getKeyForId(id);
            IItem item = (Item) m_ctg.getEntryByPrimaryKey(key);
            if (item != null)
            {
                ILookupTable.ILkpValues val = m_lookuptable.getValuesForKey(key);
                return new LookupTableEntryImpl(getContext(), key, val, item);
            }
        } 
        catch (AustinException e)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
        // This is reached only when no item exists for the key, so the value is always null here.
        return lookupTableEntry;
    }

    /**
     * Returns underlying LookupTable instance
     */
    public ILookupTable getBaseLookupTable()
    {
        if (null == m_lookuptable)
        {
            throw new IllegalStateException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
        }
        return m_lookuptable;
    }


    /**
     * get the name of this object.
     * 
     * @return the name of the lookup table
     */
    public String getName()
    {
        return getBaseLookupTable().getName();
    }

    /**
     * Create Lookuptable entry
     *  
     * @return A new LookupTable entry
     */
    public LookupTableEntry createEntry()
    {
        getBaseLookupTable();
        // Entries cannot be created while the table is in an illegal state for the API.
        APIUtils.checkForIllegalObjectState(this, OBJECT_NAME_LOOKUP_TABLE);
        IItem item = null;
        
        try
        {
            item = m_ctg.newItem();
        } 
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        
        // From this point on, reads on this instance use the mutable table so the new entry's
        // values can be seen.
        isMutable = true;    
        // The key and values start as null. The key is filled in once the primary-key attribute is
        // set through setValue.
        return new LookupTableEntryImpl(getContext(), null, null, item);
    }

    /**
     * get the version info.
     * 
     * @return VersionInfo
     */
    public VersionInfo getVersionInfo()
    {
        VersionInfo info = null;
        try
        {
            GenCtgVerVersion version =
                AustinContext.getCurrentContext().getCatalogMgr().getVerByIdForObject(
                        m_ctg, getBaseLookupTable().getVersionId());

            // A missing version record gives null, not an exception.
            if (null != version)
            {
                info = new VersionInfoImpl(version);
            }
        } 
        catch (AustinException e)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }

        return info;
    }

    /**
     * Returns the id of the LookupTable
     * @return id of the lookuptable
     */
    public int getId()
    {
        // The id is read from the backing table, so it throws once the table has been deleted.
        return getBaseLookupTable().getId();
    }
    
    /**
     * Returns the object type
     * @return object type
     */
    public String getObjectType()
    {
        return "LOOKUP_TABLE";
    }
}
