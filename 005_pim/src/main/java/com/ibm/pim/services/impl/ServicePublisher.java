/*
 * Hosts both JAX-WS endpoints on one JDK HttpServer. main and the tests therefore share publish,
 * which returns the server already started.
 */
package com.ibm.pim.services.impl;

import com.ibm.pim.webservices.samples.SampleService;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import javax.xml.ws.Endpoint;

/**
* Publishes SampleService and WorkflowService under /pim/ on the address the settings
* pim.services.host (default 127.0.0.1) and pim.services.port (default 8081) name.
*/
public class ServicePublisher {
	public static HttpServer publish(InetSocketAddress address) throws IOException {
		// A backlog of 0 lets the system choose its default.
		HttpServer server = HttpServer.create(address, 0);
		Endpoint.create(new SampleService()).publish(server.createContext("/pim/SampleService"));
		Endpoint.create(new WorkflowService()).publish(server.createContext("/pim/WorkflowService"));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		String host = System.getProperty("pim.services.host", "127.0.0.1");
		// Integer.getInteger falls back to 8081 when the property is unset or not a number.
		int port = Integer.getInteger("pim.services.port", 8081);
		HttpServer server = publish(new InetSocketAddress(host, port));
		// The port printed is the one actually bound, which differs from the setting when port 0
		// asks for an ephemeral port.
		System.out.println("SampleService and WorkflowService published at http://" + host + ":"
				+ server.getAddress().getPort() + "/pim/");
	}
}
