/*
 * Subclasses the Domino SSL socket factory to make its protected SSL context available through a
 * public getter.
 */
package com.ibm.domino.attachservice.util;

import com.ibm.domino.napi.ssl.DominoSSLSocketFactory;

import javax.net.ssl.SSLContext;

public class DominoProtocolSocketFactory extends DominoSSLSocketFactory {

	@Override
	protected SSLContext createSSLContext() {
		return super.createSSLContext();
	}

	public SSLContext getSSLContext() {
		return createSSLContext();
	}

}
