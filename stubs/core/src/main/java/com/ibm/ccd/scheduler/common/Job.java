// Stand-in for the product server core: Job, part of the job scheduler.
package com.ibm.ccd.scheduler.common;

public class Job extends com.ibm.ccd.common.gendb.GenSchScjJob {
    private String description;
    private int jobId;
    private char recurring;

    public Job(com.ibm.ccd.common.enums.gen.ExecutableEnum a0, String a1, int a2, int a3, com.ibm.ccd.common.util.common.Attributes a4, char a5) {
    }

    public Job(com.ibm.ccd.common.gendb.GenSchScjJob a0) {
    }

    public Job() {
    }

    public void addSchedule(com.ibm.ccd.scheduler.common.Schedule a0) {
    }

    public static void delById(Object a0) {
    }

    public static com.ibm.ccd.scheduler.common.Job getById(Object a0) {
        return null;
    }

    public static com.ibm.ccd.scheduler.common.Job getById(int a0) {
        return null;
    }

    public String getDescription() {
        return description;
    }

    public String getExecutable() {
        return null;
    }

    public int getId() {
        return 0;
    }

    public int getJobId() {
        return jobId;
    }

    public static java.lang.String[][] getJobsByDescriptionEndingWith(int a0, String a1) {
        return null;
    }

    public static com.ibm.ccd.scheduler.common.Job[] getJobsByUserCmpId(int a0, int a1) {
        return null;
    }

    public com.ibm.ccd.common.util.interfaces.IAttributes getParams() {
        return null;
    }

    public char getRecurring() {
        return recurring;
    }

    public com.ibm.ccd.scheduler.common.Schedule[] getSchedules() {
        return null;
    }

    public int getUserId() {
        return 0;
    }

    public void insertToDb() {
    }

    public void setDescription(String a0) {
        this.description = a0;
    }

    public void setJobId(int a0) {
        this.jobId = a0;
    }

    public void setParam(String a0, String a1) {
    }

    public void setRecurring(char a0) {
        this.recurring = a0;
    }
}
