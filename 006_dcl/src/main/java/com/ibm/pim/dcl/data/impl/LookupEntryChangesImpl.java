/*
 * Holds a LookupEntryChangesObj and returns it as a plain Object from getChangedData, so callers
 * must cast it back to use it.
 */
package com.ibm.pim.dcl.data.impl;

import com.ibm.pim.dcl.data.LookupEntryChanges;
import com.ibm.pim.dcl.valueobjects.LookupEntryChangesObj;

public class LookupEntryChangesImpl implements LookupEntryChanges 
{

  private  LookupEntryChangesObj lkpEntryChanges;
  
  public Object getChangedData()
  {
    return lkpEntryChanges;
  }
  
  public LookupEntryChangesImpl(LookupEntryChangesObj lkpEntryChanges)
  {
    this.lkpEntryChanges = lkpEntryChanges;
  }
}
