// Stand-in for the maker's JSON library class com.ibm.json.java.JSONArray:
// a JSON array that writes itself as JSON text.
package com.ibm.json.java;

import java.util.ArrayList;

public class JSONArray extends ArrayList<Object> {

    /** This array as JSON text. */
    public String serialize() {
        StringBuilder sb = new StringBuilder("[");
        for (Object o : this) {
            if (sb.length() > 1) sb.append(',');
            write(sb, o);
        }
        return sb.append(']').toString();
    }

    public String toString() {
        return serialize();
    }

    static void write(StringBuilder sb, Object v) {
        if (v == null || v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof OrderedJSONObject) {
            sb.append(((OrderedJSONObject) v).serialize());
        } else if (v instanceof JSONArray) {
            sb.append(((JSONArray) v).serialize());
        } else {
            // Any other object is written here as its quoted toString, while JSON4J's JSONArray
            // refuses such non-JSON values when they are added.
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) sb.append(String.format("\\u%04x", (int) c)); else sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
