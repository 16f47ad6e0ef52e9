/*
 * Exposes one administrative operation, flushScriptCache, which takes no arguments and returns
 * nothing.
 */
package com.ibm.pim.system;

/**
 * Interface exposing administrative helper functions
 */
public interface AdminHelper {
  public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";


  public void flushScriptCache();
}
