// Stand-in for the product server core: Report, a report of a company. Storing it makes its job
// (an executable REPORTEXE with the parameter report_id); its input parameters are the attributes
// of a docstore document; its input spec is the one its script document names.
package com.ibm.ccd.report.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstance;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.docstore.common.Doc;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.IBaseObject;
import com.ibm.ccd.report.interfaces.IReport;
import com.ibm.ccd.scheduler.common.Job;

import java.io.Serializable;

public class Report implements IReport, IBaseObject, Serializable {
    public static final String REPORT_ID = "report_id";

    private int id;
    private final int companyId;
    private final String name;
    private final String scriptPath;
    private final int destinationId;
    private final int specId;
    private int jobId;

    Report(GenRptRpiReportInstance row) {
        id = row.getReportId();
        companyId = row.getCompanyId();
        name = row.getReportName();
        scriptPath = DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str + row.getScriptName();
        destinationId = row.getDistributionId();
        jobId = row.getJobId();
        IDoc script = Doc.get(scriptPath, false);
        String spec = script == null ? null : script.getAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM);
        specId = spec == null ? -1 : Integer.parseInt(spec);
    }

    /** The description of the job of a report. */
    public static String getJobDescription(String reportName) {
        return AustinContext.getCurrentContext().getMessage(ResourceList.REPORT_INFO_SCHEDULE_MESSAGE) + " " + reportName;
    }

    int getCompanyId() {
        return companyId;
    }

    public int getDestinationId() {
        return destinationId;
    }

    public int getId() {
        return id;
    }

    public int getJobId() {
        return jobId;
    }

    public String getName() {
        return name;
    }

    /** The docstore document that keeps the input parameters. */
    public String getParamsPath() {
        return "reports/" + name + "/parameters";
    }

    public String getScriptPath() {
        return scriptPath;
    }

    public int getSpecId() {
        return specId;
    }

    /** Insert stores the report and makes its job; delete removes both and the parameters. */
    public void persist(DatabaseActionEnum action) {
        Database db = Database.get();
        if (action == DatabaseActionEnum.DELETE_ENUM) {
            Job.delById(jobId);
            AustinContext.getCurrentContext().getDocStoreMgr().delete(getParamsPath());
            db.table(Report.class).remove(id);
            return;
        }
        if (id < 0) {
            id = db.newId();
            Attributes params = new Attributes();
            params.addToValues(REPORT_ID, String.valueOf(id));
            AustinContext ctx = AustinContext.getCurrentContext();
            Job job = new Job(ExecutableEnum.REPORTEXE_ENUM, getJobDescription(name), ctx.getSecurityContext().getUserId(), companyId, params, 'N');
            job.insertToDb();
            jobId = job.getJobId();
        }
        db.put(Report.class, id, this);
    }
}
