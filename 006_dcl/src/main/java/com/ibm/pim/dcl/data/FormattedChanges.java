package com.ibm.pim.dcl.data;

/**
 * Formatter output tagged with the entry kind, so a dispatcher can choose a target.
 */
public interface FormattedChanges
{
  /**
   * Kind of entry the formatted changes belong to.
   */
  public enum EntryType
  {
    ITEM,
    CATEGORY ,
    LOOKUP_ENTRY;
  }
  
  Object getFormattedOutput();
  
  EntryType getEntryType();
}
