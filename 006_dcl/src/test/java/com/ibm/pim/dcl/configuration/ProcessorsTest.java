/*
 * Checks which processors run when items of a logged catalog are saved. Setup creates the DCL
 * tables and a docstore script naming DCLPostSave. loggedCatalog builds a spec, hierarchy and
 * catalog that use that script, and stores a logging configuration that lists the given
 * processors. Each test saves items and reads the outcome from two places: the static
 * RecordingDispatcher.SEEN list, which outlives each test and so is cleared before use, and the
 * rows DBDispatcher wrote to the item delta log.
 */
package com.ibm.pim.dcl.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.DclDatabase;
import com.ibm.pim.dcl.view.DCLUiHelper;
import com.ibm.pim.dcl.view.Requests;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProcessorsTest
{
    private static final String XML_FORMATTER = "com.ibm.pim.dcl.formatter.impl.XMLFormatter";
    private static final String DB_DISPATCHER = "com.ibm.pim.dcl.dispatcher.impl.DBDispatcher";
    private static Context ctx;

    @BeforeAll
    static void setUp() throws Exception
    {
        DclDatabase.create("/etc/dcl-schema.sql");
        ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        // Every catalog built by loggedCatalog takes this document as its post-save script.
        ctx.getDocstoreManager().createAndPersistDocument("/scripts/catalog/dclProcessors")
                .setContent("japi:///com.ibm.pim.dcl.postsave.DCLPostSave.class");
    }

    private static Catalog loggedCatalog(String name, PLPProcessor... processors) throws Exception
    {
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec(name + " spec", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition(name + " spec/id", 0);
        spec.createAttributeDefinition(name + " spec/size", 1);
        spec.setPrimaryKey(name + " spec/id");
        spec.save();
        Hierarchy hierarchy = ctx.getHierarchyManager().createHierarchy(spec, name + " hierarchy");
        hierarchy.save();
        Catalog catalog = ctx.getCatalogManager().createCatalog(spec, name, hierarchy);
        catalog.setPostSaveScript(ctx.getDocstoreManager().getDocument("/scripts/catalog/dclProcessors"));
        catalog.save();
        DataChangeConfiguration config = new DataChangeConfiguration();
        config.setCompanyCode("trigo");
        config.setContainerName(name);
        config.setContainerType("CATALOG");
        config.setLoggingEnabled(true);
        // Log level A with the item delta calculator; with no processors listed, saves use the
        // default processor, which the Clogs test relies on.
        config.setLogLevel("A");
        config.setDeltaChangeCalculatorName("com.ibm.pim.dcl.extractor.impl.ItemDeltaChangeCalculatorImpl");
        config.setProcessors(new java.util.ArrayList<PLPProcessor>(List.of(processors)));
        assertTrue(new DataChangeConfigComponent().persistDataChangeConfig(config));
        return catalog;
    }

    private static int deltaRows(String catalog) throws Exception
    {
        // Counts the item delta log rows stored for the catalog; in these tests DBDispatcher adds
        // one per save it handles.
        return DclDatabase.rows("SELECT IDL_DELTA_LOG_ID FROM TDCL_IDL_ITEM_DELTA_LOG WHERE IDL_CATALOG_NAME = ?", catalog).size();
    }

    @Test
    void theEnabledProcessorsNamedByTheConfigurationRunOnEverySave() throws Exception
    {
        // The second processor is disabled (N) and names a class that does not exist; the save
        // still succeeds, so it is not instantiated, unlike the enabled one in the Sandals test.
        Catalog catalog = loggedCatalog("Boots",
                new PLPProcessor(XML_FORMATTER, RecordingDispatcher.class.getName(), 0, "Y", null),
                new PLPProcessor(XML_FORMATTER, "no.such.Dispatcher", 0, "N", null),
                new PLPProcessor(XML_FORMATTER, DB_DISPATCHER, 0, "Y", null));
        RecordingDispatcher.SEEN.clear();

        Item item = catalog.createItem();
        item.setPrimaryKey("B1");
        // The first save of a new item is handed over as a full ItemDataLog document.
        item.save();
        item.setAttributeValue("Boots spec/size", "42");
        // The second save, after setting size to 42, is handed over as an ItemDataChangeLog that
        // contains the new value.
        item.save();

        assertEquals(2, RecordingDispatcher.SEEN.size());
        assertTrue(RecordingDispatcher.SEEN.get(0).startsWith("B1 ITEM <ItemDataLog>"), RecordingDispatcher.SEEN.get(0));
        assertTrue(RecordingDispatcher.SEEN.get(1).startsWith("B1 ITEM <ItemDataChangeLog>") && RecordingDispatcher.SEEN.get(1).contains("42"),
                RecordingDispatcher.SEEN.get(1));
        // DBDispatcher ran for both saves, giving two rows; the disabled processor added nothing.
        assertEquals(2, deltaRows("Boots"));
    }

    @Test
    void theDefaultProcessorSavedOnItsPageServesEveryLaterSave() throws Exception
    {
        Catalog catalog = loggedCatalog("Clogs");
        Item item = catalog.createItem();
        item.setPrimaryKey("C1");
        // Saved while the default still names DBDispatcher, which gives the one delta row counted
        // at the end.
        item.save();
        DCLUiHelper helper = new DCLUiHelper();
        RecordingDispatcher.SEEN.clear();
        try {
            // Posting the default-processor page with doit=SAVE makes RecordingDispatcher the
            // default for later saves of catalogs without their own processors.
            helper.processRequestForDefaultPLP(new Requests().request("doit", "SAVE", "Enabled", "Y", "formatterClass", XML_FORMATTER,
                    "dispatcherClass", RecordingDispatcher.class.getName()));
            item.setAttributeValue("Clogs spec/size", "40");
            item.save();
            item.setAttributeValue("Clogs spec/size", "41");
            item.save();
        } finally {
            // Restores DBDispatcher as the default even on failure, since the other tests also log
            // through this shared default.
            helper.processRequestForDefaultPLP(new Requests().request("doit", "SAVE", "Enabled", "Y", "formatterClass", XML_FORMATTER,
                    "dispatcherClass", DB_DISPATCHER));
        }
        // Only the two saves made after the page change reached the recorder.
        assertEquals(2, RecordingDispatcher.SEEN.size());
        assertEquals(1, deltaRows("Clogs"));
    }

    @Test
    void aProcessorClassThatCannotBeMadeFailsTheSave() throws Exception
    {
        Catalog catalog = loggedCatalog("Sandals", new PLPProcessor(XML_FORMATTER, "no.such.Dispatcher", 0, "Y", null));
        Item item = catalog.createItem();
        item.setPrimaryKey("S1");
        // The missing class surfaces as a PIMInternalException from the save, and nothing is
        // logged.
        assertThrows(PIMInternalException.class, item::save);
        assertEquals(0, deltaRows("Sandals"));
    }
}
