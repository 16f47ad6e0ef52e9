// Stand-in for the product server core: finders over the collaboration areas of the Database.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.workflow.common.CollaborationArea;

import java.util.function.Predicate;

public class GenWflCoaCollaborationAreaTable {

    private static GenWflCoaCollaborationArea[] rows(Predicate<CollaborationArea> where) {
        return Database.get().select(CollaborationArea.class, where).stream()
                .map(a -> new GenWflCoaCollaborationArea(a.getId(), a.getName(), a.getObjectGroupId())).toArray(GenWflCoaCollaborationArea[]::new);
    }

    public static GenWflCoaCollaborationArea[] getByCmp(IDBContext dbc, int companyId) {
        return rows(a -> a.getCompanyId() == companyId);
    }

    public static GenWflCoaCollaborationArea[] getByWflId(IDBContext dbc, int workflowId) {
        return rows(a -> a.getWorkflow().getId() == workflowId);
    }
}
