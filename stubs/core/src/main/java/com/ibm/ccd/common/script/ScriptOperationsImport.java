// Stand-in for the product server core: ScriptOperationsImport, part of the script operations library.
package com.ibm.ccd.common.script;

public class ScriptOperationsImport {

    public static com.ibm.ccd.connectivity.common.Syndication createExport(String a0, String a1, String a2, String a3, String a4, java.util.HashMap a5, int a6, int a7, boolean a8) {
        return null;
    }

    public static com.ibm.ccd.connectivity.common.Feed createImport(String a0, String a1, String a2, String a3, Object a4, Object a5, Object a6, Object a7, Object a8, java.util.HashMap a9, boolean a10) {
        return null;
    }
}
