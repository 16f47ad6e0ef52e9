/*
 * Runs a report-generation user function, giving it the context's inputs, progress tracker and
 * PIMWriter output through a mapping built on the context map, then pushes that writer back into
 * the map.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.pim.extensionpoints.ReportGenerateFunction;
import com.ibm.pim.extensionpoints.ReportGenerateFunctionArguments;
import com.ibm.pim.system.PIMProgress;
import com.ibm.pim.system.PIMWriter;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportGenerateFunctionArgumentsImpl extends AbstractUserFunctionInvoker implements ReportGenerateFunctionArguments {
    private DefaultArgumentMappings defaultMapping;
    private ReportGenerateFunction scriptClass;

    public ReportGenerateFunctionArgumentsImpl() {
    }

    public Object run(Object scriptClass, HashMap hmContext, ArrayList args, String methodName) {
        this.defaultMapping = new DefaultArgumentMappings(hmContext);
        this.scriptClass = (ReportGenerateFunction) scriptClass;
        this.scriptClass.reportGenerate(this);
        // Done only after reportGenerate returns, and getOutput asks the mapping for the writer
        // again rather than reusing a saved one.
        defaultMapping.updateContextForWPCWriter(hmContext, getOutput()); //force refresh of context for output stream
        return null;
    }

    public HashMap getInputs() {
        return defaultMapping.getInputs(null);
    }
    public PIMProgress getProgress() {
        return defaultMapping.getProgress(null);
    }
    public PIMWriter getOutput() {
        return defaultMapping.getWPCOutput(null);

    }
}
