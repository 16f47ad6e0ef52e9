/*
 * Pairs an exit value name with the workflow step that owns it, and checks the name through
 * PIMStringValidator when the object is built. toString yields the bare name, while equals and
 * hashCode use both name and step, so equal names on different steps stay distinct.
 */
package com.ibm.ccd.api.workflow;

import com.ibm.ccd.api.utils.PIMStringValidator;
import com.ibm.pim.workflow.ExitValue;
import com.ibm.pim.workflow.WorkflowStep;

public class ExitValueImpl implements ExitValue {
    
    private String exitValueString = null;
    private WorkflowStep wflStep = null;

    public ExitValueImpl(String exitValue, WorkflowStep workflowStep) {
        // exitvalues will be required to comply with Symbolic names restrictions
        PIMStringValidator.getInstance().checkNamingString(exitValue);
        this.exitValueString = exitValue;
        this.wflStep = workflowStep;
    }

    @Override
    public String toString() {
        return this.exitValueString;
    }

    public WorkflowStep getWorkflowStep() {
        return this.wflStep;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        ExitValueImpl that = (ExitValueImpl) obj;
        return this.exitValueString.equals(that.exitValueString) && this.wflStep.equals(that.wflStep);
    }

    @Override
    public int hashCode() {
        // XOR of both field hashes stays consistent with equals; neither field may be null here.
        return exitValueString.hashCode() ^ wflStep.hashCode();
    }
}
