/*
 * Lookup-entry-specific EntryChanges subtype that adds no methods of its own.
 */
package com.ibm.pim.dcl.data;

public interface LookupEntryChanges extends EntryChanges
{
  
}
