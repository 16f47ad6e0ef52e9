package com.ibm.pim.extensionpoints;

////////////////////////////////////
// DistributionFunction.java: the function implemented by
//      the custom distribution function.
////////////////////////////////////
public interface DistributionFunction
{
    /**
     * Distribution gets the documents to send and PIMWriter streams in place of PrintWriter ones.
     */
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    /**
     * input and output from the script write will be passed.
     */
    public void distribution(
        DistributionFunctionArguments args);
}
