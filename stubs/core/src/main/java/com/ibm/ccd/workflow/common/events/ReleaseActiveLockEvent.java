// Stand-in for the product server core: the event of reserved entries of a step being released.
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.Map;

/**
 * Both processing methods call the area's release; the Pk variant discards the per-entry states
 * and returns null.
 */
public class ReleaseActiveLockEvent implements IWorkflowEvent {
    private final CollaborationArea area;
    private final int[] entryIds;
    private final String comment;
    private final IStepAtPath step;

    public ReleaseActiveLockEvent(ICollaborationArea area, int[] entryIds, String comment, IStepAtPath step) {
        this.area = (CollaborationArea) area;
        this.entryIds = entryIds;
        this.comment = comment;
        this.step = step;
    }

    /** Entry id to its WorkEntryStateEnum. */
    public FastIntObjectHashMap processSynchronouslyAndReturnStatusByEntryId() {
        return area.release(entryIds, step, comment);
    }

    public Map<String, String> processSynchronouslyAndReturnStatusByPk(boolean unused) {
        processSynchronouslyAndReturnStatusByEntryId();
        return null;
    }
}
