/* Stand-in for the mail server's SSL socket factory: the JVM's default SSL context (its trust store settings). */
package com.ibm.domino.napi.ssl;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public class DominoSSLSocketFactory {

	protected SSLContext createSSLContext() {
		try {
			return SSLContext.getDefault();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
