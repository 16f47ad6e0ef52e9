/*
 * Checks that MDMReportGenerator.main refuses to create a report until the bundle's objects exist.
 * Once importBundle has run, main creates a report wired to the named propagation group,
 * distribution and input spec.
 */
package com.ibm.pim.mdmexport.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.pim.context.Context;
import com.ibm.pim.job.Report;
import com.ibm.pim.mdmexport.ExportWorld;
import com.ibm.pim.mdmexport.exception.MDMExportException;

import org.junit.jupiter.api.Test;

class MDMReportGeneratorTest
{
    /**
     * The last three values become the report's name, its distribution and its
     * PropagationGroupName parameter, as the assertions below check.
     */
    private static final String[] ARGS = { "Admin", "trinitron", "trigo", "Export shoes", "IIS Assisted", "Shoes group" };

    @Test
    void mainCreatesTheExportReportOnceTheBundleIsImported() throws Exception
    {
        Context ctx = ExportWorld.open();
        MDMExportException missing = assertThrows(MDMExportException.class, () -> MDMReportGenerator.main(ARGS));
        assertEquals("Please import MDMExport.zip before attempting to create report", missing.getMessage());
        // The refused call leaves no report behind.
        assertNull(ctx.getJobManager().getReport("Export shoes"));

        ExportWorld.importBundle(ctx);
        MDMReportGenerator.main(ARGS);

        // A second open skips the setup and returns a fresh context.
        Report report = ExportWorld.open().getJobManager().getReport("Export shoes");
        assertEquals("Shoes group", report.getInputParameterValue("MDMReportInputSpec/PropagationGroupName"));
        assertEquals("IIS Assisted", report.getDistribution().getName());
        assertEquals("MDMReportInputSpec", report.getScriptInputSpec().getName());
    }
}
