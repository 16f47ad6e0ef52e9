// Stand-in for the product server core: an object of an environment import file, with its action
// mode and whether it is chosen for the import.
package com.ibm.ccd.envexpimp.view;

import java.util.HashMap;

public class ObjNameModeAndStatus {
    private final String name;
    private final String type;
    private String actionMode;
    private boolean status = true;

    public ObjNameModeAndStatus(String type, String name, String actionMode) {
        this.type = type;
        this.name = name;
        this.actionMode = actionMode;
    }

    /** The name; for a hierarchy map a map of the source hierarchy name to the destination's. */
    public Object getObjName() {
        int arrow = name.indexOf("->");
        if ("HIERARCHYMAPS".equals(type) && arrow > 0) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(name.substring(0, arrow), name.substring(arrow + 2));
            return map;
        }
        return name;
    }

    String getName() {
        return name;
    }

    public String getActionMode() {
        return actionMode;
    }

    void setActionMode(String actionMode) {
        this.actionMode = actionMode;
    }

    public boolean getStatus() {
        return status;
    }

    void setStatus(boolean status) {
        this.status = status;
    }
}
