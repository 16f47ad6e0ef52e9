/*
 * Tests several managers reached from a logged-in context: views, user-defined logs, history,
 * routing, web services, environment export and import, scripts and helper services. Before each
 * test a fresh spec, hierarchy and catalog are made with names ending in the current nano time, so
 * each test works with names the others do not use. The item helper saves an item with only its
 * key and returns the copy read back from the catalog.
 */
package com.ibm.pim.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.history.HistoryManager;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;
import com.ibm.pim.userdefinedlog.ItemUserDefinedLog;
import com.ibm.pim.view.ScreenType;
import com.ibm.pim.view.ScreenView;
import com.ibm.pim.view.View;
import com.ibm.pim.webservice.WebService;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ContextManagersTest
{
    private Context ctx;
    /**
     * Suffix appended to every name a test creates, set anew before each test.
     */
    private String n;
    private PrimarySpec spec;
    private Catalog catalog;

    @BeforeEach
    void setUp() throws Exception
    {
        // Taking the nano time as the suffix makes the names differ from one test run to the next
        // as well.
        n = String.valueOf(System.nanoTime());
        ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        spec = (PrimarySpec) ctx.getSpecManager().createSpec("Tool" + n, Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition("Tool" + n + "/code", 0);
        spec.createAttributeDefinition("Tool" + n + "/label", 1);
        spec.setPrimaryKey("Tool" + n + "/code");
        spec.save();
        Hierarchy hierarchy = ctx.getHierarchyManager().createHierarchy(spec, "Kinds" + n);
        hierarchy.save();
        catalog = ctx.getCatalogManager().createCatalog(spec, "Tools" + n, hierarchy);
        catalog.save();
    }

    /**
     * The item returned is the one fetched by key after the save, not the object built here.
     */
    private Item item(String key)
    {
        Item item = catalog.createItem();
        item.setPrimaryKey(key);
        item.save();
        return catalog.getItemByPrimaryKey(key);
    }

    @Test
    void aSavedViewShowsItsCollectionsAndFiltersWhenReadBack()
    {
        AttributeCollection labels = ctx.getAttributeCollectionManager().createAttributeCollection("Labels" + n);
        labels.addAttribute(spec.getAttributeDefinition("Tool" + n + "/label"));
        labels.save();

        View view = catalog.createView("Editing" + n);
        // The settings are changed on the view's single-item edit screen and are stored only when
        // the view itself is saved.
        ScreenView edit = view.getScreenView(ScreenType.ITEM_SINGLE_EDIT);
        edit.setEditableAttributeCollections(Collections.singletonList(labels));
        edit.addFilter("Main").setAttributeCollections(Collections.singletonList(labels));
        view.save();

        ScreenView read = catalog.getView("Editing" + n).getScreenView(ScreenType.ITEM_SINGLE_EDIT);
        assertEquals("Labels" + n, read.getEditableAttributeCollections().iterator().next().getName());
        assertEquals("Main", read.getFilters().get(0).getName());
        // The fresh catalog has exactly this one view.
        assertEquals(1, catalog.getViews().size());
    }

    @Test
    void aUserDefinedLogKeepsEveryEntryOnlyWhenItIsARunningLog()
    {
        Item hammer = item("H-1");
        // The true flag makes a running log that keeps every entry, so both entries stay. The log
        // made with false keeps one value per item, and reading it gives back the latest, "new".
        ItemUserDefinedLog running = catalog.createUserDefinedLog("Checks" + n, true);
        running.save();
        running.createLogEntry(hammer, "first");
        running.createLogEntry(hammer, "second");
        running.save();
        ItemUserDefinedLog latest = catalog.createUserDefinedLog("State" + n, false);
        latest.save();
        latest.createLogEntry(hammer, "old");
        latest.createLogEntry(hammer, "new");
        latest.save();

        assertEquals(2, catalog.getUserDefinedLog("Checks" + n).getLogEntries(hammer).size());
        assertEquals("new", catalog.getUserDefinedLog("State" + n).getLogEntries(hammer).iterator().next().getValue());
    }

    @Test
    void historyRecordsItemEventsUnlessTheirLoggingIsSwitchedOff()
    {
        HistoryManager history = ctx.getHistoryManager();
        // The start is set one millisecond early so that events in the same millisecond as the
        // test start fall inside the search window.
        Date start = new Date(System.currentTimeMillis() - 1);
        Item saw = item("S-1");
        // History search returns object IDs as strings; the item's ID is read through the
        // implementation class.
        assertTrue(history.searchHistory(start, new Date()).contains(String.valueOf(((com.ibm.ccd.api.common.PIMObject) saw).getID())));

        // Switches off logging only for item deletes. The finally block turns all logging back on,
        // even when an assertion fails, so later tests still get history.
        Map<HistoryManager.LoggingQualifierType, Object> off = new HashMap<HistoryManager.LoggingQualifierType, Object>();
        off.put(HistoryManager.LoggingQualifierType.OBJECT_TYPE, "ITEM");
        off.put(HistoryManager.LoggingQualifierType.EVENT_TYPE, "DELETE");
        history.disableLogging(off);
        try {
            saw.delete();
            // A second item is created while delete logging is off, and its creation still
            // succeeds.
            Item drill = item("D-1");
            java.util.List<String> events = history.searchHistory(java.util.Arrays.asList("ITEM"), "DELETE", start, new Date());
            assertFalse(events.contains(String.valueOf(((com.ibm.ccd.api.common.PIMObject) saw).getID())));
            assertNotNull(drill);
        } finally {
            history.enableAllLogging();
        }
    }

    @Test
    void distributionsGroupsDataSourcesAndWebServicesAreFoundByName()
    {
        RoutingManager routing = ctx.getRoutingManager();
        Distribution mail = routing.createDistribution("Mail" + n, Distribution.Type.EMAIL);
        // An email distribution takes the email property, but setting the hostname property on it
        // is unsupported.
        mail.setProperty(Distribution.Property.EMAIL, "team@localhost");
        mail.save();
        DistributionGroup group = routing.createDistributionGroup("Group" + n);
        group.addDistribution(mail);
        group.save();
        assertEquals(Distribution.Type.EMAIL, routing.getDistribution("Mail" + n).getType());
        assertEquals("team@localhost", routing.getDistribution("Mail" + n).getProperty(Distribution.Property.EMAIL));
        assertEquals("Mail" + n, routing.getDistributionGroup("Group" + n).getDistributions().iterator().next().getName());
        assertThrows(UnsupportedOperationException.class, () -> mail.setProperty(Distribution.Property.HOSTNAME, "ftp.localhost"));

        // Both documents are created in the docstore first, because the web service takes them as
        // arguments. The implementation is a .js document, and the service reports that it is not
        // Java based, with a URL ending in the service name.
        Document wsdl = ctx.getDocstoreManager().createAndPersistDocument("/ws/" + n + ".wsdl");
        Document impl = ctx.getDocstoreManager().createAndPersistDocument("/ws/" + n + ".js");
        WebService ws = ctx.getWebServiceManager().createWebService("Prices" + n, "prices", wsdl, WebService.MessageStyle.DOCUMENT_LITERAL, impl);
        ws.save();
        WebService read = ctx.getWebServiceManager().getWebService("Prices" + n);
        assertEquals(WebService.MessageStyle.DOCUMENT_LITERAL, read.getStyle());
        assertFalse(read.isJavaBased());
        assertTrue(read.getURL().endsWith("/Prices" + n));
    }

    @Test
    void anExportedSpecHierarchyCatalogAndItsItemsAreImportedIntoAnEmptyPlace() throws Exception
    {
        EnvironmentExporter exporter = ctx.getEnvironmentExporter();
        ExportList list = exporter.createExportList();
        list.addObject(ExportList.Type.CATALOG, catalog, ExportList.ActionMode.CREATE_OR_UPDATE);
        // Exporting the catalog alone fails, because its spec and hierarchy are not in the list.
        assertThrows(PIMInternalException.class, () -> exporter.export(list, "/exports/only-catalog" + n + ".zip", true), "the catalog lacks its spec and hierarchy");
        item("H-5");
        // Adds the catalog's items as content and then every object the listed ones require, so
        // this export succeeds and carries item H-5.
        list.addContent(ExportList.Type.CATALOG_CONTENT, catalog);
        list.addAllRequisites();
        String log = exporter.export(list, "/exports/all" + n + ".zip", true);
        assertTrue(log.contains("Exported: CATALOG Tools" + n), log);
        ImportList importList = ctx.getEnvironmentImporter().getImportList(ctx.getDocstoreManager().getDocument("/exports/all" + n + ".zip"));
        // The import list read from the zip names the one catalog that was exported.
        assertEquals(Collections.singletonList("Tools" + n), importList.getObjectNames(ExportList.Type.CATALOG));

        ((com.ibm.ccd.api.catalog.CatalogImpl) catalog).delete();
        // With the catalog deleted, the import below has to create it rather than update it.
        assertNull(ctx.getCatalogManager().getCatalog("Tools" + n));
        // The import recreates the catalog on the spec it was exported with and brings back its
        // one item.
        String imported = ctx.getEnvironmentImporter().importEnvironment(ctx.getDocstoreManager().getDocument("/exports/all" + n + ".zip"));
        assertTrue(imported.contains("Created: CATALOG Tools" + n), imported);
        assertEquals("Tool" + n, ctx.getCatalogManager().getCatalog("Tools" + n).getSpec().getName());
        assertTrue(imported.contains("Imported 1 items: CTGCONTENT Tools" + n), imported);
        assertEquals("H-5", ctx.getCatalogManager().getCatalog("Tools" + n).getItemByPrimaryKey("H-5").getPrimaryKey());
    }

    @Test
    void aPimScriptRunsWithItsOutputCapturedAndTheHelpersAnswer()
    {
        Document script = ctx.getDocstoreManager().createAndPersistDocument("/scripts/hello" + n + ".js");
        // The script prints to an out object using the name given in the globals map, and launch
        // returns what was printed.
        script.setContent("out.print('hello ' + name);");
        HashMap<String, Object> globals = new HashMap<String, Object>();
        globals.put("name", "world");
        assertEquals("hello world", ctx.getPIMScriptManager().getPIMScript("/scripts/hello" + n + ".js").launch(globals));

        // The glossary for the spec lists the label attribute by its full path.
        assertTrue(ctx.getIISIntegration().getBusinessGlossary("Tool" + n).contains("path=\"Tool" + n + "/label\""));

        TimezoneResolver tz = ctx.getTimezoneResolver();
        // 19800000 ms is 5 h 30 min, giving GMT+05:30, and the encoded and string forms convert
        // back and forth. An offset such as 12345 ms, which is not a whole number of minutes, is
        // refused.
        String encoded = tz.getEncodedFormFromOffset(19800000);
        assertEquals("GMT+05:30", encoded);
        assertEquals("+05:30", tz.getOffsetFromEncodedForm(encoded));
        assertEquals(encoded, tz.getEncodedFormFromTimezoneString(tz.getTimezoneStringFromEncodedForm(encoded)));
        assertThrows(IllegalArgumentException.class, () -> tz.getEncodedFormFromOffset(12345));

        Item hammer = item("H-9");
        // The single-edit URL carries the item's ID as item_id.
        assertTrue(ctx.getUIHelper().getSingleEditURL(hammer).contains("item_id=" + ((com.ibm.ccd.api.common.PIMObject) hammer).getID()));
    }
}
