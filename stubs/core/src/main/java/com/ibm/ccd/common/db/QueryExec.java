// Stand-in for the product server core: QueryExec, the named queries of the server core (those
// over selections and items answer from the Database).
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.common.StaticSelection;
import com.ibm.ccd.content.interfaces.ISelection;

import java.util.List;
import java.util.function.Predicate;

public class QueryExec {

    /** The selections of a company that match. */
    private static List<ISelection> selections(int companyId, Predicate<ISelection> which) {
        return Database.get().select(ISelection.class, s -> s.getCompanyId() == companyId && which.test(s));
    }

    /** One row with the number of selections over a catalog (the catalog given twice). */
    public static String[][] catalogHasSelections(IDBContext dbc, int companyId, int catalogId, int companyId2, int catalogId2) {
        return new String[][] { { String.valueOf(selections(companyId, s -> s.getContainer().getId() == catalogId).size()) } };
    }

    /** Rows of id, company id, type and name of the selections of a company. */
    public static String[][] genCtgSelSelectionGetbycompany(IDBContext dbc, int companyId) {
        return selections(companyId, s -> true).stream()
                .map(s -> new String[] { String.valueOf(s.getId()), String.valueOf(companyId), s.getType(), s.getName() })
                .toArray(String[][]::new);
    }

    public static java.lang.String[][] getCategoriesReferencedByThisUrn(Object a0, String a1, int a2, int a3, int a4) {
        return null;
    }

    public static java.lang.String[][] getItemsReferencedByThisUrn(Object a0, String a1, int a2, int a3, int a4) {
        return null;
    }

    public static java.lang.String[][] getItmPrimKeyAndCtgName1(Object a0, int a1, int a2, Integer a3, int a4, int a5) {
        return getItmPrimKeyAndCtgName1(a0, a1, a2, a3.intValue(), a4, a5);
    }

    /** One row of primary key, catalog id and catalog name of a saved item of the company; no row when there is none. */
    public static String[][] getItmPrimKeyAndCtgName1(Object dbc, int companyId, int companyId2, int itemId, int a4, int a5) {
        Item item = Database.get().table(Item.class).get(itemId);
        Catalog catalog = item == null ? null : Database.get().table(Catalog.class).get(item.getCatalogId());
        if (catalog == null || catalog.getCompanyId() != companyId) {
            return new String[0][];
        }
        return new String[][] { { item.getPrimaryKey(), String.valueOf(catalog.getId()), catalog.getName() } };
    }

    public static java.lang.String[][] getOrmByObgId(com.ibm.ccd.common.context.interfaces.IDBContext a0, int a1, int a2) {
        return null;
    }

    /** Rows with the name of each selection of a company over a catalog. */
    public static String[][] getSelectionsList(IDBContext dbc, int companyId, int catalogId) {
        return selections(companyId, s -> s.getContainer().getId() == catalogId).stream()
                .map(s -> new String[] { s.getName() }).toArray(String[][]::new);
    }

    /** One row with the number of static selections of a company by categories of a hierarchy. */
    public static String[][] hierarchyHasSelections(IDBContext dbc, int companyId, int categoryTreeId) {
        return new String[][] { { String.valueOf(selections(companyId, s -> s instanceof StaticSelection
                && ((StaticSelection) s).getCategoryTree() != null && ((StaticSelection) s).getCategoryTree().getId() == categoryTreeId).size()) } };
    }
}
