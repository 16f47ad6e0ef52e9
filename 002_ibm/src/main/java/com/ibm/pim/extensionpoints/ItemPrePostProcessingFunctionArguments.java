/*
 * Carries the inputs for item pre/post processing: the output, error and warning writers, the
 * Item, and its collection of validation errors. Unlike most argument interfaces here, it also
 * lets the callback report problems back through addValidationError rather than only reading
 * values.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.ValidationErrors;

import java.io.PrintWriter;

public interface ItemPrePostProcessingFunctionArguments extends FunctionArguments
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Plain text messages go to these writers. Structured problems tied to an attribute go through
    * addValidationError instead.
    */
   public PrintWriter getOutput();
   public PrintWriter getErrors();
   public PrintWriter getWarnings();

   public Item getItem();
   /**
    * Exposes the collected errors for reading. New entries are added with addValidationError,
    * which also needs the attribute instance, a type and a message.
    */
   public ValidationErrors getValidationErrors();

   /**
    *  Add a new ValidationError for an AttributeInstance of the triggering Item.
    */
   public void addValidationError(AttributeInstance attributeInstance, ValidationError.Type type, String message);
}
