package com.ibm.pim.spec;

import com.ibm.pim.attribute.AttributeDefinition;

import java.util.Collection;

/**
 * Interface defining a specification map, which maps attribute definitions
 * of a source object to attribute definitions of a destination object.
 */
public interface SpecMap {
  public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

  /**
   * Name used to fetch this map back from SpecManager.getSpecMap.
   */
  public String getName();

  public void delete();

  public void save();

  public Type getType();

  public String getSourceObjectName();

  public String getDestinationObjectName();

  /**
   * Adds one source-to-target attribute pair; call save() to persist it.
   */
  public SpecMapEntry addMapping(AttributeDefinition sourceAttributeDefinition,
                         AttributeDefinition targetAttributeDefinition);

  public Collection<SpecMapEntry> getEntries();

  public static enum Type {
    /**
     * The SPEC variants map between specs, while the plain CATALOG variants map to or from a
     * catalog object.
     */
    FILESPEC_TO_CATALOGSPEC_MAP,       // FileSpec to CatalogSpec
    CATALOGSPEC_TO_DESTINATIONSPEC_MAP,   // CatalogSpec to DestinationSpec

    FILESPEC_TO_CATALOG_MAP,       // FileSpec to Catalog
    CATALOG_TO_DESTINATIONSPEC_MAP,   // Catalog to DestinationSpec
    /**
     * Maps one catalog onto another catalog.
     */
    CATALOG_TO_CATALOG_MAP
  };
}
