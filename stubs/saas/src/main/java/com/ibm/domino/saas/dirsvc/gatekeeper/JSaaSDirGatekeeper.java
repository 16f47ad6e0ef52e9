/*
 * Stand-in for the SaaS directory service's gatekeeper of the mail web app. This is no SaaS
 * server: the class cannot be initialised, so code that probes for it (Class.forName) runs
 * on-premises.
 */
package com.ibm.domino.saas.dirsvc.gatekeeper;

public class JSaaSDirGatekeeper {

	static {
		if (true) {
			throw new UnsupportedOperationException("SaaS directory service not available");
		}
	}

	public static boolean IsFeatureEnabled(String feature, String custId, String userId) {
		throw new UnsupportedOperationException("SaaS directory service not available");
	}
}
