package com.ibm.pim.attribute;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility interface to help manipulate attribute paths.
 *
 */
public interface AttributePathHelper {
  // Copyright notice
  static final String copyright =
      "Licensed Material - Property of Example Vendor , " + "5725-E59. " + "Copyright Example Vendor Inc. 2000, 2011 - "
          + "All Rights Reserved. "
          + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
          + "by GSA ADP Schedule Contract with Example Vendor Inc.";

  /**
   * weaker test. Doesn't actually test against a spec structure, just simple rules
   *
   * @param path
   *          A path with attribute names and / delimiter.
   * @return true if the path is valid syntax
   */
  public boolean isValidPath(String path);

  /**
   * @param path
   *          A fully qualified attribute path
   * @return the spec name from the attribute path
   */
  public String getSpecName(String path);

  /**
   * Break up the parts of an attribute path.
   *
   * @param path
   *          An attribute path to get attributes names of
   * @param includeSpecName
   *          If set to false the spec name will be stripped out of the path,
   *          otherwise if set to true it will be added to the list
   * @return List of attribute names on the path
   */
  public List<String> getAttributeNames(String path, boolean includeSpecName);

  /**
   * @param path
   *          A fully qualified Attribute path
   * @return the attribute name of the attribute the path points to
   */
  public String getAttributeName(String path);

  /**
   * Construct an attribute path from a spec name and attribute names.
   *
   * @param specName
   *          The spec which the attribute is in
   * @param attributeNames
   *          The list of attribute names on the attribute path
   * @return The fully qualified attribute path to the attribute
   */
  public String createAttributePath(String specName, ArrayList<String> attributeNames);


  /**
   * @param path
   *          A fully qualified attribute path.
   * @return the attribute path minus the spec name
   */
  public String stripAttributeName(String path);

  /**
   * Will take an attribute name and append it with an occurrence index to which it
   * belongs to. Returns the formated result: attributeName#occurenceIndex
   *
   * @param attributeName
   *          The name of the attribute to format
   * @param occurenceIndex
   *          The index at which it belongs to
   * @return The attribute name qualified by the occurenceIndex.
   */
  public String qualifyAttributeName(String attributeName, int occurenceIndex);
}
