/*
 * Tests the query language, saved searches and item selections against a small shoe catalog built
 * once for the class. The before-all setup makes a primary spec keyed on id and a hierarchy with
 * the categories Men and Women. It adds three items: S1 red in Men, S2 blue in Women, and S3 red
 * in no category. All tests share the static context, catalog and hierarchy; the selection test
 * puts its items in a separate catalog, so the Shoes queries keep seeing the same three items. The
 * keys helper runs a query and gathers the primary key from column 1 of each row.
 */
package com.ibm.pim.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.common.exceptions.PIMSearchException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.selection.DynamicItemSelection;
import com.ibm.pim.selection.Selection;
import com.ibm.pim.selection.SelectionManager;
import com.ibm.pim.selection.StaticItemSelection;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SearchAndSelectionTest
{
    /**
     * Static because the before-all method runs once for the whole class and sets these only
     * there.
     */
    private static Context ctx;
    private static Catalog catalog;
    private static Hierarchy hierarchy;

    @BeforeAll
    static void shoes() throws Exception
    {
        ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec("Shoe spec", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition("Shoe spec/id", 0);
        spec.createAttributeDefinition("Shoe spec/colour", 1);
        spec.setPrimaryKey("Shoe spec/id");
        spec.save();
        hierarchy = ctx.getHierarchyManager().createHierarchy(spec, "Shoe shelves");
        hierarchy.save();
        // Both categories are created under the root path "/". Queries below match them both as
        // 'Men' and as 'Shoe shelves/Men'.
        Category men = hierarchy.createCategory("", "/", "Men");
        Category women = hierarchy.createCategory("", "/", "Women");
        hierarchy.save();
        catalog = ctx.getCatalogManager().createCatalog(spec, "Shoes", hierarchy);
        catalog.save();
        newShoe("S1", "red", men);
        newShoe("S2", "blue", women);
        newShoe("S3", "red", null);
    }

    /**
     * The key is set directly rather than through an attribute path. A null category leaves the
     * item unmapped, which is what queries on a null category find.
     */
    private static void newShoe(String key, String colour, Category category) throws Exception
    {
        Item item = catalog.createItem();
        item.setPrimaryKey(key);
        item.setAttributeValue("Shoe spec/colour", colour);
        if (category != null) {
            item.mapToCategory(category);
        }
        item.save();
    }

    /**
     * Rows are read with next until it returns false. The assertion checks that the size reported
     * up front equals the number of rows walked. Column indexes start at 1.
     */
    private static List<String> keys(String query) throws Exception
    {
        SearchResultSet rs = ctx.createSearchQuery(query).execute();
        List<String> keys = new ArrayList<String>();
        while (rs.next()) {
            keys.add(rs.getItem(1).getPrimaryKey());
        }
        assertEquals(rs.size(), keys.size());
        return keys;
    }

    @Test
    void aQueryFindsTheItemsOfACatalogByValueAndCategory() throws Exception
    {
        SearchQuery query = ctx.createSearchQuery(
                "select item from catalog('Shoes') where item['Shoe spec/colour'] = 'red' and item.category.path = 'Shoe shelves/Men'");
        // The query selects a single column, of item type.
        assertEquals(Collections.singletonList(SearchQuery.ColumnType.ITEM), query.getColumnTypes());
        SearchResultSet rs = query.execute();
        // Only S1 is both red and in Men; S3 is red but unmapped.
        assertEquals(1, rs.size());
        assertTrue(rs.next());
        assertEquals("S1", rs.getItem(1).getPrimaryKey());
        assertFalse(rs.next());
    }

    @Test
    void conditionsCombineWithAndOrParenthesesNullsLikeAndSetOperations() throws Exception
    {
        String shoes = "select item from catalog('Shoes') where ";
        // S2 is blue and S3 has no category, so both match. Single queries list their matches in
        // key order in these cases.
        assertEquals(List.of("S2", "S3"), keys(shoes + "item['Shoe spec/colour'] = 'blue' or item.category is null"));
        // An attribute may be named by its short name, and a category path without the hierarchy
        // prefix. S2 fails the colour test, so the parenthesised or cannot bring it in.
        assertEquals(List.of("S1"), keys(shoes + "item['colour'] = 'red' and (item.category.path = 'Men' or item.pk = 'S2')"));
        assertEquals(List.of("S1", "S3"), keys(shoes + "item['Shoe spec/colour'] like 'r%'"));
        assertEquals(List.of("S1", "S2"), keys(shoes + "item.category is not null"));
        // Keys compare as strings, so 'S2' and 'S3' come after 'S1'.
        assertEquals(List.of("S2", "S3"), keys(shoes + "item.pk > 'S1'"));
        // Union keeps the left query's rows first, S1 and S3, then adds S2 from the right.
        // Intersect keeps only S1, the one red item that has a category.
        assertEquals(List.of("S1", "S3", "S2"), keys(shoes + "item['colour'] = 'red' union " + shoes + "item.category.path = 'Women'"));
        assertEquals(List.of("S1"), keys(shoes + "item['colour'] = 'red' intersect " + shoes + "item.category is not null"));
        // Not-equal drops S2; of S1 and S3, only S3 lacks a category.
        assertEquals(List.of("S3"), keys(shoes + "item['colour'] != 'blue' and item.category is null"));
    }

    @Test
    void badQueriesAndWrongColumnsAreRefused() throws Exception
    {
        // An unknown catalog and an unknown operator are both refused when the query is created,
        // before any execute.
        assertThrows(PIMInternalException.class, () -> ctx.createSearchQuery("select item from catalog('No such')"));
        assertThrows(PIMInternalException.class, () -> ctx.createSearchQuery("select item from catalog('Shoes') where item.pk ~ 'x'"));
        // Column 1 is the item and column 2 its key. getString works on both columns, but getItem
        // fails on the string column and on a column past the end.
        SearchResultSet rs = ctx.createSearchQuery("select item, item.pk from catalog('Shoes') where item.pk = 'S2'").execute();
        assertTrue(rs.next());
        assertEquals("S2", rs.getString(2));
        assertEquals("S2", rs.getString(1));
        assertThrows(PIMSearchException.class, () -> rs.getItem(2));
        assertThrows(PIMSearchException.class, () -> rs.getItem(3));
        List<Item> only = List.of(catalog.getItemByPrimaryKey("S3"));
        // This overload limits the search to the given items of the catalog. Of the two red shoes
        // only S3 is in the list, so one row comes back.
        SearchResultSet limited = ctx.createSearchQuery("select item from catalog('Shoes') where item['colour'] = 'red'", only, catalog).execute();
        assertEquals(1, limited.size());
    }

    @Test
    void savedSearchesAreStoredAndReadBack() throws Exception
    {
        SearchHelper helper = ctx.getSearchHelper();
        SavedSearch saved = helper.createSavedSearch(catalog, "Red shoes", SavedSearch.Type.QUERY);
        // The query text is stored as given, and the description is taken from its description
        // element.
        saved.setSearchQueryAsString("<query><description>all red</description>item['colour'] = 'red'</query>");
        saved.save();

        SavedSearch read = helper.getSavedSearch("Red shoes");
        assertEquals("<query><description>all red</description>item['colour'] = 'red'</query>", read.getSearchQueryAsString());
        assertEquals("all red", read.getDescription());
        // A saved search belongs to the catalog passed at creation, which it reports as its
        // container ID.
        assertEquals(catalog.getId(), read.getContainerId());
        assertEquals(1, helper.getSavedSearches(SavedSearch.Type.QUERY).size());
        // After deletion, a lookup by the same name gives null.
        read.delete();
        assertEquals(null, helper.getSavedSearch("Red shoes"));
    }

    @Test
    void staticAndDynamicSelectionsAreSavedAndListTheirItems() throws Exception
    {
        // A second catalog on the same spec and hierarchy keeps the boot items out of the queries
        // on Shoes.
        Catalog boots = ctx.getCatalogManager().createCatalog(catalog.getSpec(), "Boots", hierarchy);
        boots.save();
        for (String[] boot : new String[][] { { "B1", "red", "Men" }, { "B2", "blue", "Women" }, { "B3", "red", null } }) {
            Item item = boots.createItem();
            item.setPrimaryKey(boot[0]);
            item.setAttributeValue("Shoe spec/colour", boot[1]);
            if (boot[2] != null) {
                // Categories are found here by path without the hierarchy name.
                item.mapToCategory(hierarchy.getCategoryByPath(boot[2]));
            }
            item.save();
        }
        SelectionManager selections = ctx.getSelectionManager();
        // The dynamic selection stores a query and evaluates it on reading. The static one stores
        // the items and categories picked.
        DynamicItemSelection red = selections.createDynamicItemSelection("Red boots",
                "select item from catalog('Boots') where item['Shoe spec/colour'] = 'red'");
        red.save();
        StaticItemSelection picked = selections.createStaticItemSelection(boots, hierarchy, "Picked boots");
        picked.addItem(boots.getItemByPrimaryKey("B3"));
        // Adding the Women category brings in B2, the only boot mapped there, listed after B3,
        // which was added by hand.
        picked.addCategory(hierarchy.getCategoryByPath("Women"));
        picked.save();

        // B1 and B3 are red, so the dynamic selection counts 2 at this point.
        assertEquals(2, selections.getSelection("Red boots").getCount());
        assertEquals(Selection.Type.DYNAMIC_ITEM_SELECTION, selections.getSelection("Red boots").getType());
        List<String> pickedKeys = new ArrayList<String>();
        for (Item item : ((StaticItemSelection) selections.getSelection(picked.getId())).getItems()) {
            pickedKeys.add(item.getPrimaryKey());
        }
        assertEquals(List.of("B3", "B2"), pickedKeys);
        // Both selections, static and dynamic, are found for the Boots catalog.
        assertEquals(2, selections.getSelections(boots).size());

        Item b1 = boots.getItemByPrimaryKey("B1");
        // Recolouring B1 leaves B3 as the only red boot. The dynamic selection reflects this at
        // the next read, with one item ID.
        b1.setAttributeValue("Shoe spec/colour", "black");
        b1.save();
        assertEquals(1, ((DynamicItemSelection) selections.getSelection("Red boots")).getItemIds().length);
        selections.getSelection("Red boots").delete();
        assertEquals(null, selections.getSelection("Red boots"));
    }
}
