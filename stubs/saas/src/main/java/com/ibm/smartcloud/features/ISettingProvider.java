/* Stand-in for the SaaS-only classes of the mail web app: they compile and load, but this is no SaaS server, so every call fails and the on-premises code path is taken. */
package com.ibm.smartcloud.features;

import java.util.Collection;
import java.util.Map;

import com.ibm.smartcloud.features.impl.RolloutRange;

public interface ISettingProvider {

	boolean isFeatureEnabledByGateKeeper(String feature, long custId, long userId);

	boolean isFeatureEnabledByServer(String feature);

	boolean isFeatureByProgressiveRollout(String feature);

	boolean isFeatureByServer(String feature);

	RolloutRange getProgressiveRolloutRange(String feature);

	Map<String, String> getBatchNotesIniParameters(Collection<String> notesIniParameters);

	String getMailFilePath();

	String getNotesBuildVersion();

	String getNotesBuildMinorVersion();

	String getNotesVersion();
}
