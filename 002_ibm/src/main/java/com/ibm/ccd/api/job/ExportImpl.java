package com.ibm.ccd.api.job;

import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.common.VersionInfoImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.organization.UserImpl;
import com.ibm.ccd.api.selection.SelectionManagerImpl;
import com.ibm.ccd.api.spec.SpecImpl;
import com.ibm.ccd.api.spec.SpecMapImpl;
import com.ibm.ccd.api.utils.DistributionGroupImpl;
import com.ibm.ccd.api.utils.DistributionImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.SyndicationTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenAppReqRequest;
import com.ibm.ccd.common.gendb.GenAppReqRequestTable;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.job.Export;
import com.ibm.pim.organization.User;
import com.ibm.pim.selection.Selection;
import com.ibm.pim.spec.Spec;
import com.ibm.pim.spec.SpecMap;
import com.ibm.pim.utils.CharSet;
import com.ibm.pim.utils.Distribution;
import com.ibm.pim.utils.DistributionGroup;

import java.util.Collection;
import java.util.HashSet;
import java.util.StringTokenizer;

/** This class represents a Job used when exporting content from a PIM catalog.
 */
public class ExportImpl extends UserJobImpl implements Export {

    //------------------------------------------------------------------------------------------------------------------
    //  Fields
    //------------------------------------------------------------------------------------------------------------------

    /** The syndication that this export represents. */
    Syndication m_synd;

    //------------------------------------------------------------------------------------------------------------------
    //  Constructors
    //------------------------------------------------------------------------------------------------------------------

    /** Constructor loading the syndication by its id.
     * 
     * @param context
     *            DefaultContext
     * @param exportId
     */
    public ExportImpl(DefaultContextImpl context, int exportId) {
        // -1 stands for an unknown job id; setBaseExport replaces it when the syndication already
        // has a job.
        super(context, -1); // set job id to -1 since we don't know job id yet!!
        try {
            setBaseExport(Syndication.getById(exportId));
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /** Full constructor (using Synd - all options passed in already)
     * 
     * @param context
     *            DefaultContext
     * @param synd
     *            Syndication
     */
    public ExportImpl(DefaultContextImpl context, Syndication synd) {
        // synd must not be null; its stored job id is used before setBaseExport runs.
        super(context, synd.getGenSyn().getJobId());
        try {
            setBaseExport(synd);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /** Set the base export.
     * 
     * @param synd
     *            Syndication
     */
    private void setBaseExport(Syndication synd) {
        // set the base job.
        Job job = synd.getJob();
        // A syndication without a job keeps whatever id the super constructor set.
        if (job != null) {
            updateID(job.getId());
        }
        // All getters read through m_synd, so it must be set before any of them is called.
        m_synd = synd;
    }

    //------------------------------------------------------------------------------------------------------------------
    //  Methods
    //------------------------------------------------------------------------------------------------------------------

    /** Get the spec associated using this export. (eg, XML or standard HTML)
     *  
     *  <br />Interface: com.ibm.pim.job.Export
     * 
     *  @return the Spec used when exporting the content.
     * 
     *  @throws PIMInternalException Unexpected error occured gettting the information
     * 
     *  @see com.ibm.pim.job.Export#getDestinationSpec()
     */
    public Spec getDestinationSpec() {
        try {
            return new SpecImpl(getContext(), m_synd.getGenSyn().getMktplaceSpecId());
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /** Saves the Export and reloads its job.
     *  
     *  <br />Interface: com.ibm.pim.job.UserJob
     * 
     *  @throws PIMInternalException transaction exception occured
     * 
     *  @see com.ibm.pim.job.UserJob#save()
     */
    @Override
    public void save() {
        try {
            // INSERT the object...
            m_synd.insert(true);
            updateID(m_synd.getGenSyn().getJobId());
            job = Job.getById(m_synd.getGenSyn().getJobId());
        } catch (AustinException ae) {
            ae.printStackTrace();
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /** Deletes the Export.
     *  
     *  <br />Interface: com.ibm.pim.job.UserJob
     * 
     *  @throws PIMInternalException transaction exception occured
     * 
     *  @see com.ibm.pim.job.UserJob#delete()
     */
    @Override
    public void delete() {
        try {
            // Deletes by syndication id; this object still holds m_synd afterwards.
            Syndication.deleteById(m_synd.getGenSyn().getSyndicationId());
        } catch (AustinException ae) {
            ae.printStackTrace();
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /** If specified, the character set to associate with exported content.
     *  
     *  <br />Interface: com.ibm.pim.job.Export
     * 
     *  @return the character set
     * 
     *  @throws PIMInternalException Unexpected error occured gettting the information
     * 
     *  @see com.ibm.pim.job.Export#getCharset()
     */
    public CharSet getCharset() {
        try {
            return convertWPCCharSetTypeToCharSetEnum( m_synd.getGenSyn().getCharsetName() );
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /** The type of export.
     *  
     *  <br />Interface: com.ibm.pim.job.Export
     * 
     *  @return The type
     * 
     *  @throws UnsupportedOperationException Unsupported type of datatype
     * 
     *  @see com.ibm.pim.job.Export#getType()
     */
    public Export.Type getType() {
        // The stored type is compared with the database form of each enum value; an unknown value
        // throws instead of defaulting.
        if (m_synd.getGenSyn().getType().equals(SyndicationTypeEnum.CONTENT_ALL_ENUM.db)) {
            return Export.Type.ALL;
        } else if (m_synd.getGenSyn().getType().equals(SyndicationTypeEnum.CONTENT_DIFF_SYND_ENUM.db)) {
            return Export.Type.CONTENT_DIFFS_SINCE_LAST_EXPORT;
        } else if (m_synd.getGenSyn().getType().equals(SyndicationTypeEnum.CONTENT_DIFF_VERS_ENUM.db)) {
            return Export.Type.CONTENT_DIFFS_BETWEEN_TWO_VERSIONS;
        } else if (m_synd.getGenSyn().getType().equals(SyndicationTypeEnum.IMAGES_ALL_ENUM.db)) {
            return Export.Type.ALL_IMAGES_AND_BINARY_FILES;
        } else if (m_synd.getGenSyn().getType().equals(SyndicationTypeEnum.IMAGES_DIFF_SYND_ENUM.db)) {
            return Export.Type.IMAGES_BINARY_FILES_SINCE_LAST_EXPORT;
        } else if (m_synd.getGenSyn().getType().equals(SyndicationTypeEnum.IMAGES_DIFF_VERS_ENUM.db)) {
            return Export.Type.IMAGES_BINARY_FILES_BETWEEN_TWO_VERSIONS;
        } else {
            // unknown syndication type
            Object[] args = {m_synd.getGenSyn().getType()};
            throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_TYPE, args));
        }
    }

    /** The collection of distributions associated with the export.
     *  
     *  <br />Interface: com.ibm.pim.job.Export
     * 
     *  @return the distribution collection
     * 
     *  @throws PIMInternalException Unexpected error occured gettting the information
     * 
     *  @see com.ibm.pim.job.Export#getDistributions()
     */
    public Collection<Distribution> getDistributions() {
        try {
            // A HashSet is used, so repeated ids are only kept once if DistributionImpl treats
            // them as equal; order is not kept.
            Collection<Distribution> distColl = new HashSet<Distribution>();
            String distIds = m_synd.getGenSyn().getDistributions();
            // ids are separated by '|'
            if (distIds != null && distIds.length() > 0) {
                // Ids are stored as one '|'-separated string, for example "3|7" gives
                // distributions 3 and 7; empty segments are skipped by the tokenizer.
                StringTokenizer tokenizer = new StringTokenizer(distIds, "|");
                while (tokenizer.hasMoreTokens()) {
                    // A non-numeric token throws NumberFormatException, which is not wrapped as
                    // PIMInternalException.
                    int distId = Integer.parseInt(tokenizer.nextToken());
                    distColl.add(new DistributionImpl(getContext(), distId));
                }
            }
            return distColl;
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /** The distribution groups associated with the export.
     *  
     *  <br />Interface: com.ibm.pim.job.Export
     * 
     *  @return the distribution groups
     * 
     *  @throws PIMInternalException Unexpected error occured gettting the information
     * 
     *  @see com.ibm.pim.job.Export#getDistributionGroups()
     */
    public Collection<DistributionGroup> getDistributionGroups() {
        try {
            Collection<DistributionGroup> distGrpColl = new HashSet<DistributionGroup>();
            String distGrpIds = m_synd.getGenSyn().getDistributionGroups();
            // ids are separated by '|'
            if (distGrpIds != null && distGrpIds.length() > 0) {
                StringTokenizer tokenizer = new StringTokenizer(distGrpIds, "|");
                while (tokenizer.hasMoreTokens()) {
                    // Same format and parsing rules as getDistributions.
                    int distGrpId = Integer.parseInt(tokenizer.nextToken());
                    distGrpColl.add(new DistributionGroupImpl(getContext(), distGrpId));
                }
            }
            return distGrpColl;
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /** The hierarchy associated with this export.
     *  
     *  <br />Interface: com.ibm.pim.job.Export
     * 
     *  @return the hierarchy
     * 
     *  @throws PIMInternalException Unexpected error occured gettting the information
     * 
     *  @see com.ibm.pim.job.Export#getHierarchy()
     */
    public Hierarchy getHierarchy() {
        try {
            return new HierarchyImpl(getContext(), m_synd.getGenSyn().getCatTreeId());
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /** Item Selection
     *  
     * <br />Interface: com.ibm.pim.job.Export
     * 
     * @return the item selection, or null if there is none
     */
    public Selection getItemSelection() {
        SelectionManagerImpl selectionMgr = (SelectionManagerImpl) getContext().getSelectionManager();
        int id = m_synd.getGenSyn().getSelectionId();
        // -1 marks an export without a selection.
        if (id == -1) {
            return null;
        } else {
            PIMObject pimObj = selectionMgr.getByID(id);
            return (Selection) pimObj;
        }
    }

    /** The name of this export (entered by the user).
     *  
     *  <br />Interface: com.ibm.pim.job.Export
     * 
     *  @return the name
     * 
     *  @see com.ibm.pim.job.Export#getName()
     */
    public String getName() {
        return m_synd.getGenSyn().getName();
    }

    /** The location of the custom export script for this export.
     * 
     *  @return The script path
     */
    @Override
    String getScriptPath() {
        return m_synd.getGenSyn().getScriptPath();
    }

    /** The source catalog for this export.
     *  
     *  <br />Interface: com.ibm.pim.job.Export
     * 
     *  @return the catalog
     * 
     *  @throws PIMInternalException Unexpected error occured gettting the information
     * 
     *  @see com.ibm.pim.job.Export#getSourceCatalog()
     */
    public Catalog getSourceCatalog() {
        try {
            return new CatalogImpl(getContext(), m_synd.getGenSyn().getCatalogId());
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /** The spec mapping associated with the source and destination specs that is used with this export.
     *  
     *  <br />Interface: com.ibm.pim.job.Export
     * 
     *  @return the spec map
     * 
     *  @throws PIMInternalException Unexpected error occured gettting the information
     * 
     *  @see com.ibm.pim.job.Export#getSpecMap()
     */
    public SpecMap getSpecMap() {
        try {
            return new SpecMapImpl(getContext(), m_synd.getGenSyn().getSpecMapId());
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /** The version associated with this export.
     *  
     *  <br />Interface: com.ibm.pim.job.Export
     * 
     *  @return the version
     * 
     *  @see com.ibm.pim.job.Export#getVersionInfo()
     */
    public VersionInfo getVersionInfo() {
        return getVersionInfoInternal(m_synd.getGenSyn().getVersionId());
    }

    /** The second "difference" version associated with this export.
     *  
     *  <br />Interface: com.ibm.pim.job.Export
     * 
     *  @return the version. Null if not found
     * 
     *  @see com.ibm.pim.job.Export#getSecondVersionInfo()
     */
    public VersionInfo getSecondVersionInfo() {
        return getVersionInfoInternal(m_synd.getGenSyn().getVersionId2());
    }

    /** Retrieve the version information of the source catalog for the given version ID.
     * 
     *  @param verId
     *            int
     *  @return VersionInfo, or null if the version is not found
     */
    private VersionInfo getVersionInfoInternal(int verId) {
        try {
            ICatalogMgr ctgMgr = AustinContext.getCurrentContext().getCatalogMgr();
            // The version is looked up against the source catalog, so version ids only make sense
            // for that catalog.
            GenCtgVerVersion ver = ctgMgr.getVerByIdForObject(
                    ctgMgr.getCatalogById(m_synd.getGenSyn().getCatalogId()), verId);
            
            if (ver == null) {
                return null;
            }
            return new VersionInfoImpl(ver);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /** The user who approved the export.
     *  
     *  <br />Interface: com.ibm.pim.job.Export
     * 
     *  @return The user who approved the export
     * 
     *  @see com.ibm.pim.job.Export#getApprovingUser()
     */
    public User getApprovingUser() {
        User authUser = null;
        GenAppReqRequest genRequest = null;
        int requestId = m_synd.getGenSyn().getRequestId();
        // Request ids of zero or below mean no approval request exists, and null is returned.
        if (requestId > 0) {
            //Get the approval request
            genRequest = GenAppReqRequestTable.getById(
                ThreadResource.getResourceForCurrentThread().getDBContext(),
                AustinContext.getCurrentContext().getSecurityContext().getEffCmpId(), 
                requestId);
            // Assumes the request exists for this id and company; a missing row is not checked
            // here.
            int authUserId = genRequest.getApproverId();
            if (authUserId > 0){
                authUser = new UserImpl(getContext(), authUserId);
            }
        }
        return authUser;
    }
    

    //------------------------------------------------------------------------------------------------------------------
    // Methods required for super()
    //------------------------------------------------------------------------------------------------------------------

    /** Get the id for this Export.
     *  
     *  <br />Interface: com.ibm.pim.common.PIMObject
     * 
     *  @return the Export id
     * 
     *  @see com.ibm.pim.common.PIMObject#getId()
     */
    public int getId() {
        // This is the syndication id, not the job id held by the super class.
        return m_synd.getId();
    }


    /** A human-readable string specifying what the object is.
     *  
     *  <br />Interface: com.ibm.pim.common.PIMObject
     * 
     *  @return the object type
     * 
     *  @see com.ibm.pim.common.PIMObject#getObjectType()
     */
    public String getObjectType() {
        return "EXPORT"; //$NON-NLS-1$
    }

}
