// Stand-in for the product server core: the row of a distribution.
package com.ibm.ccd.common.gendb;

public class GenDisDstMktDistribution {
    private final int distributionId;

    public GenDisDstMktDistribution(int distributionId) {
        this.distributionId = distributionId;
    }

    public int getDistributionId() {
        return distributionId;
    }
}
