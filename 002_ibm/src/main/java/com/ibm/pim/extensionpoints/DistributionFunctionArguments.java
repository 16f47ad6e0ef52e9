/*
 * Gives a distribution function the documents to distribute and three writers for output, errors
 * and warnings.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.docstore.Document;
import com.ibm.pim.system.PIMWriter;

////////////////////////////////////
// DistributionFunctionArguments.java: arguments
//     for distribution processing
////////////////////////////////////
public interface DistributionFunctionArguments
    extends FunctionArguments
{
    final static String copyright = "Licensed Material - " +
        "Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011" +
        " - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP" +
        " Schedule Contract with IBM Corp.";

    /**
     * These writers are PIMWriter rather than the PrintWriter used by the collaboration argument
     * interfaces.
     */
    public PIMWriter getOutput();
    public PIMWriter getErrors();
    public PIMWriter getWarnings();

    /**
     * get the documents to distribute.
     */
    public Document[] getDocuments();
}
