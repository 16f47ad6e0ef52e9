package com.ibm.pim.utils;

import java.util.Collection;

/**
 * <code>DistributionGroup</code> represents a collection of
 * <code>Distribution</code>s.
 *
 */

public interface DistributionGroup {

	/**
	 * Distributions are attached and detached in memory; save commits the group's changes to the
	 * database and delete removes the group from it.
	 */
	public static final String copyright =
		"Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved."
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
			+ " GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Attach a <code>Distribution</code>
	 * @param distribution to be added to this DistributionGroup
	 */
	public void addDistribution(Distribution distribution);
	
	/**
	 * Detach a <code>Distribution</code>
	 * @param distribution to be removed from this DistributionGroup
	 */
	public void removeDistribution(Distribution distribution);

	/**
	 * Return the name of this DistributionGroup.
	 */
	public String getName();

	/**
	 * Return the Distributions attached to this DistributionGroup.
	 * @return Collection of Distributions
	 */
	public Collection<Distribution> getDistributions();

	/**
	 * Delete this DistributionGroup from the database.
	 */
	public void delete();

	/**
	 * Commit all changes to the database.
	 */
	public void save();
}
