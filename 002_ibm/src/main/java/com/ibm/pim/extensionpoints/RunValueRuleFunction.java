/*
 * Declares the value rule extension point as four rule overloads for item, collaboration item,
 * category and collaboration category arguments. Each returns the computed value as an Object.
 */
package com.ibm.pim.extensionpoints;

public interface RunValueRuleFunction
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Callers get an Object back and must cast it to the attribute's expected type.
    */
   public Object rule(ItemRunValueRuleFunctionArguments args);
   public Object rule(CollaborationItemRunValueRuleFunctionArguments args);
   public Object rule(CategoryRunValueRuleFunctionArguments args);
   public Object rule(CollaborationCategoryRunValueRuleFunctionArguments args);
}
