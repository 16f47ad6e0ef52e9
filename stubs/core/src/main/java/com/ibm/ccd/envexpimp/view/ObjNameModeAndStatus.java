// Stand-in for the product server core: ObjNameModeAndStatus, part of environment export/import.
package com.ibm.ccd.envexpimp.view;

public class ObjNameModeAndStatus {

    public String getActionMode() {
        return null;
    }

    public Object getObjName() {
        return null;
    }

    public boolean getStatus() {
        return false;
    }
}
