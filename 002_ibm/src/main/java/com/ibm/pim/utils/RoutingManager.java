package com.ibm.pim.utils;

import com.ibm.pim.common.Manager;

import java.util.Collection;

/**
 * Names passed to the create methods must be unique, because the matching get methods look objects
 * up by name alone.
 */
public interface RoutingManager extends Manager {

   /**
    * Creation and lookup of distributions, groups and data sources all go through this manager;
    * the Type passed at creation decides which properties a Distribution or DataSource uses.
    */
   public static final String copyright =
                       "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved." +
                       " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
                       " GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Create an <code>DistributionGroup</code>.
     * @param name the unique name of the new <code>DistributionGroup</code>
     * @return the new <code>DistributionGroup</code>
     */
    public DistributionGroup createDistributionGroup(String name);

    /**
     * Create an <code>Distribution</code>.
     * @param name the unique name of the new <code>Distribution</code>
     * @param type the Type of distribution
     * @return the new <code>Distribution</code>
     */
    public Distribution createDistribution(String name, Distribution.Type type);

    /**
     * Create an <code>DataSource</code>.
     * @param name the unique name of the new <code>DataSource</code>
     * @param type the Type of data source
     * @return the new <code>DataSource</code>
     */
    public DataSource createDataSource(String name, DataSource.Type type);

    /**
     * Retrieve a <code>DistributionGroup</code> based on its unique name.
     * @param name of the <code>DistributionGroup</code>
     * @return the <code>DistributionGroup</code>
     */
    public DistributionGroup getDistributionGroup(String name);

    /**
     * Retrieve a <code>Distribution</code> based on its unique name.
     * @param name of the <code>Distribution</code>
     * @return the <code>Distribution</code>
     */
    public Distribution getDistribution(String name);

    /**
     * Retrieve a <code>DataSource</code> based on its unique name.
     * @param name of the <code>DataSource</code>
     * @return the <code>DataSource</code>
     */
    public DataSource getDataSource(String name);

    /**
     * Retrieve a list of all <code>DataSource</code>s in run time.
     * @return all <code>DataSource</code>s in run time
     */
    public Collection<DataSource> getDataSources();

    /**
     * Retrieve a list of all <code>Distribution</code>s in run time.
     * @return all <code>Distribution</code>s in run time
     */
    public Collection<Distribution> getDistributions();

    /**
     * Retrieve a list of all <code>DistributionGroup</code>s in run time.
     * @return all <code>DistributionGroup</code>s in run time
     */
    public Collection<DistributionGroup> getDistributionGroups();
}
