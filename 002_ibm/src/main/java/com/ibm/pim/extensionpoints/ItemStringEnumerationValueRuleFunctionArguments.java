/*
 * Carries the inputs for a string enumeration value rule on one attribute of an item: the writers,
 * the Item and its AttributeInstance. It also hands out a nested control object through which the
 * rule can set a re-run-per-occurrence flag.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.catalog.item.Item;

import java.io.PrintWriter;

public interface ItemStringEnumerationValueRuleFunctionArguments extends FunctionArguments {
  public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public PrintWriter getOutput();

  public PrintWriter getErrors();

  public PrintWriter getWarnings();

  public Item getItem();

  public AttributeInstance getAttributeInstance();

  /**
   * Returns the control object that the rule writes its per-occurrence choice into. That is how
   * the setting travels back besides the String array the rule returns.
   */
  public ItemReRunPerOccurrenceControl getReRunPerOccurrenceControl();

  /**
   * The setter takes a primitive boolean. The getter returns the boxed form.
   */
  public interface ItemReRunPerOccurrenceControl {
    public void setReRunPerOccurrence(boolean reRunPerOccurrence);

    /**
     * The boxed Boolean can be null, which can stand for a flag that was never set. Unboxing a
     * null into a boolean throws NullPointerException.
     */
    public Boolean getReRunPerOccurrence();
  }
}
