// Stand-in for the product server core: WorkflowPerformer, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common;

public class WorkflowPerformer {

    public WorkflowPerformer(int a0, com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum a1) {
    }

    public WorkflowPerformer(Object a0, com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum a1) {
    }

    public WorkflowPerformer() {
    }

    public int getId() {
        return 0;
    }

    public com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum getType() {
        return null;
    }
}
