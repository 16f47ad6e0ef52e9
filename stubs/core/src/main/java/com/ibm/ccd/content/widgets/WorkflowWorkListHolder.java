// Stand-in for the product server core: WorkflowWorkListHolder, a utility of the server core.
package com.ibm.ccd.content.widgets;

public class WorkflowWorkListHolder {

    public static com.ibm.ccd.element.interfaces.IEntrySet filterEntrySetToValid(Object a0, com.ibm.ccd.element.interfaces.IEntrySet a1, com.ibm.ccd.workflow.interfaces.IStepAtPath a2, java.util.HashMap a3, Object a4) {
        return null;
    }
}
