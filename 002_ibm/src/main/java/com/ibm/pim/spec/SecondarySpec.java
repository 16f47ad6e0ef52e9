package com.ibm.pim.spec;

/**
 * Interface defining the specifications needed to support
 * secondary specification objects.
 */
public interface SecondarySpec extends Spec {
  public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

  /**
   * True when sub-specs have been added, mirroring the same query on primary specs.
   */
  public boolean hasSubSpec();
}
