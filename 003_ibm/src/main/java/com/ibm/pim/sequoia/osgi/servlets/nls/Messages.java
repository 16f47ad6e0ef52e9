/*
 * Loading the class fills each public static String field from the same-named key of the messages
 * bundle.
 */
package com.ibm.pim.sequoia.osgi.servlets.nls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.pim.sequoia.osgi.servlets.nls.messages"; //$NON-NLS-1$

	public static String NLS_NotMailServer;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
