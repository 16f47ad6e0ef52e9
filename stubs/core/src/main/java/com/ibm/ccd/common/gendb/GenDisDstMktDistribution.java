// Stand-in for the product server core: GenDisDstMktDistribution, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenDisDstMktDistribution {
    private int distributionId;

    public int getDistributionId() {
        return distributionId;
    }
}
