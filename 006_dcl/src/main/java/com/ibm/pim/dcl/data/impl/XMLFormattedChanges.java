/*
 * Pairs an XML string with the entry type it describes; the string comes back as Object, which
 * DBDispatcher accepts only when it is a non-null String.
 */
package com.ibm.pim.dcl.data.impl;

import com.ibm.pim.dcl.data.FormattedChanges;

public class XMLFormattedChanges implements FormattedChanges
{
  private String formattedXMLPart = null;
  private EntryType entryType     = null;
  
  public Object getFormattedOutput()
  {
    return formattedXMLPart;
  }
  
  public XMLFormattedChanges(String formattedXMLPart, EntryType type)
  {
    this.formattedXMLPart = formattedXMLPart;
    this.entryType        = type;
  }

  public EntryType getEntryType()
  {
    return entryType;
  }
}
