/*
 * Wraps the catalog manager's category trees as API hierarchy objects. Each single-tree lookup
 * fetches a tree through m_catMgr, drops it when missing or of the wrong type, enforces the
 * caller's permission on the tree's object group, and wraps the tree in HierarchyImpl or
 * OrganizationHierarchyImpl. The create methods validate and unwrap API arguments to a base spec,
 * nodes and a group id, then all funnel into createHierarchyInternal. The name and date version
 * queries first call getVersionInfo(String) and then narrow its list. Any AustinException from the
 * catalog layer is rethrown as an unchecked PIMInternalException carrying the localized
 * unexpected-internal-error message.
 */
package com.ibm.ccd.api.hierarchy;

import com.ibm.ccd.api.attribute.AttributeDefinitionImpl;
import com.ibm.ccd.api.common.AbstractManager;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.common.VersionInfoImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.organization.OrganizationHierarchyImpl;
import com.ibm.ccd.api.spec.PrimarySpecImpl;
import com.ibm.ccd.api.spec.SpecImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.api.view.ViewImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.HierarchyManager;
import com.ibm.pim.hierarchy.HierarchyMap;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.view.ScreenType;
import com.ibm.pim.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Relies on the inherited getContext, which every wrapper receives, and the inherited checkAccess,
 * which guards the single-tree lookups.
 */
public class HierarchyManagerImpl extends AbstractManager implements HierarchyManager {

    public static final String copyright = "Licensed Material - Property of Acme Corp , 5725-E59. Copyright Acme Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    /**
     * Taken from the thread's current AustinContext at construction, so every later lookup and
     * creation keeps using that context's catalog manager.
     */
    private ICatalogMgr m_catMgr = null;
    /**
     * Parameter name reported by both argument checks in getHierarchy(View).
     */
    private static final String PARAM_NAME_VIEW = "view";

    /**
     * Construct a HierarchyManager for the given context.
     */
    public HierarchyManagerImpl(DefaultContextImpl ctx) {
        super(ctx);
        // The catalog manager comes from AustinContext.getCurrentContext() rather than from ctx,
        // so construction needs a current context on the calling thread.
        m_catMgr = AustinContext.getCurrentContext().getCatalogMgr();
    }

    /**
     * Returns all category hierarchies the current user is allowed to list.
     */
    public Collection<Hierarchy> getHierarchies() {
        // Passing the category tree type means the catalog query itself excludes organization
        // trees.
        return getAllAbstractHierarchyImpls(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM);
    }

    /**
     * Lists every tree of one type and keeps only those whose object group grants HIERARCHY_LIST.
     * Denied trees are skipped without error, unlike the single-tree lookups, which raise through
     * checkAccess. The raw-typed list may be empty.
     */
    public Collection getAllAbstractHierarchyImpls(CategoryTreeTypeEnum treeType) {
        AbstractHierarchyImpl hierarchy;
        ArrayList hierarchies = new ArrayList();
        try {
            ICategoryTree[] trees = m_catMgr.getCategoryTreesByType(treeType);
            for (int i = 0; i < trees.length; i++) {
                // hasAccess returns a boolean, so a tree without list permission is simply left
                // out of the result.
                if (AuthorizationHelperImpl.getInstance().hasAccess(Permission.HIERARCHY_LIST, trees[i].getObjectGroupId())) {
                    hierarchy = null;
                    // The wrapper class follows the requested type, so asking for
                    // ORGANIZATION_TREE_ENUM yields OrganizationHierarchyImpl entries.
                    if (treeType == CategoryTreeTypeEnum.CATEGORY_TREE_ENUM) {
                        hierarchy = new HierarchyImpl(getContext(), trees[i]);
                    } else if (treeType == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM) {
                        hierarchy = new OrganizationHierarchyImpl(getContext(), trees[i]);
                    }
                    hierarchies.add(hierarchy);
                }
            }
            return hierarchies;
        } catch (AustinException ae) {
            // The AustinException is kept as the cause so the catalog-layer failure stays visible
            // to callers.
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Returns the Hierarchy matching the given name
     */
    public Hierarchy getHierarchy(String name) {
        // With the category type, getAbstractHierarchyImpl builds a HierarchyImpl, and the cast
        // relies on that. A missing tree or an organization tree gives null.
        return (HierarchyImpl) getAbstractHierarchyImpl(name, CategoryTreeTypeEnum.CATEGORY_TREE_ENUM, false);
    }

    /**
     * Returns null when no tree has the name or when the tree's type differs from treeType. Access
     * is checked only after those tests, so a missing tree yields null rather than an
     * authorization error.
     */
    public AbstractHierarchyImpl getAbstractHierarchyImpl(String name, CategoryTreeTypeEnum treeType, boolean returnNewCategory) throws PIMInternalException, PIMAuthorizationException {
        AbstractHierarchyImpl hierarchy;
        // A null or empty name is rejected before the catalog is touched.
        APIUtils.checkParameterForNullOrEmpty(name, "name");
        try {
            ICategoryTree tree = m_catMgr.getCategoryTreeByName(name);
            if (tree == null) {
                return null;
            }
            // Do not allow to get an organization from the generic API
            if (treeType != tree.getCategoryTreeTypeEnum()) {
                return null;
            }
            // A denied HIERARCHY_LIST permission raises here instead of being filtered as in the
            // listing method.
            checkAccess(Permission.HIERARCHY_LIST, tree.getObjectGroupId());
            hierarchy = null;
            if (treeType == CategoryTreeTypeEnum.CATEGORY_TREE_ENUM) {
                hierarchy = new HierarchyImpl(getContext(), tree);
            } else if (treeType == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM) {
                hierarchy = new OrganizationHierarchyImpl(getContext(), tree);
            }
            return hierarchy;
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * @see com.ibm.pim.hierarchy.HierarchyManager#getHierarchy(String, boolean)
     */
    public Hierarchy getHierarchy(String name, boolean returnNewCategory) {
        return (HierarchyImpl) getAbstractHierarchyImpl(name, CategoryTreeTypeEnum.CATEGORY_TREE_ENUM, returnNewCategory);
    }

    /**
     * 
     * @see com.ibm.pim.hierarchy.HierarchyManager#getHierarchy(java.lang.String, com.ibm.pim.common.VersionInfo)
     */
    public Hierarchy getHierarchy(String name, VersionInfo versionInfo) {
        // Resolves the name to a tree id, then fetches that tree at the version id carried by
        // versionInfo. An invalid version id, a rejected tree id or a missing version each return
        // null.
        Hierarchy hierarchy; // The hierarchy
        ICategoryTree tree; // The ICategoryTree
        int versionId = -1;
        int treeId = -1;

        try {

            // Make sure the hierarchy name is valid.
            APIUtils.checkParameterForNullOrEmpty(name, "name");
            // Both checks sit inside the try, but they do not throw AustinException, so their
            // errors pass through unwrapped.
            APIUtils.checkParameterForNull(versionInfo, "versionInfo");

            // Get the version id from the input value and make sure
            // it is a valid value.
            versionId = ((VersionInfoImpl) versionInfo).getId();
            // The version id is validated before any catalog call, so a bad id costs no lookup.
            if (!Checks.isVersionIdValid(versionId)) {
                return null;
            }

            // Get the ID from the name and make sure the id is a valid value
            treeId = m_catMgr.getCategoryTreeIdByName(name);
            // An id rejected by isCategoryTreeIdValid ends the lookup with null before the
            // versioned fetch.
            if (!Checks.isCategoryTreeIdValid(treeId)) {
                return null;
            }

            // Retrieve the specified version of the hierarchy
            tree = m_catMgr.getCategoryTreeByIdVersion(treeId, versionId);

            if (tree == null) {
                return null;
            }

            // Permission is checked against the object group recorded on the fetched version of
            // the tree.
            checkAccess(Permission.HIERARCHY_LIST, tree.getObjectGroupId());
            // Wrap the version in the Austin object
            hierarchy = new HierarchyImpl(getContext(), tree);
            return hierarchy;

        }
        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * @see com.ibm.pim.hierarchy.HierarchyManager#getHierarchy(String, int)
     */
    public Hierarchy getHierarchy(String hierarchyName, int verId) {
        // Fetches by name and version in a single catalog call, then validates the id of the
        // returned tree. Unlike the name-only lookup, it does not compare tree types.
        Hierarchy hierarchy;
        ICategoryTree tree;

        // The name check runs before the try, so its exception is never wrapped in
        // PIMInternalException.
        APIUtils.checkParameterForNullOrEmpty(hierarchyName, "hierarchyName");

        try {
            if (!Checks.isVersionIdValid(verId)) {
                return null;
            }

            tree = m_catMgr.getCategoryTreeByNameVersion(hierarchyName, verId);
            if (tree == null) {
                return null;
            }

            int treeId = tree.getId();
            if (!Checks.isCategoryTreeIdValid(treeId)) {
                return null;
            }

            checkAccess(Permission.HIERARCHY_LIST, tree.getObjectGroupId());
            hierarchy = new HierarchyImpl(getContext(), tree);
            return hierarchy;
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * @see com.ibm.pim.hierarchy.HierarchyManager#getHierarchy(int, int)
     */
    public Hierarchy getHierarchy(int hierarchyId, int verId) {
        // Same flow keyed by id. An invalid version id returns null before the fetch, and a
        // rejected hierarchy id or a missing tree returns null after it.
        Hierarchy hierarchy;
        ICategoryTree tree;
        try {
            if (!Checks.isVersionIdValid(verId)) {
                return null;
            }
            tree = m_catMgr.getCategoryTreeByIdVersion(hierarchyId, verId);
            if (!Checks.isCategoryTreeIdValid(hierarchyId)) {
                return null;
            }
            if (tree == null) {
                return null;
            }
            checkAccess(Permission.HIERARCHY_LIST, tree.getObjectGroupId());
            hierarchy = new HierarchyImpl(getContext(), tree);
            return hierarchy;
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /*
     * @see com.ibm.pim.hierarchy.HierarchyManager#createHierarchy(PrimarySpec, String, AttributeDefinition, AccessControlGroup, AttributeDefinition)
     */
    public Hierarchy createHierarchy(PrimarySpec spec, String name, AttributeDefinition displayAttribute, AccessControlGroup accessControlGroup, AttributeDefinition pathAttribute) {
        // This signature takes display, then group, then path. They are passed on as path, group,
        // display to match createAbstractHierarchyImpl's parameter order.
        return (Hierarchy) createAbstractHierarchyImpl(spec, name, pathAttribute, accessControlGroup, displayAttribute, CategoryTreeTypeEnum.CATEGORY_TREE_ENUM);
    }

    /**
     * Unwraps the spec to its ISpec, each attribute to its INode, and the access control group to
     * its numeric id, which becomes the new tree's object group. The null checks come first, so a
     * null argument is reported before the illegal-state checks cast it.
     */
    public AbstractHierarchyImpl createAbstractHierarchyImpl(PrimarySpec spec, String name, AttributeDefinition pathAttribute, AccessControlGroup accessControlGroup, AttributeDefinition displayAttribute, CategoryTreeTypeEnum treeType) {

        APIUtils.checkParameterForNull(spec, "spec");
        APIUtils.checkParameterForNullOrEmpty(name, "name");
        APIUtils.checkParameterForNull(pathAttribute, "pathAttribute");
        APIUtils.checkParameterForNull(accessControlGroup, "accessControlGroup");
        APIUtils.checkParameterForNull(displayAttribute, "displayAttribute");
        // These casts and the ones below assume the caller passes this API's own implementation
        // classes.
        APIUtils.checkParameterForIllegalObjectState((SpecImpl) spec, "spec");
        APIUtils.checkParameterForIllegalObjectState((AccessControlGroupImpl) accessControlGroup, "accessControlGroup");
        ISpec baseSpec = ((PrimarySpecImpl) spec).getBaseSpec();
        INode pathNode = ((AttributeDefinitionImpl) pathAttribute).getBaseNode();
        INode displayNode = ((AttributeDefinitionImpl) displayAttribute).getBaseNode();
        int objectGroupId = ((AccessControlGroupImpl) accessControlGroup).getID();

        return createHierarchyInternal(baseSpec, name, pathNode, objectGroupId, displayNode, treeType);
    }

    /**
     * @see com.ibm.pim.hierarchy.HierarchyManager#createHierarchy(PrimarySpec, String, AttributeDefinition)
     */
    public Hierarchy createHierarchy(PrimarySpec spec, String name, AttributeDefinition pathAttribute) {
        // The path attribute doubles as the display attribute, and the tree goes into the security
        // context's default object group.
        APIUtils.checkParameterForNull(spec, "spec");
        APIUtils.checkParameterForNullOrEmpty(name, "name");
        APIUtils.checkParameterForNull(pathAttribute, "pathAttribute");
        APIUtils.checkParameterForIllegalObjectState((SpecImpl) spec, "spec");

        ISpec baseSpec = ((PrimarySpecImpl) spec).getBaseSpec();
        INode pathNode = ((AttributeDefinitionImpl) pathAttribute).getBaseNode();
        int objectGroupId = AustinContext.getCurrentContext().getSecurityContext().getDefaultObjectGroupId();
        return (Hierarchy) createHierarchyInternal(baseSpec, name, pathNode, objectGroupId, pathNode, CategoryTreeTypeEnum.CATEGORY_TREE_ENUM);
    }

    public Hierarchy createHierarchy(PrimarySpec spec, String name) {
        // Delegates with the category type, so the result is built as a HierarchyImpl.
        return (Hierarchy) createAbstractHierarchyImpl(spec, name, CategoryTreeTypeEnum.CATEGORY_TREE_ENUM);
    }

    /**
     * Uses the spec's primary key node as both the path node and the display node, in the current
     * security context's default object group.
     */
    public AbstractHierarchyImpl createAbstractHierarchyImpl(PrimarySpec spec, String name, CategoryTreeTypeEnum treeType) {
        APIUtils.checkParameterForNull(spec, "spec");
        APIUtils.checkParameterForNullOrEmpty(name, "name");
        APIUtils.checkParameterForIllegalObjectState((SpecImpl) spec, "spec");

        ISpec baseSpec = ((PrimarySpecImpl) spec).getBaseSpec();
        INode pkNode = baseSpec.getPrimaryKeyNode();
        int objectGroupId = AustinContext.getCurrentContext().getSecurityContext().getDefaultObjectGroupId();
        return createHierarchyInternal(baseSpec, name, pkNode, objectGroupId, pkNode, treeType);
    }

    /**
     * treeType.db is passed as the stored type value to newCategoryTree. The catch covers only
     * that creation call, so wrapping happens after the tree already exists in the catalog.
     */
    public AbstractHierarchyImpl createHierarchyInternal(ISpec spec, String name, INode pathNode, int objectGroupId, INode displayNode, CategoryTreeTypeEnum treeType) {
        ICategoryTree tree;
        try {
            tree = m_catMgr.newCategoryTree(name, treeType.db, spec, displayNode, pathNode, objectGroupId);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

        AbstractHierarchyImpl hierarchy = null;
        // Any tree type other than the two handled here leaves hierarchy null.
        if (treeType == CategoryTreeTypeEnum.CATEGORY_TREE_ENUM) {
            hierarchy = new HierarchyImpl(getContext(), tree);
        } else if (treeType == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM) {
            hierarchy = new OrganizationHierarchyImpl(getContext(), tree);
        }
        return hierarchy;
    }

    /**
     * @see com.ibm.pim.hierarchy.HierarchyManager#getVersionInfo(String, String)
     */
    public List<VersionInfo> getVersionInfo(String hierarchyName, String versionName) {
        // Only versionName is checked here; the one-argument overload checks hierarchyName.
        APIUtils.checkParameterForNullOrEmpty(versionName, "versionName");

        // Retrieve the versions of the specified hierarchy.
        List<VersionInfo> allVersions = getVersionInfo(hierarchyName);

        // If the hierarchy cannot be found then return null.
        if (allVersions == null) {
            // Null means the hierarchy is unknown, as opposed to an empty list, which means no
            // version matched.
            return null;
        }

        // Search the list of versions, adding to return set any versions
        // that have the same name as the input.
        List<VersionInfo> matchingVersions = new ArrayList<VersionInfo>();
        // Matching uses exact, case-sensitive equals, so several versions sharing a name all
        // appear in the result.
        for (VersionInfo thisVersion : allVersions) {
            if (thisVersion.getVersionName().equals(versionName)) {
                matchingVersions.add(thisVersion);
            }
        }
        return matchingVersions;
    }

    /**
     * @see com.ibm.pim.hierarchy.HierarchyManager#getVersionInfo(String, String, String)
     */
    public List<VersionInfo> getVersionInfo(String hierarchyName, String startDate, String stopDate) {
        // Keeps the versions whose date lies in an inclusive window: a version dated exactly at
        // start or stop is kept, because the tests are not-before and not-after. A null or "0"
        // bound leaves that side open, so "0" for both bounds returns every version.
        List<VersionInfo> allVersions = getVersionInfo(hierarchyName);
        if (allVersions == null) {
            return null;
        }
        // Both bounds are parsed even when the version list is empty, so malformed text throws
        // IllegalArgumentException.
        java.util.Date start = parseVersionDate(startDate);
        java.util.Date stop = parseVersionDate(stopDate);
        List<VersionInfo> matchingVersions = new ArrayList<VersionInfo>();
        for (VersionInfo thisVersion : allVersions) {
            java.util.Date date = thisVersion.getVersionDate();
            if ((start == null || !date.before(start)) && (stop == null || !date.after(stop))) {
                matchingVersions.add(thisVersion);
            }
        }
        return matchingVersions;
    }

    /** A version date bound as "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"; null or "0" means no bound. */
    private static java.util.Date parseVersionDate(String date) {
        if (date == null || "0".equals(date)) {
            return null;
        }
        try {
            // The pattern is chosen by length. A 10-character value uses the date-only pattern and
            // yields midnight in the JVM's default time zone, while a longer value must include
            // the time part.
            return new java.text.SimpleDateFormat(date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(date);
        } catch (java.text.ParseException pe) {
            // A parse failure is rethrown unchecked, with the offending text as its message.
            throw new IllegalArgumentException(date, pe);
        }
    }

    /**
     * @see com.ibm.pim.hierarchy.HierarchyManager#getVersionInfo(String)
     */
    public List<VersionInfo> getVersionInfo(String hierarchyName) throws PIMInternalException, PIMAuthorizationException {
        // Requires both HIERARCHY_LIST and HIERARCHY_ATTRIBUTES, so a caller who may list a
        // hierarchy but not view its attributes gets an authorization failure instead of versions.
        // An unknown name returns null; a null or empty version summary returns an empty list.
        APIUtils.checkParameterForNullOrEmpty(hierarchyName, "hierarchyName");

        ArrayList<GenCtgVerVersion> versions = null;
        List<VersionInfo> results = new ArrayList<VersionInfo>();

        ICategoryTree tree = null;
        try {
            tree = m_catMgr.getCategoryTreeByName(hierarchyName);

            if (null == tree) {
                return null;
            }
            // Both permissions are checked on the same object group before the version summary is
            // read.
            checkAccess(Permission.HIERARCHY_LIST, tree.getObjectGroupId());
            checkAccess(Permission.HIERARCHY_ATTRIBUTES, tree.getObjectGroupId());
            versions = m_catMgr.getVersionSummaryForObject(tree);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

        // Wrap the versions in VersionInfo objects.
        if (null != versions) {
            Iterator<GenCtgVerVersion> versionIterator = versions.iterator();
            while (versionIterator.hasNext()) {
                // Each catalog version record becomes a VersionInfoImpl, the type that
                // getHierarchy(String, VersionInfo) casts back to.
                results.add(new VersionInfoImpl(versionIterator.next()));
            }
        }

        return results;
    }

    /**
     * @see com.ibm.pim.hierarchy.HierarchyManager#getHierarchyMap(Hierarchy, Hierarchy)
     */
    public HierarchyMap getHierarchyMap(Hierarchy sourceHierarchy, Hierarchy destinationHierarchy) {
        // Both hierarchies must be HierarchyImpl instances, as the casts require. The map is
        // requested from the source tree for the destination tree, so the argument order decides
        // which tree is asked.
        HierarchyMap hierarchyMap;

        APIUtils.checkParameterForNull(sourceHierarchy, "sourceHierarchy");
        APIUtils.checkParameterForNull(destinationHierarchy, "destinationHierarchy");
        APIUtils.checkParameterForIllegalObjectState((HierarchyImpl) sourceHierarchy, "sourceHierarchy");
        APIUtils.checkParameterForIllegalObjectState((HierarchyImpl) destinationHierarchy, "destinationHierarchy");
        try {

            // Create the new hierarchy map.
            ICategoryTree srcTree = ((HierarchyImpl) sourceHierarchy).getBaseHierarchy();
            ICategoryTree dstTree = ((HierarchyImpl) destinationHierarchy).getBaseHierarchy();
            ICategoryTreeMap treeMap = srcTree.getCategoryTreeMap(dstTree);

            // wrap the new HierarchyMap in an HierarchyMapImpl
            hierarchyMap = new HierarchyMapImpl(getContext(), treeMap);
            return hierarchyMap;

        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public String getManagerName() {
        // The fully qualified name of the HierarchyManager interface, which toString also embeds.
        return HierarchyManager.class.getName();
    }

    @Override
    public PIMObject getByID(int id) throws PIMInternalException {
        PIMObject hierarchy = null;
        try {
            // Builds a HierarchyImpl straight from the id, without the type comparison or
            // checkAccess that getHierarchy(int) applies.
            hierarchy = new HierarchyImpl(getContext(), id);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return hierarchy;
    }

    @Override
    public String toString() {

        // Yields the implementation class name followed by the interface name in brackets.
        return HierarchyManagerImpl.class.getName() + "[" + getManagerName() + "]";
    }

    public Collection<ScreenType> getApplicableScreenTypes() {
        // Each call returns a new mutable EnumSet holding the category multi-edit and single-edit
        // screen types.
        Set<ScreenType> screenTypeSet = EnumSet.of(ScreenType.CATEGORY_MULTI_EDIT);
        screenTypeSet.add(ScreenType.CATEGORY_SINGLE_EDIT);
        return screenTypeSet;
    }

    /**
     * Accepts only hierarchy views; any other view type raises IllegalArgumentException with a
     * message naming the view. The tree is taken from the view's container, and HIERARCHY_LIST is
     * checked on its object group.
     */
    public Hierarchy getHierarchy(View view) {
        APIUtils.checkParameterForNull(view, PARAM_NAME_VIEW);
        APIUtils.checkParameterForIllegalObjectState((ViewImpl) view, PARAM_NAME_VIEW);
        Hierarchy hierarchy;
        try {
            if (view.getType() != View.Type.HIERARCHY_VIEW) {
                throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_VIEW_IS_NOT_A_HIERARCHY_VIEW, new Object[] { view.getName() }));
            }
            // The cast assumes that a hierarchy view's container is an ICategoryTree.
            ICategoryTree categoryTree = (ICategoryTree) ((ViewImpl) view).getBaseView().getContainer();
            checkAccess(Permission.HIERARCHY_LIST, categoryTree.getObjectGroupId());
            hierarchy = new HierarchyImpl(getContext(), categoryTree);
            return hierarchy;

        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Returns the Hierarchy matching the given hierarchyId from the hierarchy manager or null if there is no match.
     * 
     * @return A Hierarchy with matched hierarchy id.
     */
    public Hierarchy getHierarchy(int hierarchyId) throws PIMInternalException, PIMAuthorizationException {
        // Id-based counterpart of getHierarchy(String). An unknown id or a non-category tree
        // yields null.
        return (HierarchyImpl) getAbstractHierarchyImpl(hierarchyId, CategoryTreeTypeEnum.CATEGORY_TREE_ENUM, false);
    }

    /**
     * Mirrors the name-based overload but fetches by id. A missing tree or a type mismatch returns
     * null before access is checked, and a denied permission raises.
     */
    public AbstractHierarchyImpl getAbstractHierarchyImpl(int id, CategoryTreeTypeEnum treeType, boolean returnNewCategory) throws PIMInternalException, PIMAuthorizationException {
        AbstractHierarchyImpl hierarchy;
        try {
            ICategoryTree tree = m_catMgr.getCategoryTreeById(id);
            if (tree == null) {
                return null;
            }
            // Do not allow to get an organization from the generic API
            if (treeType != tree.getCategoryTreeTypeEnum()) {
                return null;
            }
            checkAccess(Permission.HIERARCHY_LIST, tree.getObjectGroupId());
            hierarchy = null;
            if (treeType == CategoryTreeTypeEnum.CATEGORY_TREE_ENUM) {
                hierarchy = new HierarchyImpl(getContext(), tree);
            } else if (treeType == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM) {
                hierarchy = new OrganizationHierarchyImpl(getContext(), tree);
            }
            return hierarchy;
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }
}
