/* Stand-in for the SaaS-only classes of the mail web app: they compile and load, but this is no SaaS server, so every call fails and the on-premises code path is taken. */
package com.ibm.domino.saas.dirsvc;

public class JSaaSDirCustomerSearchResult {

	public boolean IsCustomerConfigured() {
		throw new UnsupportedOperationException("SaaS directory service not available");
	}

	public boolean getVerseOffline() {
		throw new UnsupportedOperationException("SaaS directory service not available");
	}

	public boolean getBoxIntegration() {
		throw new UnsupportedOperationException("SaaS directory service not available");
	}

	public String getCustomerSameTimeProxyUrl() {
		throw new UnsupportedOperationException("SaaS directory service not available");
	}

	public void recycle() {
	}
}
