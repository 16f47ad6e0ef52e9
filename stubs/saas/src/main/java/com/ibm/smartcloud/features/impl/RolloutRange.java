/* Stand-in for the SaaS-only classes of the mail web app: they compile and load, but this is no SaaS server, so every call fails and the on-premises code path is taken. */
package com.ibm.smartcloud.features.impl;

public class RolloutRange {

	public static final RolloutRange NULL_RANGE = new RolloutRange();
}
