/*
 * Accepts a JSON POST that names a mail file and carries iCalendar text, either inline or read
 * from an attachment. It splits that text into one standalone calendar per VEVENT, then creates or
 * updates each entry in the mail file's calendar, and writes a JSON map of results keyed by UID.
 * doPost first gates the request with a feature flag, a request counter shared by all threads of
 * this servlet instance, and an optional nonce check, and only then parses the body.
 * getiCalEntries scans the text twice: once to collect VTIMEZONE blocks and their standard and
 * daylight rules, and once to build each event's string and pull out UID, organizer, sequence,
 * times and subject. Times that carry a TZID become UTC strings through getGMTString, which relies
 * on getGMTStrWithDayLight and getLocalDateTime when a zone has a daylight rule. init loads the
 * concurrency limit and the nonce switch before any request is served.
 */
package com.ibm.pim.sequoia.osgi.servlets;

import com.google.gson.stream.JsonWriter;
import com.hcl.pim.util.DominoUtil;
import com.ibm.pim.sequoia.osgi.servlets.service.ISaaSSequoiaService;
import com.ibm.pim.sequoia.osgi.servlets.service.SaaSSequoiaServiceFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lotus.domino.Database;
import lotus.domino.NotesCalendar;
import lotus.domino.NotesCalendarEntry;
import lotus.domino.NotesException;
import lotus.domino.Session;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.wink.json4j.JSONObject;

/**
 * Imports iCalendar data into the calendar of a mail file.
 * Entries without a UID get a generated one.
 */
public class SequoiaConvertiCalServlet extends HttpServlet {
  private static final String CLASS_NAME = SequoiaConvertiCalServlet.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
  private static final long serialVersionUID = 1L;
  /**
   * Upper bound on simultaneous doPost calls. It stays at 30 unless init reads a parsable
   * VOP_ConCurr_Upload_iCal value.
   */
  private int concurrentLimit = 30;
  /**
   * Shared by every request on this servlet instance. doPost increments it on entry and decrements
   * it in its finally block, so at any moment it counts the requests currently in flight.
   */
  private AtomicInteger concurrentCount = new AtomicInteger(0);
  /**
   * Only the exact value "1" in VOP_WA_Security_NonceCheck turns this on. Any other non-blank
   * value sets it to false.
   */
  private boolean needNonceCheck = false;

  /**
   * Runs once before any request. Each setting is parsed in its own try block, so a bad value for
   * one leaves that field at its default and does not affect the other. For example, "45" gives a
   * limit of 45, while "abc" throws NumberFormatException, which is logged, and the limit stays
   * 30.
   */
  @Override
  public void init() throws ServletException
  {
      super.init();
      ISaaSSequoiaService saasService = SaaSSequoiaServiceFactory.getInstance();
      Map<String, String> notesIniParameters = saasService.getBatchNotesIniParameters();
      try
      {
          String clParam = notesIniParameters.get("VOP_ConCurr_Upload_iCal");
          if (!StringUtils.isBlank(clParam))
          {
              concurrentLimit = Integer.parseInt(clParam);
          }
      }
      catch(Exception e)
      {
          LOGGER.log(Level.WARNING,"Fail to load VOP_ConCurr_Upload_iCal. Use 30 as default.", e);
      }

      try
      {
          String nonceParam = notesIniParameters.get("VOP_WA_Security_NonceCheck");
          if (!StringUtils.isBlank(nonceParam))
          {
              needNonceCheck = "1".equals(nonceParam);
          }
      }
      catch(Exception e)
      {
          LOGGER.log(Level.WARNING,"Fail to load iNotes_WA_Security_NonceCheck. Use false as default.", e);
      }
  }
  /**
   * Import Verse iCal data and return entries based on UID
   */
  @Override
  protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException 
  {
    // All response output goes through this JsonWriter, which wraps the servlet writer. Both are
    // closed in the finally block, whichever path the request takes.
    PrintWriter printer = resp.getWriter();
    JsonWriter writer = new JsonWriter(printer);
    // True while the outer object and the "entryData" object are open. The catch block uses it to
    // decide whether to close those objects or to write a standalone error object.
    boolean writingJsonObject = false;
    NotesCalendarEntry calEntry = null;
    String iCalStr = null;
    String mailFilePath = null;
    Database maildb = null;
    NotesCalendar cal = null;
    Session session = null;
    final boolean isTraceLogging = LOGGER.isLoggable(Level.FINE);
    try 
    {
      // The increment comes before every early return. That way the unconditional decrement in
      // finally balances it for 404, 503, 403 and 400 responses as well.
      concurrentCount.incrementAndGet();
      StringBuffer postData = new StringBuffer();
      String strLine = null;
      
      // The feature check runs before the concurrency and nonce checks, so a disabled feature
      // answers 404 regardless of load or nonce.
      boolean featureEnabled = isICalEnabled(req);
      if (!featureEnabled)
      {
          resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
          return;
      }
      
      if (isConcurrentLimit())
      {
          resp.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
          return;
      }
      
      if (needNonceCheck )
      {
          if (!checkNonce(req))
          {
              resp.setStatus(HttpServletResponse.SC_FORBIDDEN);
              return;
          }
      }
      
      // Input size limit to 5 MB
      if (req.getContentLength() > 1024*1024*5)
      {
          // The size check uses the declared Content-Length: 5 * 1024 * 1024 = 5,242,880 bytes.
          // The error object is written with code "2" and the status is left unchanged.
          writer.setIndent("  ");
          writeError(writer, null, "2", "Data size is too large.");
          return;
      }

      // 1. Read JSON request body
      BufferedReader reader = req.getReader();
      // readLine drops line terminators, so the lines are joined with no separator. Newlines
      // inside JSON string values arrive escaped as \n, so the iCalendar text itself keeps its
      // line breaks.
      while ((strLine = reader.readLine()) != null) {
          postData.append(strLine);
      }
      String jsonStr = postData.toString();
      JSONObject jsonData = new JSONObject(jsonStr);
      //jsonData is expected as {"mailFilePath" : "Path_to_mail_file", "iCalData" : "ics_data_string"}
      mailFilePath = jsonData.getString("mailFilePath");
      // Strips one leading slash, so "/mail/x.nsf" becomes "mail/x.nsf" before the database
      // lookup.
      mailFilePath = mailFilePath.startsWith("/") ? mailFilePath.substring(1)  : mailFilePath;
      session = DominoUtil.getSession();
      // A non-null "iCalData" takes precedence. Without it, both "docId" and "assignedName" must
      // be present to read an attachment; otherwise the request ends with 400 and an empty body.
      if (jsonData.containsKey("iCalData") && !jsonData.isNull("iCalData"))
      {
        iCalStr = jsonData.getString("iCalData");
      }
      // Read iCal data from an attachment if JSON data does not have iCalData node
      else if(jsonData.containsKey("docId") && jsonData.containsKey("assignedName"))
      {
          AttachmentLoader attLoader = new AttachmentLoader();
          iCalStr = attLoader.readAttachment(session, req, mailFilePath, jsonData.getString("docId"), jsonData.getString("assignedName"));
      }
      else
      {
          resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
          return;
      }
      
      // 2. Parse iCal entries
      ArrayList<HashMap<String, String>> iCalEntries = getiCalEntries(iCalStr);
      // The JSON content type is set only from this point on. The earlier size-limit error is
      // written without it.
      resp.setContentType("application/json; charset=UTF-8");
      // Entry limit to 100
      if (iCalEntries.size() > 100)
      {
          // The limit applies to the parsed list after getiCalEntries has dropped events with a
          // stale SEQUENCE. For example, 101 surviving events produce a single error object with
          // code "2", and nothing is imported.
          writer.setIndent("  ");
          writeError(writer, null, "2", "Entries are more than 100.");
          return;
      }
      
      // 3. Open the calendar of the mail file
      maildb = session.getDatabase(null, mailFilePath, false);
      cal = session.getCalendar(maildb);
      writer.setIndent("  ");
      writer.beginObject();
      // The response shape is {"entryData": {"<uid>": {...}, ...}}. Each event adds one member,
      // either a result or an error, under its UID, so two surviving events that share a UID
      // produce two members with the same name.
      writer.name("entryData").beginObject(); 
      writingJsonObject = true;
      for (int i=0; i<iCalEntries.size(); i++)
      {
        HashMap<String, String> iCalEntry = iCalEntries.get(i);
        String entryUid = iCalEntry.get("uid");
        // 3.1 If there is no UID, generate random id
        if (entryUid == null)
        {
          // A generated ID is used only as the response key. The entry string passed to the
          // calendar does not contain it.
          entryUid = generateRandomId();
        }
        String entryStr = iCalEntry.get("iCalStr");
        
        try
        {
          // 4. Check if there is recurrenceID in the iCal String
          if (iCalEntry.get("recurrenceID") != null)
          {
            
            if (isTraceLogging)
            {
                LOGGER.log(Level.FINE,"SequoiaConvertiCalServlet -- Found recurrenceID and call update.");
            }
            // An event with a RECURRENCE-ID targets one instance of an existing entry. The entry
            // is looked up by UID and updated rather than created.
            calEntry = cal.getEntry(entryUid);
            updateCalendarEntry(calEntry, iCalEntry);
          }
          else
          {
            if (isTraceLogging)
            {
                LOGGER.log(Level.FINE,"SequoiaConvertiCalServlet -- No recurrenceID and create new entry.");
            }
            // Events without a RECURRENCE-ID are created from their own standalone VCALENDAR
            // string built by getiCalEntries.
            calEntry = cal.createEntry(entryStr, 2);
          }
          // Success is reported only after the create or update returns. Any exception skips this
          // line, and the catch block writes an error under the same key.
          writeEntry(writer, entryUid, iCalEntry);
        }
        catch (Exception e)
        {
          if (e instanceof NotesException)
          {
            // On error 4815, update the existing entry instead
            NotesException ne = (NotesException)e;
            // For error 4815, the handle left over from the failed attempt is released before a
            // fresh one is fetched by UID and updated. If that retry fails, its own exception
            // becomes the entry's error.
            if (ne.id == 4815)
            {
              calEntry = (NotesCalendarEntry) DominoUtil.recycleQuietly(calEntry);
              try
              {
                LOGGER.log(Level.FINE,"SequoiaConvertiCalServlet -- Update entry when 4815.");
                calEntry = cal.getEntry(entryUid); 
                updateCalendarEntry(calEntry, iCalEntry);
                writeEntry(writer, entryUid, iCalEntry);
              }
              catch(Exception exce)
              {
                writeError(writer, entryUid, exce);
              }
              finally
              {
                calEntry = (NotesCalendarEntry) DominoUtil.recycleQuietly(calEntry);
              }
            }
            else
            {
                LOGGER.log(Level.SEVERE,"SequoiaConvertiCalServlet -- Failed to import file with error.", e);  
                writeError(writer, entryUid, e);
            }
          }
          else
          {
              LOGGER.log(Level.SEVERE,"SequoiaConvertiCalServlet -- Failed to import file with error.", e);  
              writeError(writer, entryUid, e);
          }
        }
        finally
        {
            // Releasing the entry after every iteration keeps at most one entry handle alive at a
            // time across up to 100 events.
            calEntry = (NotesCalendarEntry) DominoUtil.recycleQuietly(calEntry);
        }
      }
      // Closes "entryData" and then the outer object. Clearing the flag afterwards stops the catch
      // block from closing them a second time.
      writer.endObject().endObject();
      writingJsonObject = false;
    }
    catch(Throwable t)
    {
      try
      {
          // Before the objects are open, the failure becomes a standalone error object. After they
          // are open, they are only closed, so the body stays valid JSON that lists the entries
          // written before the failure, with no error member for the failure itself.
          if (!writingJsonObject)
          {
              writer.setIndent("  ");
              writeError(writer, null, t);
          }
          else
          {
              writer.endObject().endObject();
          }
      }
      catch(Exception e)
      {
          LOGGER.log(Level.SEVERE,"SequoiaConvertiCalServlet -- Fail to write json response with error.", e);  
          resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      }

      LOGGER.log(Level.WARNING,"SequoiaConvertiCalServlet -- Importing failure.", t);  
      //Return status code 401 for Notes error 4060
      if(t instanceof NotesException && ((NotesException)t).id == 4060)
      {
        // Error 4060 maps to 401. This status is set after the body was written, so it takes
        // effect only if the response has not yet been committed.
        resp.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
      }
    }
    finally
    {
        // 5. Flush and close writer
        concurrentCount.decrementAndGet();
        // The writer is closed before the underlying PrintWriter. The Domino objects are then
        // recycled in the reverse order of acquisition: calendar, database, session.
        IOUtils.closeQuietly(writer);
        IOUtils.closeQuietly(printer);
        DominoUtil.recycleQuietly(cal);
        DominoUtil.recycleQuietly(maildb);
        DominoUtil.recycleQuietly(session);
    }
  }
  
  /**
   * Write Calendar entry to JSON response
   * @throws IOException 
   */
  private void writeEntry(JsonWriter writer, String unid, Map<String, String> iCalEntry) throws IOException 
  {
      // Writes one member named after the event's UID. A missing subject or time is written as
      // JSON null, and orgRepeat is "1" when the event had an RRULE or a RECURRENCE-ID.
      writer.name(unid).beginObject().name("subject")
      .value(iCalEntry.get("subject")).name("startDateTime")
      .value(iCalEntry.get("startDateTime")).name("endDateTime")
      .value(iCalEntry.get("endDateTime")).name("orgRepeat")
      .value(iCalEntry.get("isRepeat") == null ? "0" : "1").endObject();
  }
  
  /**
   * Write error message to JSON response
   */
  private void writeError(JsonWriter writer, String entryId, String code, String message) throws IOException 
  {
      // With an entryId, the error becomes a named member inside "entryData". Without one, it is
      // an anonymous top-level object, used when no response object has been opened.
      if (entryId != null)
      {
          writer.name(entryId).beginObject(); 
      }
      else
      {
          writer.beginObject(); 
      }
      writer.name("errorCode").value(code).name("errorMsg").value(message).endObject();
  }
  
  /**
   * Convert exception to JSON error
   * @throws IOException 
   */
  private void writeError(JsonWriter writer, String entryId, Throwable e) throws IOException 
  {
      if(e instanceof NotesException)
      {
          NotesException nexce = (NotesException)e;
          // Error codes: a Notes error id becomes its decimal text, for example 4815 becomes
          // "4815". Any other exception gives "1", and the size and count limits use "2".
          writeError(writer, entryId, ""+nexce.id, nexce.text);
      }
      else
      {
          writeError(writer, entryId, "1", e.getMessage());
      }

  }
  
  /**
   * If no UID is in iCal, generate random 33-character length numeric+alphabet string
   */
  private String generateRandomId()
  {
    // Each of the 33 characters is drawn independently from the 60-character seed, and a
    // 15-character suffix is appended. Every generated ID is therefore 48 characters long and ends
    // with "-auto_generated".
    int length = 33;
    String seed = "ABCDEFGHIJKLMNOPQRSTUVWXZabcdefghijklmnopqrstuvwxz1234567890";
    StringBuilder sb = new StringBuilder(length);
    Random random = new Random();
    for( int i = 0; i < length; i++ )
    {
      sb.append( seed.charAt( random.nextInt(seed.length())));
    }
    
    return sb.toString() + "-auto_generated";
  }
  
  /**
   * iCal reader. Read entries from iCal using BufferedReader and return the array of information.
   */
  @SuppressWarnings("unchecked")
  private ArrayList<HashMap<String, String>> getiCalEntries(String iCalStr) throws Exception 
  {
    // Returns one map per VEVENT kept. Keys are "uid", "ORGANIZER", "sequence", "startDateTime",
    // "endDateTime", "recurrenceID", "isRepeat", "subject" and "iCalStr". Each key is present only
    // when the matching line occurred, except "iCalStr", which is always set.
    ArrayList<HashMap<String, String>> iCalEntries = new ArrayList<HashMap<String, String>>();
    // These header lines start every per-event calendar string, whatever PRODID and VERSION the
    // input carried.
    String prodID = "PRODID:-//Acme Labs//Verse iCalendar Importer 1.0//EN";
    String version = "VERSION:2.0";
    String beginCal = "BEGIN:VCALENDAR";
    String beginTimeZone = "BEGIN:VTIMEZONE";
    String beginStandard = "BEGIN:STANDARD";
    String endStandard = "END:STANDARD";
    String beginDaylight = "BEGIN:DAYLIGHT";
    String endDaylight = "END:DAYLIGHT";
    String endTimeZone = "END:VTIMEZONE";
    String beginEvent = "BEGIN:VEVENT";
    String iCalUID = "UID:";
    String organizer = "ORGANIZER";
    String mailTo = "mailto:";
    String icalSequence = "SEQUENCE:";
    String dateStart = "DTSTART";
    String dateEnd = "DTEND";
    String recurrenceID = "RECURRENCE-ID";
    String timeZoneTag = "TZID";
    String rruleTag = "RRULE";
    String summaryTag = "SUMMARY";
    String endEvent = "END:VEVENT";
    String endCal = "END:VCALENDAR";
    // Maps a TZID to a two-element list: index 0 holds the standard rule and index 1 the daylight
    // rule, and either may be null. Each rule is a map from property name to value, taken from
    // inside the STANDARD or DAYLIGHT block.
    HashMap<String, ArrayList<HashMap<String, String>>> timeZoneInfo = null;
    String currentTZID = null;
    StringBuffer iCalData = null;
    StringBuffer timeZoneData = null;
    boolean readingTimeZoneInfo = false;
    boolean readingStandard = false;
    boolean readingDaylight = false;
    boolean addedStandard = false;
    boolean addedDayLight = false;
    HashMap<String, String> timeZoneDetail = null;
    String strLine = null;
    HashMap<String, String> icalEntry = null;
    // Read File Line By Line
    BufferedReader bReader = new BufferedReader(new StringReader(iCalStr));   
    
    //Read timezone info first
    while ((strLine = bReader.readLine()) != null)  {
      // iCal can have more than 1 time zone
      if (strLine.equals(beginTimeZone))
      {
        // The first pass copies every VTIMEZONE block, verbatim apart from skipped duplicates,
        // into timeZoneData. All zones therefore end up in one buffer that later goes into every
        // event. Resetting the two added flags lets each new zone record one standard and one
        // daylight rule.
        if (timeZoneData == null)
        {
          timeZoneData = new StringBuffer();
        }
        if (timeZoneInfo == null)
        {
          timeZoneInfo = new HashMap<String, ArrayList<HashMap<String, String>>>();
        }
        timeZoneData.append(strLine).append("\r\n");
        readingTimeZoneInfo = true;
        addedStandard = false;
        addedDayLight = false;
      }
      else if (strLine.startsWith(timeZoneTag+":"))
      {
        // Only a line starting with "TZID:" (the zone's own ID property) matches here.
        // DTSTART;TZID=... parameters do not. If a rule block closed before this line, it was
        // parked under temp_tzID and is moved to the real ID now.
        currentTZID = strLine.replace(timeZoneTag+":", "");
        // If temp_tzID is in the hash map, rename it to current timezone ID
        if (timeZoneInfo.containsKey("temp_tzID"))
        {
          timeZoneInfo.put(currentTZID, timeZoneInfo.get("temp_tzID"));
          timeZoneInfo.remove("temp_tzID");
        }
        timeZoneData.append(strLine).append("\r\n");
      }
      else if (strLine.equals(beginStandard) || strLine.equals(beginDaylight))
      {
        // Only the first STANDARD and the first DAYLIGHT block of a zone are kept. A later block
        // of the same kind is skipped entirely: its BEGIN line here, its body lines in the branch
        // below, and its END line. It is left out of timeZoneData as well.
        boolean isStandard = strLine.equals(beginStandard);
        readingStandard = isStandard;
        readingDaylight = !isStandard;
        if ((isStandard && addedStandard) || (!isStandard && addedDayLight))
        {
          continue;
        }
        timeZoneData.append(strLine).append("\r\n");
        timeZoneDetail = new HashMap<String, String>();
      }
      else if ((strLine.equals(endStandard) || strLine.equals(endDaylight)))
      {
        boolean isStandard = strLine.equals(endStandard);
        readingStandard = false;
        readingDaylight = false;
        if ((isStandard && addedStandard) || (!isStandard && addedDayLight))
        {
          continue;
        }
        timeZoneData.append(strLine).append("\r\n");
        // If no timezone ID has been read yet, store under temp_tzID
        if (currentTZID == null)
        {
          // Covers zones whose rule blocks come before their TZID line. The TZID branch renames
          // this key once the real ID is read.
          currentTZID = "temp_tzID";
        }
        // If timezone details are empty, init new timezone details list
        if (timeZoneInfo.get(currentTZID) == null)
        {
          // A new list always has both slots. The rule just read fills its own slot and the other
          // stays null until the matching block, if any, closes.
          ArrayList<HashMap<String, String>> timeZoneDetails = new ArrayList<HashMap<String, String>>();
          if (isStandard )
          {
            timeZoneDetails.add(timeZoneDetail);
            timeZoneDetails.add(null);
            addedStandard = true;
          }
          else
          {
            timeZoneDetails.add(null);
            timeZoneDetails.add(timeZoneDetail);
            addedDayLight = true;
          }
          timeZoneInfo.put(currentTZID , timeZoneDetails);
        }
        // Timezone details list already exists
        else
        {
          // The rule is stored only if its slot is still empty, so an earlier rule for the same
          // TZID is never overwritten.
          int pos = isStandard ? 0 : 1;
          if (timeZoneInfo.get(currentTZID).get(pos) == null)
          {
            timeZoneInfo.get(currentTZID).set(pos, timeZoneDetail);
            if (pos == 0)
            {
              addedStandard = true;
            }
            else
            {
              addedDayLight = true;
            }
          }
        }
        // Cleared so that a body line outside any rule block cannot write into the map just
        // stored.
        timeZoneDetail = null;
      }
      else if ((readingStandard || readingDaylight))
      {
        // A body line is stored by splitting on ":": the first piece becomes the key and the
        // second the value. For example, "TZOFFSETTO:-0500" is stored as TZOFFSETTO -> "-0500",
        // and "RRULE:FREQ=YEARLY;BYMONTH=11;BYDAY=1SU" as RRULE ->
        // "FREQ=YEARLY;BYMONTH=11;BYDAY=1SU".
        if ((readingStandard && addedStandard) || (readingDaylight && addedDayLight) )
        {
          continue;
        }
        String[] detailInfo = strLine.split(":"); 
        timeZoneDetail.put( detailInfo[0], detailInfo[1]);
        timeZoneData.append(strLine).append("\r\n");
      }
      else if (strLine.equals(endTimeZone))
      {
        timeZoneData.append(strLine).append("\r\n");
        // Clearing the ID makes the next VTIMEZONE start without an ID until its own TZID line
        // arrives.
        currentTZID = null;
        readingTimeZoneInfo = false;
      }
      else if(readingTimeZoneInfo)
      {
        // Other lines inside a VTIMEZONE are copied so the zone definition embedded in each event
        // keeps them.
        timeZoneData.append(strLine).append("\r\n");
      }
    }
    //Close the input stream
    bReader.close();
    
    //Re-read file to pull other attributes
    bReader = new BufferedReader(new StringReader(iCalStr));   

    // Set by branches that read ahead over folded continuation lines. The line that ends the
    // look-ahead is already in strLine, so the bottom of the loop must not read again or that line
    // would be lost.
    boolean checkedNext = false;
    strLine = bReader.readLine();
    HashMap<String, String> uidToOrganizerMap = new HashMap<String, String>();
    HashMap<String, Integer> uidToSequenceMap = new HashMap<String, Integer>();
    while (strLine != null)   
    {
      // In the second pass, timezone lines are skipped because the first pass already collected
      // them into timeZoneData.
      if (strLine.equals(beginTimeZone))
      {
        readingTimeZoneInfo = true;
      }
      else if (strLine.equals(endTimeZone))
      {
        readingTimeZoneInfo = false;
      }
      else if (readingTimeZoneInfo)
      {
        strLine = bReader.readLine();
        checkedNext = false;
        continue;
      }
      else if (strLine.equals(beginEvent))
      {
        // Starts a fresh standalone calendar for this event: header, then every collected
        // VTIMEZONE, then BEGIN:VEVENT.
        iCalData = new StringBuffer();
        icalEntry = new HashMap<String, String>();
        iCalData.append(beginCal).append("\r\n").append(prodID).append("\r\n")
        .append(version).append("\r\n");
        if (timeZoneData != null)
        {
          iCalData.append(timeZoneData);
        }
        iCalData.append(strLine).append("\r\n");
      }
      else if (icalEntry == null)
      {
        // Lines outside an event, such as those of a task or journal, are skipped
      }
      else if (strLine.startsWith(iCalUID))
      {
        // Unfolds the UID. "UID:ab" followed by " cd" gives "abcd", because each continuation line
        // is trimmed and appended. The continuation lines are also copied verbatim into the event
        // string.
        String uid = strLine.replace(iCalUID, "");
        iCalData.append(strLine).append("\r\n");
        checkedNext = true;
        for (strLine = bReader.readLine(); isStartsWithSpace(strLine); strLine = bReader.readLine()) {
            uid += strLine.trim();
            iCalData.append(strLine).append("\r\n");
        }
        if (LOGGER.isLoggable(Level.FINE))
        {
            LOGGER.log(Level.FINE,"Event UID is: " + uid);
        }
        icalEntry.put("uid", uid);
      }
      else if (strLine.startsWith(organizer))
      {
        // The property name is removed, so organizerAddress starts with any parameters, for
        // example ";CN=X:x". Folded continuation lines are joined into one value, and only the
        // rebuilt single line is written to the event string.
        String organizerAddress = strLine.replace(organizer, "");
        checkedNext = true;
        for (strLine = bReader.readLine(); isStartsWithSpace(strLine); strLine = bReader.readLine()) {
            if (LOGGER.isLoggable(Level.FINE))
            {
                LOGGER.log(Level.FINE,"Event Organizer is on multiple lines");
            }
            organizerAddress += strLine.trim();
        }
        if (LOGGER.isLoggable(Level.FINE))
        {
            LOGGER.log(Level.FINE,"Event Organizer before: " + organizerAddress);
        }
        // Splits at the last colon and makes sure the value carries the mailto: scheme. ";CN=X:x"
        // becomes ";CN=X:mailto:x", while ";CN=X:mailto:x" is left as it is. The stored map value
        // excludes the property name.
        int i = organizerAddress.lastIndexOf(":");
        if (i != -1)
        {
            String partA = organizerAddress.substring(0,i+1);
            organizerAddress = organizerAddress.substring(i +1);
            if (!partA.endsWith(mailTo))
            {
                organizerAddress = mailTo + organizerAddress;
            }
            icalEntry.put(organizer, partA+organizerAddress);
            if (LOGGER.isLoggable(Level.FINE))
            {
                LOGGER.log(Level.FINE,"Event Organizer is: " + organizer + partA +organizerAddress);
            }
            iCalData.append(organizer + partA +organizerAddress).append("\r\n");
        }
        else
        {
            if (LOGGER.isLoggable(Level.FINE))
            {
                LOGGER.log(Level.FINE,"Event Organizer did not have a colon." );
            }
            iCalData.append(organizer + organizerAddress).append("\r\n");
        }
      }
      else if(strLine.startsWith(icalSequence)) {
        // Kept as text here. The number is parsed only when the event ends, for the duplicate
        // check.
        icalEntry.put("sequence", strLine.replace(icalSequence, ""));    
        iCalData.append(strLine).append("\r\n");
      }
      else if (strLine.startsWith(dateStart))
      {
        // Set startDateTime with GMT format
        if (strLine.indexOf(timeZoneTag) != -1)
        {
          // A start time with a TZID parameter is converted to a UTC string, or null if conversion
          // fails. A time without one keeps the text after the first colon unchanged.
          icalEntry.put("startDateTime", getGMTString(strLine, timeZoneInfo));
          
        }
        else
        {
          // With no TZID, a value ending in Z is already UTC. Other values, such as date-only or
          // floating times, pass through as written.
          icalEntry.put("startDateTime", strLine.split(":")[1]);
        }
        iCalData.append(strLine).append("\r\n");
      }
      else if (strLine.startsWith(dateEnd))
      {
        
        if (strLine.indexOf(timeZoneTag) != -1)
        {
          icalEntry.put("endDateTime", getGMTString(strLine, timeZoneInfo));
        }
        else
        {
          icalEntry.put("endDateTime", strLine.split(":")[1]);
        }
        iCalData.append(strLine).append("\r\n");
      }
      else if (strLine.startsWith(recurrenceID))
      {
        // A RECURRENCE-ID both sends the event down the update path in doPost and marks it as
        // repeating for the response.
        if (strLine.indexOf(timeZoneTag) != -1)
        {
          icalEntry.put("recurrenceID", getGMTString(strLine, timeZoneInfo));
        }
        else
        {
          icalEntry.put("recurrenceID", strLine.split(":")[1]);
        }
        icalEntry.put("isRepeat", "1");
        iCalData.append(strLine).append("\r\n");
      }
      else if (strLine.startsWith(rruleTag))
      {
        // An RRULE only marks the event as repeating. Its text goes into the event string
        // untouched.
        icalEntry.put("isRepeat", "1");
        iCalData.append(strLine).append("\r\n");
      }
      else if (strLine.startsWith(summaryTag))
      {
        // Removes the property name and any parameters up to the first colon. For example,
        // "SUMMARY;LANGUAGE=en:Team sync" gives "Team sync".
        icalEntry.put("subject", strLine.replace(strLine.split(":")[0]+":", ""));
        iCalData.append(strLine).append("\r\n");
      }
      else if (strLine.equals(endEvent))
      {
        // An event with no ORGANIZER inherits the one recorded for the same UID by an earlier
        // event. It is appended just before END:VEVENT, so an instance override can reuse the
        // master's organizer.
        String uid = icalEntry.get("uid");
        if (icalEntry.get(organizer) == null && uid != null)
        {
          if (uidToOrganizerMap.containsKey(uid))
          {
            String existingOrganizer = uidToOrganizerMap.get(uid);
            icalEntry.put(organizer, existingOrganizer); 
            iCalData.append(organizer + existingOrganizer).append("\r\n");
          }
        }
        if (icalEntry.get(organizer) != null && uid != null)
        {
          uidToOrganizerMap.put(uid,icalEntry.get(organizer));
        }

        // Events sharing a UID are filtered by SEQUENCE. With SEQUENCE 1 then 2, both are kept.
        // With 2 then 1, or 2 then 2, the second is dropped. Events without a SEQUENCE or UID are
        // always kept and do not update the map.
        boolean validSequence = true;
        if (icalEntry.get("sequence") != null && uid != null)
        {
          // Integer.parseInt throws on a non-numeric SEQUENCE, and that aborts parsing of the
          // whole input.
          int seq = Integer.parseInt(icalEntry.get("sequence"));
          if (uidToSequenceMap.containsKey(uid))
          {
            int existingSeq = uidToSequenceMap.get(uid);
 
            if (existingSeq < seq)
            {
              validSequence = true; 
            }
            else
            {
              validSequence = false;
            }
          }
        }
        if (validSequence)
        {
          if (icalEntry.get("sequence") != null && uid != null)
          {
            Integer seq = Integer.valueOf(icalEntry.get("sequence"));
            uidToSequenceMap.put(uid,seq);
          }
          
          // END:VEVENT gets CRLF but END:VCALENDAR gets none, so each event string ends without a
          // trailing line break.
          iCalData.append(strLine).append("\r\n").append(endCal);
          
          if (LOGGER.isLoggable(Level.FINE))
          {
                LOGGER.log(Level.FINE,"Event iCalStr is:  " + iCalData.toString());
          }
          icalEntry.put("iCalStr", iCalData.toString());
          iCalEntries.add(icalEntry);
        }
        // Both are cleared, so lines between this event and the next BEGIN:VEVENT fall into the
        // icalEntry == null branch and are dropped.
        iCalData = null;
        icalEntry = null;
      }
      else
      {
        // Any other property of an open event, such as DESCRIPTION or LOCATION, and folded lines
        // that follow it, is copied verbatim.
        if (iCalData != null)
        {
          iCalData.append(strLine).append("\r\n");
        }
      }
      // Advances only when no branch has already read ahead. The flag is then cleared for the next
      // line.
      if (!checkedNext)
      {
        strLine = bReader.readLine();
      }
      checkedNext = false;
    }
    //Close the input stream
    bReader.close();
    return iCalEntries;
  }
  
  /**
   * Returns the UTC form "yyyyMMdd'T'HHmmss'Z'" of a property line that has a TZID parameter, or
   * null on any failure. A failure includes a TZID with no parsed VTIMEZONE; it is logged, and the
   * caller then stores a null time.
   */
  private String getGMTString(String localDTStr, HashMap<String, ArrayList<HashMap<String, String>>> timeZoneInfo) 
  {
    String resultStr = null;
    String timeZoneTag = "TZID";
    try 
    {
      // The part before the first colon holds the property name and its parameters. The part after
      // it is the local time.
      String[] localDate = localDTStr.split(":");
      String[] params = localDate[0].split(";");
      String tzID = "";
      for (int i=0; i<params.length;i++)
      {
        if (params[i].indexOf(timeZoneTag) != -1)
        {
          // A quoted TZID such as TZID="Zone A" is stored without its quotes, "Zone A", to match
          // the key read from the VTIMEZONE.
          tzID = params[i].split("=")[1];
          tzID = tzID.replaceAll("\"", "");
        }
      }
      ArrayList<HashMap<String, String>> timeZoneDetails = timeZoneInfo != null ? timeZoneInfo.get(tzID) : null;
      // When a zone has no daylight rule, the standard rule's fixed offset applies. For example,
      // TZOFFSETTO "-0500" gives the zone "GMT-0500", so local 10:00:00 becomes 15:00:00Z.
      if (timeZoneDetails.get(1) == null)
      {
        // If no daylight savings data, it is super easy
        SimpleDateFormat localDateParser = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
        SimpleDateFormat GMTDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        // Java accepts custom IDs of the form "GMT" plus a sign and hhmm. An ID it does not
        // recognise resolves to GMT itself.
        localDateParser.setTimeZone(TimeZone.getTimeZone("GMT"+timeZoneDetails.get(0).get("TZOFFSETTO")));
        GMTDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        resultStr =  GMTDateFormat.format(localDateParser.parse(localDate[1]));
      }
      else
      {
        // Handle daylight savings data
        resultStr = getGMTStrWithDayLight(localDate[1], timeZoneDetails.get(0), timeZoneDetails.get(1));
      }
    } 
    catch (Exception e) 
    {
      LOGGER.log(Level.WARNING,"SequoiaConvertiCalServlet -- Fail to convert local date time to GMT.", e);
    }
    return resultStr;
  }
  
  /**
   * Finds where the year of localDate switches to each rule, parses the local time once under each
   * offset, and chooses between the two results. If anything throws, the fallback below uses the
   * standard offset only.
   */
  private String getGMTStrWithDayLight(String localDate, HashMap<String, String> standardDetails, HashMap<String, String> daylightDetails) throws Exception 
  {
    try 
    {
      // Get Daylight Savings time intervals from local date and time and daylight savings config data.
      Date standardStart = getLocalDateTime(localDate, standardDetails.get("RRULE"), standardDetails.get("TZOFFSETTO"));
      // Each transition instant is computed with that rule's own TZOFFSETTO, which is the offset
      // in force after the switch.
      Date daylightStart = getLocalDateTime(localDate, daylightDetails.get("RRULE"), daylightDetails.get("TZOFFSETTO"));
      // Convert local date and time string to standard time date
      SimpleDateFormat localDateParser = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
      localDateParser.setTimeZone(TimeZone.getTimeZone("GMT"+standardDetails.get("TZOFFSETTO")));
      Date standardDate = localDateParser.parse(localDate);
      // Convert local date and time string to daylight savings time date
      localDateParser.setTimeZone(TimeZone.getTimeZone("GMT"+daylightDetails.get("TZOFFSETTO")));
      Date daylightDate = localDateParser.parse(localDate); 
      SimpleDateFormat GMTDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
      // Northern case, with standard -0500 starting in November (BYMONTH=11) and daylight -0400
      // starting in March: daylight comes first in the year, so the else branch runs. A July 10:00
      // parsed at -0400 lies between the two instants and becomes 14:00Z. A January 10:00 falls
      // outside and uses the standard parse, 15:00Z.
      GMTDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
      /*
       *  Check if standard time comes before daylight savings time 
       */
      if (standardStart.before(daylightStart))
      {
        // Check if it is in the standard time interval
        return GMTDateFormat.format((standardDate.after(standardStart) && standardDate.before(daylightStart)) ?  standardDate :  daylightDate);
      }
      else
      {
        // Check if it is in the daylight savings interval
        return GMTDateFormat.format((daylightDate.after(daylightStart) && daylightDate.before(standardStart)) ? daylightDate : standardDate);
      }
    } 
    catch (Exception e) 
    {
      // The fallback parses with the standard offset alone. If that also throws, the exception
      // reaches getGMTString, which logs it and returns null.
      LOGGER.log(Level.WARNING,"SequoiaConvertiCalServlet -- Fail to get GMT string with daylight. Parse GMT string by using standard data time.", e);
      // If error occurs during the process, use standard date time to get GMT string.
      SimpleDateFormat localDateParser = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
      SimpleDateFormat GMTDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
      localDateParser.setTimeZone(TimeZone.getTimeZone("GMT"+standardDetails.get("TZOFFSETTO")));
      GMTDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
      return GMTDateFormat.format(localDateParser.parse(localDate));
    }
  }
  
  /**
   * Builds the instant at which a rule takes effect in the year of localDate, using BYMONTH,
   * BYDAY, BYHOUR and BYMINUTE. FREQ and any other parts are ignored. Missing parts default to
   * January, week 1, Sunday, 00:00, and the rule's own DTSTART time is not used.
   */
  private Date getLocalDateTime(String localDate, String rruleStr, String timeZoneOffset) throws Exception
  {
    // Parse rules to get month, week, day of the week, hour and minute.
    String[] rrules = rruleStr.split(";");
    // Default month is January
    int startMonth = 0;
    // Default week is 1
    int weekOfMonth = 1; 
    // Default day is Sunday
    int dayOfWeek = 1;
    // Default hour is 0
    int startHour = 0;
    // Default minute is 0
    int startMin = 0;
    // A code's index plus one gives the Calendar constant: "SU" gives 1 (SUNDAY) and "SA" gives 7
    // (SATURDAY).
    List<String> dayMap = Arrays.asList(new String[] {"SU", "MO", "TU", "WE", "TH", "FR", "SA"});
    for (String rrule : rrules)
    {
      // BYMONTH is converted to Calendar's zero-based months, so 3 becomes 2 (MARCH).
      String[] rrulePair = rrule.split("=");
      if ("BYMONTH"  .equals(rrulePair[0]))
      {
        // If it is month, parse month information
        startMonth = Integer.parseInt(rrulePair[1]) - 1;
      }
      else if ("BYDAY".equals(rrulePair[0]))
      {
        // If it is BYDAY, parse week, day information
        int dayPos = rrulePair[1].length()-2;
        // The last two characters are the weekday and everything before them is the ordinal. "2SU"
        // gives week 2, Sunday, and "-1SU" gives week -1, Sunday. A bare "SU" leaves an empty
        // ordinal, which throws here.
        weekOfMonth = Integer.parseInt(rrulePair[1].substring(0,dayPos));
        dayOfWeek = dayMap.indexOf(rrulePair[1].substring(dayPos)) +1;
      }
      else if("BYHOUR".equals(rrulePair[0])) 
      {
        // If it is hour, parse hour
        startHour = Integer.parseInt(rrulePair[1]);
      }
      else if("BYMINUTE".equals(rrulePair[0]))
      {
        // If it is minute, parse minute
        startMin = Integer.parseInt(rrulePair[1]);
      }
    }
    // Parsing the local time only supplies the year and time of day. The month, day, hour and
    // minute are all overwritten below.
    SimpleDateFormat localDateParser = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
    localDateParser.setTimeZone(TimeZone.getTimeZone("GMT"+timeZoneOffset));
    Date inputDate = localDateParser.parse(localDate);
    Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"+timeZoneOffset));
    mCalendar.setTime (inputDate);
    // Moving to the first of the target month gives the reference point for both week
    // calculations.
    mCalendar.set(Calendar.MONTH, startMonth);
    mCalendar.set(Calendar.DAY_OF_MONTH, 1);
    // If day of week of first date of the month is greater than daylight savings day, add 1 to week of month
    if (weekOfMonth < 0)
    {
      // Negative week counts from the end of the month
      mCalendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, weekOfMonth);
    }
    else
    {
      // A negative ordinal uses DAY_OF_WEEK_IN_MONTH, so -1 means the last such weekday. For a
      // positive ordinal, if the month's first day falls after the target weekday, the first
      // occurrence is in week 2, so one week is added. For example, with a Tuesday (3) first and
      // target Sunday (1), "2SU" sets week 3. Week boundaries follow the Calendar's first day of
      // week, taken from the default locale.
      mCalendar.set(Calendar.WEEK_OF_MONTH, (mCalendar.get(Calendar.DAY_OF_WEEK) > dayOfWeek) ? weekOfMonth+1 : weekOfMonth);
    }
    // The Calendar is lenient, so the day fields set above are resolved together into one date
    // only when getTime is called.
    mCalendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
    mCalendar.set(Calendar.HOUR_OF_DAY, startHour);
    mCalendar.set(Calendar.MINUTE, startMin);
    mCalendar.set(Calendar.MILLISECOND, 0);
    return mCalendar.getTime();
  }
  
  /**
   * Passes the event's whole standalone calendar string. When a RECURRENCE-ID is known, that
   * value, already converted to UTC when a TZID was present, picks the instance to update.
   */
  private void updateCalendarEntry(NotesCalendarEntry calEntry, HashMap<String, String> iCalEntry) throws Exception
  {
    String entryStr = iCalEntry.get("iCalStr");
    String recurrenceID = iCalEntry.get("recurrenceID");
    if (recurrenceID != null)
    {
      if (LOGGER.isLoggable(Level.FINE))
      {
          LOGGER.log(Level.FINE,"Updating entry with: " + entryStr);
          LOGGER.log(Level.FINE,"recurrenceID: " + recurrenceID);
          LOGGER.log(Level.FINE,"calEntry: " + calEntry );
      }
      calEntry.update(entryStr, "", 3L,recurrenceID );
    }
    else
    {
      calEntry.update(entryStr, "", 3L);
    }
  }
  
  /**
   * Check Nonce
   */
  private boolean checkNonce(HttpServletRequest req)
  {
      // The request is accepted only when the X-IBM-INOTES-NONCE header is non-empty and occurs as
      // a substring of the first cookie named ShimmerS. A missing header, a missing cookie, or no
      // cookies at all gives false.
      boolean isValid = false;
      String nonceStr = req.getHeader("X-IBM-INOTES-NONCE");
      String shimmerS = null;
      Cookie[]reqCookies = req.getCookies();
      if (reqCookies != null)
      {
          for (int i=0;i<reqCookies.length;i++)
          {
              Cookie reqCookie = reqCookies[i];
              if ("ShimmerS".equals(reqCookie.getName()))
              {
                  shimmerS = reqCookie.getValue();
                  break;
              }
          }
      }
      
      if (nonceStr != null && !nonceStr.isEmpty() && shimmerS != null && shimmerS.indexOf(nonceStr) != -1)
      {
          isValid = true;
      }
      return isValid;
  }
  
  /**
   * Check is ICal feature is enabled or not
   */
  private static boolean isICalEnabled(HttpServletRequest request)
  {
      // The import-ical query argument overrides the feature flag only when the "experiments"
      // feature is also enabled. Otherwise the "feature_183" flag alone decides.
      ISaaSSequoiaService saasService = SaaSSequoiaServiceFactory.getInstance();
      Boolean urlarg = getQueryArgBooleanValue(request, "import-ical");
      boolean isExperiments = saasService.isFeatureEnabled("experiments", request);
      if (urlarg != null && isExperiments) {
        return urlarg;
      } 
      return saasService.isFeatureEnabled("feature_183", request);
  }
  
  /**
   * Matches the parameter name case-insensitively and uses the first matching name. "false" and
   * "0" give FALSE, any other present value gives TRUE, and an absent parameter gives null.
   */
  private static Boolean getQueryArgBooleanValue(HttpServletRequest request, String name) {
      String result = null;      
      for (Iterator iterator = Collections.list(request.getParameterNames()).iterator(); iterator.hasNext();) {
        String param = (String) iterator.next();
        if(!param.toLowerCase().equals(name.toLowerCase())) {
          continue;
        }
        String value = request.getParameter(param);
        if (value != null) {
          result = value;
          break;
        }
      }
      Boolean boolValue = null;
      if (result != null) {
       boolValue = (!"false".equals(result) && !"0".equals(result)) ? Boolean.TRUE : Boolean.FALSE;
      }
      return boolValue;
  } 
  
  /**
   * The count already includes the calling request. With a limit of 30, requests 1 to 30 pass and
   * the 31st concurrent one is refused with 503.
   */
  private boolean isConcurrentLimit()
  {
      boolean isConcurrentLimit = false;
      if (concurrentCount.get() > concurrentLimit)
      {
          isConcurrentLimit = true;
          LOGGER.log(Level.FINE,"Concurrent Limitation is "+ concurrentLimit + ". Current count is "+ concurrentCount.get());
      }
      return isConcurrentLimit;
  }
  
  /**
   * A null or empty string gives false. That ends the continuation loops in getiCalEntries at end
   * of input or at a blank line.
   */
  private boolean isStartsWithSpace(String str) {
    return !StringUtils.isEmpty(str) && Character.isWhitespace(str.charAt(0));
  }
}
