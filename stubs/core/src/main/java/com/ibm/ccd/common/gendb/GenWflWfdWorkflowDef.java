// Stand-in for the product server core: the row of a workflow.
package com.ibm.ccd.common.gendb;

public class GenWflWfdWorkflowDef {
    private final String name;

    public GenWflWfdWorkflowDef(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
