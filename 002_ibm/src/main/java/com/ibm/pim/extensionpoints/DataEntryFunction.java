package com.ibm.pim.extensionpoints;

/////////////////////////////////////////////////////////////////
// DataEntryFunction.java: the function implemented by
//      a custom data entry screen.
/////////////////////////////////////////////////////////////////
public interface DataEntryFunction
{
    /**
     * A data entry screen either redirects to a URL or supplies its content inline.
     */
    final static String copyright = "Licensed Material - "
        + "Property of IBM , 5725-E59. "
        + "Copyright IBM Corp. 2000, 2011"
        + " - All Rights Reserved. "
        + "US Government Users Restricted Rights"
        + " - Use, duplication or "
        + "disclosure restricted by GSA ADP"
        + " Schedule Contract with IBM Corp.";

    /**
     * get a string representing a URL to redirect a user to.
     */
    public String getURL(DataEntryFunctionArguments args);

    /**
     * return the actual content for an inline entry.
     */
    public String getContent(DataEntryFunctionArguments args);
}
