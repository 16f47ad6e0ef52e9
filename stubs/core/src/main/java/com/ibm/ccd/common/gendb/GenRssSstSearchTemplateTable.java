// Stand-in for the product server core: GenRssSstSearchTemplateTable, the saved searches.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;

import java.util.function.Predicate;

public class GenRssSstSearchTemplateTable {

    private static GenRssSstSearchTemplate first(int userId, int companyId, Predicate<GenRssSstSearchTemplate> which) {
        return Database.get().first(GenRssSstSearchTemplate.class, s -> s.getUserId() == userId && s.getCompanyId() == companyId && which.test(s));
    }

    /** Deletes the saved searches of a name in a company. */
    public static void delByName(IDBContext dbc, String name, int companyId) {
        Database.get().table(GenRssSstSearchTemplate.class).values().removeIf(s -> s.getCompanyId() == companyId && s.getName().equals(name));
    }

    /** The saved search of a user flagged default (flag 't'/'T') for a container, or null. */
    public static GenRssSstSearchTemplate getByDefaultUser(IDBContext dbc, int userId, char flag, int containerId, int companyId) {
        return first(userId, companyId, s -> Character.toLowerCase(s.getDefaultSearchTemplate()) == Character.toLowerCase(flag)
                && s.getContainerId() == containerId);
    }

    public static GenRssSstSearchTemplate getByNameUser(IDBContext dbc, String name, int userId, int companyId) {
        return first(userId, companyId, s -> s.getName().equals(name));
    }

    public static GenRssSstSearchTemplate[] getByUserType(IDBContext dbc, int userId, String type, int companyId) {
        return Database.get().select(GenRssSstSearchTemplate.class,
                s -> s.getUserId() == userId && s.getCompanyId() == companyId && s.getType().equals(type)).toArray(new GenRssSstSearchTemplate[0]);
    }

    /** A new saved search id. */
    public static int getSequence(IDBContext dbc) {
        return Database.get().newId();
    }

    public static void insert(IDBContext dbc, GenRssSstSearchTemplate row) {
        Database.get().put(GenRssSstSearchTemplate.class, row.getId(), row);
    }

    /** Replaces the saved search of the row's name and user. */
    public static void updateByNameUser(IDBContext dbc, GenRssSstSearchTemplate row) {
        GenRssSstSearchTemplate old = getByNameUser(dbc, row.getName(), row.getUserId(), row.getCompanyId());
        if (old != null) {
            Database.get().table(GenRssSstSearchTemplate.class).remove(old.getId());
            Database.get().put(GenRssSstSearchTemplate.class, old.getId(), new GenRssSstSearchTemplate(old.getId(), row.getCompanyId(),
                    row.getUserId(), row.getContainerId(), row.getContainerType(), row.getName(), row.getDefaultSearchTemplate(),
                    row.getType(), row.getBinaryDataValue()));
        }
    }
}
