// Stand-in for the product server core: named values, each name holding a list of values; the
// flat form is "name=value;name=value".
package com.ibm.ccd.common.util.common;

import com.ibm.ccd.common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class Attributes extends LinkedHashMap<String, List<Object>> implements IAttributes {

    public void addToValues(String name, Object value) {
        computeIfAbsent(name, n -> new ArrayList<Object>()).add(value);
    }

    public List<Object> getValues(String name) {
        return get(name);
    }

    public Set getAllNames() {
        return keySet();
    }

    public String getValue(String name) {
        List<Object> v = get(name);
        return v == null || v.isEmpty() ? null : String.valueOf(v.get(0));
    }

    public static IAttributes unflatten(String flat) {
        Attributes a = new Attributes();
        if (flat != null) {
            for (String pair : flat.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    a.addToValues(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return a;
    }
}
