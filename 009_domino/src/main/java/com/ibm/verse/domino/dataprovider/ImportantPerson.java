/*
 * Holds one suggested contact with the number of times it was seen, ordered by that count and
 * written to JSON.
 */
package com.ibm.verse.domino.dataprovider;

import com.ibm.verse.domino.core.DominoJSON;
import com.ibm.verse.domino.core.JsonResult;

import java.util.List;

public class ImportantPerson implements Comparable<ImportantPerson>, DominoJSON {

   public String email = null;
   public String notesId = null;
   public String displayName = null;
   public String altNotesId = null;
   public String altDisplayName = null;
   public List<String> nameLangs = null;
   public int count = 0;

   /**
    * Orders by count ascending, so a reverse-order sort puts the most frequent people first; equal
    * counts compare as 0.
    */
   @Override
   public int compareTo(ImportantPerson o) {
      if (count == o.count)
         return 0;
      return count > o.count ? 1 : -1;
   }
   
   /**
    * Null fields and an empty language list are left out of the JSON, while count is always
    * written.
    */
   @Override
   public JsonResult addToJsonResult(JsonResult json) {
      if (email != null)
         json.addObject("email", email);
      if (notesId != null)
         json.addObject("notesid", notesId);
      if (displayName != null)
         json.addObject("displayname", displayName);
      if (altNotesId != null)
         json.addObject("altNotesId", altNotesId);
      if (altDisplayName != null)
         json.addObject("altDisplayName", altDisplayName);
      if (nameLangs != null && !nameLangs.isEmpty())
         json.addArray("nameLangs", nameLangs);
      json.addObject("count", count);
      return json;
   }

   @Override
   public String toJSON() {
      return JsonResult.toJSON(this);
   }

}
