// Stand-in for the product server core: finders over the user-defined logs of the Database.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.content.common.UserDefinedLog;

public class GenCtgUdlUserDefinedLogsTable {

    /** The logs of that name of the company's catalogs and hierarchies. */
    public static GenCtgUdlUserDefinedLogs[] getByName(IDBContext dbc, int companyId, String name) {
        return Database.get().select(UserDefinedLog.class, l -> l.getCompanyId() == companyId && l.getName().equals(name)).stream()
                .map(l -> new GenCtgUdlUserDefinedLogs(l.getId(), l.getContainerId(), l.getContainerTypeEnum().db))
                .toArray(GenCtgUdlUserDefinedLogs[]::new);
    }
}
