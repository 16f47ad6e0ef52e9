package com.ibm.pim.system;

/**
 * PIMProgress allows scripts to report their progress.
 */
public interface PIMProgress {
  public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

  /**
   * Returns progress.
   * @return percentage of completeness [0..100]
   */
  public int getProgress();
  /**
   * Updates progress.
   * @param progress is the percentage of completeness [0..100]
   */
  public void setProgress(int progress);


}
