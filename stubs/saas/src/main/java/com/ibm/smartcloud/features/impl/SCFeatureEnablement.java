/* Stand-in for the SaaS-only classes of the mail web app: they compile and load, but this is no SaaS server, so every call fails and the on-premises code path is taken. */
package com.ibm.smartcloud.features.impl;

import java.util.Collection;
import java.util.Map;

import com.ibm.smartcloud.features.IFeatureEnablement;
import com.ibm.smartcloud.features.ISettingProvider;

public class SCFeatureEnablement implements IFeatureEnablement {

	public SCFeatureEnablement(ISettingProvider provider) {
		throw new UnsupportedOperationException("SaaS feature enablement not available");
	}

	@Override
	public boolean isFeatureEnabled(String feature, long custId, long userId) {
		throw new UnsupportedOperationException("SaaS feature enablement not available");
	}

	@Override
	public Map<String, Boolean> getFeatureEnablementMap(Collection<String> features, long custId, long userId) {
		throw new UnsupportedOperationException("SaaS feature enablement not available");
	}
}
