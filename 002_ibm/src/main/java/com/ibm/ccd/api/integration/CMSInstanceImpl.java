/*
 * Gives the PIM API access to a content repository through a ContentIntegratorImpl that is held
 * per instance and created by logon. Every delegating method reaches it through
 * getContentIntegratorImpl, so logon must run first on the same instance. Most methods check their
 * parameters, call the integrator or ContentIntegratorHelper, and rethrow any failure as
 * PIMInternalException. The two link lookups group rows of container and entry id pairs by catalog
 * or hierarchy name, checking view permission per container. runCMSBuildScript resolves an entry,
 * loads a repository-specific script from the docstore and runs it with a context map of the
 * entry, metadata maps and a logged-on CMS instance.
 */
package com.ibm.ccd.api.integration;

import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.collaboration.CollaborationAreaManagerImpl;
import com.ibm.ccd.api.collaboration.CollaborationCategoryImpl;
import com.ibm.ccd.api.collaboration.CollaborationItemImpl;
import com.ibm.ccd.api.collaboration.EntryCollaborationAreaImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.common.AbstractContainerImpl;
import com.ibm.ccd.api.common.GenericEntryImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.HierarchyManagerImpl;
import com.ibm.ccd.api.integration.cms.ContentIntegratorImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.integration.cms.ContentIntegratorHelper;
import com.ibm.ccd.integration.cms.ContentIntegratorSSOMgr;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationObject;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.integration.CMSContentURN;
import com.ibm.pim.integration.CMSInstance;
import com.ibm.pim.integration.CMSManager;
import com.ibm.pim.organization.Permission;
import com.venetica.vbr.client.Content;
import com.venetica.vbr.client.DataMap;
import com.venetica.vbr.client.DataMapElement;
import com.venetica.vbr.client.IResultSet;
import com.venetica.vbr.client.PropertyDescription;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Content Integrator Implementation
 * 
 */
public class CMSInstanceImpl implements CMSInstance {

    /**
     * Stays null until logon assigns it, and logon is the only place that does; every delegating
     * method shares this one object through getContentIntegratorImpl.
     */
    private ContentIntegratorImpl m_contentIntegratorImpl;

    /**
     * Returns the implementation of the Content Integrator allows the caller to
     * operate on that object. If the Content Integrator implementation can not
     * be found then an exception is thrown.
     * 
     * @return Implement of the Content Integrator.
     */
    protected ContentIntegratorImpl getContentIntegratorImpl() {
        // Precondition for every delegating method: logon must have been called on this instance,
        // otherwise a not-logged-on error is raised here instead of a NullPointerException later.
        if (null == m_contentIntegratorImpl)
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.INTEGRATION_ERROR_USER_NOT_LOGGED_ON_TO_REPO));

        return m_contentIntegratorImpl;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ibm.pim.integration.CMSInstance#addContent(java.lang.String,
     * java.io.File, java.lang.String, java.util.Map)
     */
    public CMSContentURN addContent(String repositoryName, File file, String fileName,
            Map<String, String> metadataAttributes) {
        // The item class and target folder URN are not supplied by the caller; both are looked up
        // from the repository name before the upload.
        String urn;
        try {
            // The checks sit inside the try, so whatever they throw is caught by the Throwable
            // handler and rethrown as PIMInternalException.
            APIUtils.checkParameterForNull(file, "file");
            APIUtils.checkParameterForNullOrEmpty(repositoryName, "repositoryName");
            APIUtils.checkParameterForNullOrEmpty(fileName, "fileName");
            APIUtils.checkParameterForNull(metadataAttributes, "metadataAttributes");
            // A not-logged-on PIMInternalException from getContentIntegratorImpl is also caught
            // below and wrapped in a second PIMInternalException.
            urn = getContentIntegratorImpl().addContent(repositoryName,
                    ContentIntegratorHelper.getItemClassForRepository(repositoryName), file, fileName,
                    ContentIntegratorHelper.getFolderURNForRepository(repositoryName),
                    metadataAttributes);
        } catch (Throwable e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
        // The returned URN is wrapped as is; callers can use isValid or isExisting on the result
        // to check it against the integrator.
        return new CMSContentURNImpl(urn);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ibm.pim.integration.CMSInstance#getContentIntegratorContent(com.ibm
     * .pim.integration.CMSContentURN)
     */
    public Content getContentIntegratorContent(CMSContentURN URN) {
        Content c;
        try {
            APIUtils.checkParameterForNull(URN, "URN");
            ContentIntegratorImpl contentIntegratorImpl = getContentIntegratorImpl();
            // The repository lookup uses only the raw URN string carried by the wrapper.
            c = contentIntegratorImpl.getContent(URN.getURN());
        } catch (Throwable e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
        return c;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ibm.pim.integration.CMSInstance#getCMSContentURN(java.lang.String)
     */
    public CMSContentURN getCMSContentURN(String URN) {
        try {
            APIUtils.checkParameterForNullOrEmpty(URN, "URN");
            // Only emptiness is checked here; the string is not validated against any repository,
            // and no logon is needed.
            return new CMSContentURNImpl(URN);
        } catch (Throwable e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ibm.pim.integration.CMSInstance#getCategoriesLinkedToUrn(com.ibm.
     * pim.integration.CMSContentURN)
     */
    public Map<String, PIMCollection<Category>> getCategoriesLinkedToUrn(CMSContentURN urn) {
        // This check sits outside the try, so its exception reaches the caller unwrapped, unlike
        // failures further down.
        APIUtils.checkParameterForNull(urn, "urn");

        // Stays null when the integrator reports no links, so callers get null rather than an
        // empty map in that case.
        Map<String, PIMCollection<Category>> map = null;
        String[][] res = null;
        boolean addHierarchy = false;

        try {
            ICatalogMgr ctgMgr = AustinContext.getCurrentContext().getCatalogMgr();
            ICategoryTree[] allHierarchies = ctgMgr.getCategoryTrees();
            // Each row holds the hierarchy id at index 0 and the category id at index 1 as
            // strings; a non-numeric value makes Integer.parseInt throw, which the Exception
            // handler wraps.
            res = ContentIntegratorImpl.getCategoriesLinkedToThisUrn(urn.getURN()); // this
            // contains
            // both
            // hierarchyId
            // and
            // categoryId

            int hierarchyId = 0, catId = 0;
            if (res == null) {
                return map;
            } else {
                map = new HashMap<String, PIMCollection<Category>>();
                // Every row is rescanned for each hierarchy. Example: rows {5,12},{5,13},{7,20}
                // and hierarchies 5, 7 and 9 give hierarchy 5 the ids [12,13], hierarchy 7 the id
                // [20], and no key for 9.
                for (int i = 0; i < allHierarchies.length; i++) {
                    FastIntArrayList list = new FastIntArrayList();
                    hierarchyId = allHierarchies[i].getId();
                    addHierarchy = false;
                    // Hierarchies with a negative id are skipped entirely, with no permission
                    // check.
                    if (hierarchyId > -1) {
                        // The view check runs for each hierarchy with a non-negative id, even one
                        // with no linked categories, and a single denial aborts the whole lookup
                        // instead of skipping that hierarchy.
                        if (!AuthorizationHelperImpl.getInstance().hasAccess(
                                Permission.HIERARCHY_VIEW_HIERARCHY_NODES,
                                ctgMgr.getCategoryTreeById(hierarchyId).getObjectGroupId())) {
                            throw new PIMAuthorizationException(AustinContext
                                    .getCurrentContext()
                                    .getMessage(
                                            ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION,
                                            new Object[] { AustinContext.getCurrentContext()
                                                    .getSecurityContext().getUsername() }));
                        } else {
                            for (int j = 0; j < res.length; j++) {
                                // The category id is parsed before the hierarchy match, so a
                                // malformed id fails the call even in a row that would not match
                                // this hierarchy.
                                catId = Integer.parseInt(res[j][1]);
                                if (hierarchyId == Integer.parseInt(res[j][0])) {
                                    list.add(catId);
                                    addHierarchy = true;
                                }
                            }
                            // Only hierarchies with at least one matching row get an entry in the
                            // result.
                            if (addHierarchy == true) {
                                Hierarchy hier = new HierarchyImpl(new DefaultContextImpl(),
                                        hierarchyId);
                                // Keyed by hierarchy name, so two hierarchies with the same name
                                // leave only the later one's collection; the hierarchy is the
                                // resolver that turns the stored ids into categories.
                                map.put(hier.getName(), new PIMCollectionImpl<Category>(
                                        (PIMIDResolver) hier, list.toNativeArray()));
                            }
                        }
                    }
                }
            }
        } catch (AustinException e) {
            // Both handlers wrap identically; the second also catches runtime exceptions such as
            // NumberFormatException and the authorization exception thrown above.
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        } catch (Exception e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
        return map;

    }

    /*
     * (non-Javadoc)
     * @see
     * com.ibm.pim.integration.CMSInstance#getContentProperties(com.ibm.pim
     * .integration.CMSContentURN)
     */
    public Map<String, String> getContentProperties(CMSContentURN URN) {
        try {
            APIUtils.checkParameterForNull(URN, "URN");
            return getContentIntegratorImpl().getPropertiesForContent(URN.getURN());
        } catch (Throwable e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.pim.integration.CMSInstance#getDataMapProperties()
     */
    public Map<String, String> getDataMapProperties() {
        try {
            // The data map is fixed by the helper configuration, not chosen by the caller.
            String dataMapName = ContentIntegratorHelper.getDataMap();
            return getContentIntegratorImpl().getDataMapProperties(dataMapName);
        } catch (Throwable e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ibm.pim.integration.CMSInstance#getSupportedSearchOperators(java.
     * lang.String)
     */
    public Collection<String> getSupportedSearchOperators(String sDataMapElement) {
        try {
            APIUtils.checkParameterForNullOrEmpty(sDataMapElement, "sDataMapElement");
            String dataMapName = ContentIntegratorHelper.getDataMap();
            // An element name missing from the data map yields null and fails with a
            // NullPointerException on the next line, which is then wrapped.
            DataMapElement element = (DataMapElement) getContentIntegratorImpl()
                    .getDataMapElements(dataMapName).get(sDataMapElement);
            PropertyDescription propDesc = element.getPropertyDescription();
            // The repository reports operators in short form, which are converted to the long
            // names below.
            String[] ops = propDesc.getSupportedOperators();

            ArrayList<String> alSupportedOps = new ArrayList<String>();
            for (int j = 0; j < ops.length; j++) {
                // Short forms with no long-form mapping are dropped silently rather than failing
                // the call.
                String operator = getLongFormOperator(ops[j]);
                if (operator != null) {
                    alSupportedOps.add(operator);
                }
            }

            DataMap dm = getContentIntegratorImpl().getDataMap(dataMapName);
            String elementType = propDesc.getDataTypeAsString();
            String name = propDesc.getName();
            Properties customProps = dm.getCustomProperties();
            // Ignore-case variants are added only for STRING elements whose property name is a key
            // in the data map's custom properties, and only after the base operator. Example:
            // short forms "=", "Like" and "!=" give EQUAL, LIKE, EQUAL IGNORECASE, LIKE
            // IGNORECASE, with "!=" dropped.
            if (elementType.equals(STRING_DATATYPE) && customProps.containsKey(name)) {
                if (alSupportedOps.contains(EQUAL)) {
                    alSupportedOps.add(EQIGNORE);
                }
                if (alSupportedOps.contains(LIKE)) {
                    alSupportedOps.add(LIKEIGNORE);
                }
            }
            return alSupportedOps;
        } catch (Throwable e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.pim.integration.CMSInstance#getDefaultSearchOperator()
     */
    public String getDefaultSearchOperator() {
        try {
            // The default comes from helper configuration and needs no logon.
            return ContentIntegratorHelper.getDefaultSearchOperator();
        } catch (Throwable e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
    }

    /*
     * Private consts used by getSupportedSearchOperators and getLongFormOperator
     */
    private final String STRING_DATATYPE = "STRING";
    /**
     * The two ignore-case names are never produced by getLongFormOperator;
     * getSupportedSearchOperators adds them separately.
     */
    private final String EQIGNORE = "EQUAL IGNORECASE";
    private final String EQUAL = "EQUAL";
    private final String LIKE = "LIKE";
    private final String LIKEIGNORE = "LIKE IGNORECASE";
    private final String GREATER_THAN = "GREATER THAN";
    private final String GREATER_THAN_EQUAL = "GREATER THAN EQUAL";
    private final String LESS_THAN = "LESS THAN";
    private final String LESS_THAN_EQUAL = "LESS THAN EQUAL";

    /**
     * Converts a short-form operator (e.g.,'>', '<'. '=') to its long-form
     * equivalent.
     * 
     * @param shortForm
     *            the operator to be converted
     * @return converted operator
     */
    private String getLongFormOperator(String shortForm) {
        // Matching is exact and case-sensitive, so "like" maps to null while "Like" maps to LIKE;
        // a null short form would throw a NullPointerException here.
        if (shortForm.equals("=")) {
            return EQUAL;
        } else if (shortForm.equals(">")) {
            return GREATER_THAN;
        } else if (shortForm.equals(">=")) {
            return GREATER_THAN_EQUAL;
        } else if (shortForm.equals("<")) {
            return LESS_THAN;
        } else if (shortForm.equals("<=")) {
            return LESS_THAN_EQUAL;
        } else if (shortForm.equals("Like")) {
            return LIKE;
        } else {
            return null;
        }

    }

    /*
     * (non-Javadoc)
     * @see
     * com.ibm.pim.integration.CMSInstance#getItemsLinkedToUrn(com.ibm.pim
     * .integration.CMSContentURN)
     */
    public Map<String, PIMCollection<Item>> getItemsLinkedToUrn(CMSContentURN urn) {
        // Same flow as getCategoriesLinkedToUrn, applied to catalogs and items; this check also
        // throws unwrapped.
        APIUtils.checkParameterForNull(urn, "urn");

        Map<String, PIMCollection<Item>> map = null;
        String[][] res = null;
        boolean addCatalog = false;

        try {
            ICatalogMgr ctgMgr = AustinContext.getCurrentContext().getCatalogMgr();
            ICatalog[] allCatalogs = ctgMgr.getCatalogs();
            // Each row holds the catalog id at index 0 and the item id at index 1 as strings.
            res = ContentIntegratorImpl.getItemsLinkedToThisUrn(urn.getURN()); // this
            // contains
            // both
            // catalogId
            // and
            // itemId

            int catalogId = 0, itemId = 0;
            if (res == null) {
                return map;
            } else {
                map = new HashMap<String, PIMCollection<Item>>();
                for (int i = 0; i < allCatalogs.length; i++) {
                    FastIntArrayList list = new FastIntArrayList();
                    catalogId = allCatalogs[i].getId();
                    addCatalog = false;
                    if (catalogId > -1) {
                        // The item-view check runs for each catalog with a non-negative id, and
                        // one denial aborts the whole lookup.
                        if (!AuthorizationHelperImpl.getInstance().hasAccess(
                                Permission.CATALOG_VIEW_ITEMS,
                                ctgMgr.getCatalogById(catalogId).getObjectGroupId())) {
                            throw new PIMAuthorizationException(AustinContext
                                    .getCurrentContext()
                                    .getMessage(
                                            ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION,
                                            new Object[] { AustinContext.getCurrentContext()
                                                    .getSecurityContext().getUsername() }));
                        } else {
                            for (int j = 0; j < res.length; j++) {
                                itemId = Integer.parseInt(res[j][1]);
                                if (catalogId == Integer.parseInt(res[j][0])) {
                                    list.add(itemId);
                                    addCatalog = true;
                                }
                            }
                            // Catalogs with no matching rows get no key; same-named catalogs
                            // overwrite each other in the map.
                            if (addCatalog == true) {
                                Catalog ctg = new CatalogImpl(new DefaultContextImpl(), catalogId);
                                map.put(ctg.getName(), new PIMCollectionImpl<Item>(
                                        (PIMIDResolver) ctg, list.toNativeArray()));
                            }
                        }
                    }
                }
            }
        } catch (AustinException e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        } catch (Exception e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
        return map;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ibm.pim.integration.CMSInstance#getCustomProperties(java.lang.String
     * )
     */
    public Map<String, String> getCustomProperties(String repositoryName) {
        try {
            APIUtils.checkParameterForNullOrEmpty(repositoryName, "repositoryName");
            // Only the repository name is checked; the integrator decides what happens when no
            // such repository is configured.
            return getContentIntegratorImpl().getCustomProperties(repositoryName);
        } catch (Throwable e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ibm.pim.integration.CMSInstance#getCustomPropertiesForDataMap()
     */
    public Map<String, String> getCustomPropertiesForDataMap() {
        try {
            return getContentIntegratorImpl().getCustomPropertiesForDataMap();
        } catch (Throwable e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ibm.pim.integration.CMSInstance#getMetaDataAttributes(java.lang.String
     * )
     */
    public Map<String, String> getMetaDataAttributes(String repositoryName) {
        // Both filters are on by default, dropping non-viewable and system attributes.
        return getMetaDataAttributes(repositoryName, true, true); // calling
        // other
        // method
        // of
        // CMSInstanceImpl
    }

    /**
     * The item class is derived from the repository name, so the caller only names the repository.
     */
    public Map<String, String> getMetaDataAttributes(String repositoryName,
            boolean filterNonViewableAttrs, boolean filterSystemAttrs) {
        try {
            APIUtils.checkParameterForNullOrEmpty(repositoryName, "repositoryName");
            String itemClassName = ContentIntegratorHelper.getItemClassForRepository(repositoryName);
            return getContentIntegratorImpl().getMetaData(repositoryName, itemClassName,
                    filterNonViewableAttrs, filterSystemAttrs);
        } catch (Throwable e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ibm.pim.integration.CMSInstance#runCMSBuildScript(java.lang.String,
     * java.util.Map, java.util.Map, java.util.Collection, java.lang.String,
     * java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public void runCMSBuildScript(String repositoryName, Map<String, String> attributeValues,
            Map<String, String> readOnlyAttributes, Collection<String> scriptErrors, String entryId,
            String entryType, String containerId, String colStepName, String isCollabAreaEntry) {

        // Stays null when the entry id is zero or negative; the script then runs with a null
        // current entry.
        IEntry entry = null;
        // Set only on the collaboration-area branch with a positive entry id; otherwise the script
        // sees null.
        ICollaborationArea colArea = null;

        // These checks run outside the try and reach the caller unwrapped; colStepName and
        // isCollabAreaEntry are only null-checked, so empty strings pass.
        APIUtils.checkParameterForNullOrEmpty(repositoryName, "repositoryName");
        APIUtils.checkParameterForNull(attributeValues, "attributeValues");
        APIUtils.checkParameterForNull(readOnlyAttributes, "readOnlyAttributes");
        APIUtils.checkParameterForNull(scriptErrors, "scriptErrors");    
        APIUtils.checkParameterForNullOrEmpty(entryId, "entryId");
        APIUtils.checkParameterForNullOrEmpty(entryType, "entryType");
        APIUtils.checkParameterForNullOrEmpty(containerId, "containerId");
        APIUtils.checkParameterForNull(colStepName, "colStepName");
        APIUtils.checkParameterForNull(isCollabAreaEntry, "isCollabAreaEntry");

        try {
            // A non-numeric entry id throws NumberFormatException, which the handler below wraps.
            int initialEntryId = Integer.parseInt(entryId);
            // Any entry type other than "ITEM", ignoring case, is treated as a category.
            boolean isItem = entryType.equalsIgnoreCase("ITEM") ? true : false;

            // Boolean.valueOf yields true only for "true" in any case, so a value such as "yes"
            // takes the non-collaboration branch.
            if (Boolean.valueOf(isCollabAreaEntry)) // Collab Area Entry
            {
                // The collaboration area, step and object are looked up only for a positive id, so
                // a non-positive id leaves both entry and colArea null.
                if (initialEntryId > 0) {
                    // Get the actual entry from the collaboration area.

                    // Get the collaboration area manager
                    CollaborationAreaManagerImpl colAreaMgr = (CollaborationAreaManagerImpl) PIMContextFactory
                            .getCurrentContext().getCollaborationAreaManager();

                    // Get the collaboration area from the ID
                    EntryCollaborationAreaImpl ca = (EntryCollaborationAreaImpl) colAreaMgr
                            .getByID(Integer.valueOf(containerId));

                    // Get the collaboration step from the name and collab area
                    CollaborationStep colStep = ca.getStep(colStepName);

                    // Get the base collaboration area
                    colArea = ca.getBaseCollaborationArea();

                    // *********************************************************
                    // Get the collab object
                    // **********************************************************
                    CollaborationObject collaborationObject = colStep
                            .getCollaborationObject(initialEntryId);

                    // The collaboration object must match isItem; a category object read as an
                    // item fails the cast, and the failure is wrapped.
                    if (isItem) {
                        // Get the collaboration item from the collaboration
                        // object
                        CollaborationItemImpl colItem = (CollaborationItemImpl) collaborationObject;
                        // ***********************************************
                        // Now we have the collaboration item
                        // ***********************************************
                        // Now we have the base entry
                        entry = (IEntry) colItem.getBaseEntry();
                    } else {
                        // We have a category - get the collaboration category
                        CollaborationCategoryImpl colCat = (CollaborationCategoryImpl) collaborationObject;
                        // ***********************************************
                        // Now we have the collaboration category
                        // ***********************************************

                        // Now we have the base entry
                        entry = (IEntry) colCat.getBaseEntry();
                    }

                }
            } else { // Non-collaboration area entry

                // The container is loaded even when no entry will be read, so containerId must be
                // numeric and resolvable on this branch regardless of the entry id.
                AbstractContainerImpl container = null;

                if (isItem) {
                    container = (CatalogImpl) PIMContextFactory.getCurrentContext()
                            .getCatalogManager().getCatalog(
                                    Integer.valueOf(containerId).intValue(), true);

                } else {
                    container = (HierarchyImpl) ((HierarchyManagerImpl) PIMContextFactory
                            .getCurrentContext().getHierarchyManager()).getByID(Integer
                            .valueOf(containerId));
                }

                // Non-positive ids skip the lookup here too, leaving entry null.
                if (initialEntryId > 0) {
                    if (isItem) {
                        GenericEntryImpl genEntry = (GenericEntryImpl) ((CatalogImpl) container)
                                .getItemById(initialEntryId);
                        entry = (IEntry) genEntry.getBaseEntry();
                    } else {
                        GenericEntryImpl genEntry = (GenericEntryImpl) ((HierarchyImpl) container)
                                .getCategory(initialEntryId);
                        entry = (IEntry) genEntry.getBaseEntry();
                    }
                }

            }

            // The script gets a separate CMS instance from a fresh context, not this object, and
            // logon is called on it first so its integrator exists before the script uses it.
            Context ptx = new DefaultContextImpl();
            CMSManager CMSMgr = ptx.getCMSManager();
            CMSInstance CMSInst = CMSMgr.getCMSInstance();
            CMSInst.logon();

            HashMap<String, Object> hmScriptContext = new HashMap<String, Object>();
            // Error, output and warning streams all map to the same writer.
            hmScriptContext.put(ScriptContextEnum.ERR_ENUM.db, Const.SYSTEM_ERR_PW);
            hmScriptContext.put(ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW);
            hmScriptContext.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);

            // The entry is stored under its own script context type only when present; the
            // current-entry key below is always set, possibly to null.
            if (null != entry) {
                hmScriptContext.put(entry.getScriptContextType().db, entry);
            }
            hmScriptContext.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, entry);
            hmScriptContext.put(ScriptContextEnum.CURRENT_COLLABORATION_AREA_ENUM.db, colArea);

            hmScriptContext.put(ScriptContextEnum.CMS_INSTANCE_ENUM.db, CMSInst);
            hmScriptContext.put(ScriptContextEnum.CMS_METADATA_ENUM.db, attributeValues);
            hmScriptContext.put(ScriptContextEnum.CMS_READ_ONLY_ATTRIBS_ENUM.db, readOnlyAttributes);

            // The script is chosen per repository by the CMS manager and loaded from the CMS
            // scripts directory in the docstore.
            String scriptName = CMSMgr.getScriptName(repositoryName);
            String scriptPath = "/" + DirectoriesEnum.CMS_SCRIPTS_DIR_ENUM.str + scriptName;
            // The errors collection is cast to ArrayList, so callers must pass an ArrayList or the
            // cast fails and is wrapped; load errors are collected into it.
            Script sc = Script.getScriptFromDocstore((ArrayList<String>) scriptErrors, scriptPath,
                    true, null);
            // A new exit-point object is created by reflection on every call.
            sc.setExitPoint(hmScriptContext,
                    getExitPoint("com.ibm.ccd.api.extensionpoints.CMSEntryBuildFunctionArgumentsImpl"));
            sc.run("CMS MetaData Populator", hmScriptContext);
        } catch (Throwable e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Gets the exit point specified by its class name.
     * 
     * @param fullyQualifiedClassName
     *            The exit point's fully qualified class name.
     * @return The exit point specified by its class name.
     * @throws AustinException
     *             If any class loading error occurs.
     */
    private static Object getExitPoint(String fullyQualifiedClassName) throws AustinException {
        // The named class needs an accessible no-argument constructor; any loading or
        // instantiation failure is rethrown as AustinException.
        Object exitPoint = null;

        try {
            Class<?> cls = Class.forName(fullyQualifiedClassName);
            exitPoint = cls.getConstructor().newInstance();
        } catch (Exception e) {
            throw new AustinException(e);
        }
        return exitPoint;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ibm.pim.integration.CMSInstance#getRepositoryNameFromURN(com.ibm
     * .pim.integration.CMSContentURN)
     */
    public String getRepositoryNameFromURN(CMSContentURN URN) {
        try {
            APIUtils.checkParameterForNull(URN, "URN");
            // The repository id is taken from the URN itself and returned as the repository name.
            return getContentIntegratorImpl().getRepositoryIdFromURN(URN.getURN());
        } catch (Throwable e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ibm.pim.integration.CMSInstance#getURNContentAsStream(com.ibm.pim
     * .integration.CMSContentURN)
     */
    public InputStream getURNContentAsStream(CMSContentURN URN) {
        try {
            APIUtils.checkParameterForNull(URN, "URN");
            // The stream is returned directly from the integrator's view call.
            return getContentIntegratorImpl().viewContent(URN.getURN());
        } catch (Throwable e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.pim.integration.CMSInstance#logoff()
     */
    public boolean logoff() {

        // Logoff goes through the current context's SSO manager and does not clear
        // m_contentIntegratorImpl, so delegating methods still find the integrator afterwards.
        boolean logoffSuccessful = false;
        try {
            ContentIntegratorSSOMgr ssoMgr = AustinContext.getCurrentContext()
                    .getContentIntegratorSSOMgr();
            ssoMgr.logoff();
            logoffSuccessful = true;
        } catch (AustinException e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
        return logoffSuccessful;
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.pim.integration.CMSInstance#logon()
     */
    public boolean logon() {
        // Repeated calls keep the existing integrator; the method returns true or throws, never
        // false.
        boolean logonSuccessful = false;
        try {
            if (null == m_contentIntegratorImpl) {
                /* Create the connection to the Content Integrator if not available */ 
                m_contentIntegratorImpl = new ContentIntegratorImpl();
            }
        } catch (Throwable e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }

        logonSuccessful = true;
        return logonSuccessful;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ibm.pim.integration.CMSInstance#search(java.lang.String,java.lang
     * .String[], java.lang.String)
     */
    public IResultSet search(String dataMapName, String[] selectedRepos, String query) {
        try {
            APIUtils.checkParameterForNullOrEmpty(dataMapName, "dataMapName");
            APIUtils.checkParameterForNullOrEmpty(query, "query");
            // Only null is rejected; an empty repository array is passed on to the search.
            APIUtils.checkParameterForNull(selectedRepos, "selectedRepos");
            return getContentIntegratorImpl().performSearch(dataMapName, selectedRepos, query);

        } catch (Throwable e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ibm.pim.integration.CMSInstance#search(java.lang.String,java.lang
     * .String)
     */
    public IResultSet search(String dataMapName, String query) {
        // These checks and the repository lookup run outside any try, so their exceptions,
        // including not-logged-on, reach the caller unwrapped.
        APIUtils.checkParameterForNullOrEmpty(dataMapName, "dataMapName");
        APIUtils.checkParameterForNullOrEmpty(query, "query");
        // The data map's own repositories are searched, and the three-argument overload repeats
        // the checks before searching.
        String[] reposInDataMap = getContentIntegratorImpl().getRepositoriesInDataMap(dataMapName);
        return search(dataMapName, reposInDataMap, query);
    }

}
