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

    /** Whether a value of an entry is the URN (given with "+" for spaces, in capitals). */
    private static boolean holds(com.ibm.ccd.element.interfaces.IEntry entry, String urn) {
        com.ibm.ccd.serialized.common.EntryChangedData values = new com.ibm.ccd.serialized.common.EntryChangedData(null, entry);
        for (com.ibm.ccd.serialized.common.EntryPath path : values.getAddedAttributeEntryPathsNewEntry(null)) {
            if (com.ibm.ccd.element.common.AbstractEntry.toText(values.getValueForNewEntry(path)).replace(" ", "+").toUpperCase().equals(urn)) {
                return true;
            }
        }
        return false;
    }

    /** Rows of hierarchy id and category id of the categories of a company that hold the URN (the versions are not kept). */
    public static String[][] getCategoriesReferencedByThisUrn(Object dbc, String urn, int companyId, int fromVersion, int toVersion) {
        return Database.get().select(com.ibm.ccd.content.common.Category.class, c -> ((com.ibm.ccd.content.common.CategoryTree) c.getCategoryTree()).getCompanyId() == companyId && holds(c, urn)).stream()
                .map(c -> new String[] { String.valueOf(c.getCategoryTreeId()), String.valueOf(c.getId()) }).toArray(String[][]::new);
    }

    /** Rows of catalog id and item id of the items of a company that hold the URN (the versions are not kept). */
    public static String[][] getItemsReferencedByThisUrn(Object dbc, String urn, int companyId, int fromVersion, int toVersion) {
        return Database.get().select(Item.class, i -> ((Catalog) i.getCatalog()).getCompanyId() == companyId && holds(i, urn)).stream()
                .map(i -> new String[] { String.valueOf(i.getCatalogId()), String.valueOf(i.getId()) }).toArray(String[][]::new);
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

    /** Rows with the id of each role of a company that is granted actions on an access control group. */
    public static String[][] getOrmByObgId(IDBContext dbc, int objectGroupId, int companyId) {
        Database db = Database.get();
        return db.select(com.ibm.ccd.common.gendb.GenSecOacObjectAction.class, g -> g.getObjectGroupId() == objectGroupId).stream()
                .map(g -> db.table(com.ibm.ccd.common.gendb.GenSecRolRole.class).get(g.getRoleId())).distinct()
                .filter(role -> role != null && role.getCompanyId() == companyId)
                .map(role -> new String[] { String.valueOf(role.getRoleId()) }).toArray(String[][]::new);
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
