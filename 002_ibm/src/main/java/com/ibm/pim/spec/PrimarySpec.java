/*
 * Extends Spec with the same primary key getter and setter as LookupSpec, plus hasSubSpec, which
 * SecondarySpec also declares; each interface declares these separately rather than inheriting
 * them.
 */
package com.ibm.pim.spec;

import com.ibm.pim.attribute.AttributeDefinition;

/**
 * Interface defining the specifications of a Primary Product Specification
 */
public interface PrimarySpec extends Spec {
  public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

  public AttributeDefinition getPrimaryKeyAttributeDefinition();
  public boolean hasSubSpec();
  public AttributeDefinition setPrimaryKey(String primaryKey);
}
