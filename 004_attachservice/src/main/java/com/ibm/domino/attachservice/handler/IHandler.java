/*
 * Defines the contract for request handlers loaded from the extension registry. After
 * instantiation each handler is given its executor, shared HTTP client and factory.
 */
package com.ibm.domino.attachservice.handler;

import com.ibm.domino.attachservice.IATSFactory;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.impl.client.CloseableHttpClient;

public interface IHandler {

	/**
	 * Called by request routing once this handler has been matched by path prefix and its feature
	 * has been checked.
	 */
	public void handleRequest( HttpServletRequest request, HttpServletResponse response, Map<String, String> user );

	public void setExecutor(ExecutorService executorService);

	public void setHttpClient(CloseableHttpClient client);
	
	public void setFactory(IATSFactory factory);
	
}
