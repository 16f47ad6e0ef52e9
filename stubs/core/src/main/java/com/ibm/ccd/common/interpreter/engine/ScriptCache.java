// Stand-in for the product server core: ScriptCache, part of the script interpreter.
package com.ibm.ccd.common.interpreter.engine;

public class ScriptCache {

    public com.ibm.ccd.common.interpreter.engine.Script buildScript(java.io.BufferedReader a0, boolean a1, Object a2, String a3, boolean a4) {
        return null;
    }

    public void flushCache() {
    }

    public static com.ibm.ccd.common.interpreter.engine.ScriptCache getInstance() {
        return null;
    }
}
