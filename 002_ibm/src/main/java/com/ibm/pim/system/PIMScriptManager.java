/*
 * Looks up a PIMScript by its name string; beyond what Manager declares, this is the only method
 * it adds.
 */
package com.ibm.pim.system;

import com.ibm.pim.common.Manager;

/**
 * PIMScriptManager provides access to PIMScripts by name.
 */
public interface PIMScriptManager extends Manager {
  public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

  /**
   * The returned PIMScript is then run through its launch method with a parameter map.
   */
  public PIMScript getPIMScript(String scriptName);
}
