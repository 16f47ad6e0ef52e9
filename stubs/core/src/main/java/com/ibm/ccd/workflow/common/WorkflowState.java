// Stand-in for the product server core: where an entry being saved stands in a workflow.
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.Serializable;

public class WorkflowState implements Serializable {
    public ICollaborationArea colArea;
    public IStepAtPath stepAtPath;

    public WorkflowState(ICollaborationArea colArea, StepAtPath stepAtPath) {
        this.colArea = colArea;
        this.stepAtPath = stepAtPath;
    }
}
