package com.ibm.verse.domino.core;

import com.google.common.base.Charsets;
import com.google.gson.stream.JsonWriter;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.logging.Logger;

/**
 * Builder over a Gson JsonWriter that keeps its own stack of open objects and arrays, so close()
 * can end them all. Output always starts with an opened top-level object.
 */
public class JsonResult {
	
	
	  public static enum ElementType {
          OBJECT, ARRAY
      }
	private class NestingStack {
		private final Stack<ElementType> internal = new Stack<ElementType>();
		public void add(ElementType et)
		{
			internal.add(et);
		}
		public boolean isEmpty() {
			return internal.isEmpty();
		}
		/**
		 * An empty stack counts as top level, where a bare name/value pair is not valid JSON.
		 */
		public boolean isInsideArrayOrTopLevel(){
			return internal.isEmpty() || internal.peek().equals(ElementType.ARRAY);
		}
		public ElementType pop() {
			return internal.pop();
		}
		
	}
	static public String toJSON(DominoJSON source) {

		JsonResult result = new JsonResult();
		source.addToJsonResult(result);
		return result.toJson();
	}
	private final Logger logger = Logger.getLogger(getClass().getName());
    private final OutputStream out;
    private final boolean outputStreamIsInternal;
    private final NestingStack nestingStack = new NestingStack();
    private JsonWriter json = null;
    

    public JsonResult() {
        out = new ByteArrayOutputStream();
        outputStreamIsInternal = true;
        initJsonOutput();
    }
    
    public JsonResult(OutputStream out) {
        this.out = out;
        this.outputStreamIsInternal = false;
        initJsonOutput();
    }

    @SuppressWarnings( {
        "rawtypes", "SameParameterValue" })
    public JsonResult addArray(String label, Collection values) {
    	return addArray(label, values, -1);
    }

    @SuppressWarnings( {
        "rawtypes", "SameParameterValue" })
    public JsonResult addArray(String name, Collection docObjects, int max) {
        startArray(name);
        int i = 0;
        if (docObjects != null && !docObjects.isEmpty()) {
            for (Object o : docObjects) {
                // A negative max means no limit; for example, max 2 writes only the first two
                // elements.
                if (max > -1 && i >= max) {
                    break;
                }
                i++;
                addValue(o);
            }
        }
        endOne();
        return this;
    }

    @SuppressWarnings( "rawtypes" )
    public JsonResult addMap(Map values) {
        return addMap(null, values); //Don't create object wrapping
    }

    @SuppressWarnings( { "rawtypes", "unchecked" })
    public JsonResult addMap(String name, Map values) {
        // A blank or null name writes the entries straight into the enclosing object.
        boolean objectWrapping = name != null && !"".equals(name.trim());

        if (objectWrapping) {
            startObject(name);
        }

        Set<Map.Entry>entries = values.entrySet();

        for (Map.Entry entry : entries) {
            addObject(String.valueOf(entry.getKey()), entry.getValue());
        }
        if (objectWrapping) {
            endOne();
        }
        return this;
    }

    @SuppressWarnings( "rawtypes" )
    public JsonResult addMapAsArray(Map values) {
        return addMapAsArray(null, values);
    }

    @SuppressWarnings( { "rawtypes", "unchecked" })
    public JsonResult addMapAsArray(String name, Map values) {
        // A null name becomes the literal label "null".
        startArray(String.valueOf(name));

        Set<Map.Entry> entries = values.entrySet();

        for (Map.Entry entry : entries) {
            addValue(entry.getKey());
            addValue(entry.getValue());
        }
        endOne();
        return this;
    }

    public JsonResult addMapCollection(String label, String name, Map<String, Set<String>> members) {
        for (Map.Entry<String, Set<String>> entry : members.entrySet()) {
            startObject();
            addObject(label, entry.getKey());
            addArray(name, entry.getValue());
            endOne();

        }
        return this;
    }

    public JsonResult addObject(Object value) {
        return addObject(null, value);
    }

    @SuppressWarnings( { "rawtypes", "ConstantConditions" })
    public JsonResult addObject(String name, Object value) {
        if (value instanceof Collection) {
            return addArray(name, (Collection)value);
        }
        else if (value instanceof Map) {
            try {
                @SuppressWarnings("unchecked") Map<String, Object> realValue = (Map)value;
                return addMap(name, realValue);
            }
            catch (Exception e) { // falls back to writing the value as a plain object
            }
        }
        // A null name becomes the literal label "null" here too.
        addName(String.valueOf(name));
        addValue(value);
        return this;
    }

    public JsonResult close() {
        // Ends every open array and object, including the one opened by the constructor, before
        // the writer is flushed.
        while (!nestingStack.isEmpty()) {
            // force close all
            endOne();
        }
        try {
            json.flush();
            json.close();
        }
        catch (IOException e) {
            Utils.logError(logger, e);
        }
        return this;
    }

    public JsonResult endOne() {
        // Extra calls are ignored once the stack is empty.
        if (!nestingStack.isEmpty()) {
            ElementType et = nestingStack.pop();
            try {
                if (et.equals(ElementType.OBJECT)) {
                    json.endObject();
                }
                else {
                    json.endArray();
                }
            }
            catch (IOException e) {
                Utils.logError(logger, e);
            }
        }

        return this;
    }

    public JsonResult endSome(int howMany) {
        for (int i = 0; i < howMany; i++) {
            endOne();
        }
        return this;
    }


    public JsonResult startArray() {
        return startArray(null);
    }

    public JsonResult startArray(String name) {
        try {
            if (name != null && !"".equals(name)) {

                json.name(name);
            }
            json.beginArray();
            nestingStack.add(ElementType.ARRAY);
        }
        catch (IOException e) {
            Utils.logError(logger, e);
        }
        return this;
    }

    public JsonResult startObject() {
        return startObject(null);
    }

    public JsonResult startObject(String name) {
        try {
            if (name != null && !"".equals(name)) {
                json.name(name);
            }
            json.beginObject();
            nestingStack.add(ElementType.OBJECT);
        }
        catch (IOException e) {
            Utils.logError(logger, e);
        }
        return this;
    }

    public String toJson() {
        close();
        // For an external stream this is that stream's toString, not the JSON text.
        return this.out.toString();
    }

    @Override
    public String toString() {
        // Only the internal buffer holds text; calling this ends all open elements and closes the
        // writer, so nothing more can be added.
        if (this.outputStreamIsInternal) {
            return toJson();
        }
        else {
            return super.toString();
        }
    }

    private void addName(String name) {
        if (name != null) {
            try {
                json.name(name);
            }
            catch (IOException e) {
                Utils.logError(logger, e);
            }
        }
    }

    private void addValue(Object value) {
        try {
            if (value instanceof Integer) {
                json.value((Integer)value);
            }
            else if (value instanceof Long) {
                json.value((Long)value);
            }
            else if (value instanceof Double) {
                json.value((Double)value);
            }
            else if (value instanceof Number) {
                json.value((Number)value);
            }
            else if (value instanceof Boolean) {
                json.value((Boolean)value);
            }
            else if (value instanceof Date){
            	json.value(Utils.getDateString((Date)value));
            }
            else if (value instanceof DominoJSON) {
            	// Inside an array or after a name a DominoJSON needs its own object to hold its name/value pairs.
            	this.startObject();
            	((DominoJSON)value).addToJsonResult(this);
            	endOne();
            } 
            else {
                json.value(String.valueOf(value));
            }
        }
        catch (IOException e) {
            Utils.logError(logger, e);
        }
    }
    private void initJsonOutput()
    {
        try {
            // Buffered, so output reaches out only after the flush in close().
            json = new JsonWriter(new BufferedWriter(new OutputStreamWriter(out,Charsets.UTF_8)));
            json.beginObject();
            nestingStack.add(ElementType.OBJECT);
        }
        catch (IOException e) {
            Utils.logError(logger, e);
        }
    }


    /**
     * This looks rather generic, but it generates an array of collections of object, so all of the sub-collections are "result"
     * arrays with all the individual result items broken down into the final result, if the primary collection or sub-collection is
     * null or empty, it will not print that portion of the array
     * @param tagName  the name of the array this will print (e.g. {"tagName": ["value", "value2" ...]
     * @param collection - the set of collections of objects to append into one array in the output so the final result is one array
     *  whose name is determined by the tagName with the individual values pulled out of the collections that have them.
     */
    protected JsonResult addFlattenedCollectionsToJson(String tagName, Collection<Set<Object>> collection) {
        try {
            if (collection != null && !collection.isEmpty()) {
                startArray(tagName);
                for (Collection<Object> innerCollection : collection) {
                    // Null or empty inner collections add nothing, while the whole array is
                    // omitted only when the outer collection is empty.
                    if (innerCollection != null && !innerCollection.isEmpty()) {
                    for (Object val : innerCollection) {
                        addValue(val);
                    }
                    }
                }
                endOne();
            }
        }
        catch (Exception e) {
            Utils.logError(logger, e);
        }
        return this;
    }

    /**
     * The parameterization accounts for the group name column and the array of objects name
     * Its base output looks like this:
     * {"tagname" :[{"groupname": "theGroup1", <arrayname>:["value_1", "value_2"]},{"groupname": "theGroup2", <arrayname>: ["value3", "value4"]}]}
     * Some checks are done, so if a element of the map is empty. Its key, group and array key are not written.
     * @param tagName the name of the array that this will print into the json file
     * @param groupName - the key column for the set of sets that are the object
     * @param arrayName - the string name of each sub-set in the final output list
     * @param mapcollection - the map of sets containing the members of each group
     */
    protected void addMapCollectionToJson(String tagName, String groupName, String arrayName, Map<String, Set<Object>> mapcollection) {
        try {
            if (mapcollection != null && !mapcollection.isEmpty()) {
                startArray(tagName);
                for (Map.Entry<String, Set<Object>> entry : mapcollection.entrySet()) {
                    String key = entry.getKey();
                    Set<Object> vals = entry.getValue();
                    // Entries with a blank key or no values are skipped.
                    if (key != null && !"".equals(key) && vals != null && !vals.isEmpty()) {
                        startObject();
                        addObject(groupName, key);
                        startArray(arrayName);
                        for (Object val : vals) {
                            addValue(val);
                        }
                        // Ends the member array and then its enclosing object.
                        endSome(2);//end array and object
                    }
                }
                endOne();
            }
        }
        catch (Exception e) {
            Utils.logError(logger, e);
        }
    }

   
}
