// Stand-in for the product server core: ObjNameAndActionMode, part of environment export/import.
package com.ibm.ccd.envexpimp.common;

public class ObjNameAndActionMode {

    public ObjNameAndActionMode(java.util.HashMap a0, String a1) {
    }

    public ObjNameAndActionMode(String a0, String a1) {
    }

    public ObjNameAndActionMode() {
    }

    public Object getActionMode() {
        return null;
    }

    public String getObjName() {
        return null;
    }
}
