/*
 * Wraps a CategoryChangesObj and hands it back unchanged; getChangedData narrows the declared
 * return type to CategoryChangesObj, so callers need no cast.
 */
package com.ibm.pim.dcl.data.impl;

import com.ibm.pim.dcl.data.CategoryChanges;
import com.ibm.pim.dcl.valueobjects.CategoryChangesObj;

public class CategoryChangesImpl implements CategoryChanges
{
  private CategoryChangesObj categoryChanges;
  
  public CategoryChangesImpl(CategoryChangesObj categoryChanges)
  {
    this.categoryChanges = categoryChanges;
  }

  public CategoryChangesObj getChangedData()
  {
    return categoryChanges;
  }

}
