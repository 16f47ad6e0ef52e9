/*
 * Tests hierarchies and their categories: creating categories under parent paths and reading them
 * back by path, mapping items to categories and categories across hierarchies. It also covers
 * choosing display and path attributes, saves that report errors, asynchronous deletion, and an
 * unknown parent. spec builds the saved primary spec each test uses, with code and label
 * attributes and code as primary key. Each test opens its own context and uses names no other test
 * uses.
 */
package com.ibm.pim.hierarchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.common.exceptions.PIMInvalidPathException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.job.Schedule;
import com.ibm.pim.job.ScheduleStatus;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;

import org.junit.jupiter.api.Test;

class HierarchyTest
{
    /**
     * Attribute paths are the spec name, a slash and the attribute name, such as "Shelf
     * spec/label".
     */
    private static PrimarySpec spec(Context ctx, String name)
    {
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec(name, Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition(name + "/code", 0);
        spec.createAttributeDefinition(name + "/label", 1);
        spec.setPrimaryKey(name + "/code");
        spec.save();
        return spec;
    }

    @Test
    void categoriesByPathCarryAttributesAndItemsAndAreMappedToAnotherHierarchy() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        HierarchyManager manager = ctx.getHierarchyManager();
        PrimarySpec spec = spec(ctx, "Shelf spec");
        Hierarchy shelves = manager.createHierarchy(spec, "Shelves");
        shelves.save();
        // The arguments are the parent path, the separator and the new name; an empty parent path
        // puts the category at the root.
        shelves.createCategory("", "/", "Books");
        // Novels and Comics are placed under Books by its path before any save of the hierarchy.
        Category novels = shelves.createCategory("Books", "/", "Novels");
        novels.setAttributeValue("Shelf spec/label", "fiction");
        Category comics = shelves.createCategory("Books", "/", "Comics");
        shelves.save();

        // Fetched again through the manager, so the asserts below check what the save stored.
        Hierarchy read = manager.getHierarchy("Shelves");
        Category readNovels = read.getCategoryByPath("Books/Novels");
        assertEquals("fiction", readNovels.getAttributeValue("Shelf spec/label"));
        assertEquals("Books", readNovels.getParent().getDisplayName());
        // The full paths include "Books/Novels", the same form getCategoryByPath accepts.
        assertTrue(readNovels.getFullPaths(false).contains("Books/Novels"));
        // Books holds Novels and Comics, hence 2.
        assertEquals(2, read.getCategoryByPath("Books").getChildren().size());

        Catalog shop = ctx.getCatalogManager().createCatalog(spec, "Book shop", read);
        shop.save();
        Item book = shop.createItem();
        book.setPrimaryKey("B-1");
        // The mapping is read back both ways below: from the category through getItems(shop), and
        // from the stored item through getCategories.
        book.mapToCategory(readNovels);
        book.save();
        assertEquals("B-1", readNovels.getItems(shop).iterator().next().getPrimaryKey());
        assertEquals(readNovels, shop.getItemByPrimaryKey("B-1").getCategories().iterator().next());

        Hierarchy genres = manager.createHierarchy(spec, "Genres");
        genres.save();
        Category fiction = genres.createCategory("", "/", "Fiction");
        genres.save();
        // Gives the map from Shelves to Genres; the mapping is checked on a map fetched again
        // after save.
        HierarchyMap map = manager.getHierarchyMap(read, genres);
        map.addMapping(readNovels, fiction);
        map.save();
        assertEquals(fiction, manager.getHierarchyMap(read, genres).getDestinationCategories(readNovels).iterator().next());

        // The delete takes effect without a hierarchy save: a fresh read no longer finds the path.
        read.getCategoryByPath("Books/Comics").delete();
        assertNull(manager.getHierarchy("Shelves").getCategoryByPath("Books/Comics"));
        ((HierarchyImpl) genres).deleteHierarchy();
        assertNull(manager.getHierarchy("Genres"));
    }

    @Test
    void theDisplayAndPathAttributesTakeTheMeaningsOfTheManager() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = spec(ctx, "Aisle spec");
        AttributeDefinition code = spec.getAttributeDefinition("Aisle spec/code");
        AttributeDefinition label = spec.getAttributeDefinition("Aisle spec/label");
        // The third argument becomes the display attribute and the last becomes the path
        // attribute; the group is the one named Default.
        Hierarchy aisles = ctx.getHierarchyManager().createHierarchy(spec, "Aisles", label,
                ctx.getOrganizationManager().getAccessControlGroup("Default"), code);
        assertEquals("Aisle spec/label", aisles.getDisplayAttribute().getPath());
        assertEquals("Aisle spec/code", aisles.getPathAttribute().getPath());
    }

    @Test
    void aFailedSaveLeavesTheStoredHierarchyAsItWas() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        HierarchyManager manager = ctx.getHierarchyManager();
        PrimarySpec spec = spec(ctx, "Hall spec");
        Hierarchy halls = manager.createHierarchy(spec, "Halls");
        halls.save();
        halls.createCategory("", "/", "Hand");
        halls.save();
        halls.createCategory("", "/", "Hand");
        // A second root category named Hand makes save return one error instead of throwing, and
        // the stored hierarchy keeps its single category.
        assertEquals(1, halls.save().size());
        Hierarchy read = manager.getHierarchy("Halls");
        assertEquals(1, read.getCategories().size());

        // Small under Hand adds a new name, so this save returns no errors.
        read.createCategory("Hand", "/", "Small");
        assertTrue(read.save().isEmpty());
        read.getCategoryByPath("Hand").setAttributeValue("Hall spec/code", "Small");
        // Giving Hand the code Small makes save report one error; the stored Hand keeps primary
        // key Hand, and the count stays at two.
        assertEquals(1, read.save().size());
        assertEquals("Hand", manager.getHierarchy("Halls").getCategoryByPath("Hand").getPrimaryKey());
        assertEquals(2, manager.getHierarchy("Halls").getCategories().size());
        // A second hierarchy under a taken name is refused when it is created.
        assertThrows(PIMInternalException.class, () -> manager.createHierarchy(spec, "Halls"));

        // Lost is created but never saved; after cleanUp, a new context still reads only two
        // categories.
        read.createCategory("", "/", "Lost");
        ctx.cleanUp();
        Hierarchy next = PIMContextFactory.getContext("Admin", "trinitron", "trigo").getHierarchyManager().getHierarchy("Halls");
        assertEquals(2, next.getCategories().size());
    }

    @Test
    void theDeleteJobOfAHierarchyRemovesItOnceNoCatalogUsesIt() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = spec(ctx, "Bin spec");
        Hierarchy bins = ctx.getHierarchyManager().createHierarchy(spec, "Bins");
        bins.save();
        bins.createCategory("", "/", "Small");
        bins.save();
        ctx.getCatalogManager().createCatalog(spec, "Bin stock", bins).save();
        // Deletion is refused while the Bin stock catalog uses the hierarchy.
        assertThrows(PIMInternalException.class, () -> ctx.getHierarchyManager().getHierarchy("Bins").deleteAsynchronous());

        ((com.ibm.ccd.api.catalog.CatalogImpl) ctx.getCatalogManager().getCatalog("Bin stock")).delete();
        // Once the catalog is gone, the returned schedule already shows COMPLETED and the
        // hierarchy can no longer be found.
        Schedule deletion = ctx.getHierarchyManager().getHierarchy("Bins").deleteAsynchronous();
        assertEquals(ScheduleStatus.Type.COMPLETED, deletion.getLatestCompletedStatus().getType());
        assertNull(ctx.getHierarchyManager().getHierarchy("Bins"));
    }

    @Test
    void aCategoryUnderAnUnknownParentIsRefused() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        Hierarchy rooms = ctx.getHierarchyManager().createHierarchy(spec(ctx, "Room spec"), "Rooms");
        rooms.save();
        // Cellar was never created, so createCategory throws PIMInvalidPathException at once.
        assertThrows(PIMInvalidPathException.class, () -> rooms.createCategory("Cellar", "/", "Racks"));
    }
}
