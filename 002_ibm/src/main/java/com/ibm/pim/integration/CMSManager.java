/*
 * Declares per-repository lookups (item class, script) plus data map name, default repository and
 * a CMSInstance.
 */
package com.ibm.pim.integration;

import java.util.Collection;

public interface CMSManager {
  public String getDataMapName();
  public Collection<String> getRepositoryNames();
  public String getFolderURN(String sourceFileName);
  public String getItemClassName(String repositoryName);
  public CMSInstance getCMSInstance();
  public String getScriptName(String repositoryName);
  /**
   * Returns a String rather than a boolean.
   */
  public String isScriptExecOnLoad(String scriptName);
  public String getDefaultRepository();
}
