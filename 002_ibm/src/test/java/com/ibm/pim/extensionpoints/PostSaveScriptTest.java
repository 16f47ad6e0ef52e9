package com.ibm.pim.extensionpoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;

import org.junit.jupiter.api.Test;

class PostSaveScriptTest
{
    /**
     * Builds and saves a primary spec with an id attribute and a colour attribute, keyed on id.
     * Attribute paths are the spec name, a slash and the attribute name, such as "PostSave
     * spec/colour".
     */
    private static PrimarySpec newSpec(Context ctx, String name) throws Exception
    {
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec(name, Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition(name + "/id", 0);
        spec.createAttributeDefinition(name + "/colour", 1);
        spec.setPrimaryKey(name + "/id");
        spec.save();
        return spec;
    }

    private static Document script(Context ctx, String path, Class<?> userClass)
    {
        Document doc = ctx.getDocstoreManager().createAndPersistDocument(path);
        doc.setContent("japi:///" + userClass.getName() + ".class");
        return doc;
    }

    @Test
    void aCatalogsPostSaveScriptRunsTheUsersClassAfterEachItemSave() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = newSpec(ctx, "PostSave spec");
        Hierarchy hierarchy = ctx.getHierarchyManager().createHierarchy(spec, "PostSave hierarchy");
        hierarchy.save();
        Catalog catalog = ctx.getCatalogManager().createCatalog(spec, "PostSave catalog", hierarchy);
        // The path lies under /scripts/catalog, which the refusal test shows a catalog's post-save
        // script must use.
        catalog.setPostSaveScript(script(ctx, "/scripts/catalog/recordingPostSave", RecordingPostSave.class));
        catalog.save();
        // Reads the catalog again by name, to show that the save stored the script path.
        assertEquals("/scripts/catalog/recordingPostSave", ctx.getCatalogManager().getCatalog("PostSave catalog").getPostSaveScript().getPath());
        // Cleared after the setup saves, so only the two item saves below are counted.
        RecordingPostSave.SEEN.clear();

        Item item = catalog.createItem();
        item.setPrimaryKey("K1");
        item.setAttributeValue("PostSave spec/colour", "blue");
        // First save adds K1: the function sees no original, which gives "was null" and "changes
        // 0".
        item.save();
        item.setAttributeValue("PostSave spec/colour", "green");
        // Second save modifies K1: the original still holds blue, and one attribute got new data,
        // which gives "was blue changes 1".
        item.save();

        assertEquals("item K1 ADDED DATA_ENTRY was null changes 0 user Admin", RecordingPostSave.SEEN.get(0));
        assertEquals("item K1 MODIFIED DATA_ENTRY was blue changes 1 user Admin", RecordingPostSave.SEEN.get(1));
        // Exactly two lines, because the catalog save happened before the clear.
        assertEquals(2, RecordingPostSave.SEEN.size());
    }

    @Test
    void aHierarchysPostSaveScriptRunsForTheCategoriesTheSaveAddedOrChanged() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = newSpec(ctx, "PostSave category spec");
        Hierarchy hierarchy = ctx.getHierarchyManager().createHierarchy(spec, "PostSave categories");
        // Set before the hierarchy's first save, under /scripts/categorytree.
        hierarchy.setPostSaveScript(script(ctx, "/scripts/categorytree/recordingPostSave", RecordingPostSave.class));
        hierarchy.save();
        RecordingPostSave.SEEN.clear();

        Category a = hierarchy.createCategory("", "/", "A");
        hierarchy.createCategory("", "/", "B");
        // One save with two new categories gives one ADDED line for each, in creation order. Each
        // has "added 0" because neither has an original yet.
        hierarchy.save();
        a.setAttributeValue("PostSave category spec/colour", "red");
        // Only A changed, so only A is reported, with one newly added attribute: the colour set
        // since its last save. The unchanged B gets no line.
        hierarchy.save();

        assertEquals("category A ADDED added 0", RecordingPostSave.SEEN.get(0));
        assertEquals("category B ADDED added 0", RecordingPostSave.SEEN.get(1));
        assertEquals("category A MODIFIED added 1", RecordingPostSave.SEEN.get(2));
        assertEquals(3, RecordingPostSave.SEEN.size());
    }

    @Test
    void aPostSaveScriptOutsideTheContainersScriptFolderIsRefused() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = newSpec(ctx, "PostSave refused spec");
        Hierarchy hierarchy = ctx.getHierarchyManager().createHierarchy(spec, "PostSave refused hierarchy");
        hierarchy.save();
        Catalog catalog = ctx.getCatalogManager().createCatalog(spec, "PostSave refused catalog", hierarchy);
        // Refused at setPostSaveScript itself, before any save. The message must name
        // /scripts/catalog plus the document's own name.
        PIMInternalException e = assertThrows(PIMInternalException.class,
                () -> catalog.setPostSaveScript(script(ctx, "/elsewhere/recordingPostSave", RecordingPostSave.class)));
        assertTrue(e.getMessage().contains("/scripts/catalog/recordingPostSave"), e.getMessage());
    }

    @Test
    void aPostSaveScriptIsSkippedWhenSwitchedOffAndAMissingClassFailsTheSave() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = newSpec(ctx, "PostSave options spec");
        Hierarchy hierarchy = ctx.getHierarchyManager().createHierarchy(spec, "PostSave options hierarchy");
        hierarchy.save();
        Catalog catalog = ctx.getCatalogManager().createCatalog(spec, "PostSave options catalog", hierarchy);
        // Despite the path's name, the content still names RecordingPostSave; the class is swapped
        // for one that does not exist further down.
        Document script = script(ctx, "/scripts/catalog/missingPostSave", RecordingPostSave.class);
        catalog.setPostSaveScript(script);
        // Processing is off when the catalog is saved, so the item save below must leave SEEN
        // empty.
        catalog.getProcessingOptions().setPostSaveScriptProcessing(false);
        catalog.save();
        RecordingPostSave.SEEN.clear();

        Item item = catalog.createItem();
        item.setPrimaryKey("K1");
        item.save();
        assertTrue(RecordingPostSave.SEEN.isEmpty());

        catalog.getProcessingOptions().setPostSaveScriptProcessing(true);
        // The test expects the next save to use the changed content of the already attached
        // document, and that save fails because no such class exists.
        script.setContent("japi:///no.such.PostSave.class");
        item.setAttributeValue("PostSave options spec/colour", "red");
        assertThrows(PIMInternalException.class, item::save);
    }
}
