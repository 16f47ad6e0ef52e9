package com.ibm.pim.spec;

/**
 * Interface defining the FileSpec
 */
public interface FileSpec extends Spec {
  /**
   * Constant text carried by every interface in this package; changing it has no effect on
   * behaviour.
   */
  public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

  /**
   * FileType enum to define the type of File involved with
   * the FileSpec object
   */
  public static enum FileType {
    /** Delimited */
    DELIMITED,
    /** Tab Delimited */
    TAB_DELIMITED,
    /** CSV */
    CSV,
    /** Fixed width */
    FIXEDWIDTH,
    /** XML */
    XML,
    /** Attribute definitions are auto-created based on import script */
    GENERATED_DURING_FEED
  };

  /**
   * Returns the file type
   * @return FileType enum to define the type of File
   * involved with the FileSpec object
   */
  public FileType getFileType();

  /**
   * Set the delimiter value for Delimited type files
   *
   * @param delimiter delimiter value
   */
  public void setDelimiter(String delimiter);
  /**
   * Set the number of header lines to ignore
   *
   * @param ignoreHeaderLineCount number of lines to ignore
   */
   public void setIgnoreHeaderLineCount(int ignoreHeaderLineCount);
}
