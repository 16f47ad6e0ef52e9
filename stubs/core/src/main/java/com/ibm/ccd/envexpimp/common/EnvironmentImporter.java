// Stand-in for the product server core: EnvironmentImporter, part of environment export/import.
package com.ibm.ccd.envexpimp.common;

public class EnvironmentImporter implements com.ibm.ccd.common.util.IExecutable {

    public void execute(java.util.HashMap a0) {
    }

    public String getDebugLog() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public void getZipFromFileSystem(boolean a0) {
    }
}
