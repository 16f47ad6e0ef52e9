/*
 * Declares the validation rule extension point as four rule overloads for item, category,
 * collaboration item and collaboration category arguments. Each returns its verdict as a boolean.
 */
package com.ibm.pim.extensionpoints;

public interface ValidationRuleFunction
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * A primitive boolean result, so every rule must answer true or false and cannot return null.
    */
   public boolean rule(ItemValidationRuleFunctionArguments args);
   public boolean rule(CategoryValidationRuleFunctionArguments args);
   public boolean rule(CollaborationItemValidationRuleFunctionArguments args);
   public boolean rule(CollaborationCategoryValidationRuleFunctionArguments args);
}
