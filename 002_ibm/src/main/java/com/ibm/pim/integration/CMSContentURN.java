/*
 * Declares a content URN holder with validity and existence checks.
 */
package com.ibm.pim.integration;

public interface CMSContentURN {
  public boolean isValid();
  public boolean isExisting();
  public String getURN();
}
