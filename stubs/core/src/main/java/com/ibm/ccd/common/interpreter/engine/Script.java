// Stand-in for the product server core: Script, part of the script interpreter.
package com.ibm.ccd.common.interpreter.engine;

public class Script {

    public static com.ibm.ccd.common.interpreter.engine.Script getScriptFromDocstore(Object a0, String a1, boolean a2) {
        return null;
    }

    public static com.ibm.ccd.common.interpreter.engine.Script getScriptFromDocstore(java.util.ArrayList a0, String a1, boolean a2, Object a3) {
        return null;
    }

    public String getScriptPath() {
        return null;
    }

    public void run(String a0, java.util.HashMap a1) {
    }

    public void runFunction(java.util.HashMap a0, Object a1, Object a2) {
    }

    public void setExitPoint(java.util.HashMap a0, Object a1) {
    }
}
