package com.ibm.pim.spec;

import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.common.PIMObject;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Interface defining specifications needed by all specification
 * objects such as Primary, Secondary and Lookup specifications.
 */
public interface Spec extends PIMObject {
  public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

  /**
   * Type tag shared by every spec, whatever its Spec.Type value.
   */
  public final static String OBJECT_TYPE = "SPEC";

  public String getName();

  public List<AttributeDefinition> getAttributeDefinitions();

  /**
   * Lookup by name; the int overload below looks up by id instead, so pick the one matching your
   * key.
   */
  public AttributeDefinition getAttributeDefinition(String name);

  public AttributeDefinition getAttributeDefinition(int id);

  /**
   * Top node of the attribute tree; other definitions hang beneath it.
   */
  public AttributeDefinition getRootAttributeDefinition();

  public boolean isLocalized();

  public Collection<Locale> getLocales();

  /**
   * Only creates the definition; save() is what persists it.
   */
  public AttributeDefinition createAttributeDefinition(String name, int attributeType);

  /**
   * Writes pending changes, such as new attributes, locales and sub-specs.
   */
  public void save();

  public Spec addSubSpec(SubSpec subSpec);

  public void addLocale(Locale locale);

  /**
   * Replaces the whole set, unlike addLocale and removeLocale, which change one entry.
   */
  public void replaceLocales(Collection<Locale> localeList);

  public void removeLocale(Locale locale);

  public void setLocalized(boolean localized);

  public void removeAttributeDefinition(String name);

  public void delete();

  /**
   * This enum defines the various types of specification objects available
   */
  public static enum Type {
    PRIMARY_SPEC,          // Primary specifications (defines the product schema)

    SECONDARY_SPEC,      // Secondary object
    LOOKUP_SPEC,       // Collection of data which cannot be related to any data outside of itself

    FILE_SPEC,         // Define a flat file source for mapping
    DESTINATION_SPEC,  // Define a target object for mapping
    
    /**
     * Reusable block of attributes that can be added to another spec through addSubSpec.
     */
    SUB_SPEC,

    SCRIPT_INPUT_SPEC
  };

  public Type getType();
}
