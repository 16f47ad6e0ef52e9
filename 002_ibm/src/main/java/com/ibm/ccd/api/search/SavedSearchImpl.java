/*
 * Represents one saved search, either created in memory for a catalog, hierarchy or collaboration
 * area, or rebuilt from a stored search-template row, and converts it to and from that row. The
 * row holds the query XML as gzipped UTF-8 bytes. The row constructor and getSearchQueryAsString
 * unzip it, and getGenRssSearchTemplate zips m_currentXml back when save or update builds a row.
 * The container is held as a type plus an id, and also as an object that the private getters fetch
 * through m_ctx only while the matching field is still null. Failures from the database layer are
 * rethrown as PIMInternalException with the generic unexpected-error message.
 */
package com.ibm.ccd.api.search;

import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenRssSstSearchTemplate;
import com.ibm.ccd.common.gendb.GenRssSstSearchTemplateTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Utils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.search.SavedSearch;
import com.ibm.pim.search.SearchHelper;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class SavedSearchImpl implements SavedSearch{

    /**
     * Contains copyright statement
     */
    public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. " +
            "Copyright Acme Corp. 2000, 2011 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with Acme Corp.";
    
    /**
     * Search name, also the key that delete() passes along with the company id.
     */
    private String m_name = null;
    private String m_description = null;
    /**
     * True only when the stored default flag is 'T' or 't'; it is written back as the first
     * character of "true" or "false".
     */
    private boolean isDefault = false;
    private Type m_type;
    /**
     * Set only by the row constructor; the lazy container getters use it to look up a container by
     * m_containerId.
     */
    protected AustinContext m_ctx;
    /**
     * Assigned only in delete(); the other methods fetch the DB context from the current thread
     * each time.
     */
    protected IDBContext m_dbContext;  
    /**
     * Container objects. Each in-memory constructor fills only the one matching its container type
     * (the collaboration one together with m_stepAtPath). The row constructor fills none and
     * leaves them to the lazy getters.
     */
    ICatalog m_catalog;
    ICategoryTree m_ctr;
    ICollaborationArea m_collabArea;
    IStepAtPath m_stepAtPath;
    SearchHelper.ContainerType m_containerType;
    /**
     * Id of the container named by m_containerType, used by the lazy getters to fetch the
     * container object.
     */
    int m_containerId;
    /**
     * Row id taken from the stored row; it stays 0 for a search built in memory, and update()
     * sends it as the template id.
     */
    int m_id;
    /**
     * Lets getSearchQueryAsString proceed even when no stored row is attached.
     */
    public boolean isRecentSearch = false;
    /**
     * The row this object was loaded from, or null for a search built in memory.
     */
    GenRssSstSearchTemplate m_genSavedSearch = null;
    /**
     * Plain-text query XML; at load time the description is cut out of its first <description>
     * element.
     */
    String m_currentXml;
    private static final String DESCRIPTION_ELEMENT_START = "<description>";
    private static final String DESCRIPTION_ELEMENT_END = "</description>";
    /**
     * Length of the start tag, 13, so the description text begins 13 characters after the tag's
     * index.
     */
    private static final int DESCRIPTION_ELEMENT_LEN = DESCRIPTION_ELEMENT_START.length();
    
    /**
     * Construct a new non-persisted search object of
     * type search for the provided catalog
     */
    public SavedSearchImpl(String name, Type type, ICatalog catalog) {
        // The catalog object is kept here, so getCatalog never needs m_ctx for this instance; the
        // id is read now, so a null catalog fails at once.
        m_name = name; 
        m_catalog = catalog;
        m_type = type;
        m_containerType = SearchHelper.ContainerType.CATALOG;
        m_containerId = catalog.getId();
    }

    /**
     * Construct a new non-persisted search object of
     * type search for the provided hierarchy
     */
    public SavedSearchImpl(String name, Type type, ICategoryTree ctr) {
        m_name = name;
        m_type = type;
        m_ctr = ctr;
        m_containerType = SearchHelper.ContainerType.HIERARCHY;
        m_containerId = ctr.getId();
    }

    /**
     * Construct a new non-persisted search object of
     * type search for the provided collaboration area and step
     */
    public SavedSearchImpl(String name, Type type, ICollaborationArea collabArea, IStepAtPath step) {
        m_name = name;
        m_type = type;
        m_collabArea = collabArea;
        m_stepAtPath = step;
        m_containerType = SearchHelper.ContainerType.COL_AREA;
        m_containerId = collabArea.getId();
    }

    /**
     * Construct a new representation of a persisted object
     */
    public SavedSearchImpl (GenRssSstSearchTemplate genSavedSearch) {
        try {
            m_genSavedSearch = genSavedSearch;
            m_name = genSavedSearch.getName();
            // valueOf throws IllegalArgumentException for a name the enum lacks; the catch below
            // turns that, like any failure in this constructor, into PIMInternalException.
            m_containerType = SearchHelper.ContainerType.valueOf(genSavedSearch.getContainerType());
            m_type = SavedSearch.Type.valueOf(genSavedSearch.getType());
            m_containerId = genSavedSearch.getContainerId();
            m_ctx = AustinContext.getCurrentContext();

            // Read serialized object
            byte[] blob = genSavedSearch.getBinaryDataValue();
            // With no binary data, m_currentXml stays null and the description stays null.
            if(blob != null)
                m_currentXml = new String(Utils.gunzipByteArray(blob), "UTF-8");
            
            if(m_currentXml != null) {
            //Extract the description from the xml snippet
                int descStart = m_currentXml.indexOf(DESCRIPTION_ELEMENT_START);
                int descEnd   = m_currentXml.indexOf(DESCRIPTION_ELEMENT_END);
                // Both tags must be present with the end after the start. For
                // "<q><description>abc</description></q>", descStart is 3, the text starts at
                // 3+13=16, descEnd is 19, and the result is "abc".
                if(descStart >= 0 && descEnd > 0 && descEnd > descStart) {
                    m_description = m_currentXml.substring(descStart + DESCRIPTION_ELEMENT_LEN
                                                          ,descEnd);                        
                }
            }
                
            //Set the default search flag
            char flag = genSavedSearch.getDefaultSearchTemplate();
            // Any flag other than 'T' or 't', including the 'f' written for false, means not
            // default.
            if(flag == 'T' || flag == 't') 
                isDefault = true; 
            else
                isDefault = false;
            m_id = genSavedSearch.getId();
        }
        catch (Exception e) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SavedSearch#setAsRecentSearch()
     */
    public void setAsRecentSearch() {
        // Once this is set, getSearchQueryAsString no longer demands a stored row.
        isRecentSearch = true;
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SavedSearch#delete()
     */
    public void delete() {
        try {
            m_dbContext = ThreadResource.getResourceForCurrentThread().getDBContext();
            // The row is chosen by name and company id only; neither m_id nor the user id is
            // passed.
            GenRssSstSearchTemplateTable.delByName(m_dbContext, m_name, AustinContext.getCurrentContext().getCompanyId());
        }
        catch(AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SavedSearch#getSearchQueryAsString()
     */
    public String getSearchQueryAsString() {
        // A search that was neither loaded from a row nor marked recent has nothing to reload
        // from, so it fails at once.
        if(!isRecentSearch && m_genSavedSearch == null)
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
        // Only when no XML is held does this refresh name, container and type from the stored row
        // and unzip the query again; a query set through setSearchQueryAsString is returned
        // unchanged.
        if((m_currentXml == null) || m_currentXml.equals("")) {
            m_name              = m_genSavedSearch.getName();
            m_containerType     = SearchHelper.ContainerType.valueOf(m_genSavedSearch.getContainerType());
            m_type              = SavedSearch.Type.valueOf(m_genSavedSearch.getType());
            m_containerId       = m_genSavedSearch.getContainerId();
            byte [] blob        = m_genSavedSearch.getBinaryDataValue();
            if(blob != null)
              m_currentXml = new String(Utils.gunzipByteArray(blob), Charset.forName("UTF-8"));
        }
        return m_currentXml;
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SavedSearch#setSearchQueryAsString(java.lang.String)
     */
    public void setSearchQueryAsString(String searchQueryAsString) {
        // Null and empty are rejected, so a query given here is never skipped by the empty check
        // in getGenRssSearchTemplate.
        APIUtils.checkParameterForNullOrEmpty(searchQueryAsString, "searchQueryAsString");
        m_currentXml = searchQueryAsString;
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SavedSearch#save()
     */
    public void save() {
        try {
            // Each call draws a fresh sequence value and inserts a row under that new id; the
            // existing m_id is not used.
            int templateId = GenRssSstSearchTemplateTable.getSequence(ThreadResource.getResourceForCurrentThread().getDBContext());
            GenRssSstSearchTemplate row = getGenRssSearchTemplate(templateId);
            GenRssSstSearchTemplateTable.insert(ThreadResource.getResourceForCurrentThread().getDBContext(), row);
        }
        catch(AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SavedSearch#update()
     */
    public void update() {
        try {
            // m_id is set only by the row constructor, so for a search built in memory this sends
            // 0 as the template id.
            int templateId = getId();
            GenRssSstSearchTemplate row = getGenRssSearchTemplate(templateId);
            GenRssSstSearchTemplateTable.updateByNameUser(ThreadResource.getResourceForCurrentThread().getDBContext(), row);
        }
        catch(AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SavedSearch#getName()
     */
    public String getName() {
        return m_name;
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SavedSearch#setName(java.lang.String)
     */
    public void setName(String name) {
        m_name = name;
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SavedSearch#getDescription()
     */
    public String getDescription() {
        // Filled from the stored XML at load time; the row built by getGenRssSearchTemplate has no
        // separate description value.
        return m_description;
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SavedSearch#setDescription(java.lang.String)
     */
    public void setDescription(String description) {
        m_description = description;
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SavedSearch#isDefault()
     */
    public boolean isDefault() {
        return isDefault;
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SavedSearch#setDefault(boolean)
     */
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SavedSearch#getType()
     */
    public Type getType() {
        return m_type;
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SavedSearch#getContainerType()
     */
    public SearchHelper.ContainerType getContainerType() {
        return m_containerType;
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SavedSearch#getContainerId()
     */
    public int getContainerId() {
        return m_containerId;
    }

    /**
     * Helper method used to obtain a catalog based on the id
     */
    private ICatalog getCatalog(){
        // not set yet: get it from the datastore
        if(null == m_catalog &&  (m_containerType == SearchHelper.ContainerType.CATALOG))  
        {
            // Fetched once through m_ctx and cached. For any other container type, the field is
            // returned unchanged.
            m_catalog = m_ctx.getCatalogMgr().getCatalogById(m_containerId);
        }
        return m_catalog;
    }
    
    /**
     * Helper method used to obtain a category tree based on the id
     */
    private ICategoryTree getHierarchy(){
        // not set yet: get it from the datastore
        if(null == m_ctr &&  (m_containerType == SearchHelper.ContainerType.HIERARCHY))  
        {
            // Same lazy, cached lookup as getCatalog, but for hierarchies, through the catalog
            // manager.
            m_ctr = m_ctx.getCatalogMgr().getCategoryTreeById(m_containerId);          
        }
        return m_ctr;
    }
    
    /**
     * Helper method used to obtain a collab area based on the id
     */
    private ICollaborationArea getCollaborationArea(){
        // not set yet: get it from the datastore
        if(null == m_collabArea &&  (m_containerType == SearchHelper.ContainerType.COL_AREA))  
        {
            // Same lazy, cached lookup as getCatalog, but through the workflow manager, for
            // collaboration areas.
            m_collabArea = m_ctx.getWorkflowMgr().getCollaborationAreaById(m_containerId);         
        }
        return m_collabArea;
    }

    /**
     * Get the id of this object
     */
    private int getId () {
        return m_id;
    }
    

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SavedSearch#setType(com.ibm.pim.search.SavedSearch.Type)
     */
    /**
     * Set the type of this object
     */
    public void setType(Type type) {
        m_type = type;
    }

    
    /**
     * Get the GenRssSearch object filled out with our values
     */
    private GenRssSstSearchTemplate getGenRssSearchTemplate(int templateId) {
        // Stays null, so no query bytes are stored, when m_currentXml is null or empty.
        byte[] gzippedSerializedData  = null;
        boolean useVarcharForBitDataColumn = false;

        /*
         * Gzip the serialized search query
         */
        if (m_currentXml != null && !m_currentXml.equalsIgnoreCase ("")) {            
            try {
                gzippedSerializedData = Utils.gzipByteArray(m_currentXml.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException uee) {
                throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
            }
        }

        AustinContext ctx = AustinContext.getCurrentContext();
        // This stays 0 unless the getter for the matching container type returns a container with
        // a nonzero id. A container type that matches none of the three branches also leaves 0 and
        // triggers the exception below.
        int containerId = 0;

        if(getContainerType() == SearchHelper.ContainerType.CATALOG) {
            containerId = getCatalog().getId();
        }
        if(getContainerType() == SearchHelper.ContainerType.HIERARCHY) {
            containerId = getHierarchy().getId();
        }
        if(getContainerType() == SearchHelper.ContainerType.COL_AREA) {
            containerId = getCollaborationArea().getId();
        }
        if(containerId == 0) 
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));

        // Company and user come from the current context, not from any loaded row. The default
        // flag is String.valueOf(isDefault).charAt(0), so true gives 't' and false gives 'f'.
        return new GenRssSstSearchTemplate(
                    templateId, 
                    ctx.getCompanyId(),
                    ctx.getSecurityContext().getUserId(),
                    containerId,
                    getContainerType().toString(),
                    m_name,
                    String.valueOf(isDefault).charAt(0),
                    m_type.toString(), 
                    gzippedSerializedData);
    }
    
    /**
     * Returns "" when the container type matches none of the three branches; otherwise the
     * container is loaded through the lazy getters if needed.
     */
    public String getContainerName() {
        String containerName = "";
        if(getContainerType() == SearchHelper.ContainerType.CATALOG) {
            containerName = getCatalog().getName();
        }
        if(getContainerType() == SearchHelper.ContainerType.HIERARCHY) {
            containerName = getHierarchy().getName();
        }
        if(getContainerType() == SearchHelper.ContainerType.COL_AREA) {
            containerName = getCollaborationArea().getName();
        }
        return containerName;
    }
}
