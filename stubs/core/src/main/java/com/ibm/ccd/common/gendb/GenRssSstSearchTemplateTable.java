// Stand-in for the product server core: GenRssSstSearchTemplateTable, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenRssSstSearchTemplateTable {

    public static void delByName(com.ibm.ccd.common.context.interfaces.IDBContext a0, String a1, Object a2) {
    }

    public static void delByName(com.ibm.ccd.common.context.interfaces.IDBContext a0, String a1, int a2) {
    }

    public static com.ibm.ccd.common.gendb.GenRssSstSearchTemplate getByDefaultUser(Object a0, Object a1, char a2, int a3, int a4) {
        return null;
    }

    public static com.ibm.ccd.common.gendb.GenRssSstSearchTemplate getByDefaultUser(com.ibm.ccd.common.context.interfaces.IDBContext a0, Object a1, char a2, int a3, int a4) {
        return null;
    }

    public static com.ibm.ccd.common.gendb.GenRssSstSearchTemplate getByNameUser(com.ibm.ccd.common.context.common.DBContext a0, String a1, Object a2, int a3) {
        return null;
    }

    public static com.ibm.ccd.common.gendb.GenRssSstSearchTemplate getByNameUser(com.ibm.ccd.common.context.interfaces.IDBContext a0, String a1, Object a2, int a3) {
        return null;
    }

    public static com.ibm.ccd.common.gendb.GenRssSstSearchTemplate[] getByUserType(Object a0, Object a1, String a2, int a3) {
        return null;
    }

    public static com.ibm.ccd.common.gendb.GenRssSstSearchTemplate[] getByUserType(com.ibm.ccd.common.context.interfaces.IDBContext a0, Object a1, String a2, int a3) {
        return null;
    }

    public static int getSequence(Object a0) {
        return 0;
    }

    public static void insert(Object a0, com.ibm.ccd.common.gendb.GenRssSstSearchTemplate a1) {
    }

    public static void updateByNameUser(Object a0, com.ibm.ccd.common.gendb.GenRssSstSearchTemplate a1) {
    }
}
