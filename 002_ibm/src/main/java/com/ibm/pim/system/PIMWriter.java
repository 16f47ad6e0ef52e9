package com.ibm.pim.system;

import java.io.Writer;
import java.util.Map;

/**
 * PIMWriter exposes the java.io.Writer so it can be merged to another Writer.
 */
public interface PIMWriter {
  public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

  /**
   * Name/value pairs attached to this writer, set one at a time through setProperty.
   */
  public Map<String,String> getProperties();
  public void setProperty(String key, String value);
  public String getName();
  public void setName(String name);
  /**
   * Underlying java.io.Writer, exposed so its content can be merged into another Writer.
   */
  public Writer getWriter();
}
