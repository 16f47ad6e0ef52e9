// Stand-in for the product server core: a workflow, the steps an entry of a collaboration area
// goes through. A new workflow holds the four steps every workflow has (initial, success, failure
// and fixit, each named after its type); it is kept in the Database from its first toDB.
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Workflow implements IWorkflow, Serializable {
    public static final String DEFAULT_FIXIT_STEP_NAME = WorkflowStepTypeEnum.FIXIT_ENUM.db;

    private int id = -1;
    private final int companyId;
    private String name;
    private String desc;
    private final String containerType;
    private int objectGroupId;
    private final Map<String, AbstractStep> steps = new LinkedHashMap<String, AbstractStep>();
    private int[] recategorizationTreeIds = new int[0];

    Workflow(int companyId, String name, ContainerTypeEnum containerType, int objectGroupId) {
        this.companyId = companyId;
        this.name = name;
        this.containerType = containerType.db;
        this.objectGroupId = objectGroupId;
        for (WorkflowStepTypeEnum type : new WorkflowStepTypeEnum[] { WorkflowStepTypeEnum.INITIAL_ENUM,
                WorkflowStepTypeEnum.SUCCESS_ENUM, WorkflowStepTypeEnum.FAILURE_ENUM, WorkflowStepTypeEnum.FIXIT_ENUM }) {
            addStep(type, type.db);
        }
    }

    /** A step name as the steps are keyed: without the blanks around it. */
    public static String normalizedWorkflowStepName(String stepName) {
        return stepName == null ? null : stepName.trim();
    }

    public IWorkflowStep addStep(WorkflowStepTypeEnum type, String stepName) {
        return put(new AbstractStep(this, type, normalizedWorkflowStepName(stepName)));
    }

    /** A step that runs another workflow; it is named after that workflow. */
    public IWorkflowStep addNestedWorkflowStep(int nestedWorkflowId, String nestedName, String nestedDesc, Object a3, Object a4,
                                               Object a5, Object a6, Object a7, Object a8, Object a9, Object a10) {
        IWorkflowStep step = put(new NestedWorkflowStep(this, nestedWorkflowId, nestedName));
        step.setDesc(nestedDesc);
        return step;
    }

    private AbstractStep put(AbstractStep step) {
        steps.put(step.getName(), step);
        return step;
    }

    public int getId() {
        return id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContainerType() {
        return containerType;
    }

    public int getObjectGroupId() {
        return objectGroupId;
    }

    public void setObjectGroupId(int objectGroupId) {
        this.objectGroupId = objectGroupId;
    }

    public IWorkflowStep getStep(String stepName) {
        return steps.get(normalizedWorkflowStepName(stepName));
    }

    public Collection<String> getStepNames() {
        return new ArrayList<String>(steps.keySet());
    }

    public Collection<IWorkflowStep> getSteps() {
        return new ArrayList<IWorkflowStep>(steps.values());
    }

    public IWorkflowStep getInitialStep() {
        return getStep(WorkflowStepTypeEnum.INITIAL_ENUM.db);
    }

    public IWorkflowStep getSuccessStep() {
        return getStep(WorkflowStepTypeEnum.SUCCESS_ENUM.db);
    }

    public IWorkflowStep getFailureStep() {
        return getStep(WorkflowStepTypeEnum.FAILURE_ENUM.db);
    }

    public IWorkflowStep getFixitStep() {
        return getStep(DEFAULT_FIXIT_STEP_NAME);
    }

    public FastIntArrayList getCategoryTreeIdsForRecategorization() {
        return new FastIntArrayList(recategorizationTreeIds);
    }

    public void setCategoryTreesForRecategorization(FastIntArrayList treeIds) {
        recategorizationTreeIds = treeIds.toNativeArray();
    }

    /** Whether a collaboration area of this workflow holds entries. */
    public boolean hasCollaborationAreaEntries() {
        return Database.get().first(CollaborationArea.class, a -> a.getWorkflowId() == id && a.getAllEntriesCount() > 0) != null;
    }

    /**
     * The problems that keep the workflow from running, or null when there are none: an exit
     * value that leads to no step or to a step the workflow does not hold, a step (but success
     * and failure) without exit values.
     */
    public List<String> isValid() {
        List<String> problems = new ArrayList<String>();
        for (AbstractStep step : steps.values()) {
            WorkflowStepTypeEnum type = step.getStepType();
            if (step.getExitValues().isEmpty() && type != WorkflowStepTypeEnum.SUCCESS_ENUM
                    && type != WorkflowStepTypeEnum.FAILURE_ENUM && type != WorkflowStepTypeEnum.FIXIT_ENUM) {
                problems.add(step.getName() + ": no exit value");
            }
            for (Object exitValue : step.getExitValues()) {
                Set<String> next = step.getNextStepsForExitValue((String) exitValue);
                if (next.isEmpty()) {
                    problems.add(step.getName() + ": " + exitValue + " leads to no step");
                }
                for (String n : next) {
                    if (!steps.containsKey(n)) {
                        problems.add(step.getName() + ": " + exitValue + " leads to unknown step " + n);
                    }
                }
            }
        }
        return problems.isEmpty() ? null : problems;
    }

    /** 0 stores a new workflow, 2 stores its changes; either gives false on a name already taken. */
    public boolean toDB(int mode) {
        Workflow other = (Workflow) new WorkflowMgr(companyId).getWorkflowByName(name);
        if (other != null && other.id != id) {
            return false;
        }
        if (mode == 0 || id < 0) {
            id = Database.get().newId();
        }
        Database.get().put(Workflow.class, id, this);
        return true;
    }
}
