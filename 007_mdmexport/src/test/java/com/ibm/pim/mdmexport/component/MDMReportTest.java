/*
 * Runs a deployed Direct-style export report twice against a logged catalog and checks the
 * documents each run leaves in the docstore. run compares the sorted document paths under
 * /reports/<report name> before and after scheduling, so exactly one new output document must
 * appear. Its lines name the distribution lookup table, the key and the path of the exported XML.
 * The first run must export the added item, the second only the later change, and each run adds
 * one last-export-time row.
 */
package com.ibm.pim.mdmexport.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.context.Context;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.job.Report;
import com.ibm.pim.job.ScheduleStatus;
import com.ibm.pim.mdmexport.ExportWorld;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class MDMReportTest
{
    /** Runs the report now; gives the lines of the output document the run stored. */
    private static String[] run(Context ctx, Report report)
    {
        List<String> before = outputs(ctx, report);
        ctx.getJobManager().createSchedule(report);
        // The status is read as soon as createSchedule returns, so the run must have finished by
        // then.
        assertEquals(ScheduleStatus.Type.COMPLETED, report.getLastRunSchedule().getLatestCompletedStatus().getType());
        List<String> after = outputs(ctx, report);
        // What remains after removing the earlier paths is this run's output.
        after.removeAll(before);
        assertEquals(1, after.size());
        return ctx.getDocstoreManager().getDocument(after.get(0)).getContent().split("\n");
    }

    private static List<String> outputs(Context ctx, Report report)
    {
        List<String> paths = new ArrayList<String>();
        // The output directory does not exist until the report's first run, so a null directory
        // gives an empty list.
        if (ctx.getDocstoreManager().getDirectory("/reports/" + report.getName()) != null) {
            for (Document doc : ctx.getDocstoreManager().getDirectory("/reports/" + report.getName()).getDocuments()) {
                paths.add(doc.getPath());
            }
        }
        Collections.sort(paths);
        return paths;
    }

    @Test
    void eachRunExportsTheChangesSinceTheLastExportIntoTheDocstore() throws Exception
    {
        // the runs take place where it is now 15:xx, so their names must not read 03:xx
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((49 - ZonedDateTime.now(ZoneOffset.UTC).getHour()) % 24 - 10)));
        Context ctx = ExportWorld.open();
        ExportWorld.importBundle(ctx);
        ExportWorld.lookupRow(ctx, "MDM Server Details", "mdm1", "Export Base directory", "/mdmexport");
        Catalog catalog = ExportWorld.loggedCatalog(ctx, "Shoes");
        Item red = catalog.createItem();
        red.setPrimaryKey("S1");
        red.setAttributeValue("Shoes spec/colour", "red");
        red.save();
        Item gone = catalog.createItem();
        gone.setPrimaryKey("S2");
        gone.save();
        // S2 is created and deleted before any export, so it must not reach the XML.
        gone.delete();
        // The Direct style with key mdm1 makes the output name MDM Server Details and use its
        // Export Base directory, /mdmexport.
        Report report = ExportWorld.deployedGroup(ctx, "Shoes group", "Direct", "mdm1", "Shoes");

        String[] output = run(ctx, report);
        assertEquals("DistributionLkpTableName>MDM Server Details", output[0]);
        assertEquals("DistributionParamKey>mdm1", output[1]);
        String xmlPath = output[2].substring("DCLOutput>".length());
        // The \1 back-reference repeats the folder name in the file name, and the hour may read 15
        // or 16 in case the run crosses the hour.
        assertTrue(xmlPath.matches("/mdmexport/(\\d{4}_\\d\\d_\\d\\dT1[56]_[^/]+)/\\d+/DCL_\\1\\.xml"), xmlPath);
        String xml = ctx.getDocstoreManager().getDocument(xmlPath).getContent();
        assertTrue(xml.contains("<PropagationGroupChanges CompanyCode=\"trigo\"") && xml.contains("PropagationGroupName=\"Shoes group\""), xml);
        assertTrue(xml.contains("<DCLItem action=\"Added\">") && xml.contains("S1") && xml.contains("red"), xml);
        assertFalse(xml.contains("S2"), xml);
        // One last-export-time row per run; the second run's XML then holds only what changed
        // after the first.
        assertEquals(1, ExportWorld.rows("SELECT LET_ID FROM TEXP_LET_LAST_EXPORT_TIME").size());

        red.setAttributeValue("Shoes spec/colour", "blue");
        red.save();
        xml = ctx.getDocstoreManager().getDocument(run(ctx, report)[2].substring("DCLOutput>".length())).getContent();
        assertTrue(xml.contains("<DCLItem action=\"Modified\">") && xml.contains("blue"), xml);
        assertFalse(xml.contains("Added"), xml);
        assertEquals(2, ExportWorld.rows("SELECT LET_ID FROM TEXP_LET_LAST_EXPORT_TIME").size());
    }
}
