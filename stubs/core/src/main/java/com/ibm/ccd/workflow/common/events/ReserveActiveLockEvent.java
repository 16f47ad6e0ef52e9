// Stand-in for the product server core: the event of entries of a step being reserved for a user
// (the user of the context when none is given).
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.Map;

public class ReserveActiveLockEvent implements IWorkflowEvent {
    private final CollaborationArea area;
    private final int[] entryIds;
    private final String comment;
    private final IStepAtPath step;
    private final int userId;

    public ReserveActiveLockEvent(ICollaborationArea area, int[] entryIds, String comment, IStepAtPath step) {
        this(area, entryIds, comment, step, AustinContext.getCurrentContext().getSecurityContext().getUserId());
    }

    public ReserveActiveLockEvent(ICollaborationArea area, int[] entryIds, String comment, IStepAtPath step, int userId) {
        this.area = (CollaborationArea) area;
        this.entryIds = entryIds;
        this.comment = comment;
        this.step = step;
        this.userId = userId;
    }

    /** Entry id to its WorkEntryStateEnum. */
    public FastIntObjectHashMap processSynchronouslyAndReturnStatusByEntryId() {
        return area.reserve(entryIds, step, userId, comment);
    }

    public Map<String, String> processSynchronouslyAndReturnStatusByPk(boolean unused) {
        processSynchronouslyAndReturnStatusByEntryId();
        return null;
    }
}
