/*
 * Writes the Greeting input and the current user's name, for example "hello from Admin" and a
 * newline, to the report output, or throws when the input is "fail".
 */
package com.ibm.pim.job;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.extensionpoints.ReportGenerateFunction;
import com.ibm.pim.extensionpoints.ReportGenerateFunctionArguments;

import java.io.IOException;
import java.io.UncheckedIOException;

/** A user's report function: writes its input and the user it runs for; fails when asked to. */
public class GreetingReport implements ReportGenerateFunction
{
    public void reportGenerate(ReportGenerateFunctionArguments args)
    {
        Object greeting = args.getInputs().get("Greeting");
        if ("fail".equals(greeting)) {
            // Thrown before anything is written; ReportJobTest looks for this message in the
            // failed run's return value.
            throw new IllegalStateException("asked to fail");
        }
        // Stored as a custom parameter, then read back to build the output line.
        args.setCustomParameter("greeted", greeting);
        try {
            args.getOutput().getWriter().write(args.getCustomParameter("greeted") + " from "
                    + PIMContextFactory.getCurrentContext().getCurrentUser().getName() + "\n");
        } catch (IOException e) {
            // reportGenerate declares no checked exceptions, so the IOException is rethrown
            // unchecked.
            throw new UncheckedIOException(e);
        }
    }
}
