// Stand-in for the product server core: GenDisDgpDistributionGroup, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenDisDgpDistributionGroup {
    private int distributionGroupId;

    public int getDistributionGroupId() {
        return distributionGroupId;
    }
}
