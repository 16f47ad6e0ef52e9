// Stand-in for the product server core: Script, a script kept in the docstore. A script whose text
// is "japi:///pkg.Class.class" names a Java class: run makes an object of that class and hands it,
// with the script context, to the exit point set before (the API's invoker of the extension
// point): first _checkAuthorization, then _run. The exit points the server itself runs are named
// here by class, as the API builds on this core.
package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.docstore.common.Doc;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.IUserFunctionInvoker;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Script {
    public static final String JAVA_PREFIX = "japi:///";
    public static final String POST_SAVE = "com.ibm.ccd.api.extensionpoints.PostSaveFunctionArgumentsImpl";
    public static final String REPORT_GENERATE = "com.ibm.ccd.api.extensionpoints.ReportGenerateFunctionArgumentsImpl";
    public static final String DISTRIBUTION = "com.ibm.ccd.api.extensionpoints.DistributionFunctionArgumentsImpl";
    public static final String WORKFLOW_STEP = "com.ibm.ccd.api.extensionpoints.WorkflowStepFunctionArgumentsImpl";

    private final String path;
    private final String text;
    private IUserFunctionInvoker exitPoint;

    public Script(String path, String text) {
        this.path = path;
        this.text = text;
    }

    /** The script of a docstore document, or null (the reason added to errs when given). */
    public static Script getScriptFromDocstore(ArrayList errs, String path, boolean unused) {
        return getScriptFromDocstore(errs, path, unused, null);
    }

    @SuppressWarnings("unchecked")
    public static Script getScriptFromDocstore(ArrayList errs, String path, boolean unused, Object unused2) {
        IDoc doc = Doc.get(path, false);
        if (doc == null) {
            if (errs != null) {
                errs.add("Script not found: " + path);
            }
            return null;
        }
        return new Script(doc.getPath(), doc.getContent());
    }

    /** The docstore path of the script, without a leading "/". */
    public String getScriptPath() {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    /** The Java class the script names, or null when it is no Java script. */
    public String getJavaClassName() {
        String t = text.trim();
        if (!t.startsWith(JAVA_PREFIX)) {
            return null;
        }
        t = t.substring(JAVA_PREFIX.length());
        return t.endsWith(".class") ? t.substring(0, t.length() - ".class".length()) : t;
    }

    /** A new exit point of the API, by class name. */
    public static IUserFunctionInvoker newExitPoint(String className) {
        try {
            return (IUserFunctionInvoker) Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AustinException(e);
        }
    }

    public void setExitPoint(HashMap hmContext, Object exitPoint) {
        this.exitPoint = (IUserFunctionInvoker) exitPoint;
    }

    public void run(String methodName, HashMap hmContext) {
        run(methodName, hmContext, new ArrayList());
    }

    /** Runs the user's Java class of this script through the exit point, with the given entry sets. */
    public Object run(String methodName, HashMap hmContext, ArrayList args) {
        String className = getJavaClassName();
        if (className == null || exitPoint == null) {
            throw new AustinException("Script " + path + " names no Java class to run through an exit point");
        }
        Object userFunction;
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            userFunction = Class.forName(className, true, loader != null ? loader : Script.class.getClassLoader()).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AustinException("Script " + path + ": cannot make " + className, e);
        }
        exitPoint._checkAuthorization(hmContext);
        return exitPoint._run(userFunction, hmContext, args, methodName);
    }

    /**
     * Runs the text of the script (JavaScript, by Rhino) with the globals as its variables, e.g.
     * "out.println('hi')" with a PrintWriter under "out"; the other two arguments (the function
     * and its arguments) mean nothing to the stand-in, which runs the whole script.
     */
    public void runFunction(HashMap globals, Object unusedFunction, Object unusedArguments) {
        Context cx = Context.enter();
        try {
            Scriptable scope = cx.initStandardObjects();
            for (Object o : globals.entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                ScriptableObject.putProperty(scope, (String) e.getKey(), Context.javaToJS(e.getValue(), scope));
            }
            cx.evaluateString(scope, text, path, 1, null);
        } catch (RhinoException e) {
            throw new AustinException("Script " + path + ": " + e.getMessage(), e);
        } finally {
            Context.exit();
        }
    }
}
