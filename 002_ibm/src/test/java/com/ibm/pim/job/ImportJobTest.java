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
import com.ibm.pim.spec.FileSpec;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;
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
        Map<Import.OptionalArguments, Object> args = new EnumMap<Import.OptionalArguments, Object>(Import.OptionalArguments.class);
        args.put(Import.OptionalArguments.IMPORT_SEMANTICS, ItemImport.ImportSemantics.REPLACE);
        args.put(Import.OptionalArguments.APPROVER_USER, ctx.getCurrentUser());

        ItemImport created = jobs.createItemImport("Nightly items", source, fileSpec, catalog, args);
        assertNull(jobs.getImport("Nightly items"));
        created.save();

        ItemImport read = (ItemImport) jobs.getImport("Nightly items");
        assertEquals("Import catalog", read.getCatalog().getName());
        assertEquals("Import file spec", read.getFileSpec().getName());
        assertEquals(ItemImport.ImportSemantics.REPLACE, read.getSemantics());
        assertEquals("Admin", read.getAuthorizedUser().getName());
        assertEquals("Nightly items", read.getDescription());
        assertTrue(jobs.getImports().stream().anyMatch(i -> i.getName().equals("Nightly items")));

        Schedule daily = jobs.createSchedule(read, "Nightly items daily", Schedule.Type.DAILY);
        assertEquals(Schedule.Type.DAILY, daily.getType());
        assertNull(daily.getLatestCompletedStatus());
        assertEquals(1, jobs.getJob("Nightly items").getSchedules().size());

        read.delete();
        assertNull(jobs.getImport("Nightly items"));
        assertThrows(PIMInternalException.class, () -> jobs.createItemImport("Orphan", source, fileSpec,
                ctx.getCatalogManager().createCatalog(spec, "Unsaved catalog", hierarchy), null));
    }
}
