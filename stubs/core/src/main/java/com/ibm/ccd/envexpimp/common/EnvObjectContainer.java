// Stand-in for the product server core: the objects chosen for an environment export, by type
// (an ExportTypeEnum db name) in the order chosen; "*" stands for every object of a type, the
// content types (catalog, hierarchy content) name the container whose content goes.
package com.ibm.ccd.envexpimp.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EnvObjectContainer {
    private final Map<String, List<ObjNameAndActionMode>> objects = new LinkedHashMap<String, List<ObjNameAndActionMode>>();
    private String type;
    private String container;

    /** The type the next objects are of. */
    public void setType(String type) {
        this.type = type;
    }

    public void setExportType(String type) {
        setType(type);
    }

    /** The catalog whose content the next addAll chooses. */
    public void setCatalog(String catalogName) {
        this.container = catalogName;
    }

    /** The hierarchy whose content the next addAll chooses. */
    public void setHierarchy(String hierarchyName) {
        this.container = hierarchyName;
    }

    private List<ObjNameAndActionMode> list() {
        return objects.computeIfAbsent(type, t -> new ArrayList<ObjNameAndActionMode>());
    }

    public ObjNameAndActionMode add(String name, String actionMode) {
        ObjNameAndActionMode o = new ObjNameAndActionMode(name, actionMode);
        list().add(o);
        return o;
    }

    /** Every object of the type, or (for a content type) the content of the container set before. */
    public void addAll(String actionMode) {
        add(container != null ? container : "*", actionMode);
        container = null;
    }

    public void setHierarchyMap(String source, String destination, String actionMode) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(source, destination);
        list().add(new ObjNameAndActionMode(map, actionMode));
    }

    public ArrayList<String> getObjTypeList() {
        return new ArrayList<String>(objects.keySet());
    }

    public List<ObjNameAndActionMode> getObjList(String type) {
        List<ObjNameAndActionMode> list = objects.get(type);
        return list == null ? new ArrayList<ObjNameAndActionMode>() : list;
    }
}
