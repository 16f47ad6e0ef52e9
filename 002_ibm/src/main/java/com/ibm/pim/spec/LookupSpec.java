/*
 * Extends Spec with primary key access: a getter returning the key's AttributeDefinition, and a
 * setter that takes the key as a String and also returns an AttributeDefinition.
 */
package com.ibm.pim.spec;

import com.ibm.pim.attribute.AttributeDefinition;

/**
 * Interface defining the LookupSpec
 */
public interface LookupSpec extends Spec {
  public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

  public AttributeDefinition getPrimaryKeyAttributeDefinition();

  public AttributeDefinition setPrimaryKey(String primaryKey);
}
