// Stand-in for the product server core: GenSchScjJob, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenSchScjJob {
    private int jobId;

    public int getJobId() {
        return jobId;
    }
}
