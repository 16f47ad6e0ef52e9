/*
 * Implements the in callback of a workflow step function. For each item at the step it reads the
 * name attribute and records an exit value for that item on the transition configuration. The out
 * and timeout callbacks do nothing.
 */
package com.ibm.pim.collaboration;

import com.ibm.pim.extensionpoints.WorkflowStepFunction;
import com.ibm.pim.extensionpoints.WorkflowStepFunctionArguments;

/** An automated step's function: items with a name get it stamped and leave by DONE, the others by NO_NAME. */
public class StampStep implements WorkflowStepFunction
{
    public void in(WorkflowStepFunctionArguments args)
    {
        CollaborationStepTransitionConfiguration transition = args.getTransitionConfiguration();
        for (CollaborationItem item : args.getItems()) {
            // The path is rebuilt from the source item's catalog spec, for example Part123/name,
            // so the step works for any catalog built like the test's.
            String name = item.getSourceItem().getCatalog().getSpec().getName() + "/name";
            // An item without a name is not stamped and is only sent to NO_NAME.
            if (item.getAttributeValue(name) == null) {
                transition.setExitValue(item, args.getCollaborationStep().getWorkflowStep().getExitValue("NO_NAME"));
            } else {
                item.setAttributeValue(name, item.getAttributeValue(name) + " (stamped)");
                // The stamped value, for example Anvil becoming Anvil (stamped), is saved on the
                // area copy before the exit is set. The success step then checks in that value.
                item.save();
                transition.setExitValue(item, args.getCollaborationStep().getWorkflowStep().getExitValue("DONE"));
            }
        }
    }

    public void out(WorkflowStepFunctionArguments args)
    {
    }

    public void timeout(WorkflowStepFunctionArguments args)
    {
    }
}
