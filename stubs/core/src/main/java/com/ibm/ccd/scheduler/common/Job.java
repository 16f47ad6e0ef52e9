// Stand-in for the product server core: Job, a job of the scheduler. insertToDb stores it and the
// schedules added to it; a schedule of type IMMEDIATE runs the job's executable at once.
package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.gendb.GenSchScjJob;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.List;

public class Job extends GenSchScjJob {
    private final List<Schedule> added = new ArrayList<Schedule>();

    public Job(ExecutableEnum executable, String description, int userId, int companyId, Attributes params, char recurring) {
        this.executable = executable.db;
        this.description = description;
        this.userId = userId;
        this.companyId = companyId;
        this.params = params;
        this.recurring = recurring;
    }

    /** A working copy of a job row. */
    public Job(GenSchScjJob row) {
        jobId = row.getJobId();
        companyId = row.getCompanyId();
        Job job = (Job) row;
        userId = job.userId;
        description = job.description;
        executable = job.executable;
        params = job.params;
        recurring = job.recurring;
    }

    /** The jobs of a company. */
    public static List<Job> getAll(int companyId) {
        return Database.get().select(Job.class, j -> j.companyId == companyId);
    }

    /** Adds a schedule, stored with the job by insertToDb. */
    public void addSchedule(Schedule schedule) {
        added.add(schedule);
    }

    /** Deletes a job and its schedules. */
    public static void delById(int id) {
        for (Schedule s : Database.get().select(Schedule.class, s -> s.getJob() == id)) {
            s.delete();
        }
        Database.get().table(Job.class).remove(id);
    }

    public static Job getById(int id) {
        return Database.get().table(Job.class).get(id);
    }

    public String getDescription() {
        return description;
    }

    /** The name (ExecutableEnum db) of what the job runs. */
    public String getExecutable() {
        return executable;
    }

    public int getId() {
        return jobId;
    }

    /** Rows of job id and description of the jobs of a company whose description ends so. */
    public static String[][] getJobsByDescriptionEndingWith(int companyId, String suffix) {
        return getAll(companyId).stream().filter(j -> j.description.endsWith(suffix))
                .map(j -> new String[] { String.valueOf(j.jobId), j.description }).toArray(String[][]::new);
    }

    public static Job[] getJobsByUserCmpId(int userId, int companyId) {
        return getAll(companyId).stream().filter(j -> j.userId == userId).toArray(Job[]::new);
    }

    public IAttributes getParams() {
        return params;
    }

    public char getRecurring() {
        return recurring;
    }

    public Schedule[] getSchedules() {
        return Database.get().select(Schedule.class, s -> s.getJob() == jobId).toArray(new Schedule[0]);
    }

    public int getUserId() {
        return userId;
    }

    /** Stores the job (a new one gets its id) and then the schedules added to it. */
    public void insertToDb() {
        Database db = Database.get();
        if (jobId < 0) {
            jobId = db.newId();
        }
        db.put(Job.class, jobId, this);
        List<Schedule> schedules = new ArrayList<Schedule>(added);
        added.clear();
        for (Schedule s : schedules) {
            s.setJob(this);
            s.insertToDb();
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public void setParam(String name, String value) {
        params.remove(name);
        params.addToValues(name, value);
    }

    public void setRecurring(char recurring) {
        this.recurring = recurring;
    }
}
