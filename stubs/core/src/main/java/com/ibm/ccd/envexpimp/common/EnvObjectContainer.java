// Stand-in for the product server core: EnvObjectContainer, part of environment export/import.
package com.ibm.ccd.envexpimp.common;

public class EnvObjectContainer {

    public Object add(String a0, String a1) {
        return null;
    }

    public void addAll(String a0) {
    }

    public void addAll(Object a0) {
    }

    public java.util.List<com.ibm.ccd.envexpimp.common.ObjNameAndActionMode> getObjList(String a0) {
        return null;
    }

    public java.util.ArrayList getObjTypeList() {
        return null;
    }

    public void setCatalog(String a0) {
    }

    public void setCatalog(Object a0) {
    }

    public void setExportType(Object a0) {
    }

    public void setHierarchy(String a0) {
    }

    public void setHierarchy(Object a0) {
    }

    public void setHierarchyMap(String a0, String a1, String a2) {
    }

    public void setType(String a0) {
    }
}
