/*
 * Represents one result document as its id, UNID and note ID plus a map of named fields, all of
 * which are written to JSON.
 */
package com.ibm.verse.domino.dataprovider;

import com.ibm.verse.domino.core.DominoJSON;
import com.ibm.verse.domino.core.JsonResult;

import java.util.HashMap;
import java.util.Map;

public class PoBDocument implements DominoJSON {

   private final String _id;
   private final String _unid;
   private final int _noteId;
   private final Map<String, Object> _fields = new HashMap<String, Object>();

   /**
    * The id, UNID and note ID are also stored as fields so they appear in the JSON; a null id or
    * UNID is simply not stored.
    */
   public PoBDocument(String id, String unid, int noteId) {
      _id = id;
      _unid = unid;
      _noteId = noteId;
      setField("id", id);
      setField("unid", unid);
      setField("noteid", noteId);
   }

   public String getId() {
      return _id;
   }

   public String getUnid() {
      return _unid;
   }

   public int getNoteId() {
      return _noteId;
   }

   /**
    * The name is lower-cased before lookup, so "Tua0" and "tua0" find the same value.
    */
   public Object getField(String name) {
      return _fields.get(name.toLowerCase());
   }

   // Field names are stored in lower case; a null value removes the field
   public void setField(String name, Object obj) {
      if (obj == null) {
         _fields.remove(name == null ? null : name.toLowerCase());
      } else {
         _fields.put(name.toLowerCase(), obj);
      }
   }

   /**
    * Returns the tua0 field as a string via String.valueOf, or null when that field is absent.
    */
   public String getTua0() {
      String result = null;
      Object tua0 = _fields.get("tua0");
      if (tua0 != null) {
         result = String.valueOf(tua0);
      }
      return result;
   }

   @Override
   public JsonResult addToJsonResult(JsonResult json) {
      for (Map.Entry<String,Object> entry: _fields.entrySet()) {
         String field = entry.getKey();
         Object value = entry.getValue();
         // The noteid value must be an Integer and is written as upper-case hex, so 255 becomes
         // "FF".
         if (field.equals("noteid")) {
            value = Integer.toString((int)value,16).toUpperCase();
         }
         json.addObject(field, value);
      }
      return json;
   }

   @Override
   public String toJSON() {
      return JsonResult.toJSON(this);
   }
}
