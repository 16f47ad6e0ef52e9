// Stand-in for the product server core: Syndication, an export over its row; insert stores it
// with its job (an executable DBTOMKT with the parameter syndication_id, which DbToMkt runs).
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.scheduler.common.Job;

public class Syndication {
    private final GenCtgSynSyndication row;

    public Syndication(GenCtgSynSyndication row) {
        this.row = row;
    }

    public static void deleteById(int id) {
        GenCtgSynSyndication row = Database.get().table(GenCtgSynSyndication.class).remove(id);
        if (row != null) {
            Job.delById(row.getJobId());
        }
    }

    public static Syndication getById(int id) {
        GenCtgSynSyndication row = Database.get().table(GenCtgSynSyndication.class).get(id);
        return row == null ? null : new Syndication(row);
    }

    /** The export of the current company by name, or null. */
    public static Syndication getByName(String name) {
        int companyId = AustinContext.getCurrentContext().getCompanyId();
        GenCtgSynSyndication row = Database.get().first(GenCtgSynSyndication.class, s -> s.getCompanyId() == companyId && s.getName().equals(name));
        return row == null ? null : new Syndication(row);
    }

    public GenCtgSynSyndication getGenSyn() {
        return row;
    }

    /** The job of the export, or null before it is stored. */
    public Job getJob() {
        return Job.getById(row.getJobId());
    }

    public int getId() {
        return row.getSyndicationId();
    }

    /** Stores the export; a new one gets its job. */
    public void insert(boolean unused) {
        if (row.getJobId() < 0) {
            Attributes params = new Attributes();
            params.addToValues("syndication_id", String.valueOf(row.getSyndicationId()));
            AustinContext ctx = AustinContext.getCurrentContext();
            Job job = new Job(ExecutableEnum.DBTOMKT_ENUM, row.getName(), ctx.getSecurityContext().getUserId(), row.getCompanyId(), params, 'N');
            job.insertToDb();
            row.setJobId(job.getJobId());
        }
        Database.get().put(GenCtgSynSyndication.class, row.getSyndicationId(), row);
    }
}
