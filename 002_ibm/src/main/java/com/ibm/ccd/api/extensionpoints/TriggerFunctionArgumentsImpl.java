/*
 * Runs a trigger user function, giving it the output writer and the HTTP request and response, all
 * fetched through a mapping built on the context map. run returns null and stores nothing back
 * into the map.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.pim.extensionpoints.TriggerFunction;
import com.ibm.pim.extensionpoints.TriggerFunctionArguments;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TriggerFunctionArgumentsImpl extends AbstractUserFunctionInvoker implements TriggerFunctionArguments {

    private DefaultArgumentMappings defaultMapping;
    private TriggerFunction scriptClass;

    public TriggerFunctionArgumentsImpl() {
    }

    public Object run(Object scriptClass, HashMap hmContext, ArrayList args, String methodName) {
        // Built before trigger is called because each getter reads through it.
        defaultMapping = new DefaultArgumentMappings(hmContext);
        this.scriptClass = (TriggerFunction) scriptClass;
        this.scriptClass.trigger(this);
        return null;
    }

    //    Output print stream
    public PrintWriter getOutput() {
        return defaultMapping.getOutput(null);
    }
    public HttpServletRequest getRequest() {
        return defaultMapping.getRequest(null);
    }
    public HttpServletResponse getResponse() {
        return defaultMapping.getResponse(null);
    }
}
