/* Stand-in for the SaaS-only classes of the mail web app: they compile and load, but this is no SaaS server, so every call fails and the on-premises code path is taken. */
package com.ibm.domino.saas.dirsvc;

public class JSaaSDirCustomerContext {

	public void Lookup(String custId, JSaaSDirCustomerSearchResult result) {
		throw new UnsupportedOperationException("SaaS directory service not available");
	}

	public void recycle() {
	}
}
