// Stand-in for the product server core: ObjTypeAndNames, part of environment export/import.
package com.ibm.ccd.envexpimp.common;

public class ObjTypeAndNames {

    public java.util.Set<String> getNames() {
        return null;
    }

    public String getType() {
        return null;
    }
}
