/*
 * Exposes a category tree through the public Hierarchy API by wrapping the base ICategoryTree held
 * by the superclass and handing back CategoryImpl, VersionInfoImpl, ScheduleImpl, ViewImpl and
 * user defined log wrappers. Most methods follow one path: validate arguments with APIUtils, check
 * a Permission against the tree's object group id, call the base tree or a manager taken from the
 * current AustinContext, and turn any AustinException into a PIMInternalException. Many category
 * lookups and creations are passed to the superclass, and this class narrows their results to
 * Category. The only per-instance state added here is a lazily built ProcessingOptions; everything
 * else is read through the base tree or the current context on each call.
 */
package com.ibm.ccd.api.hierarchy;

import com.ibm.ccd.api.attribute.AttributeDefinitionImpl;
import com.ibm.ccd.api.attribute.SequenceImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.common.ProcessingOptionsImpl;
import com.ibm.ccd.api.common.VersionInfoImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.docstore.DocumentImpl;
import com.ibm.ccd.api.hierarchy.category.AbstractCategoryImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.job.ScheduleImpl;
import com.ibm.ccd.api.spec.SecondarySpecImpl;
import com.ibm.ccd.api.spec.SpecImpl;
import com.ibm.ccd.api.userdefinedlog.CategoryUserDefinedLogImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.api.utils.PIMStringValidator;
import com.ibm.ccd.api.view.ViewImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.CtgVersionEnum;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.Sequence;
import com.ibm.pim.collaboration.CategoryCollaborationArea;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.ProcessingOptions;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.job.Schedule;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.spec.SecondarySpec;
import com.ibm.pim.userdefinedlog.CategoryUserDefinedLog;
import com.ibm.pim.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Permissions are checked against the tree's object group id, so a user can hold a permission on
 * one hierarchy and lack it on another.
 */
public class HierarchyImpl extends AbstractHierarchyImpl implements Hierarchy {

    public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Null until the first getProcessingOptions call builds it; after that the same object is
     * returned for the life of this hierarchy wrapper.
     */
    private ProcessingOptions m_processingOptions = null;

    /**
     * Argument names that APIUtils reports when validation fails, so the error names the argument
     * the caller passed.
     */
    private static final String PARAM_NAME_NAME = "name";
    private static final String PARAM_NAME_VIEW_NAME = "viewName";

    /**
     * Takes only an id; the base tree is handled by the superclass constructor.
     */
    public HierarchyImpl(DefaultContextImpl context, int id) {
        super(context, id);
    }

    /**
     * Wraps a category tree object the caller already holds.
     */
    public HierarchyImpl(DefaultContextImpl context, ICategoryTree categoryTree) {
        super(context, categoryTree);
    }

    public Category getRootCategory() {

        Category category = null;
        // View permission is required before the root is read; a missing permission stops the call
        // before the base tree is touched.
        checkAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, this.getBaseCategoryTree()
                .getObjectGroupId());

        try {
            // A new CategoryImpl is built on every call, so two calls return distinct wrapper
            // objects for the same root category.
            category = new CategoryImpl(getContext(), this, getBaseCategoryTree().getRootCategory());
            return category;

        }
        catch (AustinException ae) {
            // The AustinException is not passed on as is; callers see a PIMInternalException with
            // the localized unexpected-error text and the original as its cause. Every catch block
            // in this class wraps the same way.
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }


    }

    /**
     * Returns the same tree object as getBaseCategoryTree; the int[] and Object[] category lookups
     * and the user defined log methods reach the tree through this name.
     */
    public ICategoryTree getBaseHierarchy() {

        return this.getBaseCategoryTree();
    }

    public PIMObject getByID(int id) throws PIMInternalException {
        PIMObject category = null;
        ICategory baseCategory = null;
        try {
            baseCategory = this.getBaseCategoryTree().getCategory(id);

            // An id that matches no category in this tree gives null rather than an exception; a
            // found category gets a fresh CategoryImpl.
            if (baseCategory == null) {
                return null;
            }

            category = new CategoryImpl(getContext(), this, baseCategory);

            return category;

        }
        catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    public Category createCategory(String parentCategoryPath, String delimiter, String pathValue,
            String primaryKeyValue) {
        // Only parentCategoryPath is null-checked here; delimiter, pathValue and primaryKeyValue
        // go to the superclass as given.
        APIUtils.checkParameterForNull(parentCategoryPath, "parentCategoryPath");

        // The cast narrows the superclass's node to CategoryImpl; any other node type would fail
        // with ClassCastException.
        return (CategoryImpl) super.createHierarchyNode(parentCategoryPath, delimiter, pathValue,
                primaryKeyValue);
    }

    public Category createCategory(int parentCategoryId, String pathValue, String primaryKeyValue) {
        // Rejects negative ids only, so 0 passes this check and is left for the superclass to
        // resolve.
        APIUtils.checkParameterForNegative(parentCategoryId, "parentCategoryId");
        return (CategoryImpl) super.createHierarchyNode(parentCategoryId, pathValue, primaryKeyValue);
    }

    public Category createCategory(Collection<Integer> parentCategoryIds, String pathValue,
            String primaryKeyValue) {
        // A null or empty collection is rejected before any node is created; the error reports the
        // argument as parentCategoryId.
        APIUtils.checkParameterForNullOrEmpty(parentCategoryIds, "parentCategoryId");
        return (CategoryImpl) super.createHierarchyNode(parentCategoryIds, pathValue, primaryKeyValue);
    }

    /**
     * Same path-based creation as above, but with no primary key argument.
     */
    public Category createCategory(String parentCategoryPath, String delimiter, String pathValue) {
        APIUtils.checkParameterForNull(parentCategoryPath, "parentCategoryPath");

        return (CategoryImpl) super.createHierarchyNode(parentCategoryPath, delimiter, pathValue);
    }

    /**
     * No parent, path or key is given here; all setup is left to createHierarchyNode.
     */
    public Category createCategory() {
        return (CategoryImpl) super.createHierarchyNode();
    }

    public VersionInfo createVersion(String name) {

        // The name is checked before the permission, so a null or empty name fails with a
        // parameter error even for a caller without attribute access.
        APIUtils.checkParameterForNullOrEmpty(name, "name");

        checkAccess(Permission.HIERARCHY_ATTRIBUTES, this.getBaseCategoryTree().getObjectGroupId());

        try {
            ICatalogMgr catalogMgr = AustinContext.getCurrentContext().getCatalogMgr();

            // The version is stored as a manual-modification version of this tree, and the
            // generated record that comes back is wrapped as VersionInfo.
            GenCtgVerVersion version = catalogMgr.insertNewVersion(this.getBaseCategoryTree(),
                    CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, name);

            VersionInfo versionInfo = new VersionInfoImpl(version);

            return versionInfo;
        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public void deleteCustomParameter(String name) {

        APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);

        checkAccess(Permission.HIERARCHY_ATTRIBUTES, this.getBaseCategoryTree().getObjectGroupId());

        try {
            // Custom parameters are attributes of the base tree, so this removes that attribute;
            // the same attributes back getCustomParameterNames and getCustomParameterValues.
            this.getBaseCategoryTree().deleteAttribute(name);
        }
        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

    }

    public PIMCollection<Category> getCategories() {
        // Passes straight to the superclass, which builds the full collection.
        return super.getAllHierarchyNodes();
    }

    public PIMCollection<Category> getCategories(int[] entryIds) throws PIMInternalException,
            PIMAuthorizationException {

        // View permission is checked once for the whole request; the ids are handed to
        // PIMCollectionImpl as given, without a null check here.
        checkAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, this.getBaseHierarchy()
                .getObjectGroupId());
        try {
            return new PIMCollectionImpl<Category>(this, entryIds);
        }
        catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    /**
     * Each element must be a Long; any other type fails with ClassCastException, and a null
     * element fails with NullPointerException. Values are narrowed with intValue, so an id above
     * Integer.MAX_VALUE wraps silently. Like the int[] overload, this one checks view
     * permission first.
     */
    public PIMCollection<Category> getCategories(Object[] entryIds) throws PIMInternalException,
            PIMAuthorizationException {
        checkAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, this.getBaseHierarchy()
                .getObjectGroupId());
        try {
            // Example: {Long 5, Long 12, Long 5} becomes int[] {5, 12, 5}; order and duplicates
            // are kept as given.
            int[] entIds = new int[entryIds.length];
            int i = 0;
            for (Object entryId : entryIds) {
                entIds[i++] = ((Long) entryId).intValue();
            }
            return new PIMCollectionImpl<Category>(this, entIds);
        }
        catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
    }

    public PIMCollection<Category> getCategoriesAtLevel(int level) {
        return super.getHierarchyNodesAtLevel(level);
    }

    public PIMCollection<Category> getCategoriesWithAttributeValue(
            String attributeInstancePath, Object attributeValue) {

        return super.getHierarchyNodesWithAttributeValue(attributeInstancePath, attributeValue);
    }

    public PIMCollection<Category> getCategoriesByItemSecondarySpec(SecondarySpec spec) {
        PIMCollection<Category> categoriesCollection = null;
        APIUtils.checkParameterForNull(spec, "spec");
        // spec is cast to SpecImpl for the state check and to SecondarySpecImpl for its id, so a
        // SecondarySpec of any other class fails with ClassCastException.
        APIUtils.checkParameterForIllegalObjectState((SpecImpl) spec, "spec");

        checkAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, this.getBaseCategoryTree()
                .getObjectGroupId());

        try {
            int specId = ((SecondarySpecImpl) spec).getID();
            // The tree returns the matching categories as a set; only their ids are taken, and the
            // collection is rebuilt from those ids against this hierarchy.
            ICategorySet categorySet =
                    this.getBaseCategoryTree().getCategoriesHavingItemSecondarySpec(specId);
            IIdSource idsource = categorySet.getIdSource();
            int[] iids = idsource.getIds();
            categoriesCollection = new PIMCollectionImpl<Category>(this, iids);
            return categoriesCollection;
        }
        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public Collection<Category> getCategoriesByPaths(Collection<String> paths, String delimiter) {

        return super.getHierarchyNodesByPaths(paths, delimiter);
    }

    public Collection<Category> getCategoriesByPaths(Collection<String> paths) {

        return super.getHierarchyNodesByPaths(paths);
    }

    public PIMCollection<Category> getCategoriesByStandAloneSpec(SecondarySpec spec) {

        PIMCollection<Category> categoriesCollection = null;
        APIUtils.checkParameterForNull(spec, "spec");
        APIUtils.checkParameterForIllegalObjectState((SpecImpl) spec, "spec");

        checkAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, this.getBaseCategoryTree()
                .getObjectGroupId());

        try {
            int specId = ((SecondarySpecImpl) spec).getID();
            // Same flow as getCategoriesByItemSecondarySpec, but selecting categories that hold
            // the spec as a stand-alone spec.
            ICategorySet categorySet =
                    this.getBaseCategoryTree().getCategoriesHavingStandAloneSpec(specId);
            IIdSource idsource = categorySet.getIdSource();
            int[] iids = idsource.getIds();
            categoriesCollection = new PIMCollectionImpl<Category>(this, iids);
            return categoriesCollection;
        }
        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public Document getCategoryBuildScript() {

        // Reading the build script needs HIERARCHY_ATTRIBUTES, the same permission the pre, post
        // and post-save script getters check.
        checkAccess(Permission.HIERARCHY_ATTRIBUTES, this.getBaseCategoryTree().getObjectGroupId());
        return super.getBuildScript();
    }

    public Category getCategoryByPath(String path, String delimiter) {
        // Narrowed to CategoryImpl; the delimiter is passed through unchecked.
        return (CategoryImpl) super.getHierarchyNodeByPath(path, delimiter);
    }

    public Category getCategoryByPath(String path) {
        return (CategoryImpl) super.getHierarchyNodeByPath(path);
    }

    public Category getCategoryByPrimaryKey(String primaryKey) {
        // Lookup by primary key; the result is narrowed to CategoryImpl like the path lookups.
        return (CategoryImpl) super.getHierarchyNodeByPrimaryKey(primaryKey);
    }

    public Category getCategory(int categoryId) {
        // Unlike the path and primary key lookups, this one casts to the Category interface rather
        // than to CategoryImpl.
        return (Category) getHierarchyNodeById(categoryId);
    }

    /**
     * Disables only the HIERARCHY_VIEW_HIERARCHY_NODES check on the current context, then turns
     * every check back on afterwards, even if the lookup throws. Also, checks disabled before this call are enabled
     * again afterwards, because the restore is enableAllAccessChecks rather than a restore of the
     * earlier state.
     */
    public Category getCategoryDisableAccessChecks(int categoryId) {
        ((DefaultContextImpl) PIMContextFactory.getCurrentContext())
                .disableAccessCheck(Permission.HIERARCHY_VIEW_HIERARCHY_NODES);

        Category hierarchyNodeById;
        try {
            hierarchyNodeById = (Category) getHierarchyNodeById(categoryId);
        }
        finally {
            ((DefaultContextImpl) PIMContextFactory.getCurrentContext()).enableAllAccessChecks();
        }

        return hierarchyNodeById;
    }

    public Collection<String> getCustomParameterNames() {

        ArrayList<String> customParameters = new ArrayList<String>();

        checkAccess(Permission.HIERARCHY_ATTRIBUTES, this.getBaseCategoryTree().getObjectGroupId());

        try {
            // Raw Map from the tree; its keys are read as String, so a key of any other type would
            // fail with ClassCastException at next(). A null map gives an empty list, not null.
            Map attributes = this.getBaseCategoryTree().getAttributes();
            if (attributes != null) {

                for (Iterator<String> attributeIterator = attributes.keySet().iterator(); attributeIterator
                        .hasNext();) {
                    String thisAttribute = attributeIterator.next();
                    // System attributes share the same map and are filtered out; if the map holds
                    // one system key and two keys set through setCustomParameter, the list has two
                    // entries.
                    if (!this.getBaseCategoryTree().isSystemAttribute(thisAttribute)) {
                        customParameters.add(thisAttribute);
                    }
                }
            }
            return customParameters;
        }

        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public ArrayList<String> getCustomParameterValues(String name) {
        APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);

        checkAccess(Permission.HIERARCHY_ATTRIBUTES, this.getBaseCategoryTree().getObjectGroupId());

        try {
            ArrayList<String> customParameterValues =
                    this.getBaseCategoryTree().getAttributeValues(name);

            // Both a missing and an empty value list come back as null, so callers must test for
            // null rather than isEmpty. A non-empty list is returned as received from the tree;
            // this method makes no copy.
            if (customParameterValues == null || customParameterValues.isEmpty()) {
                return null;
            }

            return customParameterValues;
        }
        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    @Override
    public Document getPostSaveScript() {

        // The override adds the attribute permission check before the superclass reads the script.
        checkAccess(Permission.HIERARCHY_ATTRIBUTES, this.getBaseCategoryTree().getObjectGroupId());

        return super.getPostSaveScript();
    }

    @Override
    public Document getPostScript() {

        // Same check as getPostSaveScript, applied to the post script.
        checkAccess(Permission.HIERARCHY_ATTRIBUTES, this.getBaseCategoryTree().getObjectGroupId());

        return super.getPostScript();
    }

    @Override
    public Document getPreScript() {

        // Same check as getPostSaveScript, applied to the pre script.
        checkAccess(Permission.HIERARCHY_ATTRIBUTES, this.getBaseCategoryTree().getObjectGroupId());

        return super.getPreScript();
    }

    public ProcessingOptions getProcessingOptions() {

        // All three node-editing permissions are checked on every call, including calls that only
        // return the cached object.
        checkAccess(Permission.HIERARCHY_MODIFY_HIERARCHY_NODE_ATTRIBUTES, this
                .getBaseCategoryTree().getObjectGroupId());
        checkAccess(Permission.HIERARCHY_ADD_HIERARCHY_NODES, this.getBaseCategoryTree()
                .getObjectGroupId());
        checkAccess(Permission.HIERARCHY_DELETE_HIERARCHY_NODES, this.getBaseCategoryTree()
                .getObjectGroupId());

        // Built once from the base tree and cached in m_processingOptions; later calls hand back
        // the same instance.
        if (m_processingOptions == null) {
            m_processingOptions = new ProcessingOptionsImpl(this.getBaseCategoryTree());
        }

        return m_processingOptions;
    }

    public Sequence getSequence(AttributeDefinition sequenceAttribute) throws PIMInternalException {
        APIUtils.checkParameterForNull(sequenceAttribute, "sequenceAttribute");

        checkAccess(Permission.HIERARCHY_ATTRIBUTES, this.getBaseCategoryTree().getObjectGroupId());

        ISequence seq = null;

        try {
            // The definition must be an AttributeDefinitionImpl to reach its node; other
            // implementations fail with ClassCastException.
            INode src = ((AttributeDefinitionImpl) sequenceAttribute).getBaseNode();

            // IllegalArgumentException is not an AustinException, so the catch below lets it reach
            // the caller unwrapped.
            if (src.getBasicType() != BasicTypeEnum.SEQUENCE_ENUM) {
                throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_ATTRIBUTE_IS_NOT_SEQUENCE));
            }

            String pathName = src.getPath();
            String hierarchyName = this.getBaseCategoryTree().getName();

            // The sequence name is the hierarchy name, then the literal _CATTREE_, then the
            // attribute path; for a hierarchy named Colors and an attribute path Spec/Seq the
            // lookup name is Colors_CATTREE_Spec/Seq.
            seq = AustinContext.getCurrentContext().getCatalogMgr()
                    .getSequenceByName(hierarchyName + "_CATTREE_" + pathName);

            return new SequenceImpl(this.getContext(), seq);
        }
        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public Schedule rollbackAsynchronous(VersionInfo version) {
        // A null version is rejected before the rollback permission is checked.
        APIUtils.checkParameterForNull(version, "version");
        checkAccess(Permission.HIERARCHY_ROLLBACK, this.getBaseCategoryTree().getObjectGroupId());

        try {


            AustinContext ctx = AustinContext.getCurrentContext();
            ICatalogMgr catalogMgr = ctx.getCatalogMgr();
            // The version is looked up by id for this tree; the cast means only VersionInfoImpl
            // instances are accepted.
            GenCtgVerVersion foundVersion =
                    catalogMgr.getVerByIdForObject(this.getBaseCategoryTree(),
                            ((VersionInfoImpl) version).getId());
            if (foundVersion == null) {

                // When no version is found for that id, null is returned and no job is created.
                return null;
            }

            Attributes at = new Attributes();
            // Job parameters: ctr_id holds this tree's id and version_id the id of the version to
            // roll back to.
            at.addToValues("ctr_id", this.getBaseCategoryTree().getId());
            at.addToValues("version_id", ((VersionInfoImpl) version).getId());
            // The job runs under the current user id and effective company id, with a localized
            // description naming this hierarchy and the version.
            Job job =
                    new Job(ExecutableEnum.CTR_ROLLBACK_ENUM, ctx.getMessage(
                            ResourceList.CONTENT_INFO_ROLLING_BACK, new Object[] { this.getName(),
                                    version.getVersionName() }).toString(), ctx
                            .getSecurityContext().getUserId(), ctx.getSecurityContext()
                            .getEffCmpId(), at, 'N');
            // Schedule id -1 with IMMEDIATE type; it is attached to the job before insertToDb
            // stores the job.
            com.ibm.ccd.scheduler.common.Schedule sch =
                    new com.ibm.ccd.scheduler.common.Schedule(-1, ctx.getMessage(
                            ResourceList.CONTENT_INFO_HIERARCHY_ROLLBACK).toString(),
                            ScheduleTypeEnum.IMMEDIATE_ENUM);
            job.addSchedule(sch);
            job.insertToDb();
            // Returns once the job is stored; the rollback itself is done by the scheduled job,
            // not by this call.
            return new ScheduleImpl(this.getContext(), sch);
        }
        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public void setCategoryBuildScript(Document docStoreDoc) {

        APIUtils.checkParameterForNull(docStoreDoc, "docStoreDoc");
        // The document must be non-null and a DocumentImpl in a legal state before setBuildScript
        // receives it.
        APIUtils.checkParameterForIllegalObjectState((DocumentImpl) docStoreDoc, "docStoreDoc");

        setBuildScript(docStoreDoc);
    }

    public void setCustomParameter(String name, String value) {

        APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);
        // value may be empty but not null, while name must be non-null and non-empty.
        APIUtils.checkParameterForNull(value, "value");

        checkAccess(Permission.HIERARCHY_ATTRIBUTES, this.getBaseCategoryTree().getObjectGroupId());

        try {
            // The name must also pass the naming-string rules; if that check throws
            // AustinException it surfaces as PIMInternalException.
            PIMStringValidator.getInstance().checkNamingString(name);
            // The value is stored under the name on the base tree, the same store
            // getCustomParameterValues reads.
            this.getBaseCategoryTree().addToAttributeValues(name, value, false);

        }
        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    @Override
    public void setPostSaveScript(Document docStoreDoc) {

        APIUtils.checkParameterForNull(docStoreDoc, "docStoreDoc");
        APIUtils.checkParameterForIllegalObjectState((DocumentImpl) docStoreDoc, "docStoreDoc");

        // Parameter checks come before the access check, so a null document fails with a parameter
        // error whatever the caller's permissions.
        checkAccess(Permission.HIERARCHY_ATTRIBUTES, this.getBaseCategoryTree().getObjectGroupId());

        super.setPostSaveScript(docStoreDoc);
    }

    @Override
    public void setPostScript(Document docStoreDoc) {

        APIUtils.checkParameterForNull(docStoreDoc, "docStoreDoc");
        APIUtils.checkParameterForIllegalObjectState((DocumentImpl) docStoreDoc, "docStoreDoc");

        // Same order as setPostSaveScript: document checks first, then attribute permission, then
        // the superclass stores it.
        checkAccess(Permission.HIERARCHY_ATTRIBUTES, this.getBaseCategoryTree().getObjectGroupId());

        super.setPostScript(docStoreDoc);
    }

    @Override
    public void setPreScript(Document docStoreDoc) {

        APIUtils.checkParameterForNull(docStoreDoc, "docStoreDoc");
        APIUtils.checkParameterForIllegalObjectState((DocumentImpl) docStoreDoc, "docStoreDoc");

        // Same order as setPostSaveScript, applied to the pre script.
        checkAccess(Permission.HIERARCHY_ATTRIBUTES, this.getBaseCategoryTree().getObjectGroupId());

        super.setPreScript(docStoreDoc);
    }

    public boolean isCategoryCheckedOut(String categoryPrimaryKey) {

        // Checks checkout state by the category's primary key through the superclass.
        return super.isCheckedOut(categoryPrimaryKey);
    }

    @Override
    public Collection<CategoryCollaborationArea> getCollaborationAreas()
            throws PIMInternalException, PIMAuthorizationException {
        Collection<? extends CollaborationArea> catColAreas = super.getCollaborationAreas();

        // Unchecked cast: the superclass's collection is returned as is, and its elements are not
        // checked here, so an element of another type fails only when a caller reads it as
        // CategoryCollaborationArea.
        return (Collection<CategoryCollaborationArea>) catColAreas;

    }

    @Override
    public AbstractCategoryImpl instantiateAbstractCategoryImpl(ICategory baseCat) {
        // Factory override that wraps a base category as a CategoryImpl bound to this hierarchy
        // and its context.
        return new CategoryImpl(getContext(), this, baseCat);
    }

    public View createView(
            String viewName) {
        // Here the permission is checked before the name, the reverse of most methods in this
        // class, so a caller without view-editing rights gets the access error even for an empty
        // name.
        checkAccess(Permission.HIERARCHY_EDIT_HIERARCHY_VIEWS, this
                .getBaseCategoryTree().getObjectGroupId());
        APIUtils.checkParameterForNullOrEmpty(viewName,
                PARAM_NAME_VIEW_NAME);

        try {
            // Views created here are of the category-edit type on this tree's container; getViews
            // and getView use the same type.
            return new ViewImpl(getContext(), viewName, this
                    .getBaseContainer(), CatalogViewEnum.CATEGORY_EDIT_ENUM);


        }
        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
    }

    public Collection<View> getViews() {
        try {
            // View records are read from the view table by the current company id, this
            // hierarchy's id and the category-tree session type.
            GenSecCviCtgView[] viewRecords = GenSecCviCtgViewTable.getByCmpObject(
                    ThreadResource.getResourceForCurrentThread()
                    .getDBContext(),
                    AustinContext.getCurrentContext()
                    .getCompanyId(), getID(),
                    SessionBeanEnum.CATTREE_ENUM.db);
            Collection<View> views = new ArrayList<View>();
            // Each record becomes a ViewImpl built from its view id; an empty record array gives
            // an empty list.
            for (int i = 0; i < viewRecords.length; i++) {
                views.add(new ViewImpl(getContext(), viewRecords[i]
                        .getViewId(), CatalogViewEnum.CATEGORY_EDIT_ENUM));
            }
            return views;


        }
        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
    }

    public View getView(String name) {
        APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);

        try {
            ICtgView view = AustinContext.getCurrentContext().getCtgViewMgr().getByName(
                    getBaseContainer(), name, CatalogViewEnum.CATEGORY_EDIT_ENUM);


            // A name with no matching category-edit view gives null rather than an exception.
            if (null == view) {
                return null;
            };

            return new ViewImpl(getContext(), view);
        }

        catch (AustinException ae) {
           throw new PIMInternalException(AustinContext.getCurrentContext()
                   .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
    }

    public CategoryUserDefinedLog createUserDefinedLog(String name,
            boolean runningLog) {
        APIUtils.checkParameterForNullOrEmpty(name, "name");
        try {
            // name is passed both as the log name and as the following string argument; the log is
            // tied to this tree's id and the category-tree container type.
            UserDefinedLog userDefinedLog = new UserDefinedLog(name,
                    this.getBaseHierarchy().getId(),
                    ContainerTypeEnum.CATEGORY_TREE_ENUM.num,
                    name, runningLog);
            return new CategoryUserDefinedLogImpl(getContext(), userDefinedLog);
        }
        catch (AustinException ex) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext()
                            .getMessage(
                                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ex);
        }
    }

    public Collection<CategoryUserDefinedLog> getUserDefinedLogs() {
        try {
            Collection<CategoryUserDefinedLog> udlCollection =
                    new ArrayList<CategoryUserDefinedLog>();
            // Loads the logs stored for this tree's id and container type, and each one found is
            // wrapped in a new CategoryUserDefinedLogImpl.
            UserDefinedLog[] udls =
                    UserDefinedLog.getLogByContainerIdContainerType(
                            this.getBaseHierarchy().getId(), ContainerTypeEnum.CATEGORY_TREE_ENUM.db);
            for (int i = 0; i < udls.length; i++) {
                udlCollection.add(new CategoryUserDefinedLogImpl(getContext(),
                        udls[i]));
            }
            return udlCollection;
        }
        catch (AustinException ex) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext()
                            .getMessage(
                                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ex);
        }
    }

    public CategoryUserDefinedLog getUserDefinedLog(
            String name) {
        APIUtils.checkParameterForNullOrEmpty(name, "name");
        try {
            CategoryUserDefinedLog categoryUDL = null;
            UserDefinedLog udl =  UserDefinedLog.getLogByName(name,
                    this.getBaseHierarchy().getId(), ContainerTypeEnum.CATEGORY_TREE_ENUM.db);


            // When no log of that name exists for this tree, null is returned.
            if(udl != null) {
                categoryUDL = new CategoryUserDefinedLogImpl(getContext(), udl);
            }

            return categoryUDL;
        }
        catch (AustinException ex) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext()
                            .getMessage(
                                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ex);
        }
    }

	public int getId() {
		// Read from the base tree on each call, the same id getUserDefinedLogs uses to find logs.
		return this.getBaseCategoryTree().getId();
	}
	
	public String getObjectType() {
		// Fixed type label returned by every hierarchy instance.
		return "HIERARCHY";
	}	
}
