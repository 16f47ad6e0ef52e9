// Stand-in for the maker's JSON library class com.ibm.json.java.OrderedJSONObject:
// a JSON object that keeps its keys in insertion order and writes itself as JSON text.
package com.ibm.json.java;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class OrderedJSONObject extends LinkedHashMap<Object, Object> {

    /** The keys in the order they were first put. */
    public Iterator getOrder() {
        return keySet().iterator();
    }

    /** This object as JSON text. */
    public String serialize() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<Object, Object> e : entrySet()) {
            if (sb.length() > 1) sb.append(',');
            JSONArray.write(sb, e.getKey());
            sb.append(':');
            JSONArray.write(sb, e.getValue());
        }
        return sb.append('}').toString();
    }

    public String toString() {
        return serialize();
    }
}
