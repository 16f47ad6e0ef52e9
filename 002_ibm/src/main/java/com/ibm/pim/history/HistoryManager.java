package com.ibm.pim.history;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Searches history records and controls which object types and event types are logged. Every
 * search returns foreign keys or ids as strings, not history entries.
 */
public interface HistoryManager {

  /**
   * Qualifier keys for disableLogging. The two must be disabled together, so a map holding only
   * one of these keys breaks the rule stated on that method.
   */
  enum LoggingQualifierType{ OBJECT_TYPE, EVENT_TYPE }

  /**
   * Returns a list of foreign keys that satisfy the search criteria specified
   * by the search parameters.
   *
   * @param ids Must not be null
   * @param eventType can be null
   * @param start start date of search
   * @param finish end date of search
   *
   * @return history search results
   */
  List<String> searchHistory(int[] ids, String eventType, Date start, Date finish);
  /**
   * Returns a list of foreign keys that satisfy the search criteria specified
   * by the search parameters.
   *
   * @param foreignKeyID the foreign key id to search for
   * @param objectType can be null
   * @param eventType can be null
   * @param start start date of search
   * @param finish end date of search
   *
   * @return history search results
   */
  List<String> searchHistory(int foreignKeyID, String objectType, String eventType, Date start, Date finish);

  /**
   * Returns a list of foreign keys that fit the criteria specified by the parameters.
   *
   * @param keys List of foreign keys to get history on. May be null.
   * @param eventType eventType event type that we are looking for information on.
   * @param start start timestamp
   * @param finish end timestmp
   *
   * @return List of foreign keys representing Items that match the parameters.
   */
  List<String> searchHistory(List<String> keys, String eventType, Date start, Date finish);

  /**
   * Returns a list of id that satisfy the search criteria specified
   * by the search parameters.
   *
   * @param start start date of search
   * @param finish end date of search
   *
   * @return history search results
   */
  List<String> searchHistory(Date start, Date finish);

  /**
   * This method disables logging, based on object type and/or event type, for history maintenance.
   *
   * @param qualifiers the list of qualifiers to disable.  OBJECT TYPE and EVENT_TYPE are valid.
   * EXAMPLE: {OBJECT_TYPE: {"ITEM", "CATEGORY"}. EVENT_TYPE: {"DELETE", "CREATE"}}
   * This would disable history logging for items and categories that are created and deleted.
   * Please note that if you disable OBJECT_TYPE, then you have to disable EVENT_TYPE.   Vice
   * Versa as well.  If this collection is null or empty, then will disable everything in the
   * system.
   */
  void disableLogging( Map<LoggingQualifierType, Object> qualifiers );

  /**
   * This method will enable all logging(OBJECT_TYPE and EVENT_TYPE) for history maintenance.
   * (Effectively, this means that every event will be recored).
   *
   */
  void enableAllLogging();

  /**
   * This method will disable all logging(OBJECT_TYPE and EVENT_TYPE) for history maintenance.
   * (Effectively, this means that every event will NOT be recorded).
   *
   */
  void disableAllLogging();

}
