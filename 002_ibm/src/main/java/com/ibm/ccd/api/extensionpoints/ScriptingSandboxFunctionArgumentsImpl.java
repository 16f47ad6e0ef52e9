/*
 * Runs a scripting-sandbox user function, handing it the context's input reader and the output,
 * error and warning writers. The reader is looked up in the context map on first use and then
 * cached, while the writers come from the mapping on every call.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.pim.extensionpoints.ScriptingSandboxFunction;
import com.ibm.pim.extensionpoints.ScriptingSandboxFunctionArguments;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class ScriptingSandboxFunctionArgumentsImpl extends AbstractUserFunctionInvoker implements ScriptingSandboxFunctionArguments {

    private DefaultArgumentMappings defaultMapping;
    private ScriptingSandboxFunction scriptClass;

    public ScriptingSandboxFunctionArgumentsImpl() {
    }

    public Object run(Object scriptClass, HashMap hmContext, ArrayList args, String methodName) {
        // Kept in the inherited field because getInput reads the map directly.
        this.hmContext = hmContext;
        defaultMapping = new DefaultArgumentMappings(hmContext);
        this.scriptClass = (ScriptingSandboxFunction) scriptClass;
        this.scriptClass.scriptingSandbox(this);
        return null;
    }

    private boolean inputsCached = false;
    private BufferedReader input;

    public BufferedReader getInput() {
        if(!inputsCached) {
            // The cast expects a BufferedReader under the input key; a missing value is cached as
            // null.
            input = (BufferedReader) hmContext.get(ScriptContextEnum.IN_ENUM.db);
            inputsCached = true;
        }
        return input;
    }

    public PrintWriter getOutput() {
        return defaultMapping.getOutput(null);
    }
    public PrintWriter getErrors() {
        return defaultMapping.getErrors(null);
    }
    public PrintWriter getWarnings() {
        return defaultMapping.getWarnings(null);
    }
}
