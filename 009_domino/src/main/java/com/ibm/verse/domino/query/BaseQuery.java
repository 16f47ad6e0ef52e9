/*
 * Turns a map of request parameters into a query object, copies one query into another, and writes
 * a query's readable properties out as JSON. getQuery cleans every key through sanitizeMap and
 * cleanKey, then matches each lowercased key against a fixed set of names and calls the inherited
 * setter, so range rules such as the rows cap are applied by those setters. The copy constructor
 * goes through updateQuery, which turns stored booleans back into the int or string forms the
 * setters accept.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.core.DominoJSON;
import com.ibm.verse.domino.core.JsonResult;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class BaseQuery extends CommonParameters implements DominoJSON {
    protected final Logger logger = Logger.getLogger(getClass().getName());

    /**
     * Fills the given query in place and returns that same object, so a subclass can pass its own
     * instance and cast the result. Unlisted keys are ignored, and a numeric key with a
     * non-numeric value makes Integer.parseInt throw NumberFormatException. List values are split
     * on commas, so "a,b," gives [a, b], while an empty value gives a list holding one empty
     * string.
     */
    public static BaseQuery getQuery(Map<String, String> incomingPayload, BaseQuery query) {
        Logger.getLogger(BaseQuery.class.getName());
        Map<String, String> payload = sanitizeMap(incomingPayload);
        for (Map.Entry<String, String> entry : payload.entrySet()) {
            String value = entry.getValue();
            switch (entry.getKey().toLowerCase()) {
                case "sort":
                    query.setSort(value);
                    break;
                case "docunids":
                    query.setDocunids(Arrays.asList(value.split(",")));
                    break;
                case "docunidsquery":
                    query.setDocunidsquery(Integer.parseInt(value));
                    break;
                case "facetfields":
                    query.setFacetfields(Arrays.asList(value.split(",")));
                    break;
                case "facetlimit":
                    query.setFacetlimit(Integer.parseInt(value));
                    break;
                case "fieldlimit":
                    query.setFieldlimit(Arrays.asList(value.split(",")));
                    break;
                case "start":
                    query.setStart(Integer.parseInt(value));
                    break;
                case "rows":
                    query.setRows(Integer.parseInt(value));
                    break;
                case "softdeletion":
                    query.setSoftdeletion(Integer.parseInt(value));
                    break;
                case "timezone":
                    query.setTimezone(value);
                    break;
                case "facetquery":
                    query.setFacetquery(value);
                    break;
                case "thread":
                    query.setThread(Integer.parseInt(value));
                    break;
                case "withunread":
                    query.setWithunread(Integer.parseInt(value));
                    break;
                case "filterunread":
                    // Only "true" in any case, or exactly "1", turns the flag on; any other value
                    // such as "yes" or "0" sets it to false.
                    query.setFilterunread(value.equalsIgnoreCase("true") || value.equals("1"));
                    break;
                case "altername":
                    query.setAlterName(Integer.parseInt(value));
                    break;
            }
        }
        return query;
    }

    /**
     * Removes every character other than ASCII letters, digits and spaces, then cuts the result to
     * 42 characters. For example, "doc-unids!" becomes "docunids", but a trailing space is kept,
     * so "sort " no longer matches "sort".
     */
    private static String cleanKey(String incomingKey) {
        String output = incomingKey.replaceAll("[^a-zA-Z0-9 ]", "");
        return output.substring(0, Math.min(42, output.length()));
    }

    /**
     * Values pass through untouched. Two keys that clean to the same text, such as "rows" and
     * "r-ows", collapse into one entry, and the one iterated last wins.
     */
    public static Map<String, String> sanitizeMap(Map<String, String> incomingPayload) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> entry : incomingPayload.entrySet()) {
            String key = cleanKey(entry.getKey());
            if (key != null) {
                result.put(key, entry.getValue());
            }
        }
        return result;
    }

    public BaseQuery() {
    }

    public BaseQuery(BaseQuery query) {
        updateQuery(query);
    }

    /*
     * JSON - this should be genericized
     */
    @Override
    public JsonResult addToJsonResult(JsonResult j) {
        // Every public no-argument method whose name starts with "get", inherited ones included,
        // is written under the rest of its name, so getRows becomes "Rows". Flags read through
        // is-methods, such as isThreaded, are not written. A getter that throws is printed and
        // skipped, and key order follows getMethods, which fixes none.
        try {
            j.startObject("query");
            Method[] methods = getClass().getMethods();
            for (Method method : methods) {
                try {
                    if (method.getName().startsWith("get") && method.getParameterTypes().length == 0) {
                        String key = method.getName().substring(3);
                        Object callResult = method.invoke(this);
                        j.addObject(key, callResult);
                    }
                } catch (Exception innerE) {
                    innerE.printStackTrace();
                }
            }
            j.endOne();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /*
     * JSON -- this should be genericized
     */
    @Override
    public String toJSON() {
        return JsonResult.toJSON(this);
    }

    /**
     * A null query leaves the defaults in place. Collections are refilled through setters that
     * clear this object's own lists, so the two queries never share a list.
     */
    private void updateQuery(BaseQuery query) {
        if (query != null) {
            setSort(query.getSort());
            setStart(query.getStart());
            setRows(query.getRows());
            setFieldlimit(query.getFieldlimit());
            setThread(query.isThreaded() ? 1 : 0);
            setWithunread(query.isWithunread() ? 1 : 0);
            setFilterunread(query.isFilterunread());
            setTimezone(query.getTimezone());
            // Packs both facet flags into one string that setFacetquery can rebuild them from:
            // "facetonly" when facetonly is set, "true" for a plain facet query, and "false"
            // otherwise.
            String facetQuery = query.isFacetquery() ? query.isFacetonly() ? "facetonly" : "true" : "false";
            setFacetquery(facetQuery);
            setFacetlimit(query.getFacetlimit());
            setFacetfields(query.getFacetfields());
            setSoftdeletion(query.getSoftdeletion());
            setDocunids(query.getDocunids());
            setDocunidsquery(query.getDocunidsquery());
            setAlterName(query.isAlterName() ? 1 : 0);
        }
    }

}
