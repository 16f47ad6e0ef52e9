// Stand-in for the product server core: a step reached in a workflow. The stand-in's workflows
// run their nested workflows' steps as steps of their own, so a step's path is its name and its
// id is the step's id.
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.io.Serializable;

public class StepAtPath implements IStepAtPath, Serializable {
    private final IWorkflowStep step;

    public StepAtPath(IWorkflowStep step) {
        this.step = step;
    }

    /** The step with the given id in any workflow, or null. */
    public static IStepAtPath getById(int stepId) {
        for (Workflow workflow : Database.get().table(Workflow.class).values()) {
            IWorkflowStep step = AbstractStep.getById(workflow, stepId);
            if (step != null) {
                return new StepAtPath(step);
            }
        }
        return null;
    }

    /** The step of a workflow at a path, or null. */
    public static IStepAtPath getByTextPath(int workflowId, String path) {
        Workflow workflow = Database.get().table(Workflow.class).get(workflowId);
        IWorkflowStep step = workflow == null ? null : workflow.getStep(path);
        return step == null ? null : new StepAtPath(step);
    }

    public int getId() {
        return step.getId();
    }

    public String getPathAsText() {
        return step.getName();
    }

    public IWorkflowStep getStep() {
        return step;
    }

    public boolean equals(Object o) {
        return o instanceof StepAtPath && ((StepAtPath) o).getId() == getId();
    }

    public int hashCode() {
        return getId();
    }
}
