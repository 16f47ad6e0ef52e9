/*
 * Shared constants for the mail search code. It holds date patterns, folder and view names, the
 * lookup views' column names with their zero-based positions and collation numbers, and Notes item
 * names. It also holds HTTP status codes and content types, a URL pattern, statistics settings, a
 * row limit, form lists, error texts and sort clauses. StatisticCollector reads STATS_PREFIX and
 * STATS_INTERVAL, and Utils reads the date patterns and MAILROUTER_FORMS.
 */
package com.ibm.verse.domino.core;

import java.util.Arrays;
import java.util.List;

public class PoBConstants {

  /**
   * Pattern for SimpleDateFormat where Z prints a numeric offset. Utils.getDateString keeps the
   * first 23 characters and appends a literal Z, so "2014-04-05T00:52:53.149+0000" becomes
   * "2014-04-05T00:52:53.149Z".
   */
  public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
  /**
   * Here the Z is quoted, so it is literal text. Utils.getFacetDateFromString sets the formatter
   * to UTC, so the zone comes from the formatter and not from the parsed string.
   */
  public static final String DEFAULT_SOLR_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SS'Z'";

  public static final String FOLDER_NAME_INBOX = "($Inbox)";
  public static final String FOLDER_NAME_ALLDOCUMENTS = "($All)";
  public static final String FOLDER_NAME_SENT = "($Sent)";
  public static final String FOLDER_NAME_DRAFTS = "($Drafts)";
  
  
  public static final String FOLLOWUP_VIEW_NAME = "($Follow-Up)";
  
  // Lookup views.
  public static final String LOOKUP_VIEW_NAME = "($VerseLookup)";
  public static final String TRASH_LOOKUP_VIEW_NAME = "($VerseTrashLookup)";
  
  // Names and indices for the columns in the lookup views.
  public static final String LOOKUP_VIEW_TUA0_COLUMN_NAME = "$TUA0";
  /**
   * Each *_INDEX is the zero-based position of its column in the lookup views, running 0 to 7 in
   * declaration order. A name and its index must change together.
   */
  public static final int LOOKUP_VIEW_TUA0_COLUMN_INDEX = 0;

  public static final String LOOKUP_VIEW_INETFROM_COLUMN_NAME = "$INetFrom";
  public static final int LOOKUP_VIEW_INETFROM_COLUMN_INDEX = 1;

  public static final String LOOKUP_VIEW_DATE_COLUMN_NAME = "$Date";
  public static final int LOOKUP_VIEW_DATE_COLUMN_INDEX = 2;

  public static final String LOOKUP_VIEW_ISCALENDAR_COLUMN_NAME = "$IsCalendar";
  public static final int LOOKUP_VIEW_ISCALENDAR_COLUMN_INDEX = 3;

  public static final String LOOKUP_VIEW_HASATTACHMENTS_COLUMN_NAME = "$HasAttachments";
  public static final int LOOKUP_VIEW_HASATTACHMENTS_COLUMN_INDEX = 4;
  
  public static final String LOOKUP_VIEW_HASFOLLOWUP_COLUMN_NAME = "$HasFollowUpStatus";
  public static final int LOOKUP_VIEW_HASFOLLOWUP_COLUMN_INDEX = 5;
  
  public static final String LOOKUP_VIEW_FOLLOWUPDATE_COLUMN_NAME = "$FollowUpDate";
  public static final int LOOKUP_VIEW_FOLLOWUPDATE_COLUMN_INDEX = 6;
  
  public static final String LOOKUP_VIEW_INETPRINCIPALORFROM_COLUMN_NAME = "$INetPrincipalOrFrom";
  public static final int LOOKUP_VIEW_INETPRINCIPALORFROM_COLUMN_INDEX = 7;

  /**
   * Lies outside the 0 to 8 range used by the named collations below.
   */
  public static final short LOOKUP_VIEW_CURRENT_COLLATION = -1;

  /**
   * Date descending takes 0, and each ascending collation is its column's index plus one. For
   * example, TUA0 at index 0 gets 1, and INETPRINCIPALORFROM at index 7 gets 8.
   */
  public static final short LOOKUP_VIEW_DATE_DESC_COLLATION = 0;
  public static final short LOOKUP_VIEW_TUA0_ASC_COLLATION = 1;
  public static final short LOOKUP_VIEW_INETFROM_ASC_COLLATION = 2;
  public static final short LOOKUP_VIEW_DATE_ASC_COLLATION = 3;
  public static final short LOOKUP_VIEW_ISCALENDAR_ASC_COLLATION = 4;
  public static final short LOOKUP_VIEW_HASATTACHMENTS_ASC_COLLATION = 5;
  public static final short LOOKUP_VIEW_HASFOLLOWUP_ASC_COLLATION = 6;
  public static final short LOOKUP_VIEW_FOLLOWUPDATE_ASC_COLLATION = 7;
  public static final short LOOKUP_VIEW_INETPRINCIPALORFROM_ASC_COLLATION = 8;

  /**
   * Holds the two lookup view names, not the folder names above. Arrays.asList gives a fixed-size
   * list, so add or remove throws.
   */
  public static final List<String> FOLDERS_TO_CHECK = Arrays.asList(LOOKUP_VIEW_NAME, TRASH_LOOKUP_VIEW_NAME);

  // The universal IDs of some special folders.
  public static final String FOLDER_UNID_SENT = "FFFFFFFF000000000000000000000001";
  public static final String FOLDER_UNID_DRAFTS = "FFFFFFFF000000000000000000000002";

  // Item names on Notes documents.

  public static final String ITEM_FROM = "from";
  public static final String ITEM_INETFROM = "inetfrom";
  public static final String ITEM_STRINETFROM = "strinetfrom";
  public static final String ITEM_TUA = "$TUA";
  public static final String ITEM_PRINCIPAL = "principal";
  public static final String ITEM_INETPRINCIPAL = "inetprincipal";
  public static final String ITEM_ALTER_FROM = "AltFrom";
  public static final String ITEM_LANG_FROM = "$LangFrom";

  /**
   * Values match the HTTP codes OK, Internal Server Error and Bad Request.
   */
  public static final int STATUS_SUCCESS = 200;
  public static final int STATUS_ERROR = 500;
  public static final int STATUS_INVALID = 400;

  /**
   * The default content type is the same string as DATATYPE_JSON.
   */
  public static final String DATATYPE_DEFAULT = "application/json";
  public static final String DATATYPE_JSON = "application/json";
  public static final String DATATYPE_HTML = "text/html";
  public static final String DATATYPE_TEXT = "text/plain";

  public static final String REGEXP_FOR_URLS="(?i)\\b(https?|ftp|file|notes)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
  
  /**
   * Package name under which StatisticCollector publishes every server statistic.
   */
  public static final String STATS_PREFIX = "VOP";
  /**
   * Seconds between publishing rounds in StatisticCollector.runNotes.
   */
  public static final int STATS_INTERVAL = 10;

  // Maximum number of rows.
  public static final int MAX_ROWS = 100;

  // Calendar forms.
  public static final List<String> CALENDAR_FORMS = Arrays.asList("Notice", "Appointment");

  // Forms whose sender is shown as "Mail Router".
  public static final List<String> MAILROUTER_FORMS = Arrays.asList("Delivery Report", "NonDelivery Report", "Trace Report", "Quota Report", "Recall Response");

  public static final String ERR_FT_INDEX_MISSING = "FTI index missing";
  public static final String ERR_FT_INDEX_PROCESSING = "FTI index processing";
  public static final String ERR_LOOKUP_VIEWS_MISSING = "Verse lookup views missing";
  public static final String ERR_INTERNAL_SERVER_ERROR = "something went wrong";
  public static final String ERR_MAILDB_OPEN_FAILURE = "Mail database could not be opened";
  public static final String ERR_INVALID_QUERY_STRING = "invalid query string";

  /**
   * Sort clauses are a field and a direction, with commas separating keys. The follow-up sort
   * breaks ties by newest maildate.
   */
  public static String SORT_MAILDATE_DESC = "maildate desc";
  public static String SORT_MAILDATE_ASC = "maildate asc";
  public static String SORT_FOLLOWUPDATE = "followupdate asc, maildate desc";
	
}
