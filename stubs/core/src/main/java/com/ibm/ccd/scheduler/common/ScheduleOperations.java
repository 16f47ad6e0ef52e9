// Stand-in for the product server core: ScheduleOperations, scheduling a job, the completion of a
// schedule's last run, stopping a schedule; and running the executable of a job by its name.
package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.connectivity.common.CtgToDb;
import com.ibm.ccd.connectivity.common.DbToMkt;
import com.ibm.ccd.content.common.CatalogDelete;
import com.ibm.ccd.content.common.DeleteCtr;
import com.ibm.ccd.report.common.ReportExe;

import java.util.Date;
import java.util.Map;

public class ScheduleOperations {
    /** A new schedule of a job, stored (an IMMEDIATE one runs at once); gives its id. */
    public static int scheduleJob(int jobId, String name, ScheduleTypeEnum type, Date start) {
        Job job = Job.getById(jobId);
        if (job == null) {
            throw new AustinException("No job " + jobId);
        }
        Schedule schedule = new Schedule(-1, name, type);
        schedule.setStart(start);
        job.addSchedule(schedule);
        job.insertToDb();
        return schedule.getScheduleId();
    }

    /** 100 once the last run of the schedule ended, else 0. */
    public static int queryJobCompletionPercentage(int scheduleId) {
        Schedule schedule = Schedule.getById(scheduleId);
        return schedule != null && schedule.getLatestCompletedStatus() != null ? 100 : 0;
    }

    /** Stops a schedule: it runs no more. */
    public static void stopJob(int scheduleId) {
        Schedule schedule = Schedule.getById(scheduleId);
        if (schedule != null) {
            schedule.setEnabled('D');
        }
    }

    /** Runs the executable of a name (ExecutableEnum db) with the parameters of a run; imports and exports add to the return value. */
    static boolean execute(String name, Map<String, String> params, StringBuilder returnValue) {
        if (ExecutableEnum.CTGTODB_ENUM.db.equals(name)) {
            return new CtgToDb().execute(params, returnValue);
        } else if (ExecutableEnum.DBTOMKT_ENUM.db.equals(name)) {
            return new DbToMkt().execute(params, returnValue);
        } else if (ExecutableEnum.REPORTEXE_ENUM.db.equals(name)) {
            return new ReportExe().execute(params);
        } else if (ExecutableEnum.CATALOG_DELETE_ENUM.db.equals(name)) {
            return new CatalogDelete().execute(params);
        } else if (ExecutableEnum.CTR_DELETE_ENUM.db.equals(name)) {
            return new DeleteCtr().execute(params);
        }
        throw new AustinException("The executable " + name + " is not run by this server");
    }
}
