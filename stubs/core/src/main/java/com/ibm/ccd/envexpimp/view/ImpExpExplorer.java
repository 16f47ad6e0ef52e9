// Stand-in for the product server core: ImpExpExplorer, part of environment export/import.
package com.ibm.ccd.envexpimp.view;

public class ImpExpExplorer {

    public ImpExpExplorer(String a0) {
    }

    public ImpExpExplorer(String a0, boolean a1) {
    }

    public ImpExpExplorer() {
    }

    public java.util.ArrayList<com.ibm.ccd.envexpimp.view.ObjNameModeAndStatus> getObjectNamesByType(String a0) {
        return null;
    }

    public java.util.HashMap<java.lang.String,java.util.ArrayList> getUserSelection() {
        return null;
    }

    public String[] getZipFilePath() {
        return null;
    }

    public void parseControlFile(String a0, String a1) {
    }

    public java.util.HashMap resolveDependency() {
        return null;
    }

    public void saveObjSelection(java.util.HashMap a0) {
    }

    public void saveTypeSelection(java.util.HashMap a0) {
    }

    public void unZip(String a0) throws java.io.IOException {
    }

    public void zipFile() {
    }
}
