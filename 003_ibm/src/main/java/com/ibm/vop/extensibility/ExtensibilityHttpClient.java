package com.ibm.vop.extensibility;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;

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

/**
 * Http client for sending request to server to fetch the data.
 * 
 *
 */
public class ExtensibilityHttpClient implements IConfigurationChangeListener
{
	private static final String clazz = ExtensibilityHttpClient.class.getName();
	private static final Logger logger = Logger.getLogger(clazz);

	/**
	 * Apache Http Component will manage a pool of connection for improving the performance.
	 * This field is to set the maximum connection size that pool can hold.
	 * By default, set it to 200. This value can be changed in the notes.ini by setting configuration named "VOP_Extensibility_Max_Connection_Size".
	 */
	public static int MAX_CONNECTION_SIZE = 200;

	/**
	 * Apache Http Component will manage a pool of connection for improving the performance.
	 * This field is to set the route maximum connection size that pool can hold.
	 * By default, set it to 200. This value can be changed in the notes.ini by setting configuration named "VOP_Extensibility_Max_Connection_Size_Per_Route".
	 */
	public static int MAX_PER_ROUTE = 200;

	/**
	 * Set the Socket Read timeout when using the Apache Http Component. 
	 * By default, set it to 10 seconds. This value can be changed in the notes.ini by setting configuration named "VOP_Extensibility_Socket_Timeout".
	 */
	public static int SOCKETREAD_TIMEOUT = 10000;
	
	/**
	 * Set the connection timeout for the Apache Http Component.
	 * By default, set it to 10 seconds. This value can be changed in the notes.ini by setting configuration named "VOP_Extensibility_Connection_Timeout".
	 */
	public static int CONNECTION_TIMEOUT = 10000;

	/**
	 * Set the connection request timeout for the Apache Http Component.
	 * By default, set it to 10 seconds. This value can be changed in the notes.ini by setting configuration named "VOP_Extensibility_Connection_Request_Timeout".
	 */
	public static int CONNECTION_REQUEST_TIMEOUT = 10000;
	
	/**
	 * Set the ExpectContinue timeout for the Apache Http Component.
	 * By default, set it to 3 seconds. This value can be changed in the notes.ini by setting configuration named "VOP_Extensibility_ExpectContinue_Timeout".
	 */
	public static int EXPECTCONTINUE_TIMEOUT = 3000;
	
	/**
	 * Default response cache time for the Apache Http Component. When the request failed to 
	 * fetch new response caused by some reason and denpends on the VOP_Extensibility_FailToGet_HttpResponse_Policy can return
	 * the last response based on this value. By default, set it to 15 seconds.
	 */
	public static int DEFAULT_RESPONSE_CACHE_TIME = 15000;
	
	/** Default time in milliseconds to clean up idle connections. */
    private static final int IDLE_CONNECTION_MONITOR_INTERVAL = 600000;

	/** The default interval value set to close these idle connections which hasn't been used for 10 seconds */
	private static final int IDLE_CONNECTION_RECYCLE_TIME = 10;

	/** Connection manager */
	private PoolingHttpClientConnectionManager connMgr;

	/**
	 * Create the HttpClient who will manage the connection to the target data provider URL.
	 * 
	 * @param maximumConnectionSize The maximum connection size can pool manage.
	 * @param maximumConnectionSizePerRoute The maximum connection size per route can pool manage.
	 * @param socketTimeout The socket timeout for waiting to data.
	 * 
	 * @return The HttpClient, or null if it could not be created
	 */
	public CloseableHttpClient createHttpClient(
			int maximumConnectionSize,
			int maximumConnectionSizePerRoute,
			int socketTimeout,
			int connectionTimeout,
			int connectionRequestTimeout,
			int expectContinueTimeout)
	{
		// Returns null, after a SEVERE log, when configuring the pool or building the client
		// throws.
		final String sourceMethod = "createHttpClient"; 
		final boolean isTraceLogging	= logger.isLoggable(Level.FINER);
		if (isTraceLogging)
		{
			logger.entering(clazz, sourceMethod, new Object[] {maximumConnectionSize, maximumConnectionSizePerRoute, socketTimeout, connectionTimeout, connectionRequestTimeout, expectContinueTimeout});
		}

        CloseableHttpClient httpClient = null;
        
        final DominoProtocolSocketFactory socketFactory = new DominoProtocolSocketFactory();
        final SSLContext sslcontext = socketFactory.getSSLContext();
        // The browser-compatible verifier accepts a wildcard certificate for one level of
        // subdomain.
        final SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslcontext, SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        
        // Only the https and http schemes are registered; the pool cannot open any other scheme.
        final Registry<ConnectionSocketFactory> socketFactoryRegistry = 
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register(ExtensibilityConstants.HTTPS, sslsf)
                        .register(ExtensibilityConstants.HTTP, new PlainConnectionSocketFactory())
                        .build();
		
        // Stored on the instance so the monitor job and configurationChanged act on this same
        // pool; calling again replaces it.
        connMgr = new PoolingHttpClientConnectionManager(socketFactoryRegistry);

        if (connMgr != null) 
        {
	        try 
	        {
				ConnectionConfig connectionConfig = ConnectionConfig.custom()
		                .setCharset(Charset.forName(ExtensibilityConstants.UTF8)).build();
		        
		        connMgr.setMaxTotal(maximumConnectionSize);
		        connMgr.setDefaultMaxPerRoute(maximumConnectionSizePerRoute);
		        connMgr.setDefaultConnectionConfig(connectionConfig);
		        
		        // Request configuration with the given timeouts, and a request executor with the expect-continue timeout
		        RequestConfig defaultRequestConfig = RequestConfig.custom()
		        .setSocketTimeout(socketTimeout)
		        .setConnectTimeout(connectionTimeout)
		        .setConnectionRequestTimeout(connectionRequestTimeout)
		        .build();
		        
		        // Waits expectContinueTimeout ms, default 3000, for a 100-continue reply before
		        // sending the body.
		        HttpRequestExecutor requestExecutor = new HttpRequestExecutor(expectContinueTimeout);
		        
		        httpClient = HttpClients.custom()
		        .setConnectionManager(connMgr)
		        .setDefaultRequestConfig(defaultRequestConfig)
		        .setRequestExecutor(requestExecutor)
		        .build();
	        }
	        catch (Throwable e) 
	        {
	        	logger.logp(Level.SEVERE, clazz, sourceMethod, "Fail to create http client", e);
			}
        }
		
		if (isTraceLogging)
		{
			logger.exiting(clazz, sourceMethod, httpClient);
		}
		
        return httpClient;
	}

	/**
	 * Start the connection monitor job to clean up the idle connections in the background thread.
	 * 
	 * @param period The interval value in milliseconds set to cleanup the idle connections.
	 */
	public synchronized void startConnectionMonitorJob(int period) {
		// Each call starts a new single-thread executor that is never shut down, so every call
		// adds one lasting thread.
		final String _method = "startConnectionMonitorJob";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(clazz, _method, period);
		}

		// Create a new ScheduledExecutorService with only one thread to do the monitor job who will wake up to periodically 
        // close the idle connections  
		ScheduledExecutorService connectionMonitorExecutor = Executors.newSingleThreadScheduledExecutor();

		// Set the value of period(interval) - default is 10 minutes
		int monitorPeriod = (period > 0) ? period : IDLE_CONNECTION_MONITOR_INTERVAL;
		
		// Create a job to clean up the idle connections in the connection manager
		Runnable monitorJob = new Runnable() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void run() {
				final String _method = "MonitorConnection";
				if (logger.isLoggable(Level.FINER)) {
					logger.entering(clazz, _method);
				}

				// If the connection manager is null
				if (connMgr == null) {
					if (logger.isLoggable(Level.FINER)) {
						logger.exiting(clazz, _method);
					}
					return;
				}

				// Close the connections that has been idle for a while
				connMgr.closeIdleConnections(IDLE_CONNECTION_RECYCLE_TIME, TimeUnit.SECONDS);

				if (logger.isLoggable(Level.FINER)) {
					logger.exiting(clazz, _method);
				}
			}
		};

		// The first run happens after one full period, not at once.
		connectionMonitorExecutor.scheduleAtFixedRate(monitorJob, monitorPeriod, monitorPeriod, TimeUnit.MILLISECONDS);

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(clazz, _method);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.vop.extensibility.IConfigurationChangeListener#configurationChanged(java.util.Map)
	 */
	@Override
	public void configurationChanged(Map<String, String> configurations) 
	{
		// Assumes createHttpClient has run; with connMgr still null the calls below throw
		// NullPointerException.
		final String methodName = "configurationChanged"; //$NON-NLS-1$
		if (logger.isLoggable(Level.FINER))
		{
			logger.entering(clazz, methodName);
		}

		// Update Maximum connection size
		int maximumConnectionSizeConfig = NotesIniConfigurationsHelper.getMaxConnectionSize(configurations);
		int currentMaximumConnectionSize = connMgr.getMaxTotal();
		// Limits only ever grow: a configured value below the current one is ignored, e.g. current
		// 200 and configured 100 keeps 200.
		if (maximumConnectionSizeConfig >= currentMaximumConnectionSize) 
		{
			connMgr.setMaxTotal(maximumConnectionSizeConfig);
			if (logger.isLoggable(Level.CONFIG))
			{
				logger.logp(Level.CONFIG, clazz, methodName, "Set maximumConnectionSize to " + maximumConnectionSizeConfig);
			}
		}
		
		// Update Maximum connection size per route
		int maxConnectionSizePerRouteConfig = NotesIniConfigurationsHelper.getMaxConnectionSizePerRoute(configurations);
		int currentMaximumConnectionSizePerRoute = connMgr.getDefaultMaxPerRoute();
		if (maxConnectionSizePerRouteConfig >= currentMaximumConnectionSizePerRoute) 
		{
			connMgr.setDefaultMaxPerRoute(maxConnectionSizePerRouteConfig);
			if (logger.isLoggable(Level.CONFIG))
			{
				logger.logp(Level.CONFIG, clazz, methodName, "Set maximumConnectionSizePerRoute to " + maxConnectionSizePerRouteConfig);
			}
		}		
		
		if (logger.isLoggable(Level.FINER))
		{
			logger.exiting(clazz, methodName);
		}
	}
}
