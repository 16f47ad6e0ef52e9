/*
 * Declares the string enumeration value rule extension point with four overloads for item,
 * category, collaboration item and collaboration category arguments.
 */
package com.ibm.pim.extensionpoints;

public interface StringEnumerationValueRuleFunction {
  public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Returns a String array of values. For items, a re-run-per-occurrence choice can also travel
   * back through the argument's control object.
   */
  public String[] rule(ItemStringEnumerationValueRuleFunctionArguments args);
  public String[] rule(CategoryStringEnumerationValueRuleFunctionArguments args);
  public String[] rule(CollaborationItemStringEnumerationValueRuleFunctionArguments args);
  public String[] rule(CollaborationCategoryStringEnumerationValueRuleFunctionArguments args);
}
