/*
 * Declares the entry point for script extensions: launch receives a HashMap of parameters keyed by
 * String and returns a String.
 */
package com.ibm.pim.system;

import java.util.HashMap;

/**
 * <code>PIMScript</code> is the exposed interface used by script extension methods.
 */

public interface PIMScript {
  public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

  /**
   * These lowercase strings pair with the constants OUT and ERR of the deprecated ScriptContext
   * enum.
   */
  public static final String SCRIPT_CONTEXT_OUT = "out"; 
  public static final String SCRIPT_CONTEXT_ERR = "err"; 

  @Deprecated
  public static enum ScriptContext {
    OUT,
    ERR
  };

  public String launch(HashMap<String,Object> pimParameters);
}
