package com.ibm.pim.extensionpoints;

////////////////////////////////////
// ImportFunction.java: the function implemented by
//      the custom import function.
/////////////////////////////////////////////////////////////////
public interface ImportFunction
{
    /**
     * The import reads its input from the arguments and reports progress and errors through them.
     */
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    /**
     * get any input to the script as a reader, and handle
     * any output along with any info messages or errors.
     */
    public void doImport(
        ImportFunctionArguments args);
}
