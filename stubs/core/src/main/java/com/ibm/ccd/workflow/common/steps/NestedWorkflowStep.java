// Stand-in for the product server core: a step of a workflow that runs another workflow.
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

public class NestedWorkflowStep extends AbstractStep {
    private final int nestedWorkflowId;

    public NestedWorkflowStep(Workflow workflow, int nestedWorkflowId, String name) {
        super(workflow, WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM, name);
        this.nestedWorkflowId = nestedWorkflowId;
    }

    public IWorkflow getNestedWorkflow() {
        return Database.get().table(Workflow.class).get(nestedWorkflowId);
    }
}
