/*
 * Adapts a workflow-layer collaboration area (ICollaborationArea) to the public collaboration-area
 * API, as the common base of the item and category area implementations. The static factories look
 * up a base area by name or id through the current thread's workflow manager and wrap it in
 * ItemCollaborationAreaImpl when its container is a catalog, otherwise in
 * CategoryCollaborationAreaImpl. Most members read or change the base area directly and rethrow
 * AustinException as PIMInternalException. The entry operations (checkout, drop, interim checkin,
 * add and move to next step) turn API objects into base entries and ids, resolve the step by
 * normalized name on the area's workflow, then post a workflow event or process it synchronously.
 * The base area and the two workflow fields are the shared state; delete() clears all three.
 */
package com.ibm.ccd.api.collaboration;

import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.common.AbstractContainerImpl;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.common.ProcessingOptionsImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.organization.PerformerIDResolver;
import com.ibm.ccd.api.organization.RoleImpl;
import com.ibm.ccd.api.organization.UserImpl;
import com.ibm.ccd.api.search.SavedSearchImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.api.workflow.WorkflowImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.enums.gen.WorkflowDeadlineTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.widgets.WorkflowWorkListHolder;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.common.events.BeginStepEvent;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.events.DropEvent;
import com.ibm.ccd.workflow.common.events.EndStepEvent;
import com.ibm.ccd.workflow.common.events.InterimCheckinEvent;
import com.ibm.ccd.workflow.common.events.callbacks.AddEntryCallback;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.collaboration.CategoryCollaborationArea;
import com.ibm.pim.collaboration.CheckoutStatus;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationObject;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.collaboration.ItemCollaborationArea;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.ProcessingOptions;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.Performer;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.organization.Role;
import com.ibm.pim.organization.User;
import com.ibm.pim.search.SavedSearch;
import com.ibm.pim.workflow.Workflow;
import com.ibm.pim.workflow.WorkflowStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Abstract base whose code casts `this` to ItemCollaborationAreaImpl,
 * CategoryCollaborationAreaImpl, CollaborationArea and PIMIDResolver, so every concrete subclass
 * must implement those types; the catalog-or-hierarchy choice in several methods assumes a
 * catalog-typed area is an ItemCollaborationAreaImpl, as the factories build it.
 */
public abstract class EntryCollaborationAreaImpl extends PIMObject {
    // local access to baseColArea
    protected ICollaborationArea m_baseColArea = null;
    /**
     * Workflow of the base area, captured once at construction; getBaseWorkflow checks
     * WORKFLOW_LIST against its object group before returning it, and delete() sets it to null.
     */
    protected IWorkflow          m_baseWorkflow = null;
    /**
     * API wrapper for the area's workflow, built at construction; getWorkflowInternal rebuilds it
     * by workflow name through the context's workflow manager whenever it is null.
     */
    protected Workflow           m_workflow = null;
    /**
     * One-shot flag read by addEntryIntoCollaborationArea: when true, the item insert uses the
     * toDB overload that also receives the step and this area, and the flag is reset to false
     * before that save. It is protected, so subclasses can set it.
     */
    protected boolean            m_passStepInfoToItemSave = false;

    /**
     * The PIMObject id is the base area's id, or -1 when no base area is given; in that case
     * initializeWorkflow does nothing and all three base fields stay null, so most instance
     * methods then fail or return null.
     */
    public EntryCollaborationAreaImpl(DefaultContextImpl context,
            ICollaborationArea colArea) {
        super(context, (null!=colArea)?colArea.getId():-1);
        m_baseColArea = colArea;
        initializeWorkflow();
    }

    /**
     * Fills both workflow fields without any access check; the WORKFLOW_LIST check happens only
     * later, in getBaseWorkflow and on the cached path of getWorkflowInternal.
     */
    private void initializeWorkflow() {
        if (null != m_baseColArea) {
            m_baseWorkflow = m_baseColArea.getWorkflow();
            m_workflow = new WorkflowImpl(getContext(), m_baseWorkflow);
        }
    }

    public ICollaborationArea getBaseCollaborationArea() {
        return m_baseColArea;
    }

    /**
     * Requires a base workflow, that is an instance built from a non-null area and not yet
     * deleted, because the access check reads its object group id before anything is returned.
     */
    public IWorkflow getBaseWorkflow() {
        checkAccess(Permission.WORKFLOW_LIST, this.m_baseWorkflow
                .getObjectGroupId());
        return m_baseWorkflow;
    }

    // construct by name
    public static CollaborationArea getCollaborationArea(
            DefaultContextImpl context, String collaborationAreaName) {
        CollaborationArea colArea = null;
        try {

            // A null name is rejected before the lookup. The lookup goes through the current
            // thread's AustinContext workflow manager, not through the passed context, which is
            // only handed on to the wrapper that is created.
            APIUtils.checkParameterForNull(collaborationAreaName,
                    "collaborationAreaName");
            ICollaborationArea baseColArea = ((AustinContext
                    .getCurrentContext()).getWorkflowMgr())
                    .getCollaborationAreaByName(collaborationAreaName);

            if (baseColArea == null) {
                // if not found simply return null;
                return null;
            }

            // Only the container type picks the subclass: a catalog container gives an item area,
            // any other container gives a category area; the by-id factory makes the same choice.
            if (baseColArea.isContainerTypeCatalog()) {
                colArea = new ItemCollaborationAreaImpl(context, baseColArea);
            } else {
                colArea = new CategoryCollaborationAreaImpl(context,
                        baseColArea);
            }
            return colArea;
        } catch (AustinException ae) {
            // Only AustinException is turned into PIMInternalException with the generic
            // internal-error message; other runtime exceptions from the lookup or the constructors
            // propagate unchanged.
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
    }

    /**
     * Name-based alias of getCollaborationArea with identical results, including null for an
     * unknown name.
     */
    public static CollaborationArea getCollaborationAreaByName(
            DefaultContextImpl context, String collaborationAreaName) {
        return EntryCollaborationAreaImpl.getCollaborationArea(context,
                collaborationAreaName);
    }

    // construct by id
    public static CollaborationArea getCollaborationAreaById(
            DefaultContextImpl context, int collaborationAreaId) {
        CollaborationArea colArea = null;
        try {
            // No parameter check is needed for an int id; an id that matches no area gives null
            // rather than an exception.
            ICollaborationArea baseColArea = ((AustinContext
                    .getCurrentContext()).getWorkflowMgr())
                    .getCollaborationAreaById(collaborationAreaId);

            if (baseColArea == null) {
                // if not found simply return null;
                return null;
            }

            if (baseColArea.isContainerTypeCatalog()) {
                colArea = new ItemCollaborationAreaImpl(context, baseColArea);
            } else {
                colArea = new CategoryCollaborationAreaImpl(context,
                        baseColArea);
            }
            return colArea;
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
    }

    /**
     * The type comes from which API interface the runtime class implements, item area first; a
     * subclass implementing neither would get null.
     */
    public CollaborationObject.Type getType() {

        CollaborationObject.Type colObjectType = null;
        if (null != this) {

            if (this instanceof ItemCollaborationArea) {
                colObjectType = CollaborationObject.Type.ITEM;
            } else if (this instanceof CategoryCollaborationArea) {
                colObjectType = CollaborationObject.Type.CATEGORY;
            }
        }
        return colObjectType;
    }

    public Workflow getWorkflow() {
        return this.getWorkflowInternal(true);
    }

    /**
     * Two paths: if no wrapper is cached, it is rebuilt from the base area's workflow name and
     * cached, with no access check on that path; if a wrapper is cached and doAccessCheck is true,
     * WORKFLOW_LIST is checked against the wrapped base workflow's object group. A null base area
     * skips both and returns whatever is cached, which is null after delete().
     */
    public Workflow getWorkflowInternal(boolean doAccessCheck) {
        ICollaborationArea baseColArea = this.getBaseCollaborationArea();

        if (null != baseColArea) {
            if (this.m_workflow == null) {
                IWorkflow wfl = baseColArea.getWorkflow();
                if (null != wfl) {
                    // The lookup is by name, so the cached wrapper is the one the context's
                    // workflow manager returns for that name; if the base area has no workflow the
                    // field stays null and null is returned.
                    this.m_workflow = (getContext().getWorkflowManager())
                            .getWorkflow(wfl.getName());
                }
            } else if (doAccessCheck) {
                // the Workflow is cached for this CollaborationArea, so
                // check the access to it here
                checkAccess(
                    Permission.WORKFLOW_LIST,
                    ((WorkflowImpl) m_workflow).getBaseWorkflow()
                        .getObjectGroupId());
            }
        }

        return this.m_workflow;
    }

    /**
     * Builds one performer per admin entry of the base area, by id: entries of ROLE type become
     * RoleImpl and every other type becomes UserImpl. A null base area gives an empty collection,
     * not null.
     */
    public Collection<Performer> getAdministrators() {
        // Get administrators
        PerformerIDResolver resolver = new PerformerIDResolver(getContext());
        Collection<Performer> performers = new ArrayList<Performer>();

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        if (null != baseColArea) {

            FastIntArrayList ids = new FastIntArrayList();
            ArrayList<WorkflowPerformer> alPerformers = baseColArea
                    .getAdminPerformers();
            for (WorkflowPerformer wpcPerformer : alPerformers) {
                int id = wpcPerformer.getId();
                Performer performer = null;

                // Any performer type other than ROLE is treated as a user, so a new performer type
                // would be wrapped as a UserImpl.
                if ((wpcPerformer.getType()) == (WorkflowPerformerTypeEnum.ROLE_ENUM)) {
                    performer = new RoleImpl(getContext(), id);
                } else {
                    performer = new UserImpl(getContext(), id);
                }
                performers.add(performer);
            }
        }
        return performers;
    }

    /**
     * Resolves each API performer to its stored id by name within the current company, splits them
     * into user and role lists, and passes both lists to the base area at the end. Performers that
     * are neither User nor Role are skipped without error.
     */
    public void setAdministrators(Collection<Performer> performers) {
        APIUtils.checkParameterForNull(performers, "performers");
        ICollaborationArea baseColArea = this.getBaseCollaborationArea();

        ArrayList alUserPerformers = new ArrayList();
        ArrayList alRolePerformers = new ArrayList();

        for (Performer performer : performers) {
            if (performer instanceof User) {
                String userName = ((User) performer).getUserName();
                // The lookup uses the database context of the current thread's resource and the
                // company id of the current AustinContext, so the name is matched only within that
                // company.
                GenSecScuUser scu = GenSecScuUserTable.getByUserCompany(
                        ThreadResource.getResourceForCurrentThread()
                                .getDBContext(), userName, (AustinContext
                                .getCurrentContext()).getCompanyId());
                // The exception is thrown before either setAdminPerformers call, so an unknown
                // user name leaves this method without changing the area's admin lists.
                if (scu == null)
                    throw new AustinException((AustinContext
                            .getCurrentContext().getErrorMessage(
                                    ResourceList.JAVAAPI_ERROR_USER_NOT_FOUND_0,
                                    new Object[] { userName })));
                int performerId = scu.getUserId();
                WorkflowPerformer wPerformer = new WorkflowPerformer(
                        performerId, WorkflowPerformerTypeEnum.USER_ENUM);
                alUserPerformers.add(wPerformer);

            } else if (performer instanceof Role) {
                String roleName = ((Role) performer).getName();
                GenSecRolRole rol = GenSecRolRoleTable.getByRoleName(
                        ThreadResource.getResourceForCurrentThread()
                                .getDBContext(), roleName, (AustinContext
                                .getCurrentContext()).getCompanyId());
                // Same rule for roles: an unknown role name aborts the whole call before any admin
                // list is passed on.
                if (rol == null)
                    throw new AustinException((AustinContext
                            .getCurrentContext().getErrorMessage(
                                    ResourceList.JAVAAPI_ERROR_ROLE_NOT_FOUND_0,
                                    new Object[] { roleName })));

                int performerId = rol.getRoleId();
                WorkflowPerformer wPerformer = new WorkflowPerformer(
                        performerId, WorkflowPerformerTypeEnum.ROLE_ENUM);
                alRolePerformers.add(wPerformer);
            }
        }

        // Both calls are made even when a list is empty, so the area receives an empty list for a
        // type that has no performers in the argument.
        baseColArea.setAdminPerformers(alUserPerformers,
                WorkflowPerformerTypeEnum.USER_ENUM);
        baseColArea.setAdminPerformers(alRolePerformers,
                WorkflowPerformerTypeEnum.ROLE_ENUM);
    }

    /**
     * Returns null when there is no base area or the base area has no container; otherwise wraps
     * the area's own container, not its source container.
     */
    public ProcessingOptions getProcessingOptions() {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        ProcessingOptions processingOptions = null;
        if (null != baseColArea) {
            IContainer container = baseColArea.getContainer();
            if (null != container) {
                processingOptions = new ProcessingOptionsImpl(container);
            }
        }
        return processingOptions;
    }

    /**
     * Returns the catalog or hierarchy wrapper of the subclass according to the base area's
     * container type; a null base area fails on the first call, and the other script and attribute
     * accessors all rely on this method.
     */
    private AbstractContainerImpl getContainerFromBaseContainer() {
        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        IContainer baseContainer = baseColArea.getContainer();

        AbstractContainerImpl container = null;
        if (baseColArea.isContainerTypeCatalog()) {
            container = (AbstractContainerImpl) ((ItemCollaborationAreaImpl) this)
                    .getCatalog();
        } else {
            container = (AbstractContainerImpl) ((CategoryCollaborationAreaImpl) this)
                    .getHierarchy();
        }
        return container;
    }

    /**
     * The script getters and setters share one pattern: fetch the container wrapper, delegate to
     * it, and turn any Exception, including cast and null-pointer failures, into
     * PIMInternalException.
     */
    public Document getPostSaveScript() {

        Document script = null;
        try {
            AbstractContainerImpl container = getContainerFromBaseContainer();
            if (null != container) {
                script = container.getPostSaveScript();
            }
        } catch (Exception e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
        return script;
    }

    public Document getPostScript() {

        Document script = null;
        try {
            AbstractContainerImpl container = getContainerFromBaseContainer();
            if (null != container) {
                script = container.getPostScript();
            }
        } catch (Exception e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
        return script;
    }

    public Document getPreScript() {

        Document script = null;
        try {
            AbstractContainerImpl container = getContainerFromBaseContainer();
            if (null != container) {
                script = container.getPreScript();
            }
        } catch (Exception e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
        return script;
    }

    /**
     * Unlike the script accessors, only AustinException is wrapped here; any other runtime
     * exception from the container lookup propagates unchanged.
     */
    public AttributeCollection getUserDefinedAttributeCollection() {
        AttributeCollection attrColl = null;
        try {
            AbstractContainerImpl container = getContainerFromBaseContainer();
            if (null != container) {
                attrColl = container.getUserDefinedAttributeCollection();
            }
        } catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
        return attrColl;
    }

    public Document getBuildScript() {

        Document script = null;
        try {
            AbstractContainerImpl container = getContainerFromBaseContainer();
            if (null != container) {
                script = container.getBuildScript();
            }
        } catch (Exception e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
        return script;
    }

    /**
     * The null check runs before the try block, so its failure reaches the caller directly rather
     * than being wrapped into PIMInternalException.
     */
    public void setPostSaveScript(Document docStoreDoc) {

        APIUtils.checkParameterForNull(docStoreDoc, "docStoreDoc");
        try {
            AbstractContainerImpl container = getContainerFromBaseContainer();
            if (null != container) {
                container.setPostSaveScript(docStoreDoc);
            }
        } catch (Exception e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
    }

    public void setPostScript(Document docStoreDoc) {

        APIUtils.checkParameterForNull(docStoreDoc, "docStoreDoc");
        try {
            AbstractContainerImpl container = getContainerFromBaseContainer();
            if (null != container) {
                container.setPostScript(docStoreDoc);
            }
        } catch (Exception e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
    }

    public void setPreScript(Document docStoreDoc) {

        APIUtils.checkParameterForNull(docStoreDoc, "docStoreDoc");
        try {
            AbstractContainerImpl container = getContainerFromBaseContainer();
            if (null != container) {
                container.setPreScript(docStoreDoc);
            }
        } catch (Exception e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
    }

    /**
     * Same pattern as the script setters: the attribute collection is checked for null outside the
     * try and then handed to the container wrapper.
     */
    public void setUserDefinedAttributeCollection(
            AttributeCollection attributeCollection) {

        APIUtils.checkParameterForNull(attributeCollection,
                "attributeCollection");
        try {
            AbstractContainerImpl container = getContainerFromBaseContainer();
            if (null != container) {
                container
                        .setUserDefinedAttributeCollection(attributeCollection);
            }
        } catch (Exception e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
    }

    public void setBuildScript(Document docStoreDoc) {

        APIUtils.checkParameterForNull(docStoreDoc, "docStoreDoc");
        try {
            AbstractContainerImpl container = getContainerFromBaseContainer();
            if (null != container) {
                container.setBuildScript(docStoreDoc);
            }
        } catch (Exception e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
    }

    /**
     * Requires a non-null base area. The extract helpers compare this name with each collaboration
     * object's area name to decide whether the object belongs here.
     */
    public String getName() {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();

        return baseColArea.getName();
    }

    /**
     * Only the base object is changed here; save() is the method in this class that calls toDB on
     * the base area.
     */
    public void setName(String name) {

        APIUtils.checkParameterForNull(name, "name");
        ICollaborationArea baseColArea = this.getBaseCollaborationArea();

        baseColArea.setName(name);
    }

    public String getDescription() {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();

        return baseColArea.getDesc();
    }

    /**
     * No null check here, unlike setName, so a null description is passed to the base area.
     */
    public void setDescription(String desc) {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();

        baseColArea.setDesc(desc);
    }

    /**
     * Returns null for a null performer and an empty list when there is no base area. A User gets
     * the union of its own step list and the step lists of all its roles; a Role gets its own
     * list; any other performer gets an empty list.
     */
    public List<CollaborationStep> getSteps(Performer performer) {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();

        if (null == performer) {
            return null;
        }

        ArrayList<CollaborationStep> result = new ArrayList<CollaborationStep>();
        try {
            if (null != baseColArea) {

                // a Step at a Path tuple array; steps with no entries
                // are not filtered out
                ArrayList alStepsAndCnt = null;
                // Requires the base area to have a workflow; its id scopes the step-path lookup
                // below.
                int wflId = baseColArea.getWorkflow().getId();
                if (performer instanceof User) {
                    // concatenate user and roles lists; a user can belong to
                    // many roles, possibly hitting the same Step at a Path,
                    // so the duplicate step paths are filtered out below
                    ArrayList stepsForUser = baseColArea
                            .getWflStepsForUser(((User) performer)
                                    .getUserName());
                    if (null != stepsForUser && stepsForUser.size() > 0) {
                        alStepsAndCnt = new ArrayList(stepsForUser.size());
                        alStepsAndCnt.addAll(stepsForUser);
                    }

                    // The cast means a User here must be the UserImpl implementation to reach its
                    // roles.
                    PIMCollection<Role> rolesForUser = ((UserImpl) performer)
                            .getRoles();
                    if (null != rolesForUser && rolesForUser.size() > 0) {

                        // The list is still null when the user had no direct steps, so it is
                        // created here before the role steps are appended.
                        if (null == alStepsAndCnt) {
                            alStepsAndCnt = new ArrayList(rolesForUser.size());
                        }

                        // get the steps of each role of the user
                        Iterator<Role> iter = rolesForUser.iterator();
                        while (iter.hasNext()) {
                            Role role = iter.next();

                            ArrayList stepsForRole = baseColArea
                                    .getWflStepsForRole(role.getName());
                            if (null != stepsForRole
                                    && stepsForRole.size() > 0) {
                                alStepsAndCnt.addAll(stepsForRole);
                            }
                        }
                    }
                } else if (performer instanceof Role) {
                    // The role's list may be null or empty, which the size check below turns into
                    // an empty result.
                    alStepsAndCnt = baseColArea
                            .getWflStepsForRole(((Role) performer).getName());
                }

                if (null != alStepsAndCnt && alStepsAndCnt.size() > 0) {
                    result = new ArrayList<CollaborationStep>(
                            alStepsAndCnt.size());
                    // Each element is a String array whose index 0 is the step path. Paths are
                    // deduplicated keeping first-seen order, e.g. user steps [A, B] and role steps
                    // [B, C] give [A, B, C]; contains on an ArrayList is linear, so this pass is
                    // quadratic in the number of rows.
                    ArrayList stepPathList = new ArrayList();
                    for (int i = 0; i < alStepsAndCnt.size(); i++) {
                        String[] stepPathAndCnt = (String[]) alStepsAndCnt
                                .get(i);
                        String stepPath = stepPathAndCnt[0];
                        if (!stepPathList.contains(stepPath)) {
                            stepPathList.add(stepPath);
                        }
                    }
                    for (Object oStepPath : stepPathList) {
                        String stepPath = (String) oStepPath;

                        // The path is used exactly as returned by the base area, without
                        // normalization; paths that resolve to no step on this workflow are
                        // skipped.
                        IStepAtPath stepAtPath = StepAtPath.getByTextPath(wflId,
                                stepPath);

                        if (null != stepAtPath) {
                            result.add(new CollaborationStepImpl(getContext(),
                                    (CollaborationArea) this, stepAtPath));
                        }
                    }
                }
            }
        } catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
        return result;
    }

    /**
     * Goes through getWorkflow, so the WORKFLOW_LIST check applies to a cached workflow. Each step
     * name of the base workflow is normalized, resolved on the area's workflow, and kept only if
     * the base area reports more than zero entries at that step; a null workflow gives an empty
     * list.
     */
    public List<CollaborationStep> getNonEmptySteps() {

        int i = 0;
        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        Workflow workflow = this.getWorkflow();

        ArrayList<CollaborationStep> result = new ArrayList<CollaborationStep>();
        try {
            if (null != workflow) {

                Collection stepNames = ((WorkflowImpl) workflow)
                        .getBaseWorkflow().getStepNames();
                if (null != stepNames && stepNames.size() > 0) {
                    result = new ArrayList<CollaborationStep>(stepNames.size());
                    for (Object ostepName : stepNames) {
                        String stepName = (String) ostepName;

                        // Names from getStepNames are normalized before the lookup, unlike the
                        // paths used in getSteps(Performer), which are passed as they come.
                        IStepAtPath stepAtPath = StepAtPath
                                .getByTextPath(
                                        baseColArea.getWorkflow().getId(),
                                        com.ibm.ccd.workflow.common.Workflow.normalizedWorkflowStepName(stepName));
                        if (null != stepAtPath) {
                            int entryCount = baseColArea
                                    .getStepEntriesCount(stepAtPath);
                            if (entryCount > 0) {
                                result.add(new CollaborationStepImpl(
                                        getContext(),
                                        (CollaborationArea) this, stepAtPath));
                            }
                        }
                    }
                }
            }
        } catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
        return result;
    }

    /**
     * Same walk as getNonEmptySteps without the entry-count filter; result order follows the order
     * of getStepNames, and names that resolve to no step are left out.
     */
    public List<CollaborationStep> getSteps() {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();

        ArrayList<CollaborationStep> result = new ArrayList<CollaborationStep>();
        try {
            Workflow workflow = this.getWorkflow();
            if (null != workflow) {

                Collection stepNames = ((WorkflowImpl) workflow)
                        .getBaseWorkflow().getStepNames();
                if (null != stepNames && stepNames.size() > 0) {
                    result = new ArrayList<CollaborationStep>(stepNames.size());
                    for (Object ostepName : stepNames) {
                        String stepName = (String) ostepName;

                        IStepAtPath stepAtPath = StepAtPath
                                .getByTextPath(
                                        baseColArea.getWorkflow().getId(),
                                        com.ibm.ccd.workflow.common.Workflow.normalizedWorkflowStepName(stepName));
                        if (null != stepAtPath) {
                            result.add(new CollaborationStepImpl(getContext(),
                                    (CollaborationArea) this, stepAtPath));
                        }
                    }
                }
            }
        } catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
        return result;
    }

    /**
     * Returns null for a null type, an empty list when the workflow is null or nothing matches.
     * Each step name is looked up on the API workflow, its type compared to the requested one by
     * enum constant name, and matching steps resolved to steps at a path on the area's workflow.
     */
    public List<CollaborationStep> getSteps(WorkflowStep.Type stepType) {

        int i = 0;
        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        Workflow workflow = this.getWorkflow();

        ArrayList<CollaborationStep> result = new ArrayList<CollaborationStep>();

        if (null == stepType) {
            return null;
        }

        try {
            if (null != workflow) {

                Collection stepNames = ((WorkflowImpl) workflow)
                        .getBaseWorkflow().getStepNames();

                if (null != stepNames && stepNames.size() > 0) {

                    for (Object ostepName : stepNames) {
                        String stepName = (String) ostepName;

                        // Assumes every name from getStepNames resolves to a step on the API
                        // workflow, since its type is read without a null check.
                        WorkflowStep wStep = workflow.getStep(stepName);
                        WorkflowStep.Type wStepType = wStep.getType();
                        if ((wStepType.name()).equals(stepType.name())) {
                            if (i++ == 0) {
                                result = new ArrayList<CollaborationStep>();
                            }
                            IStepAtPath sap = StepAtPath
                                    .getByTextPath(
                                            baseColArea.getWorkflow().getId(),
                                            com.ibm.ccd.workflow.common.Workflow.normalizedWorkflowStepName(stepName));
                            if (null != sap) {
                                result.add(new CollaborationStepImpl(
                                        getContext(),
                                        (CollaborationArea) this, sap));
                            }
                        }
                    }
                }
            }
        } catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
        return result;
    }

    /**
     * Checks COLLABORATION_AREA_LIST for the current user before anything else; without it a
     * PIMAuthorizationException is thrown whatever performer is passed. The allowed case returns
     * getSteps(performer) minus automated steps.
     */
    public List<CollaborationStep> getAccessibleSteps(Performer performer) {

        APIUtils.checkParameterForNull(performer, "performer");

        if (!((AuthorizationHelperImpl.getInstance()).hasAccess(Permission.COLLABORATION_AREA_LIST))) {
            String user = null;
            if (performer instanceof User) {
                user = ((User) performer).getUserName();
            } else {
                user = getContext().getCurrentUser().getUserName();
            }
            Object[] args = { user };
            throw new PIMAuthorizationException((AustinContext
                    .getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION)));
        }

        ArrayList<CollaborationStep> result = new ArrayList<CollaborationStep>();
        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        try {
            List<CollaborationStep> steps = getSteps(performer);
            if (null != steps && steps.size() > 0) {
                int wflId = baseColArea.getWorkflow().getId();
                for (CollaborationStep step : steps) {

                    // Automated steps are removed because the result is meant to hold only steps a
                    // performer can act on.
                    if (!(step.getWorkflowStep().isAutomatedStep())) {
                        result.add(step);
                    }
                }
            }
        } catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
        return result;
    }

    /**
     * The name is normalized before the lookup; an unknown step or a step on another workflow
     * gives null, and a null base area also gives null.
     */
    public CollaborationStep getStep(String stepName) {

        APIUtils.checkParameterForNull(stepName, "stepName");
        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        CollaborationStep step = null;
        try {
            if (null != baseColArea) {
                int wflId = baseColArea.getWorkflow().getId();

                IStepAtPath stepAtPath = StepAtPath.getByTextPath(wflId,
                        com.ibm.ccd.workflow.common.Workflow.normalizedWorkflowStepName(stepName));

                if (stepAtPath != null) {
                    step = new CollaborationStepImpl(getContext(),
                            (CollaborationArea) this, stepAtPath);
                } else {
                    return null;
                }
            }// a null base collab. area
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
        return step;
    }

    /**
     * The lookup uses the step id alone; the area's workflow id is not passed, so the id by itself
     * selects the step at a path that gets wrapped with this area.
     */
    public CollaborationStep getStep(int stepId) {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        CollaborationStep step = null;
        try {
            if (null != baseColArea) {

                IStepAtPath stepAtPath = StepAtPath.getById(stepId);

                if (stepAtPath != null) {
                    step = new CollaborationStepImpl(getContext(),
                            (CollaborationArea) this, stepAtPath);
                } else {
                    return null;
                }
            }// a null base collab. area
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
        return step;
    }

    /**
     * A missing base area reads as unlocked (false) rather than raising an error.
     */
    public boolean isLocked() {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        boolean isLocked = false;
        try {
            if (null != baseColArea) {
                isLocked = !(baseColArea.isUnlocked());
            }
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
        return isLocked;
    }

    /**
     * Does nothing when there is no base area; otherwise the lock is set on the base object.
     */
    public void lock() {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();

        try {
            if (null != baseColArea) {
                baseColArea.lock();
            }
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
    }

    /**
     * Does nothing when there is no base area; unlock failures arrive as AustinException and are
     * wrapped.
     */
    public void unlock() {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();

        try {
            if (null != baseColArea) {
                baseColArea.unlock();
            }
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
    }

    /**
     * After the write, updateID copies the base area's id into this object. Example: a base area
     * with id -1 takes the insert action, and once toDB has assigned a stored id, this object's id
     * matches it.
     */
    public void save() {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        // update, or insert for a collaboration area not yet stored
        int action = 2;
        if (null != baseColArea) {
            if ((baseColArea.getId()) < 0) {
                action = 0;
            }
            try {
                baseColArea.toDB(action);
                updateID(baseColArea.getId());
            } catch (AustinException ae) {
                throw new PIMInternalException(AustinContext
                        .getCurrentContext()
                        .getMessage(
                                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                        ae);
            }
        }
    }

    /**
     * A null base area, for example after an earlier delete, is rejected before any database call.
     * Clearing the fields afterwards makes later calls see no base area: getWorkflow returns null
     * and getName fails.
     */
    public void delete() {

        // get the base CollaborationArea
        ICollaborationArea baseCollaborationArea = this
                .getBaseCollaborationArea();

        APIUtils.checkParameterForNull(baseCollaborationArea,
                "baseCollaborationArea");
        // delete this baseCollaborationArea
        baseCollaborationArea.toDB(1);

        // nullify this baseCollaborationArea
        m_baseColArea = null;
        m_baseWorkflow = null;
        m_workflow = null;
    }

    /**
     * The group is stored on the base area by name, not by id; a group whose name is unknown to
     * the base area is left to setACG to handle.
     */
    public void setAccessControlGroup(AccessControlGroup accessControlGroup) {

        APIUtils.checkParameterForNull(accessControlGroup, "accessControlGroup");

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();

        if (null != baseColArea && null != accessControlGroup) {
            String acgName = accessControlGroup.getName();
            baseColArea.setACG(acgName);
        }
    }

    /**
     * The object group id is read through the workflow-layer CollaborationArea class, so the base
     * area must be that implementation; the returned group is built by id from it.
     */
    public AccessControlGroup getAccessControlGroup() {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        AccessControlGroup acg = null;
        if (null != baseColArea) {
            int acgId = ((com.ibm.ccd.workflow.common.CollaborationArea)baseColArea).getObjectGroupId();
            acg = new AccessControlGroupImpl(this.getContext(), acgId);
        }

        return acg;
    }

    /**
     * Returns the unwrapped source container after an access check on its object group:
     * CATALOG_LIST by default, HIERARCHY_LIST when the container type number is 1. A failed check
     * ends in whatever the authorization helper raises, and a null source container fails before
     * the check.
     */
    public IContainer getSourceContainer() {
        ICollaborationArea baseColArea = this.getBaseCollaborationArea();

        IContainer sourceContainer = null;
        if (null != baseColArea) {
            sourceContainer = baseColArea.getSrcContainer();
            int acgId = sourceContainer.getObjectGroupId();
            Permission accessPermission;
            accessPermission = Permission.CATALOG_LIST;

            // container type 1 is a hierarchy
            if ((sourceContainer.getContainerType()).num == 1) {
                accessPermission = Permission.HIERARCHY_LIST;
            }
            (AuthorizationHelperImpl.getInstance()).checkAccess(
                    accessPermission, acgId);
        }
        return sourceContainer;
    }

    /**
     * Overload that passes an empty comment to the full helper.
     */
    private Map checkout_helper(Collection<IEntry> entries, CollaborationStep checkoutStep,
            boolean bWaitForStatus) {
        return checkout_helper(entries, checkoutStep, bWaitForStatus, "");
    }

    /**
     * Shared by all checkout variants. Returns null for a locked area, for a step not on this
     * area's workflow, and for the asynchronous case; only the synchronous path returns a status
     * map. A null checkout step means the step named after the initial step type.
     */
    private Map checkout_helper(Collection<IEntry> entries, CollaborationStep checkoutStep,
            boolean bWaitForStatus, String commentString) {
        Map result = null;

        APIUtils.checkParameterForNull(entries, "entries");
        // A null comment is rejected here, unlike drop, interim checkin and move, which replace a
        // null comment with an empty string.
        APIUtils.checkParameterForNull(commentString, "commentString");
        ICollaborationArea baseColArea = this.getBaseCollaborationArea();

        try {
            String stepName = (null != checkoutStep) ? checkoutStep.getName()
                    : WorkflowStepTypeEnum.INITIAL_ENUM.db;

            // The locked check comes before the step lookup, so a locked area returns null without
            // posting any event.
            if (!baseColArea.isUnlocked()) {
                // nothing can be checked out to a locked collaboration area
                return result;
            }

            IStepAtPath stepAtPath = StepAtPath.getByTextPath(baseColArea
                    .getWorkflow().getId(),
                    com.ibm.ccd.workflow.common.Workflow.normalizedWorkflowStepName(stepName));

            String comments = (null != commentString) ? commentString : "";

            if (stepAtPath == null) {
                // this can happen if the step is not on the workflow
                // attached to this collab area
                return result;
            }

            // Entry ids follow the iteration order of the collection; the event carries ids only,
            // not the entry objects.
            int[] entryIds = this.getEntryIdsFromEntries(entries);
            CheckoutEvent evt = new CheckoutEvent(baseColArea, entryIds,
                    stepAtPath, true);
            evt.setComment(comments);
            if (bWaitForStatus) {

                // Synchronous processing happens in the calling thread, so the entries' checkout
                // state is settled before the loop below reloads them.
                Object returnObj = evt.processSynchronouslyAndReturnStatusByPk(false);

                // refresh the entry col area info string
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    IEntry entry = (IEntry) it.next();
                    // Each entry is reloaded from its own container by primary key and its
                    // collaboration-area info string copied onto the caller's object, so the
                    // caller sees the new state without refetching; the reload is assumed to find
                    // the entry.
                    IEntry entry2 = entry.getContainer()
                            .getEntryByPrimaryKey(entry.getPrimaryKey());
                    entry.setColAreaInfoString(entry2.getColAreaInfoString());
                }

                // The raw result's string states are mapped to CheckoutStatus values before being
                // returned.
                result = filterMapValuesToJavaAPIEnums((Map) returnObj);
            } else {
                ((AustinContext.getCurrentContext()).getWorkflowMgr())
                        .postEvent(evt);
            }
        } catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
        return result;
    }

    /**
     * Keeps the keys unchanged and maps each value, read as a state string, to a CheckoutStatus:
     * the four known states map to their namesakes and any other value, null included, becomes
     * CHECKOUT_FAILED. Example: a map holding the db value of ENTRY_LOCKED_ENUM gives ENTRY_LOCKED
     * for that key. A null map gives null.
     */
    private static Map filterMapValuesToJavaAPIEnums(Map m) {
        // convert the Austin enums to JAVAAPI enums
        Map result = null;

        if (m != null) {
            result = new HashMap(m.size());
            Iterator keys = m.keySet().iterator();
            while (keys.hasNext()) {
                Object key = keys.next();
                String state = (String) m.get(key);
                if (WorkEntryStateEnum.CHECKOUT_SUCCESSFUL_ENUM.db.equals(state)) {
                    result.put(key, CheckoutStatus.CHECKOUT_SUCCESSFUL);
                } else if (WorkEntryStateEnum.ALREADY_CHECKEDOUT_ENUM.db.equals(state)) {
                    result.put(key, CheckoutStatus.ALREADY_CHECKEDOUT);
                } else if (WorkEntryStateEnum.ATTRIBUTE_LOCKED_ENUM.db.equals(state)) {
                    result.put(key, CheckoutStatus.ATTRIBUTE_LOCKED);
                } else if (WorkEntryStateEnum.ENTRY_LOCKED_ENUM.db.equals(state)) {
                    result.put(key, CheckoutStatus.ENTRY_LOCKED);
                } else {
                    result.put(key, CheckoutStatus.CHECKOUT_FAILED);
                }
            }
        }

        return result;
    }

    /**
     * Unwraps each CollaborationItemImpl to its base item, but only if its area name equals this
     * area's name; null elements and items of other areas are skipped silently, so the id array
     * built later can be shorter than the input.
     */
    private Collection<IEntry> extractBaseEntriesFromCollaborationItems(
         Collection<CollaborationItem> collaborationItems) {
        
         Collection<IEntry> wpcEntries = new Vector<IEntry>();
         Iterator it = collaborationItems.iterator();
         while (it.hasNext()) {
             CollaborationItemImpl nextJavaAPICollaborationItem =
                 (CollaborationItemImpl)it.next();

             // ensure that these entries are in the base
             // collaboration area before trying to move them
             // around
             if ((null != nextJavaAPICollaborationItem) &&
                 (this.getName().equals(
                     nextJavaAPICollaborationItem.getCollaborationArea(
                         ).getName()))) {
                 wpcEntries.add(nextJavaAPICollaborationItem.getBaseItem());
             }
         }
         return wpcEntries;
    }

    /**
     * No membership filter here: each element must be an ItemImpl and is unwrapped to its base
     * entry, in input order.
     */
    private Collection<IEntry> extractBaseEntriesFromItems(
         Collection<Item> items) {
        
         Collection<IEntry> wpcEntries = new Vector<IEntry>();
         Iterator it = items.iterator();
         while (it.hasNext()) {
             ItemImpl nextJavaAPIItem = (ItemImpl)it.next();

             wpcEntries.add(nextJavaAPIItem.getBaseEntry());
         }
         return wpcEntries;
    }

    /**
     * Category counterpart of the item filter: only CollaborationCategoryImpl objects whose area
     * name matches this area's name are unwrapped, the rest are skipped.
     */
    private Collection<IEntry> extractBaseEntriesFromCollaborationCategories(
         Collection<CollaborationCategory> collaborationCategories) {
        
         Collection<IEntry> wpcEntries = new Vector<IEntry>();
         Iterator it = collaborationCategories.iterator();
         while (it.hasNext()) {
             CollaborationCategoryImpl nextJavaAPICollaborationCategory =
                 (CollaborationCategoryImpl)it.next();

             // ensure that these entries are in the base
             // collaboration area before trying to move them
             // around
             if ((null != nextJavaAPICollaborationCategory) &&
                 (this.getName().equals(nextJavaAPICollaborationCategory.
                      getCollaborationArea().getName()))) {
                 wpcEntries.add(nextJavaAPICollaborationCategory.
                      getBaseCategory());
             }
         }
         return wpcEntries;
    }

    /**
     * Each element must be a CategoryImpl; it is unwrapped to its base entry without any
     * membership check.
     */
    private Collection<IEntry> extractBaseEntriesFromCategories(
         Collection<Category> categories) {
        
         Collection<IEntry> wpcEntries = new Vector<IEntry>();
         Iterator it = categories.iterator();
         while (it.hasNext()) {
             CategoryImpl nextJavaAPICategory =
                 (CategoryImpl)it.next();

             wpcEntries.add(nextJavaAPICategory.getBaseEntry());
         }
         return wpcEntries;
    }

    /**
     * Raw-collection alias; the elements must be ItemImpl objects for an item area. The checkout
     * is asynchronous, to the initial step, and returns nothing.
     */
    public void checkoutItems(Collection items, String commentString) {
        checkoutEntries(items, commentString);
    }

    public void checkoutCategories(Collection categories, String commentString) {
        checkoutEntries(categories, commentString);
    }

    /**
     * Collection variants unwrap API objects through getWPCEntries before checking out; the
     * single-entry variants further down pass the entry through unchanged.
     */
    public void checkoutEntries(Collection<? extends IEntry> entries, String commentString) {
        Collection<IEntry> wpcEntries = getWPCEntries(entries);
        checkout_helper(wpcEntries, null, false, commentString);
    }

    /**
     * The element type is chosen by subclass, not by inspecting the elements: item areas unwrap
     * ItemImpl objects, every other area unwraps CategoryImpl objects; the casts are unchecked, so
     * a wrong element type fails only inside the extract helper.
     */
    private Collection<IEntry> getWPCEntries(Collection<? extends IEntry> entries) {
        Collection<IEntry> wpcEntries = null;
        if (this instanceof ItemCollaborationArea)  {
            Collection<Item> items = (Collection<Item>)entries;
            wpcEntries = extractBaseEntriesFromItems(items);
        } else {
            Collection<Category> categories = (Collection<Category>)entries;
            wpcEntries = extractBaseEntriesFromCategories(categories);
        }
        return wpcEntries;
    }

    /**
     * Same subclass-based choice for collaboration objects, which additionally filters out objects
     * belonging to another area.
     */
    private Collection<IEntry> getWPCEntriesFromCollaborationObjects(Collection<? extends CollaborationObject> entries) {
        Collection<IEntry> wpcEntries = null;
        if (this instanceof ItemCollaborationArea)  {
            Collection<CollaborationItem> items = (Collection<CollaborationItem>)entries;
            wpcEntries = extractBaseEntriesFromCollaborationItems(items);
        } else {
            Collection<CollaborationCategory> categories = (Collection<CollaborationCategory>)entries;
            wpcEntries = extractBaseEntriesFromCollaborationCategories(categories);
        }
        return wpcEntries;
    }

    public void checkoutItems(Collection items, CollaborationStep checkoutStep, String commentString) {
        checkoutEntries(items, checkoutStep, commentString);
    }

    public void checkoutCategories(Collection categories, CollaborationStep checkoutStep, String commentString) {
        checkoutEntries(categories, checkoutStep, commentString);
    }

    /**
     * Asynchronous checkout to a given step; a null step means the initial step and a step not on
     * this workflow makes the call do nothing.
     */
    public void checkoutEntries(Collection<? extends IEntry> entries, CollaborationStep checkoutStep, String commentString) {
        Collection<IEntry> wpcEntries = getWPCEntries(entries);
        checkout_helper(wpcEntries, checkoutStep, false, commentString);
    }

    public Map checkoutItemsAndWaitForStatus(Collection items, CollaborationStep checkoutStep, String commentString) {
        return checkoutEntriesAndWaitForStatus(items, checkoutStep, commentString);
    }

    public Map checkoutCategoriesAndWaitForStatus(Collection categories, CollaborationStep checkoutStep, String commentString) {
        return checkoutEntriesAndWaitForStatus(categories, checkoutStep, commentString);
    }

    /**
     * Synchronous variant: returns the status map, or null for a locked area or an unknown step.
     */
    public Map checkoutEntriesAndWaitForStatus(Collection<? extends IEntry> entries, CollaborationStep checkoutStep, String commentString) {
        Collection<IEntry> wpcEntries = getWPCEntries(entries);
        return checkout_helper(wpcEntries, checkoutStep, true, commentString);
    }

    /**
     * Wraps one entry in a list so the single-entry variants can reuse the collection-based
     * helper.
     */
    private ArrayList<IEntry> getArrayListOfEntriesGivenEntry(IEntry entry) {
        ArrayList<IEntry> entries = new ArrayList<IEntry>();
        entries.add(entry);
        return entries;
    }

    public void checkoutItem(Item item, String commentString) {
        checkoutEntry(item, commentString);
    }

    public void checkoutCategory(Category category, String commentString) {
        checkoutEntry(category, commentString);
    }

    /**
     * The entry is passed as a base entry without unwrapping; checkout is asynchronous to the
     * initial step.
     */
    public void checkoutEntry(IEntry entry, String commentString) {
        ArrayList<IEntry> entries = getArrayListOfEntriesGivenEntry(entry);
        checkout_helper(entries, null, false, commentString);
    }

    public void checkoutItemToStep(IItem item, CollaborationStep checkoutStep, String commentString) {
        checkoutEntry(item, checkoutStep, commentString);
    }

    public void checkoutCategoryToStep(Category category, CollaborationStep checkoutStep, String commentString) {
        checkoutEntry(category, checkoutStep, commentString);
    }

    /**
     * Null entries are rejected before the helper runs, so a checkout event is never built with a
     * null in it.
     */
    public void checkoutEntry(IEntry entry, CollaborationStep checkoutStep, String commentString) {
        APIUtils.checkParameterForNull(entry, "entry");
        ArrayList<IEntry> entries = getArrayListOfEntriesGivenEntry(entry);
        checkout_helper(entries, checkoutStep, false, commentString);
    }

    public Map checkoutItemAndWaitForStatus(Item item, String commentString) {
        return checkoutEntryAndWaitForStatus(item, commentString);
    }

    public Map checkoutCategoryAndWaitForStatus(Category category, String commentString) {
        return checkoutEntryAndWaitForStatus(category, commentString);
    }

    /**
     * Synchronous single-entry checkout; pair the result with
     * getCheckoutStatusFromCheckoutMapResult to read the one status.
     */
    public Map checkoutEntryAndWaitForStatus(IEntry entry, String commentString) {
        APIUtils.checkParameterForNull(entry, "entry");
        ArrayList<IEntry> entries = getArrayListOfEntriesGivenEntry(entry);
        return checkout_helper(entries, null, true, commentString);
    }

    /**
     * Returns the first value in the map's iteration order, so it is only meaningful for
     * single-entry results; a null or empty map gives null.
     */
    public CheckoutStatus getCheckoutStatusFromCheckoutMapResult(Map map) {
        CheckoutStatus status = null;
        if (null != map) {
            Collection c = map.values();
            Iterator it = c.iterator();
            if (it.hasNext()) {
                status = (CheckoutStatus) it.next();
            }
        }
        return status;
    }

    /**
     * Synchronous, but the status map is discarded, so callers get no result from these three
     * variants.
     */
    public void checkoutItemAndWaitForStatus(Item item, CollaborationStep checkoutStep, String commentString) {
        checkoutEntryAndWaitForStatus(item, checkoutStep, commentString);
    }

    public void checkoutCategoryAndWaitForStatus(Category category, CollaborationStep checkoutStep, String commentString) {
        checkoutEntryAndWaitForStatus(category, checkoutStep, commentString);
    }

    public void checkoutEntryAndWaitForStatus(IEntry entry, CollaborationStep checkoutStep, String commentString) {
        APIUtils.checkParameterForNull(entry, "entry");
        ArrayList<IEntry> entries = getArrayListOfEntriesGivenEntry(entry);
        checkout_helper(entries, checkoutStep, true, commentString);
    }

    /**
     * The array length comes from size(), so the collection must not change while it is being
     * read.
     */
    private int[] getEntryIdsFromEntries(Collection<IEntry> entries) {
        int[] entryIds = new int[entries.size()];
        int i = 0;
        for (IEntry entry : entries) {
            entryIds[i++] = entry.getId();
        }
        return entryIds;
    }

    public void dropItems(Collection items, String commentString) {
        dropEntries(items, commentString);
    }

    public void dropCategories(Collection categories, String commentString) {
        dropEntries(categories, commentString);
    }

    /**
     * A null collection does nothing. Objects of other areas are filtered out by name, a null
     * comment becomes an empty string, and the DropEvent is always posted asynchronously, even
     * when filtering leaves no ids.
     */
    public void dropEntries(Collection<? extends CollaborationObject> entries, String commentString) {
        ICollaborationArea baseColArea = this.getBaseCollaborationArea();

        if (null != entries) {
            Collection<IEntry> wpcEntries = getWPCEntriesFromCollaborationObjects(entries);

            int[] entryIds = getEntryIdsFromEntries(wpcEntries);
            String comments = (null != commentString) ? commentString : "";
            DropEvent evt = new DropEvent(baseColArea, entryIds, comments,
                                          null);
            ((AustinContext.getCurrentContext())
                 .getWorkflowMgr()).postEvent(evt);
        }
    }

    public void dropItem(CollaborationItem item, String commentString) {
        dropEntry(item, commentString);
    }

    public void dropCategory(CollaborationCategory category, String commentString) {
        dropEntry(category, commentString);
    }

    /**
     * A null object is rejected before delegating with a one-element list.
     */
    public void dropEntry(CollaborationObject collaborationObject, String commentString) {
        APIUtils.checkParameterForNull(collaborationObject, "entry");
        Collection<CollaborationObject> colObjects = new ArrayList<CollaborationObject>();
        colObjects.add(collaborationObject);
        dropEntries(colObjects, commentString);
    }

    /**
     * Requires a non-null base area; the count comes straight from the base area.
     */
    public int getNumberOfObjects() {

        int result;
        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        int count = baseColArea.getAllEntriesCount();
        result = count;
        return result;
    }

    public boolean interimCheckinItems(Collection<CollaborationItem> items,
            CollaborationStep currentStep, String commentString) {
        return interimCheckinEntries(items, currentStep, commentString);
    }

    public boolean interimCheckinCategories(Collection<CollaborationCategory> categories,
            CollaborationStep currentStep, String commentString) {
        return interimCheckinEntries(categories, currentStep, commentString);
    }

    /**
     * Returns false for a null collection, for a step not on this workflow, or for any exception
     * raised while building or posting the event, which is printed to standard error instead of
     * being thrown. True means the event was posted, not that the checkin finished.
     */
    public boolean interimCheckinEntries(Collection<? extends CollaborationObject> colAreaObjects,
            CollaborationStep currentStep, String commentString) {

        boolean result = false;

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        if (null != colAreaObjects) {
            Collection<IEntry> entries =
                getWPCEntriesFromCollaborationObjects(colAreaObjects);

            int[] entryIds = getEntryIdsFromEntries(entries);
            String comments = (null != commentString) ? commentString : "";
            // A null current step means the step named after the initial step type, as in
            // checkout.
            String stepName = (null != currentStep) ? currentStep.getName()
                    : WorkflowStepTypeEnum.INITIAL_ENUM.db;
            IStepAtPath stepAtPath = StepAtPath.getByTextPath(baseColArea
                    .getWorkflow().getId(),
                    com.ibm.ccd.workflow.common.Workflow.normalizedWorkflowStepName(stepName));

            if (stepAtPath == null) {
                return false;
            }

            try {
                InterimCheckinEvent evt = new InterimCheckinEvent(baseColArea,
                                                                  entryIds, comments, stepAtPath);
                ((AustinContext.getCurrentContext()).getWorkflowMgr())
                        .postEvent(evt);
                result = true;
            } catch (Exception e) {
                e.printStackTrace(System.err);
                return false;
            }
        }
        return result;
    }

    // JAVAAPI method
    public boolean addItemIntoCollaborationArea(CollaborationItem item, String commentString) {
        // The collaboration item must be a CollaborationItemImpl; its base item goes through the
        // asynchronous add with no destination step, i.e. the initial step.
        IEntry entry = ((CollaborationItemImpl) item).getBaseItem();
        return addEntryIntoCollaborationArea(entry, commentString);
    }

    public boolean addCategoryIntoCollaborationArea(CollaborationCategory category, String commentString) {
        // The collaboration category must be a CollaborationCategoryImpl; its base category is
        // added asynchronously to the initial step.
        IEntry entry = ((CollaborationCategoryImpl) category).getBaseCategory();
        return addEntryIntoCollaborationArea(entry, commentString);
    }

    public boolean addEntryIntoCollaborationArea(IEntry entry, String commentString) {
        return addEntryIntoCollaborationArea(entry, null, commentString);
    }

    // JAVAAPI method
    public boolean addItemIntoCollaborationArea(
            CollaborationItem item,
            CollaborationStep destinationStep,
            String commentString) {
        IEntry entry = ((CollaborationItemImpl) item).getBaseItem();
        return addEntryIntoCollaborationArea(entry, destinationStep, 
                                             false, commentString);
    }

    public boolean addCategoryIntoCollaborationArea(
            CollaborationCategory category,
            CollaborationStep destinationStep,
            String commentString) {
        IEntry entry = ((CollaborationCategoryImpl) category).getBaseCategory();
        return addEntryIntoCollaborationArea(entry, destinationStep, 
                                             false, commentString);
    }

    /**
     * Public asynchronous form; only the private overload with the waitForStatus flag does the
     * work.
     */
    public boolean addEntryIntoCollaborationArea(
            IEntry entry,
            CollaborationStep destinationStep,
            String commentString) {
        return addEntryIntoCollaborationArea(entry, destinationStep, 
                                             false, commentString);
    }

    /**
     * Waiting forms process the step-start event synchronously; the boolean result is the same as
     * for the posting form.
     */
    public boolean addEntryIntoCollaborationAreaAndWaitForStatus(
            IEntry entry,
            String commentString) {
        return addEntryIntoCollaborationArea(entry, null, true, commentString);
    }

    public boolean addEntryIntoCollaborationAreaAndWaitForStatus(
            IEntry entry,
            CollaborationStep destinationStep,
            String commentString) {
        return addEntryIntoCollaborationArea(entry, destinationStep, 
                                             true, commentString);
    }

    /**
     * Core of every add variant: reject duplicates and a step that forbids import, save the entry
     * into the area's container with a callback, and on success start it at the destination step.
     * Returns false for a null area or entry and when the save reports failure or validation
     * errors. UnsupportedOperationException is not caught, so it reaches the caller unwrapped;
     * only AustinException is rewrapped.
     */
    private boolean addEntryIntoCollaborationArea(
                        IEntry entry,
                        CollaborationStep destinationStep,
                        boolean waitForStatus,
                        String commentString) {

        boolean result = false;
        try {
            ICollaborationArea baseColArea = this.getBaseCollaborationArea();
            if (null == baseColArea || null == entry) {
                return result;
            }

            String entryPrimaryKey = entry.getPrimaryKey();
            // Duplicate checks run only for a non-empty primary key; an entry with a null or empty
            // key skips both lookups.
            if (entryPrimaryKey != null && !entryPrimaryKey.equals("")) {
                // if the entry is already in the source container throw an UOE
                IContainer srcContainer = baseColArea.getSrcContainer();
                IEntry existingSrcEntry = srcContainer.
                                            getEntryByPrimaryKey(
                                                entryPrimaryKey);

                if (null != existingSrcEntry) {
                    throw new UnsupportedOperationException(
                                  AustinContext.getCurrentContext()
                                  .getMessage(
                                  ResourceList
                                       .JAVAAPI_ERROR_ENTRY_IS_ALREADY_SAVED_TO));

                }

                // if the entry is already in this container throw an UOE
                IContainer colAreaContainer = baseColArea.getContainer();
                IEntry existingColAreaEntry = 
                            colAreaContainer.getEntryByPrimaryKey(
                                                entryPrimaryKey);

                if (null != existingColAreaEntry) {
                    throw new UnsupportedOperationException(
                                  AustinContext.getCurrentContext()
                                  .getMessage(
                                  ResourceList
                                       .JAVAAPI_ERROR_ENTRY_IS_ALREADY_CHECKED_OUT));

                }
            }

            // A destination step whose import flag is off is refused before any save; a null
            // destination skips this check and uses the initial step.
            if (null != destinationStep && 
                !((destinationStep.getWorkflowStep()).isImportAllowed())) { 
                throw new UnsupportedOperationException(
                              AustinContext.getCurrentContext()
                              .getMessage(
                              ResourceList
                                 .JAVAAPI_ERROR_COLLABORATION_STEP_NOT_VALID_FOR_CHECKOUT));
            } 

            String stepName = (null != destinationStep) ? 
                               destinationStep.getName() 
                               : WorkflowStepTypeEnum.INITIAL_ENUM.db;

            IStepAtPath stepAtPath = StepAtPath.getByTextPath(baseColArea
                    .getWorkflow().getId(),
                    com.ibm.ccd.workflow.common.Workflow.normalizedWorkflowStepName(stepName));

            // The callback is built before the save and receives the area, the entry and the
            // resolved step.
            AddEntryCallback callBack = new AddEntryCallback(baseColArea, 
                                                             entry, 
                                                             stepAtPath);

            // changes to this entry come via the AddEntryCallback
            // check here first if there are any scripting or
            // entry validation errors that might cause problems
            EntryValidationErrors errors = new EntryValidationErrors();
 
            // Item and category entries are saved by different means: an item through its own toDB
            // with the callback passed in, a category by saving its whole category tree and then
            // running the callback explicitly.
            boolean bSuccess = false;
            if (baseColArea.isContainerTypeCatalog()) {
                int ret;

                // pass the step info along with the save when requested
                if (m_passStepInfoToItemSave) {
                    // The flag is cleared before the save so it applies to exactly one call, even
                    // if toDB throws.
                    m_passStepInfoToItemSave = false;
                    ret = ((Item) entry).toDB(DatabaseActionEnum.INSERT_ENUM,
                                              errors,
                                              false,
                                              SaveEventTypeEnum
                                                       .SCRIPT_SAVE_ITEM_ENUM,
                                              stepAtPath,
                                              baseColArea,
                                              true,
                                              callBack);
                }
                else {
                    ret = ((Item) entry).toDB(DatabaseActionEnum.INSERT_ENUM,
                                              errors,
                                              SaveEventTypeEnum
                                                   .SCRIPT_SAVE_ITEM_ENUM,
                                              callBack);
                }
                // Only return codes 0, 2 and 3 count as success; any other code, and any
                // validation error collected below, fails the add without starting the step.
                bSuccess = (ret == 0 ||
                            ret == 2 ||
                            ret == 3);
                if (errors.size() > 0) {
                    // oops! we can't allow this entry to be added
                    // due to errors. at this point, we've changed
                    // our minds, so fail!
                    bSuccess = false;
                }
            }
            else {

                ((Category) entry).getCategoryTree().getCurrentVersion();

                ((Category) entry).getCategoryTree().
                  toDB(2, 
                    errors, SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM, 
                    stepAtPath, baseColArea);
                // The callback runs here even when the tree save produced validation errors; those
                // errors only decide the result afterwards.
                callBack.updateDB();
                if (errors.size() > 0) {
                    // oops! we can't allow this entry to be added
                    // due to errors. at this point, we've changed
                    // our minds, so fail!
                    bSuccess = false;
                }
                else {
                    bSuccess = true;
                }
            }

            // No source step is passed because the entry was not at any step before; sync or async
            // depends only on waitForStatus.
            if (bSuccess) {
                IStepAtPath destinationStepAtPath = stepAtPath;
                int[] entryIds = { entry.getId() };
                String comments = (null != commentString) ? commentString
                        : "";
                // no source step is passed to the BeginStepEvent
                IWorkflowEvent evt = 
                    new BeginStepEvent(baseColArea, entryIds, comments,
                                       null, destinationStepAtPath);
                boolean bWaitForStatus = waitForStatus;
                if (bWaitForStatus) {
                    // The status returned by synchronous processing is not inspected, so both
                    // waiting and posting paths return true once the save succeeded.
                    evt.processSynchronouslyAndReturnStatusByPk(false);
                } else {
                    ((AustinContext.getCurrentContext()).getWorkflowMgr())
                            .postEvent(evt);
                }
                result = true;
            }
        } catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
        return result;
    }

    public boolean moveItemsToNextStep(Collection<CollaborationItem> items, 
                CollaborationStep currentStep,
                String exitValue,
                String commentString) {
        return moveEntriesToNextStep(items, currentStep, 
                                          exitValue, commentString);
    }

    public boolean moveCategoriesToNextStep(Collection<CollaborationCategory> categories, 
                CollaborationStep currentStep,
                String exitValue,
                String commentString) {
        return moveEntriesToNextStep(categories, currentStep, 
                                          exitValue, commentString);
    }

    /**
     * Ends the current step for a batch with the given exit value. A null exit value is rejected;
     * a null collection or a step not on this workflow returns false. Entries are gathered into an
     * item or category set from this area's container, filtered to valid ones unless fixit is
     * involved, and an EndStepEvent is posted. Example: three entries with one invalid give an
     * event with two ids, and the call still returns true.
     */
    public boolean moveEntriesToNextStep(Collection<? extends CollaborationObject> colObjects, CollaborationStep currentStep,
            String exitValue, String commentString) {

        APIUtils.checkParameterForNull(exitValue, "exitValue");
        ICollaborationArea baseColArea = this.getBaseCollaborationArea();

        boolean result = false;

        if (null != colObjects) {
            Collection<IEntry> entries =
                getWPCEntriesFromCollaborationObjects(colObjects);

            int[] entryIds = getEntryIdsFromEntries(entries);
            String comments = (null != commentString) ? commentString : "";
            String stepName = (null != currentStep) ? currentStep.getName()
                    : WorkflowStepTypeEnum.INITIAL_ENUM.db;
            IStepAtPath stepAtPath = StepAtPath.getByTextPath(
                    baseColArea.getWorkflow().getId(),
                    com.ibm.ccd.workflow.common.Workflow.normalizedWorkflowStepName(stepName));

            if (stepAtPath == null) {
                return false;
            }

                
            // The step object is needed only to compare its name with the default fixit step name
            // below.
            IWorkflowStep step = stepAtPath.getStep();
            // Validation errors keyed by primary key are collected by the filter but not returned,
            // so callers learn of rejected entries only by their staying at the step.
            HashMap hmPkeyToValidationErrs = new HashMap();
            String fixitExitValue = WorkflowStepExitValueEnum.FIXIT_ENUM.db;
            String fixitStepName = com.ibm.ccd.workflow.common.Workflow.DEFAULT_FIXIT_STEP_NAME;
            IEntrySet entrySet = null;

            // The set is built from the area's own container and the ids already filtered to this
            // area, using the catalog or category-tree type that matches the container.
            if (baseColArea.isContainerTypeCatalog()) {
                entrySet = new ItemSet((ICatalog)(baseColArea.getContainer()),
                        entryIds, true);
            } else {
                entrySet = new CategorySet(
                                   (ICategoryTree)(baseColArea.getContainer()),
                        entryIds, true);
            }
            // entries leaving through the fixit exit or the fixit step
            // are not validated
            if (!exitValue.equals(fixitExitValue)) {
                if (!step.getName().equals(fixitStepName)) {
                    entrySet = WorkflowWorkListHolder.filterEntrySetToValid(
                            baseColArea.getContainer(), 
                            entrySet, 
                            stepAtPath, 
                            hmPkeyToValidationErrs, 
                            null);
                }
            }

            if (null != entrySet) {
                // The ids are replaced by those left after filtering, so only valid entries leave
                // the step; a null set posts no event.
                entryIds = entrySet.getIdSource().getIds();

                EndStepEvent evt = 
                    new EndStepEvent(baseColArea, entryIds, 
                        comments, stepAtPath, exitValue);
                ((AustinContext.getCurrentContext()).getWorkflowMgr())
                        .postEvent(evt);
            }

            // True means the request was accepted, not that any entry moved; it is returned even
            // when filtering removed every entry.
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public boolean moveItemToNextStep(CollaborationItem item, 
                CollaborationStep currentStep,
                String exitValue,
                String commentString) {
        return moveEntryToNextStep(item, currentStep, 
                                      exitValue, commentString);
    }

    public boolean moveCategoryToNextStep(CollaborationCategory category, 
                CollaborationStep currentStep,
                String exitValue,
                String commentString) {
        return moveEntryToNextStep(category, currentStep, 
                                   exitValue, commentString);
    }

    /**
     * Delegates with a one-element list, so the area-name filter applies: an object of another
     * area leads to an event with no ids, and the call still returns true.
     */
    public boolean moveEntryToNextStep(CollaborationObject colObject, CollaborationStep currentStep,
            String exitValue, String commentString) {

        APIUtils.checkParameterForNull(colObject, "entry");
        Collection<CollaborationObject> colObjects = new ArrayList<CollaborationObject>();
        colObjects.add(colObject);
        Collection<IEntry> entries =
           getWPCEntriesFromCollaborationObjects(colObjects);
        return moveEntriesToNextStep(colObjects, currentStep, exitValue,
                commentString);
    }

    /**
     * Lookup by primary key in this area's container; null is returned when nothing matches.
     */
    public CollaborationObject getCollaborationObject(String primaryKey) {
        return this.getCollaborationObjectInternal(primaryKey, true);
    }

    /**
     * The id is turned into a string only to share the internal lookup; with isPk false the
     * primary-key null check is skipped and the string is parsed back into an int.
     */
    public CollaborationObject getCollaborationObject(int objectId) {
        return this.getCollaborationObjectInternal(
                    String.valueOf(objectId),
                    false);
    }

    /**
     * Returns null when there is no base area or no matching entry; otherwise wraps the entry as a
     * collaboration item or category according to the container type.
     */
    private CollaborationObject getCollaborationObjectInternal(
            String identifier, boolean isPk) {

        APIUtils.checkParameterForNull(this, "colArea");
        if (isPk) {
            APIUtils.checkParameterForNull(identifier, "primaryKey");
        }
        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        CollaborationObject colObject = null;
        IEntry entry;
        try {
            if (null != baseColArea) {
                IContainer baseContainer = baseColArea.getContainer();
                entry = null;
                if (isPk) {
                    entry = 
                        baseContainer.getEntryByPrimaryKey(identifier);
                }
                else {
                    // On this path the identifier always comes from String.valueOf of an int, so
                    // Integer.valueOf cannot fail to parse it.
                    entry = 
                        baseContainer.getEntryById(Integer.valueOf(identifier));
                }

                if (entry != null) {
                    if (baseColArea.isContainerTypeCatalog()) {
                        colObject = 
                            new CollaborationItemImpl(getContext(),
                                (CollaborationArea) this, (IItem) entry);
                    } else {
                        colObject = 
                            new CollaborationCategoryImpl(getContext(),
                                (CollaborationArea) this, (ICategory) entry);
                    }
                } else {
                    // found no match for this 
                    // (catalog or hierarchy) PIM Object
                    return null;
                }
            }// a null base collab. area
        } catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
        return colObject;
    }

    /**
     * Returns a PIMCollectionImpl over entry ids that uses this subclass as its resolver, so
     * objects are built from ids by the subclass. It starts as an empty collection and is replaced
     * only when the area has entries; a null base area gives null.
     */
    public Collection<CollaborationObject> getContents() {

        APIUtils.checkParameterForNull(this, "colArea");
        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        IEntrySet entries = null;
        PIMIDResolver collaborationObjectInstance = null;
        PIMCollection<CollaborationObject> collaborationEntries = null;
        try {
            if ( null != baseColArea) {
            
                collaborationObjectInstance = 
                    getPIMIDResolverForColArea(baseColArea);

                collaborationEntries = 
                    new PIMCollectionImpl<CollaborationObject>(
                        collaborationObjectInstance, new int[0]);

                entries = baseColArea.getAllEntries();

                if (null != entries && 
                    entries.getSize() > 0) {

                    Iterator it = entries.getIterator();
                    // The collection keeps the ids in the order the entry set's id source gives
                    // them.
                    int entryIds[] =  entries.getIdSource().getIds();
                    collaborationEntries = 
                        new PIMCollectionImpl<CollaborationObject>(
                            collaborationObjectInstance, entryIds);
                }
            }
        } catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
        return collaborationEntries;
    }

    /**
     * Resolves each key through the area's container and collects the matching ids in list order.
     * Unknown keys are skipped silently, and a key listed twice contributes its id twice. A null
     * list or null base area gives null, not an empty collection.
     */
    public Collection<CollaborationObject> getCollaborationObjects(
            List<String> primaryKeys) {

        APIUtils.checkParameterForNull(this, "colArea");
        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        IEntry entry;
        PIMIDResolver collaborationObjectInstance = null;
        int[] entryIds = new int[0];
        PIMCollection<CollaborationObject> collaborationEntries = null;
        try {
            if (null != baseColArea && null != primaryKeys) {
            
                collaborationObjectInstance = 
                    getPIMIDResolverForColArea(baseColArea);

                collaborationEntries = 
                    new PIMCollectionImpl<CollaborationObject>(
                        collaborationObjectInstance, entryIds);

                FastIntArrayList entryList = new FastIntArrayList();
                for (String primaryKey : primaryKeys) {

                    // look up the entry of the primary key in the
                    // (catalog or hierarchy) container
                    IContainer baseContainer = baseColArea.getContainer();
                    entry = baseContainer.getEntryByPrimaryKey(primaryKey);

                    if (null != entry) {
                        entryList.add(entry.getId());
                    }
                }
                entryIds = entryList.toNativeArray();
                collaborationEntries = 
                    new PIMCollectionImpl<CollaborationObject>(
                        collaborationObjectInstance, entryIds);
            }
        } catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
        return collaborationEntries;
    }

    /**
     * The subclass is itself the resolver that turns entry ids into collaboration objects, chosen
     * here by container type to match the subclass the factories create.
     */
    private PIMIDResolver getPIMIDResolverForColArea(
            ICollaborationArea baseColArea) {
        PIMIDResolver collaborationObjectInstance = null;

        if (baseColArea.isContainerTypeCatalog()) {
            collaborationObjectInstance = (ItemCollaborationAreaImpl)this;
        }
        else {
            collaborationObjectInstance = (CategoryCollaborationAreaImpl)this;
        }
        return collaborationObjectInstance;
    }

    /**
     * The step must be a CollaborationStepImpl, since the saved search is built from its base step
     * together with this area's base area.
     */
    public SavedSearchImpl createSavedSearch(String name,
            SavedSearch.Type type, CollaborationStep step) {
        return new SavedSearchImpl(name, type,
                                   this.getBaseCollaborationArea(), 
                ((CollaborationStepImpl) step).getBaseCollaborationStep());
    }
    
    /**
     * The API's delete-when-empty setting is the base area's delete-on-exit flag; a non-null base
     * area is required.
     */
    public boolean getDeleteWhenEmpty() {
        boolean deleteWhenEmpty;

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        deleteWhenEmpty = baseColArea.getDeleteOnExitFlag();

        return deleteWhenEmpty;
    }

    public void setDeleteWhenEmpty(boolean deleteWhenEmpty) {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        baseColArea.setDeleteOnExitFlag(deleteWhenEmpty);
    }

    /**
     * Requires the base area to have a deadline object, since its date is read without a null
     * check.
     */
    public Date getTimeoutDate() {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();

        Date timeOutDateOfCollaborationArea = null;
        try {
            timeOutDateOfCollaborationArea = baseColArea.
                                            getDeadline().getDate();
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
        return timeOutDateOfCollaborationArea;
    }

    /**
     * Replaces the area's deadline with a new one of the duration type whose date is set to the
     * given value.
     */
    public void setTimeoutDate(Date timeoutDate) {

        APIUtils.checkParameterForNull(timeoutDate, "timeoutDate");
        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        WorkflowDeadline dt = null;
        try {
            dt = new WorkflowDeadline(WorkflowDeadlineTypeEnum.DURATION_ENUM);
            dt.setDate(timeoutDate);
            baseColArea.setDeadline(dt);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
    }

    /**
     * The stored duration is in milliseconds; dividing by 1000 and casting to int truncates to
     * whole seconds, e.g. 90500 ms gives 90.
     */
    public int getTimeoutDuration() {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        int timeOutDurationOfCollaborationArea = 0;
        try {
            timeOutDurationOfCollaborationArea = (int) ((baseColArea.
                        getDeadline()).getDuration() / 1000);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
        return timeOutDurationOfCollaborationArea;
    }

    /**
     * The argument is in seconds: -1 unsets the deadline, any other value becomes milliseconds.
     * The cast to long before multiplying keeps large values from overflowing int, e.g. 3600 gives
     * 3,600,000 ms and 2,147,483 seconds still fits. Negative values other than -1 are stored as
     * negative durations.
     */
    public void setTimeoutDuration(int timeoutDuration) {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        WorkflowDeadline duration = null;
        try {
            duration = new WorkflowDeadline(WorkflowDeadlineTypeEnum.
                                            DURATION_ENUM);            
            if (timeoutDuration == -1) {
                duration.unset();
            }
            else {
                duration.setDuration((long)timeoutDuration * 1000);
            }
            baseColArea.setDeadline(duration);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
    }

    /**
     * Reads the base area's checkout-and-edit flag directly; a non-null base area is required, as
     * in the setter below.
     */
    public boolean getCheckoutAndEdit() {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();

        return baseColArea.getCheckoutAndEditFlag();
    }

    public void setCheckoutAndEdit(boolean checkoutAndEdit) {

        ICollaborationArea baseColArea = this.getBaseCollaborationArea();
        baseColArea.setCheckoutAndEditFlag(checkoutAndEdit);
    }
}
