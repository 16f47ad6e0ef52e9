// Stand-in for the product server core: the row of a distribution group.
package com.ibm.ccd.common.gendb;

public class GenDisDgpDistributionGroup {
    private final int distributionGroupId;

    public GenDisDgpDistributionGroup(int distributionGroupId) {
        this.distributionGroupId = distributionGroupId;
    }

    public int getDistributionGroupId() {
        return distributionGroupId;
    }
}
