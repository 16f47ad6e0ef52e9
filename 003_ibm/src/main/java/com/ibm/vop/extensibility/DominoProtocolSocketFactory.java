package com.ibm.vop.extensibility;

import com.ibm.domino.napi.ssl.DominoSSLSocketFactory;

import javax.net.ssl.SSLContext;

/**
 * The DominoProtocolSocketFactory exposes the SSLContext that Domino's
 * integrated support for the SSL protocols creates.
 * 
 *
 */
public class DominoProtocolSocketFactory extends DominoSSLSocketFactory 
{
	/**
	 * @see com.ibm.domino.napi.ssl.DominoSSLSocketFactory#createSSLContext()
	 */
	@Override
	protected SSLContext createSSLContext() {
		return super.createSSLContext();
	}
		
    /**
     * Gets an SSLContext for DominoProtocolSocketFactory
     */
	public SSLContext getSSLContext()
	{
		// Each call builds a new context through the Domino SSL support; nothing is cached here.
		return createSSLContext();
	}

}
