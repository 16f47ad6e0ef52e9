// Stand-in for the product server core: objects of one type (by name) that another object needs.
package com.ibm.ccd.envexpimp.common;

import java.util.LinkedHashSet;
import java.util.Set;

public class ObjTypeAndNames {
    private final String type;
    private final Set<String> names = new LinkedHashSet<String>();

    public ObjTypeAndNames(String type, String name) {
        this.type = type;
        names.add(name);
    }

    public String getType() {
        return type;
    }

    public Set<String> getNames() {
        return names;
    }
}
