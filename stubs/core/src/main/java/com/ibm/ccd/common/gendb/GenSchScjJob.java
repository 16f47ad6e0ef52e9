// Stand-in for the product server core: GenSchScjJob, a row of the job table of the scheduler: what
// to run (an executable by name, with its parameters), for which user of which company.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.common.Attributes;

import java.io.Serializable;

public class GenSchScjJob implements Serializable {
    protected int jobId = -1;
    protected int companyId;
    protected int userId;
    protected String description;
    protected String executable;
    protected Attributes params = new Attributes();
    protected char recurring = 'N';

    public int getJobId() {
        return jobId;
    }

    public int getCompanyId() {
        return companyId;
    }
}
