/*
 * Builds Apache HttpClient instances on a pooling connection manager whose HTTPS socket factory
 * takes its SSLContext from DominoProtocolSocketFactory. The no-argument overload passes the class
 * defaults to the full one. The full one wires a scheme registry, a connection pool, a request
 * config and an expect-continue executor into one client, and can hand the pool back to the
 * caller.
 */
package com.hcl.pim.util.ssl;

import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLContext;

import org.apache.commons.lang3.mutable.MutableObject;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpRequestExecutor;

import com.ibm.vop.extensibility.DominoProtocolSocketFactory;

/**
 * Pooled HTTP clients whose HTTPS connections use the server's SSL context (trust store).
 */
public class HttpClientFactory {

	/**
	 * Defaults for the no-argument overload: pool caps in connections, timeouts in milliseconds.
	 * Because the per-route cap equals the total, a single host may take the whole pool of 200.
	 */
	private static final int MAX_CONNECTIONS = 200;
	private static final int MAX_PER_ROUTE = 200;
	private static final int SOCKET_TIMEOUT = 10000;
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int CONNECTION_REQUEST_TIMEOUT = 10000;
	private static final int EXPECT_CONTINUE_TIMEOUT = 3000;

	private HttpClientFactory() {
	}

	/** A client with the default pool size and timeouts. */
	public static CloseableHttpClient createHttpClient() {
		return createHttpClient(MAX_CONNECTIONS, MAX_PER_ROUTE, SOCKET_TIMEOUT, CONNECT_TIMEOUT,
				CONNECTION_REQUEST_TIMEOUT, EXPECT_CONTINUE_TIMEOUT, null);
	}

	/**
	 * A client with the given pool size and timeouts (milliseconds); its connection manager is
	 * handed back through connMgrHolder when one is given.
	 */
	public static CloseableHttpClient createHttpClient(int maxConn, int maxConnPerRoute, int socketTimeout,
			int connTimeout, int connPoolTimeout, int expectContinueTimeout,
			MutableObject<PoolingHttpClientConnectionManager> connMgrHolder) {
		// The context is read again on every call. The registry keys are URI schemes, so a
		// request's scheme picks TLS or plain sockets.
		final SSLContext sslContext = new DominoProtocolSocketFactory().getSSLContext();
		final Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("https", new SSLConnectionSocketFactory(sslContext))
				.register("http", PlainConnectionSocketFactory.getSocketFactory())
				.build();
		// Each call builds its own pool, so two clients made here never share connections.
		final PoolingHttpClientConnectionManager connMgr = new PoolingHttpClientConnectionManager(registry);
		connMgr.setMaxTotal(maxConn);
		connMgr.setDefaultMaxPerRoute(maxConnPerRoute);
		connMgr.setDefaultConnectionConfig(ConnectionConfig.custom().setCharset(StandardCharsets.UTF_8).build());
		// Expect-continue is always on. A request with a body waits up to expectContinueTimeout ms
		// for a 100 answer (see the executor below) before sending the body anyway;
		// connPoolTimeout bounds the wait for a free pooled connection.
		final RequestConfig requestConfig = RequestConfig.custom()
				.setSocketTimeout(socketTimeout)
				.setConnectTimeout(connTimeout)
				.setConnectionRequestTimeout(connPoolTimeout)
				.setExpectContinueEnabled(true)
				.build();
		// With a null holder the caller has no handle on the pool, and closing the returned client
		// is the way to release its connections.
		if (connMgrHolder != null) {
			connMgrHolder.setValue(connMgr);
		}
		return HttpClients.custom()
				.setConnectionManager(connMgr)
				.setDefaultRequestConfig(requestConfig)
				.setRequestExecutor(new HttpRequestExecutor(expectContinueTimeout))
				.build();
	}
}
