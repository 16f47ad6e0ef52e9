// Stand-in for the product server core: finders over the entries standing in the steps of
// collaboration areas (kept by the areas).
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.WorkflowMgr;

public class GenWflCaeCollAreaEntryTable {

    /** The row of the entry in the step of the company's area, or null when it does not stand there. */
    public static GenWflCaeCollAreaEntry getByCaStepPathIdEntryId(IDBContext dbc, int companyId, int colAreaId, int stepId, int entryId) {
        CollaborationArea area = (CollaborationArea) new WorkflowMgr(companyId).getCollaborationAreaById(colAreaId);
        return area == null || !area.standsIn(entryId, stepId) ? null
                : new GenWflCaeCollAreaEntry(colAreaId, stepId, entryId, area.getEntryDeadline(entryId, stepId));
    }

    public static void updateDeadline(IDBContext dbc, GenWflCaeCollAreaEntry row) {
        CollaborationArea area = com.ibm.ccd.common.db.Database.get().table(CollaborationArea.class).get(row.getColAreaId());
        area.setEntryDeadline(row.getEntryId(), row.getStepId(), row.getDeadline());
    }
}
