// Stand-in for the product server core: QueryExec, a utility of the server core.
package com.ibm.ccd.common.db;

public class QueryExec {

    public static java.lang.String[][] catalogHasSelections(Object a0, int a1, int a2, int a3, int a4) {
        return null;
    }

    public static java.lang.String[][] genCtgSelSelectionGetbycompany(Object a0, int a1) {
        return null;
    }

    public static java.lang.String[][] getCategoriesReferencedByThisUrn(Object a0, String a1, int a2, int a3, int a4) {
        return null;
    }

    public static java.lang.String[][] getItemsReferencedByThisUrn(Object a0, String a1, int a2, int a3, int a4) {
        return null;
    }

    public static java.lang.String[][] getItmPrimKeyAndCtgName1(Object a0, int a1, int a2, Integer a3, int a4, int a5) {
        return null;
    }

    public static java.lang.String[][] getItmPrimKeyAndCtgName1(Object a0, int a1, int a2, int a3, int a4, int a5) {
        return null;
    }

    public static java.lang.String[][] getOrmByObgId(com.ibm.ccd.common.context.interfaces.IDBContext a0, int a1, int a2) {
        return null;
    }

    public static java.lang.String[][] getSelectionsList(Object a0, int a1, int a2) {
        return null;
    }

    public static java.lang.String[][] hierarchyHasSelections(Object a0, int a1, int a2) {
        return null;
    }
}
