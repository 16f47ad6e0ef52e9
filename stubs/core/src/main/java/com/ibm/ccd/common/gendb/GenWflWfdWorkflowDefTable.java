// Stand-in for the product server core: finders over the workflows of the Database.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.workflow.common.Workflow;

public class GenWflWfdWorkflowDefTable {

    public static GenWflWfdWorkflowDef[] getByCompany(IDBContext dbc, int companyId) {
        return Database.get().select(Workflow.class, w -> w.getCompanyId() == companyId).stream()
                .map(w -> new GenWflWfdWorkflowDef(w.getName())).toArray(GenWflWfdWorkflowDef[]::new);
    }
}
