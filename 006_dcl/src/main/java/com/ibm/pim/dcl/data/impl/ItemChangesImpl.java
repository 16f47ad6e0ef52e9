/*
 * Holds an ItemChangesObj and returns it as a plain Object, so callers must cast it back to
 * ItemChangesObj.
 */
package com.ibm.pim.dcl.data.impl;

import com.ibm.pim.dcl.data.ItemChanges;
import com.ibm.pim.dcl.valueobjects.ItemChangesObj;

public class ItemChangesImpl implements ItemChanges
{
  private ItemChangesObj itemChangesObject;
    
  
  public ItemChangesImpl(ItemChangesObj itemChanges)
  {
    itemChangesObject = itemChanges;
  }

  public Object getChangedData()
  {
    return itemChangesObject;
  }

}
