/*
 * Carries the inputs for a value rule run on one attribute of an item. It supplies the writers,
 * the Item, the AttributeInstance and the validation error collection, and it lets the rule add
 * errors with a type and message.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.ValidationErrors;

import java.io.PrintWriter;

public interface ItemRunValueRuleFunctionArguments extends FunctionArguments
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   public PrintWriter getOutput();
   public PrintWriter getErrors();
   public PrintWriter getWarnings();

   public Item getItem();
   public ValidationErrors getValidationErrors();
   /**
    * This attribute instance is the one the rule runs for. The rule's computed value comes back as
    * the Object returned by RunValueRuleFunction.rule.
    */
   public AttributeInstance getAttributeInstance();
   /**
    * Takes only a type and a message, with no attribute instance argument, unlike the pre/post
    * processing variant. The attribute in view here is the one from getAttributeInstance.
    */
   public void addValidationError(ValidationError.Type type, String message);
}
