package com.ibm.pim.spec;

/**
 * Interface defining the specifications of a Sub-Specification
 * object.
 */
public interface SubSpec extends Spec {
  /**
   * Marker type for sub-specs; it declares no members beyond Spec.
   */
  public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

}
