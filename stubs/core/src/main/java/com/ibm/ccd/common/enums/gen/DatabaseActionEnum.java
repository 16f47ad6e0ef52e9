// Stand-in for the product server core: DatabaseActionEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class DatabaseActionEnum extends com.ibm.ccd.common.enums.Enum {
    public static final DatabaseActionEnum DELETE_ENUM = new DatabaseActionEnum("DELETE", 0, "DELETE");
    public static final DatabaseActionEnum INSERT_ENUM = new DatabaseActionEnum("INSERT", 1, "INSERT");
    public static final DatabaseActionEnum UPDATE_ENUM = new DatabaseActionEnum("UPDATE", 2, "UPDATE");

    private DatabaseActionEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
