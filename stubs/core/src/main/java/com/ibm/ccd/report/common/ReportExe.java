// Stand-in for the product server core: ReportExe, what a report's job runs. It runs the report's
// script (its ReportGenerateFunction) with the report's input parameters, stores what the script
// wrote as a docstore document (under "reports/<name>/"), then hands that document to the script of
// the report's distribution when the distribution is a custom one ("C": its path names a script of
// "/scripts/distribution/").
package com.ibm.ccd.report.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.Progress;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.docstore.common.Doc;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ReportExe implements IExecutable {
    private static final String CUSTOM_DISTRIBUTION = "C";
    private static final String DISTRIBUTION_SCRIPTS_DIR = "/scripts/distribution/";

    public String getDescription() {
        return "Report";
    }

    /** Runs the report of the parameter report_id; false when its distribution wrote errors. */
    public boolean execute(Map<?, ?> params) {
        Report report = Database.get().table(Report.class).get(Integer.parseInt(String.valueOf(params.get(Report.REPORT_ID))));
        if (report == null) {
            throw new AustinException("No report " + params.get(Report.REPORT_ID));
        }
        HashMap<String, Object> context = new HashMap<String, Object>();
        context.put(ScriptContextEnum.INPUTS_ENUM.db, inputs(report));
        context.put(ScriptContextEnum.PROGRESS_ENUM.db, new Progress());
        AustinWriter out = writer(context, ScriptContextEnum.OUT_ENUM);
        run(report.getScriptPath(), Script.REPORT_GENERATE, "reportGenerate", context);

        IDoc output = Doc.create("reports/" + report.getName() + "/" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()), false);
        // the properties the script gave its writer become attributes of the document
        Map<?, ?> writerProperties = (Map<?, ?>) ((Map<?, ?>) context.get(ScriptContextEnum.OUTS_ENUM.db)).get(out);
        for (Map.Entry<?, ?> property : writerProperties.entrySet()) {
            output.setAttribute(String.valueOf(property.getKey()), String.valueOf(property.getValue()));
        }
        output.setContent(out.toString());
        return distribute(report, output);
    }

    /** The input parameters of a report by their path below the input spec ("Spec/a" gives "a"). */
    private static HashMap<String, Object> inputs(Report report) {
        HashMap<String, Object> inputs = new HashMap<String, Object>();
        IDoc params = Doc.get(report.getParamsPath(), false);
        if (params != null) {
            String prefix = params.getAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM) + "/";
            for (Map.Entry<String, String> e : params.getAttributes().entrySet()) {
                if (e.getKey().startsWith(prefix)) {
                    inputs.put(e.getKey().substring(prefix.length()), e.getValue());
                }
            }
        }
        return inputs;
    }

    /** A writer of the script context, registered (with its properties) in the context's writers. */
    @SuppressWarnings("unchecked")
    private static AustinWriter writer(HashMap<String, Object> context, ScriptContextEnum key) {
        AustinWriter writer = new AustinWriter(key.db);
        context.put(key.db, writer);
        ((Map<Object, Object>) context.computeIfAbsent(ScriptContextEnum.OUTS_ENUM.db, k -> new HashMap<Object, Object>()))
                .put(writer, new HashMap<String, String>());
        return writer;
    }

    private static void run(String scriptPath, String exitPoint, String method, HashMap<String, Object> context) {
        Script script = Script.getScriptFromDocstore(null, scriptPath, false);
        if (script == null) {
            throw new AustinException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_SCRIPT_NOT_FOUND, new Object[] { scriptPath }));
        }
        script.setExitPoint(context, Script.newExitPoint(exitPoint));
        script.run(method, context);
    }

    /** Runs the script of a custom distribution over the report's output; false when it wrote errors. */
    private static boolean distribute(Report report, IDoc output) {
        Distribution distribution = Distribution.getById(report.getDestinationId());
        if (distribution == null || !CUSTOM_DISTRIBUTION.equals(distribution.getDistributionType())) {
            return true;
        }
        HashMap<String, Object> context = new HashMap<String, Object>();
        context.put(ScriptContextEnum.DOCS_ENUM.db, new IDoc[] { output });
        writer(context, ScriptContextEnum.OUT_ENUM);
        AustinWriter err = writer(context, ScriptContextEnum.ERR_ENUM);
        writer(context, ScriptContextEnum.WRN_ENUM);
        run(DISTRIBUTION_SCRIPTS_DIR + distribution.getPath(), Script.DISTRIBUTION, "distribution", context);
        if (err.getBuffer().length() > 0) {
            System.err.println(err);
            return false;
        }
        return true;
    }
}
