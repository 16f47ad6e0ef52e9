package com.ibm.verse.domino.core;

import com.ibm.verse.domino.backend.DominoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.internet.InternetAddress;

import lotus.domino.DateTime;
import lotus.domino.Directory;
import lotus.domino.Name;
import lotus.domino.NotesException;
import lotus.domino.Session;
import lotus.domino.View;
import lotus.domino.ViewColumn;

public class Utils {

  /**
   * Upper-case hex digits in order, so the digit for value n is hexArray[n].
   */
  protected final static char[] hexArray = "0123456789ABCDEF".toCharArray();

  private static final String CLASS = Utils.class.getName();
  private static final Logger logger = Logger.getLogger(CLASS);

  /**
   * Increments a date by n days.
   * 
   * @param date
   * @param daysToAdd
   * @return
   */
  public static Date addDayToDate(Date date, int daysToAdd) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    cal.add(Calendar.DATE, daysToAdd);
    return cal.getTime();
  }

  /**
   * Gets the Internet address of the effective user from the directory.
   * 
   * @return The address, or "" if it cannot be determined.
   */
  public static String getCurrentUserINetName(Session session) {
    try {
      Directory directory = session.getDirectory();
      Vector dirResult = directory.getMailInfo(session.getEffectiveUserName(), false, false);

      // The directory is released once the lookup is done and only the returned Vector is used
      // after that.
      DominoUtils.shred(directory);

      // Index 7 of the getMailInfo result is read as the Internet address; a shorter result yields
      // "".
      if (dirResult.size() > 7) {
        return String.valueOf(dirResult.get(7));
      } else {
        return "";
      }
    } catch (NotesException e) {
      Utils.logError(logger, e);
    }
    return "";
  }

  /**
   * Utility method to get a Java date from a string. The Java date is a date-time pair using the UTC timezone.
   * 
   * "2013-09-17T15:13:24.000Z";
   * 
   * 
   * @param dateTimeString String date-time representation. The date-time pair is interpreted as time in UTC.
   * @return Date object representing the time for the corresponding Java time in UTC. The timezone has a value of UTC.
   * @throws ParseException
   */
  public static Date getDateFromString(String dateTimeString) throws ParseException {

    // A new formatter on every call, since SimpleDateFormat is not thread-safe.
    final SimpleDateFormat sdf = new SimpleDateFormat(PoBConstants.DEFAULT_DATE_FORMAT);
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    final Date date = sdf.parse(dateTimeString);

    return date;
  }

  /**
   * Utility method to get a Java string in UTC format from a date.
   * 
   * @param date
   * @return If date is valid, a timestamp string in UTC time zone is returned (e.g. "2014-04-05T00:52:53.149Z"). Otherwise, the timestamp has a value of "".
   * 
   */
  public static String getDateString(Date date) {

    String dateTimeCandidateString = "";
    final SimpleDateFormat sdf = new SimpleDateFormat(PoBConstants.DEFAULT_DATE_FORMAT);
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

    try {
      // The pattern's "Z" gives an offset such as "+0000"; the first 23 characters are kept and a
      // literal "Z" is appended, e.g. "2014-04-05T00:52:53.149+0000" becomes
      // "2014-04-05T00:52:53.149Z". A null date is logged and returns "".
      dateTimeCandidateString = sdf.format(date).substring(0, 23) + "Z";
    } catch (Exception e) {
      Utils.logError(logger, e);
    }

    return dateTimeCandidateString;
  }

  /**
   * The date field of the document can be a vector, a Notes datetime or an string.
   * 
   * @param dateTimeCandidate
   * @return
   */
  public static String getDateTimeString(Object dateTimeCandidate, Logger logger) {

    // Only the first element of a non-empty Vector is used; an empty Vector falls through to
    // String.valueOf and gives "[]".
    if (dateTimeCandidate instanceof Vector) {
      Vector dateTimeVector = (Vector) dateTimeCandidate;
      if (!dateTimeVector.isEmpty()) {
        return getDateTimeString(dateTimeVector.get(0), logger);
      }
    }

    if (dateTimeCandidate instanceof DateTime) {
      DateTime dateTimeNotesObject = (DateTime) dateTimeCandidate;
      try {
        String dateTimeCandidateString = getDateString(dateTimeNotesObject.toJavaDate());

        // Remove the old date - no longer used.
        DominoUtils.shred(dateTimeNotesObject);

        return dateTimeCandidateString;

      } catch (NotesException e) {
        logger.log(Level.SEVERE, e.getMessage(), e);
      }
    }
    // Also the fallback when DateTime conversion fails; a null candidate gives "null".
    return String.valueOf(dateTimeCandidate);
  }

  /**
   * Replaces all line breaks with spaces and trims the result.
   * 
   * @param name
   * @return
   */
  public static String trimName(String name) {
    // CR and LF each become a space before trimming, so inner breaks leave spaces and are not
    // removed.
    name = name.replace((char) 0x000d, ' ');
    name = name.replace((char) 0x000a, ' ');
    name = name.trim();
    return name;
  }

  /**
   * Returns abbreviated notes name from a distinguished name.
   * 
   * @param distinguishedName The distinguished name.
   * @return Abbreviated name
   */
  public static String getAbbreviatedName(Session session, String distinguishedName) {
    String abbreviatedName = "";
    // Throws NullPointerException on a null name; "" and "." give "" without a Notes call.
    if (distinguishedName.isEmpty() || distinguishedName.equals(".")) {
      return abbreviatedName;
    }

    Name cn = null;
    try {
      cn = session.createName(distinguishedName);
      abbreviatedName = cn.getAbbreviated();
    } catch (NotesException e) {
    }

    // Runs even when createName failed and cn is still null.
    DominoUtils.shred(cn);
    return abbreviatedName;
  }

  /**
   * Lower-cases the name and cuts it at the first "@" after the first "/", e.g. "John
   * Doe/Org@Domain" becomes "john doe/org"; names without "/" or without a later "@" come back
   * whole, lower-cased.
   */
  public static String getNotesNameKey(String notesName) {

    String calendarNotesNameYear = notesName.toLowerCase();
    int pos = calendarNotesNameYear.indexOf('/');
    if (pos == -1) {
      return calendarNotesNameYear;
    }

    pos = calendarNotesNameYear.indexOf('@', pos + 1);
    if (pos == -1) {
      return calendarNotesNameYear;
    }

    return calendarNotesNameYear.substring(0, pos);
  }

  /**
   * Returns the RFC 821 email address of a name that contains "@" and no "/".
   * 
   * @param session
   * @param distinguishedName The name.
   * @return RFC 821 email address, or "" if it cannot be determined.
   */
  public static String getRFC821Address(Session session, String distinguishedName) {
    String abbreviatedName = "";
    // Only Internet-style names (with "@", no "/") are resolved; Notes hierarchical names give "".
    if (distinguishedName.isEmpty() || distinguishedName.equals(".") || distinguishedName.contains("/") || !distinguishedName.contains("@")) {
      return abbreviatedName;
    }

    Name cn = null;
    try {
      cn = session.createName(distinguishedName);
      abbreviatedName = cn.getAddr821();
    } catch (NotesException e) {
    }

    DominoUtils.shred(cn);
    return abbreviatedName;
  }

  /**
   * Returns a user friendly name for the sender of a message.
   * 
   * @param form Form
   * @param principal Principal field
   * @param from From field, used when principal is null.
   * @return Sender's name, or "" if neither principal nor from is set.
   */
  public static String getDisplayName(String form, String principal, String from) {
    String dispayName = "";

    // Some forms should display this as the sender
    if (PoBConstants.MAILROUTER_FORMS.contains(form)) {
      dispayName = "Mail Router";
    } else {
      if (principal != null)
        dispayName = principal;
      else if (from != null)
        dispayName = from;

      // Principal takes precedence over from; when both are null the empty string is shortened,
      // which gives "".
      dispayName = getDisplayName(dispayName);

    }
    return dispayName;
  }

  /**
   * Returns the shortest possible name for the name provided: the personal part or the local part of an Internet address,
   * or the common name of a Notes name.
   * 
   * @param name
   * @return
   */
  public static String getDisplayName(String name) {
    StringBuilder modifiedName = new StringBuilder(name);
    try {

      int slashSign = name.indexOf("/");
      int atSign = name.indexOf("@");

      // A "/" at position 0 or none, and no "CN=" prefix, is treated as an Internet address;
      // anything else is treated as a Notes name.
      if ((slashSign <= 0) && !name.startsWith("CN=")) {
        try {
          InternetAddress address = new InternetAddress(name);
          String personal = address.getPersonal();
          if (personal == null) {
            if (atSign > 0) {
              String shortAddress = address.getAddress();
              modifiedName = new StringBuilder(shortAddress);
              int atSignPosition = shortAddress.indexOf("@");
              modifiedName.delete(atSignPosition, modifiedName.length());
            }
          } else {
            modifiedName = new StringBuilder(personal);
          }
        } catch (Exception e) {
          // Unparsable addresses are returned unchanged.
          modifiedName = new StringBuilder(name);
        }
      } else {
        // Cut at the first "/" before removing "CN=", e.g. "CN=John Doe/O=Org" becomes "John Doe".
        if (slashSign > 0) {
          modifiedName.delete(slashSign, modifiedName.length());
        }

        // "CN=" chars length = 3
        if ((modifiedName.length() >= 3) && modifiedName.substring(0, 3).equalsIgnoreCase("CN=")) {
          modifiedName.delete(0, 3);
        }
      }
    } catch (Exception e) {
      Utils.logError(logger, e);
    }
    return modifiedName.toString();
  }

  /**
   * Utility method to get a Java date from a facet string. The Java date is a date-time pair using the UTC timezone.
   * 
   * "2013-10-15T14:50:40.904Z";
   * 
   * 
   * @param facetDate String facet representation. The date-time pair is interpreted as time in UTC.
   * @return Date object representing the time for the corresponding Java time in UTC. The timezone has a value of UTC.
   * @throws ParseException
   */
  public static Date getFacetDateFromString(String facetDate) throws ParseException {

    final SimpleDateFormat sdf = new SimpleDateFormat(PoBConstants.DEFAULT_SOLR_DATE_FORMAT);
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    final Date date = sdf.parse(facetDate);

    return date;
  }

  /**
   * Check if a view column is sorted descending.
   * 
   * @param view
   * @param columnName
   * @return
   */
  public static boolean isViewSortedByColumnDescending(View view, String columnName) {
    boolean descending = false;
    try {
      Vector<ViewColumn> viewColumns = view.getColumns();
      for (ViewColumn col : viewColumns) {
        // Only the first column whose item name matches is checked; a Notes error or no match
        // gives false.
        if (col.getItemName().equals(columnName)) {
          descending = (col.isSorted() && col.isSortDescending());
          break;
        }
      }
    } catch (NotesException e) {

    }
    return descending;
  }

  // Only handles dates from 1900 to 2099
  private static final String DATE_REGEXP = "(19|20)[0-9][0-9]-((0[1-9]|1[012])-(0[1-9]|[12][0-9])|(0[13-9]|1[012])-30|(0[13578]|1[02])-31)";

  public static boolean isValidDate(String dateCandidate) {

    return (dateCandidate != null && dateCandidate.matches(DATE_REGEXP));
  }

  public static void logError(Logger log, Exception e) {
    log(log, Level.SEVERE, CLASS, "logError", e);
  }

  public static void logWarning(Logger log, Exception e) {
    log(log, Level.WARNING, CLASS, "logWarning", e);
  }

  public static void log(Logger log, Level level, String fullClassName, String method, Throwable ex) {

    Logger realLogger = (log == null) ? logger : log;
    if (realLogger.isLoggable(level)) {

      // For NotesException the text field is used; a null message is replaced so the log line
      // names the exception class.
      String message = ex instanceof NotesException ? ((NotesException) ex).text : ex.getMessage();
      if (message == null) {
        message = "No message " + ex.getClass().getName();
      }
      realLogger.logp(level, fullClassName, method, message, ex);
    }

  }

}
