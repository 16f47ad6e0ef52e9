// Stand-in for the product server core: Schedule, part of the job scheduler.
package com.ibm.ccd.scheduler.common;

public class Schedule {
    private char enabled;
    private java.util.Date nextRunningTime;

    public Schedule(int a0, String a1, com.ibm.ccd.common.enums.gen.ScheduleTypeEnum a2) {
    }

    public Schedule() {
    }

    public void delete() {
    }

    public static com.ibm.ccd.scheduler.common.Schedule getById(int a0) {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public char getEnabled() {
        return enabled;
    }

    public int getJob() {
        return 0;
    }

    public com.ibm.ccd.scheduler.common.ScheduleStatus getLatestCompletedStatus() {
        return null;
    }

    public java.util.Date getNextRunningTime() {
        return nextRunningTime;
    }

    public com.ibm.ccd.common.enums.gen.ScheduleTypeEnum getSchTypeEnum() {
        return null;
    }

    public int getScheduleId() {
        return 0;
    }

    public com.ibm.ccd.common.util.interfaces.IAttributes getScheduleParams() {
        return null;
    }

    public com.ibm.ccd.scheduler.common.ScheduleStatus[] getStatus() {
        return null;
    }

    public java.util.Date getTimeInfo() {
        return null;
    }

    public int getUserId() {
        return 0;
    }

    public void insertToDb() {
    }

    public void setEnabled(char a0) {
        this.enabled = a0;
    }

    public void setNextRunningTime(java.util.Date a0) {
        this.nextRunningTime = a0;
    }

    public void setScheduleParam(String a0, String a1) {
    }
}
