// Stand-in for the product server core: a named group of distributions of a company, kept in the
// Database from its first commitToDb.
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public class DistributionGroup implements Serializable {
    private int id = -1;
    private final int companyId = AustinContext.getCurrentContext().getCompanyId();
    private String name;
    private final Set<Integer> distributionIds = new LinkedHashSet<Integer>();

    public static DistributionGroup getById(int id) {
        DistributionGroup g = Database.get().table(DistributionGroup.class).get(id);
        return g != null && g.companyId == AustinContext.getCurrentContext().getCompanyId() ? g : null;
    }

    /** The group of the company of the context by name, or null. */
    public static DistributionGroup getByName(String name) {
        int companyId = AustinContext.getCurrentContext().getCompanyId();
        return Database.get().first(DistributionGroup.class, g -> g.companyId == companyId && g.name.equals(name));
    }

    public static void deleteById(int id) {
        Database.get().table(DistributionGroup.class).remove(id);
    }

    public void commitToDb() {
        if (id < 0) {
            id = Database.get().newId();
        }
        Database.get().put(DistributionGroup.class, id, this);
    }

    public int getDistributionGroupId() {
        return id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getDistributionGroupName() {
        return name;
    }

    public void setDistributionGroupName(String name) {
        this.name = name;
    }

    public void addDistribution(int distributionId) {
        distributionIds.add(distributionId);
    }

    public void removeDistribution(int distributionId) {
        distributionIds.remove(distributionId);
    }

    /** The distributions of the group that still exist. */
    public Distribution[] getDistributions() {
        return distributionIds.stream().map(Distribution::getById).filter(Objects::nonNull).toArray(Distribution[]::new);
    }
}
