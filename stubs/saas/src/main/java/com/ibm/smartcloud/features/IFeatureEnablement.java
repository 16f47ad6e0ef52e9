/* Stand-in for the SaaS-only classes of the mail web app: they compile and load, but this is no SaaS server, so every call fails and the on-premises code path is taken. */
package com.ibm.smartcloud.features;

import java.util.Collection;
import java.util.Map;

public interface IFeatureEnablement {

	boolean isFeatureEnabled(String feature, long custId, long userId);

	Map<String, Boolean> getFeatureEnablementMap(Collection<String> features, long custId, long userId);
}
