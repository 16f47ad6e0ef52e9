// Stand-in for the product server core: GenWflCaeCollAreaEntry, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenWflCaeCollAreaEntry {
    private java.util.Date deadline;

    public java.util.Date getDeadline() {
        return deadline;
    }

    public void setDeadline(java.util.Date a0) {
        this.deadline = a0;
    }

    public void setDeadlineStepPathId(Object a0) {
    }
}
