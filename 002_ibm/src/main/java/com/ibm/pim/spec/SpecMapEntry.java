package com.ibm.pim.spec;

import com.ibm.pim.attribute.AttributeDefinition;

/**
 * A single mapping of a source attribute definition to a destination
 * attribute definition within a specification map.
 */
public interface SpecMapEntry {
  /**
   * Attribute the value is read from; the destination getter gives the one it is written to.
   */
  public AttributeDefinition getSourceAttributeDefinition();
  public AttributeDefinition getDestinationAttributeDefinition();
}
