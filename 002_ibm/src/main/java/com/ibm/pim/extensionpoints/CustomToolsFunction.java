/*
 * Declares the single callback a custom tool implements. It returns nothing, so results go out
 * through the writers, servlet response or custom parameters of the arguments it is given.
 */
package com.ibm.pim.extensionpoints;

/////////////////////////////////////////////////////////////////
// CustomToolsFunction.java: the function implemented by
//      the custom tools.
/////////////////////////////////////////////////////////////////
public interface CustomToolsFunction
{
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    public void customTools(
        CustomToolsFunctionArguments args);
}
