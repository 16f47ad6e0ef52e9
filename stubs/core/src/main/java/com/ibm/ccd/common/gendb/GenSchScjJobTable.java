// Stand-in for the product server core: GenSchScjJobTable, the finders of the job table.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.scheduler.common.Job;

public class GenSchScjJobTable {

    public static GenSchScjJob getById(IDBContext dbc, int id) {
        return Job.getById(id);
    }

    /** The job of a company with a description, or null. */
    public static GenSchScjJob getByJobDescCmpId(IDBContext dbc, int cmpId, String description) {
        return Job.getAll(cmpId).stream().filter(j -> j.getDescription().equals(description)).findFirst().orElse(null);
    }
}
