/*
 * Tests report jobs built from a script document naming GreetingReport, an input spec with one
 * Greeting attribute, and a custom distribution whose script names CollectingDistribution. The
 * context, spec, script and distribution are created once before all tests and kept in static
 * fields. newReport builds and saves a report with a given greeting. Because those fields are
 * shared, each test uses its own report name and clears RECEIVED itself.
 */
package com.ibm.pim.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.common.exceptions.PIMInvalidPathException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.spec.ScriptInputSpec;
import com.ibm.pim.spec.Spec;
import com.ibm.pim.utils.Distribution;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ReportJobTest
{
    private static Context ctx;
    private static ScriptInputSpec inputSpec;
    private static Document script;
    private static Distribution distribution;

    @BeforeAll
    static void setUp() throws Exception
    {
        ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        inputSpec = (ScriptInputSpec) ctx.getSpecManager().createSpec("Greeting input", Spec.Type.SCRIPT_INPUT_SPEC);
        inputSpec.createAttributeDefinition("Greeting input/Greeting", 0);
        inputSpec.save();
        // Placed under /scripts/reports, the folder the last test shows a report script must use.
        script = ctx.getDocstoreManager().createAndPersistDocument("/scripts/reports/Greeting");
        script.setContent("japi:///" + GreetingReport.class.getName() + ".class");
        ctx.getDocstoreManager().createAndPersistDocument("/scripts/distribution/collect")
                .setContent("japi:///" + CollectingDistribution.class.getName() + ".class");
        distribution = ctx.getRoutingManager().createDistribution("Collect", Distribution.Type.CUSTOM);
        // The PATH value, collect, is the name of the script document under /scripts/distribution.
        distribution.setProperty(Distribution.Property.PATH, "collect");
        distribution.save();
    }

    private static Report newReport(String name, String greeting)
    {
        // Calling this again with a taken name throws PIMInternalException, which the last test
        // checks.
        Report report = ctx.getJobManager().createReport(name, script, inputSpec, distribution);
        report.setInputParameterValue("Greeting input/Greeting", greeting);
        report.save();
        return report;
    }

    @Test
    void aReportRunsItsFunctionStoresTheOutputAndHandsItToTheDistribution() throws Exception
    {
        JobManager jobs = ctx.getJobManager();
        Report report = newReport("Greeting report", "hello");
        assertEquals("hello", jobs.getReport("Greeting report").getInputParameterValue("Greeting input/Greeting"));
        assertNull(report.getLastRunSchedule());
        CollectingDistribution.RECEIVED.clear();

        Schedule schedule = jobs.createSchedule(jobs.getReport("Greeting report"));

        // The run is read back through the report fetched again, not through the returned
        // schedule.
        ScheduleStatus status = jobs.getReport("Greeting report").getLastRunSchedule().getLatestCompletedStatus();
        assertEquals(ScheduleStatus.Type.COMPLETED, status.getType());
        // The first run has index 1; its end is not before its start, and the schedule reports 100
        // percent.
        assertEquals(1, status.getRunIndex());
        assertTrue(!status.getEndTime().before(status.getStartTime()));
        assertEquals(100, schedule.getLatestRunCompletionPercentage());
        List<String> received = CollectingDistribution.RECEIVED;
        assertEquals(1, received.size());
        // One document reached the distribution, under "reports/Greeting report/", with content
        // "hello from Admin" and a newline. The text before '=' is its docstore path.
        assertTrue(received.get(0).matches("reports/Greeting report/.+=hello from Admin\n"), received.get(0));
        String outputPath = received.get(0).substring(0, received.get(0).indexOf('='));
        assertEquals("hello from Admin\n", ctx.getDocstoreManager().getDocument(outputPath).getContent());

        report.delete();
        assertNull(jobs.getReport("Greeting report"));
        // Deleting the report also removes its schedule job, named "Report schedule" plus the
        // report name.
        assertNull(jobs.getJob("Report schedule Greeting report"));
    }

    @Test
    void aReportWhoseFunctionFailsEndsWithASystemErrorAndDistributesNothing()
    {
        JobManager jobs = ctx.getJobManager();
        Report report = newReport("Failing report", "fail");
        CollectingDistribution.RECEIVED.clear();

        jobs.createSchedule(report);

        ScheduleStatus status = report.getLastRunSchedule().getLatestCompletedStatus();
        // The function's exception ends the run with SYSTEM_ERROR and puts its message in the
        // return value; no document reaches the distribution.
        assertEquals(ScheduleStatus.Type.SYSTEM_ERROR, status.getType());
        assertTrue(status.getReturnValue().contains("asked to fail"), status.getReturnValue());
        assertTrue(CollectingDistribution.RECEIVED.isEmpty());
    }

    @Test
    void reportsAreRefusedOutsideTheReportScriptFolderOrUnderATakenName()
    {
        Document elsewhere = ctx.getDocstoreManager().createAndPersistDocument("/scripts/Greeting");
        // /scripts/Greeting lies outside /scripts/reports, so createReport refuses it with
        // PIMInvalidPathException.
        assertThrows(PIMInvalidPathException.class,
                () -> ctx.getJobManager().createReport("Misplaced report", elsewhere, inputSpec, distribution));
        newReport("Taken report", "hi");
        assertThrows(PIMInternalException.class, () -> newReport("Taken report", "hi"));
        // An input attribute the spec does not define is refused as an invalid path, and the
        // stored report is still found afterwards.
        assertThrows(PIMInvalidPathException.class,
                () -> ctx.getJobManager().getReport("Taken report").setInputParameterValue("Greeting input/Nothing", "x"));
        assertNotNull(ctx.getJobManager().getReport("Taken report"));
    }
}
