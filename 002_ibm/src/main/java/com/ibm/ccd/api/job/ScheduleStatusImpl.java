/*
 * A read-only adapter that exposes one internal scheduler run status through the public
 * ScheduleStatus API. Each getter forwards to the wrapped status, and ScheduleImpl creates these
 * for the latest completed run and for the history list.
 */
package com.ibm.ccd.api.job;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.job.ScheduleStatus;

import java.util.Date;

public class ScheduleStatusImpl implements ScheduleStatus {
	private com.ibm.ccd.scheduler.common.ScheduleStatus scheduleStatus;
	
	public ScheduleStatusImpl(com.ibm.ccd.scheduler.common.ScheduleStatus scheduleStatus){
		this.scheduleStatus =  scheduleStatus;
	}
	
	public ScheduleStatus.Type getType() {
		// Maps the numeric status code: 0 COMPLETED, 1 RUNNING, 2 SYSTEM_ERROR, 3
		// ERROR_COMPLETING, 4 NOT_STARTED; any other code throws UnsupportedOperationException.
		if(this.scheduleStatus.getStatusEnum().num == 0)
			return Type.COMPLETED;
		else if(this.scheduleStatus.getStatusEnum().num == 4)
			return Type.NOT_STARTED;
		else if(this.scheduleStatus.getStatusEnum().num == 1)
			return Type.RUNNING;
		else if(this.scheduleStatus.getStatusEnum().num == 2)
			return Type.SYSTEM_ERROR;
		else if(this.scheduleStatus.getStatusEnum().num == 3)
			return Type.ERROR_COMPLETING;
		else {
	        throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
		            ResourceList.JAVAAPI_ERROR_OPERATION_NOT_SUPPORTED, 
		            new Object[] {"ScheduleStatus"}), null);       
		}
	}

	public String getReturnValue() {
		return this.scheduleStatus.getReturnValue();
	}

	public Date getEndTime() {
		 // The API's end time is the run's completion time.
		 return this.scheduleStatus.getCompletionTime();
	}

	public Date getStartTime() {
		return this.scheduleStatus.getStartTime();
	}

	public int getRunIndex() {
		return this.scheduleStatus.getScheduleIndex();
	}

}
