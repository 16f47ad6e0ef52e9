package com.ibm.verse.domino.dataprovider;

import com.ibm.domino.napi.c.BackendBridge;
import com.ibm.domino.napi.c.NsfNote;
import com.ibm.verse.domino.backend.DominoUtils;
import com.ibm.verse.domino.backend.NAPIUtils;
import com.ibm.verse.domino.core.CacheLookupDomino;
import com.ibm.verse.domino.core.PoBConstants;
import com.ibm.verse.domino.core.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import lotus.domino.Database;
import lotus.domino.Session;
import lotus.domino.View;
import lotus.domino.ViewEntry;
import lotus.domino.ViewNavigator;

public class ImportantPeoplePopulator {

   private final Logger logger = Logger.getLogger(getClass().getName());

   /**
    * Collects people while indexing the same objects by normalized Notes name key and by
    * lower-cased email, so one person may be reached through either map.
    */
   private class ImportantContext {
      public List<ImportantPerson> people = new ArrayList<ImportantPerson>();
      public Map<String, ImportantPerson> notesIdMap = new HashMap<String, ImportantPerson>();
      public Map<String, ImportantPerson> emailMap = new HashMap<String, ImportantPerson>();

      /**
       * Normalizes the name and address and falls back to an address derived from the Notes name.
       * An entry with neither is dropped, and a Notes name equal to the email is cleared so the
       * person is keyed by email alone.
       */
      public void add(Session session, String name, String inet, String altNameStr, List<String> langs) {
         String notesId = Utils.getAbbreviatedName(session, Utils.trimName(name));
         String email = Utils.getRFC821Address(session, Utils.trimName(inet));
         if (email.isEmpty() && !notesId.isEmpty())
            email = Utils.getRFC821Address(session, notesId);
         if (notesId.isEmpty() && email.isEmpty())
            return;
         if (notesId.equalsIgnoreCase(email))
            notesId = "";
         email = email.toLowerCase();
         _doAdd(notesId, email,  altNameStr, langs);
      }

      /**
       * When both the Notes name and the email already map to different people, the two are
       * merged: a person known by name with count 3 and another known by email with count 2 become
       * one person with count 3+2+1=6.
       */
      private void _doAdd(String notesId, String email, String altNameStr, List<String> langs) {
         String notesIdKey = Utils.getNotesNameKey(notesId);
         ImportantPerson person1 = notesIdKey.isEmpty() ? null : notesIdMap.get(notesIdKey);
         ImportantPerson person2 = email.isEmpty() ? null : emailMap.get(email);
         ImportantPerson person = null;
         if (person1 == null && person2 == null) {
            person = new ImportantPerson();
            person.notesId = notesId;
            person.email = email;
            person.altNotesId = altNameStr;
            person.nameLangs = langs;
            people.add(person);
            if (!notesIdKey.isEmpty())
               notesIdMap.put(notesIdKey, person);
            if (!email.isEmpty())
               emailMap.put(email, person);
         } else if (person1 != null && person2 != null) {
            person = person1;
            if (person1 != person2) {
               person1.count += person2.count;
               // The merged-away person leaves the list and the email map is re-pointed, so each
               // email resolves to the surviving person.
               people.remove(person2);
               emailMap.put(email, person1);
               if (person.nameLangs == null && person2.nameLangs != null)
                  person.nameLangs = person2.nameLangs;
            }
         } else if (person1 != null) {
            person = person1;
            if (!email.isEmpty())
               emailMap.put(email, person1);
         } else {
            person = person2;
            if (!notesIdKey.isEmpty())
               notesIdMap.put(notesIdKey, person2);
         }
         // Fills in whichever identifier the existing person still lacks from the current entry.
         if (person.notesId.isEmpty() && !notesId.isEmpty())
            person.notesId = notesId;
         if (person.email.isEmpty() && !email.isEmpty())
            person.email = email;
         person.count++;
      }
   }

   /**
    * Scans recent Sent recipients first and adds Inbox senders only when fewer than 20 people were
    * found. Because Collections.sort is stable, people with equal counts keep the order they were
    * first seen.
    */
   public List<ImportantPerson> populate(Session session, Database database,
         Collection<String> excludeList, boolean showAlterName) {
      final int MAX_SUGGESTIONS = 20;
      ImportantContext context = new ImportantContext();
      _doGetImportant(session, database, context, false, showAlterName);
      if (context.people.size() < MAX_SUGGESTIONS)
         _doGetImportant(session, database, context, true, showAlterName);
      Collections.sort(context.people, Collections.reverseOrder());
      List<ImportantPerson> result = new ArrayList<ImportantPerson>();
      // Fills a missing email from the cache, skips anyone still without one or whose email string
      // is in excludeList, then fills a missing Notes name and builds the display names.
      for (ImportantPerson person : context.people) {
         if (person.email.isEmpty()) {
            String email = CacheLookupDomino.INSTANCE.getInetName(session, person.notesId);
            if (email != null)
               person.email = email;
         }
         if (person.email.isEmpty() || excludeList.contains(person.email))
            continue;
         if (person.notesId.isEmpty()) {
            String notesId = CacheLookupDomino.INSTANCE.getNotesName(session, person.email);
            if (notesId != null)
               person.notesId = notesId;
         }
         person.displayName = Utils.getDisplayName(person.notesId.isEmpty() ? person.email : person.notesId);
         if (showAlterName && person.altNotesId != null && !person.altNotesId.isEmpty()) {
           person.altDisplayName = Utils.getDisplayName(person.altNotesId);
         }
         result.add(person);
         // Stops at 20 people, so the list is the highest-count entries that passed the filters.
         if (result.size() >= MAX_SUGGESTIONS)
            break;
      }
      return result;
   }

   /**
    * Reads at most 50 documents from ($Sent) or ($Inbox), starting from the newest end according
    * to the sort direction of the view's date column.
    */
   private void _doGetImportant(Session session, Database database, ImportantContext context, boolean fromInbox, boolean showAlterName) {
      long hDB = BackendBridge.getDatabaseHandleRO(database);
      View view = null;
      ViewNavigator viewNav = null;
      try {
         final String VIEW_NAME = fromInbox ? "($Inbox)" : "($Sent)";
         final String DATE_COLUMN_NAME = fromInbox ? "$70" : "$62";
         view = database.getView(VIEW_NAME);
         view.setAutoUpdate(false);
         boolean isDescending = Utils.isViewSortedByColumnDescending(view, DATE_COLUMN_NAME);
         viewNav = view.createViewNav();
         // Walk from the newest entry backwards
         ViewEntry entry = isDescending ? viewNav.getFirst(): viewNav.getLast();
         ViewEntry nextEntry;
         final int MAX_DOCS = 50;
         int count = 0;
         while (entry != null) {
            if (entry.isDocument()) {
               try {
                  // An error in one document is logged and that document is skipped, but it still
                  // counts toward the 50-document limit.
                  _processDocument(session, hDB, entry.getNoteIDAsInt(), context, fromInbox, showAlterName);
               } catch (Exception e) {
                  Utils.logError(logger, e);
               }
               count++;
            }
            // After the 50th document the next entry is set to null, which ends the loop; each
            // entry is shredded before moving on.
            nextEntry = count < MAX_DOCS ? (isDescending ?  viewNav.getNext() : viewNav.getPrev()) : null;
            DominoUtils.shred(entry);
            entry = nextEntry;
         }
      } catch (Exception e) {
         Utils.logError(logger, e);
      }
      // Runs after the try block, so the navigator and view are also shredded after a logged
      // exception.
      DominoUtils.shred(viewNav, view);
   }

   /**
    * For Inbox mail, reads the sender of notes whose form is not in MAILROUTER_FORMS. For Sent
    * mail, reads each To, Cc and Bcc name with the same-index entry of its inet and alt lists,
    * using "" when those lists are shorter.
    */
   private void _processDocument(Session session, long hDB, int noteId, ImportantContext context,
         boolean fromInbox, boolean showAlterName) throws Exception {
      long hNote = 0L;
      try {
         hNote = NsfNote.NSFNoteOpenExt(hDB, noteId, 1);
         if (fromInbox) {
            String form = NsfNote.NSFItemGetText(hNote, "Form");
            if (!PoBConstants.MAILROUTER_FORMS.contains(form)) {
               String from = NsfNote.NSFItemGetText(hNote, "from");
               String inetFrom = NsfNote.NSFItemGetText(hNote, "inetfrom");
               String altFrom = showAlterName ? NsfNote.NSFItemGetText(hNote, "AltFrom"): null;
               String langFromStr = showAlterName ? NsfNote.NSFItemGetText(hNote, "$LangFrom"): null;
               List<String> langFrom = null;
               // The language list, when built, holds a single text entry read from $LangFrom.
               if (langFromStr != null && !langFromStr.equals("")) {
                  langFrom = new ArrayList<String>();
                  langFrom.add(NsfNote.NSFItemGetText(hNote, "$LangFrom"));
               }
               context.add(session, from, inetFrom, altFrom, langFrom);
            }
         } else {
            String[] nameFields = { "sendto", "copyto", "blindcopyto" };
            for (int n = 0; n< nameFields.length; n++) {
               String nameField = nameFields[n];
               String inetField = "inet" + nameField;
               String alterfield = "alt" + nameField;
               short nameCount = NsfNote.NSFItemGetTextListEntries(hNote, nameField);
               short inetCount = NsfNote.NSFItemGetTextListEntries(hNote, inetField);
               short altCount = NsfNote.NSFItemGetTextListEntries(hNote, alterfield);
               // The same language-tag list is passed for every recipient of the note.
               List<String> nameLanguageTags = showAlterName ? NAPIUtils.getFieldAsTextList(hNote, "$NameLanguageTags") : null;
               for (short i=0; i<nameCount; i++) {
                  String name = NsfNote.NSFItemGetTextListEntry(hNote, nameField, i);
                  String inet = i < inetCount ? NsfNote.NSFItemGetTextListEntry(hNote, inetField, i) : "";
                  String altName = showAlterName ? ( i < altCount ? NsfNote.NSFItemGetTextListEntry(hNote, alterfield, i) : "" ) : null;
                  context.add(session, name, inet, altName, nameLanguageTags);
               }
            }
         }
      } finally {
         // The note is closed only if it was opened, and any exception from closing is ignored so
         // it cannot hide an earlier one.
         if (hNote != 0L)
            try {
               NsfNote.NSFNoteClose(hNote);
            } catch (Exception e) {
            }
      }
   }
}
