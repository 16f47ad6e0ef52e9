// Stand-in for the product server core: what makes a new entry saved in a collaboration area's
// container stand in a step of the area.
package com.ibm.ccd.workflow.common.events.callbacks;

import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.element.interfaces.IEntry;

public class AddEntryCallback {
    private final ICollaborationArea area;
    private final IEntry entry;
    private final IStepAtPath step;

    public AddEntryCallback(ICollaborationArea area, IEntry entry, IStepAtPath step) {
        this.area = area;
        this.entry = entry;
        this.step = step;
    }

    /** Called once the entry is stored (and has its id). */
    public void updateDB() {
        ((CollaborationArea) area).addEntry(entry.getId(), step);
    }
}
