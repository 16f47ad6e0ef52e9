/*
 * Tests import and export jobs. It stores an item import with optional arguments, reads it back
 * and schedules it. It runs an import that reads a delimited docstore file through a spec map into
 * catalog items, then an export that writes those items out through a second map. It also checks
 * which attributes a file-to-catalog map accepts. Each test builds and saves its specs, hierarchy,
 * catalog and data source before any job that refers to them.
 */
package com.ibm.pim.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.spec.DestinationSpec;
import com.ibm.pim.spec.FileSpec;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.SecondarySpec;
import com.ibm.pim.spec.Spec;
import com.ibm.pim.spec.SpecManager;
import com.ibm.pim.spec.SpecMap;
import com.ibm.pim.utils.DataSource;

import java.util.EnumMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ImportJobTest
{
    @Test
    void anItemImportIsStoredWithItsJobAndFoundAgainByName() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec("Import spec", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition("Import spec/id", 0);
        spec.setPrimaryKey("Import spec/id");
        spec.save();
        FileSpec fileSpec = ctx.getSpecManager().createFileSpec("Import file spec", FileSpec.FileType.CSV);
        fileSpec.createAttributeDefinition("Import file spec/id", 0);
        fileSpec.save();
        Hierarchy hierarchy = ctx.getHierarchyManager().createHierarchy(spec, "Import hierarchy");
        hierarchy.save();
        Catalog catalog = ctx.getCatalogManager().createCatalog(spec, "Import catalog", hierarchy);
        catalog.save();
        DataSource source = ctx.getRoutingManager().createDataSource("Import upload", DataSource.Type.PUSH_WWW);
        source.save();
        JobManager jobs = ctx.getJobManager();
        // REPLACE semantics and the current user as approver come back below through getSemantics
        // and getAuthorizedUser.
        Map<Import.OptionalArguments, Object> args = new EnumMap<Import.OptionalArguments, Object>(Import.OptionalArguments.class);
        args.put(Import.OptionalArguments.IMPORT_SEMANTICS, ItemImport.ImportSemantics.REPLACE);
        args.put(Import.OptionalArguments.APPROVER_USER, ctx.getCurrentUser());

        // Creating the import does not store it: getImport finds nothing until save.
        ItemImport created = jobs.createItemImport("Nightly items", source, fileSpec, catalog, args);
        assertNull(jobs.getImport("Nightly items"));
        created.save();

        ItemImport read = (ItemImport) jobs.getImport("Nightly items");
        assertEquals("Import catalog", read.getCatalog().getName());
        assertEquals("Import file spec", read.getFileSpec().getName());
        assertEquals(ItemImport.ImportSemantics.REPLACE, read.getSemantics());
        assertEquals("Admin", read.getAuthorizedUser().getName());
        // The stored description equals the import's name.
        assertEquals("Nightly items", read.getDescription());
        assertTrue(jobs.getImports().stream().anyMatch(i -> i.getName().equals("Nightly items")));

        // A DAILY schedule has not run yet, so it has no completed status; the job with the
        // import's name now has one schedule.
        Schedule daily = jobs.createSchedule(read, "Nightly items daily", Schedule.Type.DAILY);
        assertEquals(Schedule.Type.DAILY, daily.getType());
        assertNull(daily.getLatestCompletedStatus());
        assertEquals(1, jobs.getJob("Nightly items").getSchedules().size());

        read.delete();
        assertNull(jobs.getImport("Nightly items"));
        // After the delete, an import on a catalog that was created but never saved is refused at
        // creation.
        assertThrows(PIMInternalException.class, () -> jobs.createItemImport("Orphan", source, fileSpec,
                ctx.getCatalogManager().createCatalog(spec, "Unsaved catalog", hierarchy), null));
    }

    @Test
    void anImportReadsItsFileThroughItsSpecMapIntoItemsAndAnExportWritesThemOut() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        SpecManager specs = ctx.getSpecManager();
        PrimarySpec spec = (PrimarySpec) specs.createSpec("Run spec", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition("Run spec/id", 0);
        spec.createAttributeDefinition("Run spec/name", 1);
        spec.setPrimaryKey("Run spec/id");
        spec.save();
        FileSpec file = specs.createFileSpec("Run file", FileSpec.FileType.DELIMITED);
        file.createAttributeDefinition("Run file/name", 0);
        file.createAttributeDefinition("Run file/id", 1);
        // Fields are split on semicolons, and the first line, the header "name;id", is skipped.
        file.setDelimiter(";");
        file.setIgnoreHeaderLineCount(1);
        file.save();
        // The map is created from the names of the file spec and the spec. The file lists name
        // before id, the reverse of the spec, and the two mappings pair them by meaning.
        SpecMap in = specs.createSpecMap("Run in", SpecMap.Type.FILESPEC_TO_CATALOGSPEC_MAP, "Run file", "Run spec");
        in.addMapping(file.getAttributeDefinition("Run file/name"), spec.getAttributeDefinition("Run spec/name"));
        in.addMapping(file.getAttributeDefinition("Run file/id"), spec.getAttributeDefinition("Run spec/id"));
        // Two entries before save, and two again on the map read back after save.
        assertEquals(2, in.getEntries().size());
        in.save();
        assertEquals(2, specs.getSpecMap("Run in").getEntries().size());
        Hierarchy hierarchy = ctx.getHierarchyManager().createHierarchy(spec, "Run kinds");
        hierarchy.save();
        Catalog catalog = ctx.getCatalogManager().createCatalog(spec, "Run catalog", hierarchy);
        catalog.save();
        // Three data rows: Bolt with id B-1, a quoted name that contains the delimiter with id
        // B-2, and Nameless with an empty id.
        ctx.getDocstoreManager().createAndPersistDocument("/feeds/run.txt").setContent("name;id\nBolt;B-1\n\"Nut; large\";B-2\nNameless;\n");
        DataSource source = ctx.getRoutingManager().createDataSource("Run source", DataSource.Type.DOC_STORE);
        source.setProperty(DataSource.Property.DOC_STORE_PATH, "/feeds/run.txt");
        source.save();
        JobManager jobs = ctx.getJobManager();
        Map<Import.OptionalArguments, Object> args = new EnumMap<Import.OptionalArguments, Object>(Import.OptionalArguments.class);
        args.put(Import.OptionalArguments.SPECMAP, in);
        ItemImport load = jobs.createItemImport("Run load", source, file, catalog, args);
        load.save();

        // The IMMEDIATE schedule's completed status is read at once, without waiting.
        ScheduleStatus loaded = jobs.createSchedule(load, "now", Schedule.Type.IMMEDIATE).getLatestCompletedStatus();
        // Nameless has no primary key and fails, so the run ends ERROR_COMPLETING with 2 added and
        // 1 failed. The quotes keep the semicolon inside "Nut; large".
        assertEquals(ScheduleStatus.Type.ERROR_COMPLETING, loaded.getType());
        assertTrue(loaded.getReturnValue().startsWith("2 added, 0 changed, 0 deleted, 1 failed"), loaded.getReturnValue());
        assertEquals("Nut; large", catalog.getItemByPrimaryKey("B-2").getAttributeValue("Run spec/name"));

        Spec web = specs.createSpec("Run web", Spec.Type.DESTINATION_SPEC);
        web.createAttributeDefinition("Run web/title", 0);
        web.save();
        SpecMap out = specs.createSpecMap("Run out", SpecMap.Type.CATALOG_TO_DESTINATIONSPEC_MAP, "Run catalog", "Run web");
        out.addMapping(spec.getAttributeDefinition("Run spec/name"), web.getAttributeDefinition("Run web/title"));
        out.save();
        // Exports ALL items of the catalog through the out map, with null as the last argument.
        Export export = jobs.createExport("Run export", (DestinationSpec) web, catalog, out, Export.Type.ALL, null);
        export.save();
        // The return value names the written document after " to ", so indexOf plus 4, the length
        // of " to ", gives the start of its path.
        String written = jobs.createSchedule(export, "now", Schedule.Type.IMMEDIATE).getLatestCompletedStatus().getReturnValue();
        // The output is a header with the destination attribute path, then one title per item,
        // each line ending in CR LF.
        assertEquals("Run web/title\r\nBolt\r\nNut; large\r\n",
                ctx.getDocstoreManager().getDocument(written.substring(written.indexOf(" to ") + 4)).getContent());
    }

    @Test
    void aMapIntoACatalogTakesTheAttributesItsCategoriesGiveItsItemsAndNoOthers() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        SpecManager specs = ctx.getSpecManager();
        PrimarySpec spec = (PrimarySpec) specs.createSpec("Lamp spec", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition("Lamp spec/id", 0);
        spec.setPrimaryKey("Lamp spec/id");
        spec.save();
        SecondarySpec bulb = (SecondarySpec) specs.createSpec("Bulb spec", Spec.Type.SECONDARY_SPEC);
        bulb.createAttributeDefinition("Bulb spec/watts", 0);
        bulb.save();
        SecondarySpec shade = (SecondarySpec) specs.createSpec("Shade spec", Spec.Type.SECONDARY_SPEC);
        shade.createAttributeDefinition("Shade spec/colour", 0);
        shade.save();
        Hierarchy kinds = ctx.getHierarchyManager().createHierarchy(spec, "Lamp kinds");
        kinds.save();
        // Bulbs gives its items the bulb secondary spec; both boolean arguments are false.
        kinds.createCategory("", "/", "Bulbs").addItemSecondarySpec(bulb, false, false);
        kinds.save();
        ctx.getCatalogManager().createCatalog(spec, "Lamps", kinds).save();
        FileSpec file = specs.createFileSpec("Lamp file", FileSpec.FileType.CSV);
        file.createAttributeDefinition("Lamp file/watts", 0);
        file.save();

        // This map's destination is the Lamps catalog itself, not a spec, so it can reach
        // secondary spec attributes that categories give to items.
        SpecMap map = specs.createSpecMap("Lamps in", SpecMap.Type.FILESPEC_TO_CATALOG_MAP, "Lamp file", "Lamps");
        map.addMapping(file.getAttributeDefinition("Lamp file/watts"), bulb.getAttributeDefinition("Bulb spec/watts"));
        // No category of Lamp kinds gives Shade spec to items, so addMapping rejects its colour
        // attribute with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> map.addMapping(file.getAttributeDefinition("Lamp file/watts"), shade.getAttributeDefinition("Shade spec/colour")));
    }
}
