// Stand-in for the product server core: DistributionGroup, part of imports, exports, distributions and web services.
package com.ibm.ccd.connectivity.common;

public class DistributionGroup {
    private String distributionGroupName;

    public void addDistribution(Object a0) {
    }

    public void commitToDb() {
    }

    public static void deleteById(Object a0) {
    }

    public static com.ibm.ccd.connectivity.common.DistributionGroup getById(int a0) {
        return null;
    }

    public static com.ibm.ccd.connectivity.common.DistributionGroup getByName(String a0) {
        return null;
    }

    public int getDistributionGroupId() {
        return 0;
    }

    public String getDistributionGroupName() {
        return distributionGroupName;
    }

    public com.ibm.ccd.connectivity.common.Distribution[] getDistributions() {
        return null;
    }

    public void removeDistribution(Object a0) {
    }

    public void setDistributionGroupName(String a0) {
        this.distributionGroupName = a0;
    }
}
