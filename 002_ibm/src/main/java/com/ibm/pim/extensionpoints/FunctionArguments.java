package com.ibm.pim.extensionpoints;

////////////////////////////////////////////////////////////
// base class for all functions.
//     - basic objects common to all.
////////////////////////////////////////////////////////////
public interface FunctionArguments
{
    /**
     * Every argument interface inherits this custom parameter map; a key set by one side can be
     * read by the other.
     */
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    /**
     * get the extra custom parameter for this given key.
     */
    public Object getCustomParameter(
        String key);

    /**
     * set a custom parameter for this given key.
     */
    public void setCustomParameter(
        String key,
        Object value);
}
