// Stand-in for the product server core: an object chosen for an environment export or import, by
// name (for hierarchy maps: source hierarchy name to destination hierarchy name) with its action
// mode (CREATE_OR_UPDATE, CREATE, UPDATE, DELETE; "no" leaves it out of an import).
package com.ibm.ccd.envexpimp.common;

import java.util.HashMap;

public class ObjNameAndActionMode {
    private final Object objName;
    private final String actionMode;

    public ObjNameAndActionMode(String objName, String actionMode) {
        this.objName = objName;
        this.actionMode = actionMode;
    }

    public ObjNameAndActionMode(HashMap hierarchyMap, String actionMode) {
        this.objName = hierarchyMap;
        this.actionMode = actionMode;
    }

    /** The name; for a hierarchy map the "source->destination" text of its names. */
    public String getObjName() {
        if (objName instanceof HashMap) {
            java.util.Map.Entry<?, ?> e = ((HashMap<?, ?>) objName).entrySet().iterator().next();
            return e.getKey() + "->" + e.getValue();
        }
        return (String) objName;
    }

    public String getActionMode() {
        return actionMode;
    }
}
