/*
 * Wraps one internal scheduler schedule record behind the public Schedule API. The constructor
 * loads the record by id, and the other methods read or change that one record. save writes it
 * through insertToDb, and stop and completion percentage go to ScheduleOperations by schedule id.
 * Each internal AustinException is rethrown as an unchecked PIMInternalException with an
 * unexpected-internal-error message from the current context, keeping the original as cause.
 * Statuses become ScheduleStatusImpl wrappers, and the job and creator come back as JobImpl and
 * UserImpl bound to this wrapper's context.
 */
package com.ibm.ccd.api.job;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.organization.UserImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.scheduler.common.ScheduleOperations;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.job.Job;
import com.ibm.pim.job.Schedule;
import com.ibm.pim.job.ScheduleStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class ScheduleImpl extends PIMObject implements Schedule {

    public static final String copyright =
            "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2010 - " +
            "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * The wrapped internal schedule; it is set once by the constructor, and every other method
     * reads or changes it.
     */
    private com.ibm.ccd.scheduler.common.Schedule schedule = null;

    /**
     * Loads the schedule by id from the scheduler layer; a lookup failure surfaces as
     * PIMInternalException with the original exception as cause.
     */
    public ScheduleImpl(DefaultContextImpl context, int id)
            throws PIMInternalException {

        super(context, id);
        try {
            schedule = com.ibm.ccd.scheduler.common.Schedule.getById(id);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public ScheduleImpl(DefaultContextImpl context, com.ibm.ccd.scheduler.common.Schedule schedule)
            throws PIMInternalException {

        // Only the id of the given schedule is used and the record is fetched again by that id, so
        // a null argument fails here with NullPointerException.
        this(context, schedule.getScheduleId());
    }

    public Job getJob() {
        try {
            // Builds a new JobImpl around the schedule's job on each call, sharing this wrapper's
            // context.
            return (new JobImpl(
                    this.getContext(), schedule.getJob()));
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * The name exposed by the API is the schedule's description.
     */
    public String getName() {
        return this.schedule.getDescription();
    }

    public Date getNextRunningTime() {
        return this.schedule.getNextRunningTime();
    }

    public ScheduleStatus getLatestCompletedStatus() {
        try {
            com.ibm.ccd.scheduler.common.ScheduleStatus latestCompletedStatus = schedule.getLatestCompletedStatus();
            if (latestCompletedStatus == null) {
                // It is permitted that we return null if there is no latest completed status.
                return null;
            }
            // Each call wraps the status afresh; nothing is cached on this object.
            return new ScheduleStatusImpl(latestCompletedStatus);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

    }

    public java.util.List<ScheduleStatus> getHistory() {
        try {
            List<ScheduleStatus> reqdStatuses = new ArrayList<ScheduleStatus>();
            com.ibm.ccd.scheduler.common.ScheduleStatus[] Statuses = schedule.getStatus();

            // Wraps each internal status in array order, one list entry per record; an empty array
            // gives an empty list.
            for (int i = 0; i < Statuses.length; i++) {
                reqdStatuses.add(new ScheduleStatusImpl(Statuses[i]));
            }
            return reqdStatuses;
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

    }

    public Date getStartTime() {

        try {
            // The start time reported by the API is the schedule's time info value.
            return schedule.getTimeInfo();
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public Schedule.Type getType() {
        // Maps the internal numeric type code to the API enum: 0 IMMEDIATE, 1 ONE_TIME, 2 MINUTE,
        // 3 HOURLY, 4 DAILY, 5 WEEKLY, 6 MONTHLY, 7 YEARLY. For example, a code of 5 fails the
        // first six tests and returns WEEKLY. Any other code throws UnsupportedOperationException,
        // so a new internal type needs its own branch here.
        if (this.schedule.getSchTypeEnum().num == 4)
            return Schedule.Type.DAILY;
        else if (this.schedule.getSchTypeEnum().num == 3)
            return Schedule.Type.HOURLY;
        else if (this.schedule.getSchTypeEnum().num == 0)
            return Schedule.Type.IMMEDIATE;
        else if (this.schedule.getSchTypeEnum().num == 2)
            return Schedule.Type.MINUTE;
        else if (this.schedule.getSchTypeEnum().num == 6)
            return Schedule.Type.MONTHLY;
        else if (this.schedule.getSchTypeEnum().num == 1)
            return Schedule.Type.ONE_TIME;
        else if (this.schedule.getSchTypeEnum().num == 5)
            return Schedule.Type.WEEKLY;
        else if (this.schedule.getSchTypeEnum().num == 7)
            return Schedule.Type.YEARLY;
        else {
            throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_OPERATION_NOT_SUPPORTED, new Object[] {"Schedule.Type"}), null);
        }
    }

    public boolean getEnabled() {
        // The enabled flag is stored as a character: 'E' reads as true, 'D' as false, and any
        // other character throws UnsupportedOperationException.
        if (this.schedule.getEnabled() == 'E') {
            return true;
        } else if (this.schedule.getEnabled() == 'D') {
            return false;
        } else {
            throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_OPERATION_NOT_SUPPORTED, new Object[] {"Schedule.Type"}), null);
        }

    }

    public void save() {
        try {
            // Persists the wrapped schedule through insertToDb; a database failure becomes
            // PIMInternalException.
            this.schedule.insertToDb();
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public void delete() {
        try {
            this.schedule.delete();
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public void setEnabled(boolean isEnabled) {
        try {
            // Mirrors getEnabled: true is stored as 'E' and false as 'D', so a value written here
            // reads back without the unsupported-value error.
            if (isEnabled)
                this.schedule.setEnabled('E');
            else
                this.schedule.setEnabled('D');
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public void setNextRunningTime(Date nextRunningTime) {
        // Null is rejected first, then any time strictly before the current clock; a time equal to
        // now passes because Date.before is strict.
        APIUtils.checkParameterForNull(nextRunningTime, "nextRunningTime");
        if (nextRunningTime.before(new Date()))
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_SCHEDULE_NEXT_RUNNING_TIME_INVALID, 
                            new Object[] {nextRunningTime}), null);

        try {
            this.schedule.setNextRunningTime(nextRunningTime);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public int getLatestRunCompletionPercentage() {
        try {
            // Asks the scheduler for the latest run's completion percentage by schedule id on
            // every call.
            return ScheduleOperations.queryJobCompletionPercentage(schedule.getScheduleId());
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public void stop() {
        try {
            // Stops by schedule id through ScheduleOperations rather than through a method of the
            // wrapped object.
            ScheduleOperations.stopJob(this.schedule.getScheduleId());
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public com.ibm.pim.organization.User getCreator() {
        try {
            // The creator is the user whose id is stored on the schedule, wrapped in a new
            // UserImpl in this context.
            int creatorId = this.schedule.getUserId();
            return new UserImpl(this.getContext(), creatorId);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

    }

    public java.util.Collection<String> getParameterNames() {

        try {
            IAttributes parameters = this.schedule.getScheduleParams();
            Set<String> allNames = parameters.getAllNames();
            // The names are copied into a new ArrayList, so changing the returned collection
            // leaves the schedule's parameters as they are.
            return (new ArrayList<String>(allNames));
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public String getParameterValue(String parameterName) {
        // The name must be non-null and non-empty before the parameters are read.
        APIUtils.checkParameterForNullOrEmpty(parameterName, "parameterName");
        APIUtils.checkParameterForNull(parameterName, "parameterName");
        try {
            IAttributes parameters = schedule.getScheduleParams();
            return parameters.getValue(parameterName);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public void setParameterValue(String parameterName, String parameterValue) {
        APIUtils.checkParameterForNullOrEmpty(parameterName, "parameterName");
        APIUtils.checkParameterForNull(parameterName, "parameterName");
        // The value must also be non-null and non-empty, so an empty string cannot be stored as a
        // parameter value through this method.
        APIUtils.checkParameterForNullOrEmpty(parameterValue, "parameterValue");
        APIUtils.checkParameterForNull(parameterValue, "parameterValue");
        try {
            schedule.setScheduleParam(parameterName, parameterValue);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

}
