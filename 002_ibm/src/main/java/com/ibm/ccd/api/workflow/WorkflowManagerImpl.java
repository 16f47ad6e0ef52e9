/*
 * Adapts the internal workflow manager to the public WorkflowManager API by wrapping internal
 * workflow objects in WorkflowImpl for callers. Lookups by name go through the manager captured at
 * construction, while creation fetches the manager again from the current context. The four public
 * create methods check their arguments for null, then delegate to createWorkflowInternal with
 * either a catalog or a category-tree container type. Each AustinException raised inside a try
 * block is rethrown as PIMInternalException carrying the unexpected-internal-error message.
 */
package com.ibm.ccd.api.workflow;

import com.ibm.ccd.api.common.AbstractManager;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDef;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDefTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowMgr;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.workflow.Workflow;
import com.ibm.pim.workflow.WorkflowManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Java API implementation of <code>WorkflowManager</code>. It wraps the internal
 * workflow manager obtained from the <code>AustinContext</code> and returns
 * <code>WorkflowImpl</code> objects to callers.
 *
 */
public class WorkflowManagerImpl extends AbstractManager implements WorkflowManager {
  /**
   * Set once in the constructor from the context that is current on the constructing thread;
   * getWorkflows and getWorkflow resolve names through this instance.
   */
  private IWorkflowMgr wflMgr = null;

  /**
   * Basic constructor. In the constructor method a workflow manager is
   * retrieved using the <code>AustinContext</code>. This workflow manager is
   * used for looking up workflows by name.
   *
   * @param ctx           The context implementation this manager belongs to
   */
  public WorkflowManagerImpl(DefaultContextImpl ctx) {
    super(ctx);
    wflMgr = AustinContext.getCurrentContext().getWorkflowMgr();
  }

  /**
   * Get a persisted object by ID. This method is used to retrieve a workflow object
   * from the database using its ID value.
   *
   * @param id        A workflow ID
   * @return          A workflow object
   */
  @Override
  public PIMObject getByID(int id) {
    PIMObject workflow = null;

    try {
      // The WorkflowImpl constructor loads the workflow for this id; any AustinException it raises
      // surfaces as PIMInternalException.
      workflow = (PIMObject) new WorkflowImpl(getContext(), id);
    } catch (AustinException ae) {
      throw new PIMInternalException(
          AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
          ae);
    }

    return workflow;
  }

  /**
   * Gets the name of this manager.
   *
   * @return          The fully qualified class name
   */
  public String getManagerName() {
    // Returns the name of the WorkflowManager interface, not of this implementation class.
    return WorkflowManager.class.getName();
  }

  /**
   * Steps run in a fixed order: create the workflow, set its description, set the object group
   * only when an ACG was given, route the initial step's SUCCESS exit to the SUCCESS step, and
   * then persist with toDB(0). The WorkflowImpl wrapper is built only after toDB reports success.
   */
  private Workflow createWorkflowInternal(String workflowName, String workflowDesc, AccessControlGroup acg,
      ContainerTypeEnum type) {
    Workflow workflow = null;
    IWorkflow newWfl = null;
    IWorkflowStep initialStep = null;
    boolean hasACG = false;
    int objectGroupId = 0;
    String exitValue = WorkflowStepExitValueEnum.SUCCESS_ENUM.db;
    String successStep = WorkflowStepTypeEnum.SUCCESS_ENUM.db;
    Set<String> nextStepName = new HashSet<String>();

    // By default the only next step will be the success step
    nextStepName.add(successStep);

    if (acg != null) {
      // Requires the ACG to be an AccessControlGroupImpl, since its id is read through that class.
      objectGroupId = ((AccessControlGroupImpl) acg).getID();
      hasACG = true;
    }

    try {
      newWfl = AustinContext.getCurrentContext().getWorkflowMgr().newWorkflow(workflowName, type);
      newWfl.setDesc(workflowDesc);

      if (hasACG) {
        // With a null ACG this call is skipped, so the object group is whatever newWorkflow leaves
        // in place.
        newWfl.setObjectGroupId(objectGroupId);
      }

      // Route the initial step of the workflow directly to the success step
      initialStep = newWfl.getStep(WorkflowStepTypeEnum.INITIAL_ENUM.db);
      initialStep.setNextStepsForExitValue(exitValue, nextStepName, true);

      // A false result is reported with the creation-failed message, which is distinct from the
      // unexpected-error message used for AustinException.
      if (!newWfl.toDB(0))
        throw new PIMInternalException(
            AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_WORKFLOW_CREATION_FAILED));

      workflow = (Workflow) new WorkflowImpl(this.getContext(), newWfl);
    } catch (AustinException ae) {
      throw new PIMInternalException(
          AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
          ae);
    }

    return workflow;
  }

  /**
   * Item workflows use the catalog container type. In this overload and the category overload
   * below, a null acg is rejected, whereas the two-argument overloads pass null on purpose.
   */
  public Workflow createItemWorkflow(String workflowName, String workflowDesc, AccessControlGroup acg) {
    APIUtils.checkParameterForNull(workflowName, "workflowName");
    APIUtils.checkParameterForNull(workflowDesc, "workflowDesc");
    APIUtils.checkParameterForNull(acg, "acg");

    return createWorkflowInternal(workflowName, workflowDesc, acg, ContainerTypeEnum.CATALOG_ENUM);
  }

  public Workflow createCategoryWorkflow(String workflowName, String workflowDesc, AccessControlGroup acg) {
    APIUtils.checkParameterForNull(workflowName, "workflowName");
    APIUtils.checkParameterForNull(workflowDesc, "workflowDesc");
    APIUtils.checkParameterForNull(acg, "acg");

    return createWorkflowInternal(workflowName, workflowDesc, acg, ContainerTypeEnum.CATEGORY_TREE_ENUM);
  }

  public Workflow createItemWorkflow(String workflowName, String workflowDesc) {
    APIUtils.checkParameterForNull(workflowName, "workflowName");
    APIUtils.checkParameterForNull(workflowDesc, "workflowDesc");

    return createWorkflowInternal(workflowName, workflowDesc, null, ContainerTypeEnum.CATALOG_ENUM);
  }

  public Workflow createCategoryWorkflow(String workflowName, String workflowDesc) {
    APIUtils.checkParameterForNull(workflowName, "workflowName");
    APIUtils.checkParameterForNull(workflowDesc, "workflowDesc");

    return createWorkflowInternal(workflowName, workflowDesc, null, ContainerTypeEnum.CATEGORY_TREE_ENUM);
  }

  /**
   * Reads the workflow definition rows for the current company and reloads each one by name
   * through wflMgr. A name that resolves to null is skipped, and only workflows whose object group
   * grants WORKFLOW_LIST are added. When nothing matches, an empty list is returned, not null.
   */
  public Collection<Workflow> getWorkflows() {
    Collection<Workflow> workflows = new ArrayList<Workflow>();

    try {
      int cmpId = AustinContext.getCurrentContext().getCompanyId();
      GenWflWfdWorkflowDef[] genWfl = GenWflWfdWorkflowDefTable.getByCompany(
          ThreadResource.getResourceForCurrentThread().getDBContext(),
          cmpId);

      // A null array is treated the same as no rows, which yields an empty result.
      if (null != genWfl) {
        for (int i = 0; i < genWfl.length; i++) {
          String wflName = genWfl[i].getName();
          IWorkflow wfl = this.wflMgr.getWorkflowByName(wflName);

          if (wfl != null) {
            if (AuthorizationHelperImpl.getInstance().hasAccess(Permission.WORKFLOW_LIST, wfl.getObjectGroupId()))
              workflows.add((Workflow) new WorkflowImpl(this.getContext(), wfl));
          }
        }
      }
    } catch (AustinException ae) {
      throw new PIMInternalException(
          AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
          ae);
    }

    return workflows;
  }

  /**
   * Returns null when no workflow has this name. Unlike getWorkflows, which silently filters out
   * workflows the caller cannot list, this method hands the access decision to checkAccess. The
   * wrapper is returned only if that call completes normally.
   */
  public Workflow getWorkflow(String workflowName) {
    Workflow workflow = null;

    try {
      IWorkflow wfl = this.wflMgr.getWorkflowByName(workflowName);

      if (null != wfl) {
        workflow = (Workflow) new WorkflowImpl(this.getContext(), wfl);

        checkAccess(Permission.WORKFLOW_LIST, wfl.getObjectGroupId());
      }
    } catch (AustinException ae) {
      throw new PIMInternalException(
          AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
          ae);
    }

    return workflow;
  }
}
