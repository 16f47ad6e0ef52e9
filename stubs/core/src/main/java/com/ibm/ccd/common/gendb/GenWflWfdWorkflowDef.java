// Stand-in for the product server core: GenWflWfdWorkflowDef, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenWflWfdWorkflowDef {
    private String name;

    public String getName() {
        return name;
    }
}
