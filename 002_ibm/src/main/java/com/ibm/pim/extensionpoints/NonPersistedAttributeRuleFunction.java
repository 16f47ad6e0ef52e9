/*
 * Declares a rule for non-persisted attributes with four overloads, one each for item,
 * collaboration item, category and collaboration category arguments. Java picks the overload at
 * compile time from the static type of the argument passed. An implementing class has to provide
 * all four.
 */
package com.ibm.pim.extensionpoints;

public interface NonPersistedAttributeRuleFunction
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Returns Object, so callers must cast to the type they expect.
    */
   public Object rule(ItemNonPersistedAttributeRuleFunctionArguments args);
   public Object rule(CollaborationItemNonPersistedAttributeRuleFunctionArguments args);
   public Object rule(CategoryNonPersistedAttributeRuleFunctionArguments args);
   public Object rule(CollaborationCategoryNonPersistedAttributeRuleFunctionArguments args);
}
