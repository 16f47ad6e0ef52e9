/*
 * Declares int counters for a script run: lines processed, items processed, modified, added,
 * deleted, not found, duplicated, checked out and already checked out, plus errors, error lines,
 * warnings, failed validations and added item-category mappings. Each of the fourteen counters has
 * the same three methods: a getter, a setter that replaces the value, and an increment method. No
 * method links one counter to another, so callers must update each counter they report on.
 */
package com.ibm.pim.system;

/**
 * Interface defining specifications for the script statistics object
 */
public interface ScriptStatistics {
  public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

  public int getLinesProcessedCount();

  public void setLinesProcessedCount(int linesProcessedCount);

  /**
   * The increment methods take an int amount rather than stepping by one, so a caller can record a
   * whole batch, for example 50 lines, in a single call.
   */
  public void incrementLinesProcessedCount(int linesProcessedCount);

  public int getItemsProcessedCount();

  public void setItemsProcessedCount(int itemsProcessedCount);

  public void incrementItemsProcessedCount(int itemsProcessedCount);

  public int getItemsModifiedCount();

  public void setItemsModifiedCount(int itemsModifiedCount);

  public void incrementItemsModifiedCount(int itemsModifiedCount);

  public int getItemsAddedCount();

  public void setItemsAddedCount(int itemsAddedCount);

  public void incrementItemsAddedCount(int itemsAddedCount);

  public int getItemsDeletedCount();

  public void setItemsDeletedCount(int itemsDeletedCount);

  public void incrementItemsDeletedCount(int itemsDeletedCount);

  /**
   * The error count is separate from the error line count below, so one line with several errors
   * can be recorded under both.
   */
  public int getErrorCount();

  public void setErrorCount(int errorCount);

  public void incrementErrorCount(int errorCount);

  public int getWarningCount();

  public void setWarningCount(int warningCount);

  public void incrementWarningCount(int warningCount);

  public int getErrorLineCount();

  public void setErrorLineCount(int errorLineCount);

  public void incrementErrorLineCount(int errorLineCount);

  public int getFailedValidationCount();

  public void setFailedValidationCount(int failedValidationCount);

  public void incrementFailedValidationCount(int failedValidationCount);

  public int getItemCategoryMappingAddedCount();

  public void setItemCategoryMappingAddedCount(int itemCategoryMappingAddedCount);

  public void incrementItemCategoryMappingAddedCount(int itemCategoryMappingAddedCount);

  public int getItemsNotFoundCount();

  public void setItemsNotFoundCount(int itemsNotFoundCount);

  public void incrementItemsNotFoundCount(int itemsNotFoundCount);

  public int getDuplicateItemsFoundCount();

  public void setDuplicateItemsFoundCount(int duplicateItemsFoundCount);

  public void incrementDuplicateItemsFoundCount(int duplicateItemsFoundCount);

  /**
   * Items checked out and items already checked out are separate counters; nothing here keeps
   * their sum or either one in step with items processed.
   */
  public int getItemsCheckedOutCount();

  public void setItemsCheckedOutCount(int itemsCheckedOutCount);

  public void incrementItemsCheckedOutCount(int itemsCheckedOutCount);

  public int getItemsAlreadyCheckedOutCount();

  public void setItemsAlreadyCheckedOutCount(int itemsAlreadyCheckedOutCount);

  public void incrementItemsAlreadyCheckedOutCount(int itemsAlreadyCheckedOutCount);
}
