// Stand-in for the product server core: Schedule, when a job runs (type, start, next run) and the
// status of each of its runs. A schedule of type IMMEDIATE runs its job when it is stored; the
// others are kept with their next running time.
package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.ScheduleStatusEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Schedule implements Serializable {
    private int scheduleId;
    private final String description;
    private final ScheduleTypeEnum type;
    private int jobId = -1;
    private final int userId;
    private char enabled = 'E';
    private Date timeInfo = new Date();
    private Date nextRunningTime = timeInfo;
    private final Attributes params = new Attributes();
    private final List<ScheduleStatus> statuses = new ArrayList<ScheduleStatus>();

    public Schedule(int id, String description, ScheduleTypeEnum type) {
        this.scheduleId = id;
        this.description = description;
        this.type = type;
        this.userId = AustinContext.getCurrentContext().getSecurityContext().getUserId();
    }

    void setJob(Job job) {
        jobId = job.getJobId();
    }

    void setStart(Date start) {
        timeInfo = start;
        nextRunningTime = start;
    }

    public void delete() {
        Database.get().table(Schedule.class).remove(scheduleId);
    }

    public static Schedule getById(int id) {
        return Database.get().table(Schedule.class).get(id);
    }

    public String getDescription() {
        return description;
    }

    public char getEnabled() {
        return enabled;
    }

    /** The id of the job. */
    public int getJob() {
        return jobId;
    }

    /** The status of the last run that ended, or null. */
    public ScheduleStatus getLatestCompletedStatus() {
        for (int i = statuses.size() - 1; i >= 0; i--) {
            if (statuses.get(i).getCompletionTime() != null) {
                return statuses.get(i);
            }
        }
        return null;
    }

    public Date getNextRunningTime() {
        return nextRunningTime;
    }

    public ScheduleTypeEnum getSchTypeEnum() {
        return type;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public IAttributes getScheduleParams() {
        return params;
    }

    public ScheduleStatus[] getStatus() {
        return statuses.toArray(new ScheduleStatus[0]);
    }

    /** When the schedule starts. */
    public Date getTimeInfo() {
        return timeInfo;
    }

    public int getUserId() {
        return userId;
    }

    /** Stores the schedule (a new one gets its id); an enabled IMMEDIATE schedule then runs its job. */
    public void insertToDb() {
        Database db = Database.get();
        boolean isNew = scheduleId < 0;
        if (isNew) {
            scheduleId = db.newId();
        }
        db.put(Schedule.class, scheduleId, this);
        if (isNew && type == ScheduleTypeEnum.IMMEDIATE_ENUM && enabled == 'E') {
            run();
        }
    }

    /** Runs the job once, recording the run's status, times and return value. */
    void run() {
        ScheduleStatus status = new ScheduleStatus(statuses.size() + 1);
        statuses.add(status);
        Job job = Job.getById(jobId);
        Map<String, String> jobParams = new HashMap<String, String>();
        for (Object name : job.getParams().getAllNames()) {
            jobParams.put((String) name, job.getParams().getValue((String) name));
        }
        for (Object name : params.getAllNames()) {
            jobParams.put((String) name, params.getValue((String) name));
        }
        StringBuilder returnValue = new StringBuilder();
        try {
            boolean done = ScheduleOperations.execute(job.getExecutable(), jobParams, returnValue);
            status.end(done ? ScheduleStatusEnum.COMPLETED_ENUM : ScheduleStatusEnum.ERROR_COMPLETING_ENUM, returnValue.length() == 0 ? null : returnValue.toString());
        } catch (RuntimeException e) {
            status.end(ScheduleStatusEnum.SYSTEM_ERROR_ENUM, String.valueOf(e.getMessage()));
        }
        nextRunningTime = null;
    }

    public void setEnabled(char enabled) {
        this.enabled = enabled;
    }

    public void setNextRunningTime(Date nextRunningTime) {
        this.nextRunningTime = nextRunningTime;
    }

    public void setScheduleParam(String name, String value) {
        params.remove(name);
        params.addToValues(name, value);
    }
}
