package com.ibm.pim.extensionpoints;

/////////////////////////////////////////////////////////////////
// DefaultValueRuleFunction.java: the function implemented by
//      a rule function to return a default value given the
//      parameters passed.
/////////////////////////////////////////////////////////////////
public interface DefaultValueRuleFunction
{
    /**
     * Each overload matches one entity kind, and overload resolution picks the method from the
     * argument type, so all four must be implemented.
     */
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    //
    // 4 methods for each type of rule may be invoked.
    // each different parms set must be implemented in a class.
    //
    public Object rule(
        ItemDefaultValueRuleFunctionArguments args);

    /**
     * The value returned is used as the default for the collaboration item's attribute.
     */
    public Object rule(
        CollaborationItemDefaultValueRuleFunctionArguments args);

    /**
     * Default for a category's attribute.
     */
    public Object rule(
        CategoryDefaultValueRuleFunctionArguments args);

    /**
     * Default for a collaboration category's attribute.
     */
    public Object rule(
        CollaborationCategoryDefaultValueRuleFunctionArguments args);
}
