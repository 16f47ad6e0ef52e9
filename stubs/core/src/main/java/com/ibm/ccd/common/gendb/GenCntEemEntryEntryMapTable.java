// Stand-in for the product server core: GenCntEemEntryEntryMapTable, the finders of the maps between
// entries; the users mapped to an organization (map type UOM) are kept with the users.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.security.common.User;
import com.ibm.ccd.element.common.DbEntryToEntryMap;

public class GenCntEemEntryEntryMapTable {

    /** The maps of a type from the entries of a company to one entry (the versions are not kept). */
    public static DbEntryToEntryMap[] getByTypeDstEntryVersion(Object dbc, int companyId, int dstEntryId, String mapType, int fromVersion, int toVersion) {
        if (!MapTypeEnum.UOM_ENUM.db.equals(mapType)) {
            return new DbEntryToEntryMap[0];
        }
        return Database.get().select(User.class, u -> u.getCompanyId() == companyId && u.isMappedTo(dstEntryId)).stream()
                .map(u -> new DbEntryToEntryMap(u.getUserId())).toArray(DbEntryToEntryMap[]::new);
    }
}
