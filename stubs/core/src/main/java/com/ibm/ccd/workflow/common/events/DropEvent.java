// Stand-in for the product server core: the event of entries leaving a collaboration area unchanged.
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.Map;

/**
 * Processing hands the kept ids and comment to the area's drop and returns null.
 */
public class DropEvent implements IWorkflowEvent {
    private final CollaborationArea area;
    private final int[] entryIds;
    private final String comment;

    public DropEvent(ICollaborationArea area, int[] entryIds, String comment, Object unused) {
        this.area = (CollaborationArea) area;
        this.entryIds = entryIds;
        this.comment = comment;
    }

    public Map<String, String> processSynchronouslyAndReturnStatusByPk(boolean unused) {
        area.drop(entryIds, comment);
        return null;
    }
}
