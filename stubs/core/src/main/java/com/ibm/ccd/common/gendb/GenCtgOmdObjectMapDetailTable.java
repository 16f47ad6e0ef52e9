// Stand-in for the product server core: GenCtgOmdObjectMapDetailTable, the finder of the stored
// mappings of a spec map.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.content.common.SpecMap;

import java.util.Map;

public class GenCtgOmdObjectMapDetailTable {

    /** The stored mappings of a spec map of a company (the versions are not kept). */
    public static GenCtgOmdObjectMapDetail[] getByObjectMapIdVersion(Object dbc, int companyId, int specMapId, int fromVersion, int toVersion) {
        SpecMap map = Database.get().table(SpecMap.class).get(specMapId);
        if (map == null || map.getCompanyId() != companyId) {
            return new GenCtgOmdObjectMapDetail[0];
        }
        return map.getMappings().entrySet().stream().map(e -> new GenCtgOmdObjectMapDetail(e.getValue(), e.getKey()))
                .toArray(GenCtgOmdObjectMapDetail[]::new);
    }
}
