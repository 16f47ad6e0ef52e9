package com.ibm.pim.job;

import com.ibm.pim.docstore.Document;
import com.ibm.pim.extensionpoints.DistributionFunction;
import com.ibm.pim.extensionpoints.DistributionFunctionArguments;

import java.util.ArrayList;
import java.util.List;

/** A user's distribution function: keeps the path and content of each document handed to it. */
public class CollectingDistribution implements DistributionFunction
{
    /**
     * Static so a test can read it after a job has run. Nothing here clears it, so each test must
     * clear it before running.
     */
    static final List<String> RECEIVED = new ArrayList<String>();

    public void distribution(DistributionFunctionArguments args)
    {
        for (Document doc : args.getDocuments()) {
            RECEIVED.add(doc.getPath() + "=" + doc.getContent());
        }
    }
}
