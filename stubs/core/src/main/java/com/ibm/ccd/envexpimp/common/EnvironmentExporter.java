// Stand-in for the product server core: EnvironmentExporter, part of environment export/import.
package com.ibm.ccd.envexpimp.common;

public class EnvironmentExporter {

    public String getDebugLog() {
        return null;
    }

    public void startExport(com.ibm.ccd.envexpimp.common.EnvObjectContainer a0, String a1, com.ibm.ccd.common.util.IProgress a2, String a3) {
    }
}
