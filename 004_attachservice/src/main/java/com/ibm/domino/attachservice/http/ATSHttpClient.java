/*
 * Builds the pooled Apache HttpClient used for outgoing service calls and manages its connection
 * pool afterwards. createHttpClient gets both the client and its pooling connection manager from
 * HttpClientFactory and keeps the manager in connMgr. The scheduled job from
 * startConnectionMonitorJob and the configurationChanged listener both act on that stored manager.
 * So createHttpClient has to succeed before configurationChanged is called, while the monitor job
 * skips its runs until a manager exists. Each later createHttpClient call replaces connMgr, so
 * monitoring and limit changes follow the most recently created pool.
 */
package com.ibm.domino.attachservice.http;

import com.hcl.pim.util.ssl.HttpClientFactory;
import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.threads.IConfigurationChangeListener;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.mutable.MutableObject;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public class ATSHttpClient implements IConfigurationChangeListener{

	private static final String clazz = ATSHttpClient.class.getName();
	private static final Logger logger = Logger.getLogger(clazz);
	
	/**<b>Chinese Name</b>: 连接池最大连接数 */
	public static int MAX_CONNECTION_SIZE = 400;
	/**<b>Chinese Name</b>: 每个路由最大连接数 */
	public static int MAX_PER_ROUTE = 100;
	/**<b>Chinese Name</b>: 套接字超时 */
	public static int SOCKETREAD_TIMEOUT = 10000;
	/**<b>Chinese Name</b>: 连接超时 */
	public static int CONNECTION_TIMEOUT = 10000;
	/**<b>Chinese Name</b>: 从连接池中取连接的超时时间 */
	public static int CONNECTION_POOL_TIMEOUT = 10000;
	/**<b>Chinese Name</b>: 超时时间expectContinue */
	public static int EXPECTCONTINUE_TIMEOUT = 3000;
	
	/** Default interval between idle connection checks, in milliseconds. */
    private static final int IDLE_CONNECTION_MONITOR_INTERVAL = 1000*60*10;
    /** Close connections idle longer than 10 seconds. */
    private static final int IDLE_CONNECTION_RECYCLE_TIME = 10;
    
    /**
     * Created anew by each startConnectionMonitorJob call; its single thread runs the
     * idle-connection job.
     */
    private ScheduledExecutorService connectionMonitorExecutor;
    
    /**
     * Pool of the last client built by createHttpClient; read by the monitor job thread and by
     * configurationChanged.
     */
    private PoolingHttpClientConnectionManager connMgr;
    

	/**
	 * Returns null instead of throwing when the factory fails; the error is logged as SEVERE and
	 * connMgr keeps its previous value.
	 */
	public CloseableHttpClient createHttpClient(int maxConn, int maxConnPerRoute, int socketTimeout, int connTimeout, int connPoolTimeout, int expectContinueTimeout){
		String _method = "createHttpClient";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "createHttpClient", new Object[] {maxConn, maxConnPerRoute, socketTimeout, connTimeout, connPoolTimeout, expectContinueTimeout});		
		}

		CloseableHttpClient client = null;
		try {
			// Out-parameter through which the factory hands back the connection manager it built
			// alongside the client.
			MutableObject<PoolingHttpClientConnectionManager> retConnMgr = new MutableObject<PoolingHttpClientConnectionManager>();
	        client = HttpClientFactory.createHttpClient(maxConn, maxConnPerRoute, socketTimeout, connTimeout, connPoolTimeout, expectContinueTimeout, retConnMgr);
	        connMgr = retConnMgr.getValue();
		} catch (Throwable e) {
			logger.logp(Level.SEVERE, clazz, _method, Messages.NLS_FailedToCreateHttpClient, e);
		}
        
        if (isTraceLogging) {
			logger.exiting(clazz, _method, client);
		}
        
        return client;
       
	}
	
	public synchronized void startConnectionMonitorJob(int period) {
		String _method = "startConnectionMonitorJob";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, _method, new Object[]{period});
		}
		
		connectionMonitorExecutor = Executors.newSingleThreadScheduledExecutor();
		
		// A period of zero or less falls back to the default: startConnectionMonitorJob(0) first
		// runs after 600000 ms (ten minutes) and then every ten minutes.
		int monitorPeriod = period > 0 ? period : IDLE_CONNECTION_MONITOR_INTERVAL;

		Runnable monitorJob = new Runnable() {
			@Override
			public void run() {
				String _method = "MonitorConnection";
				// The trace flag is captured when the job is started, so later changes to the
				// logging level do not affect these entry and exit records.
				if(isTraceLogging) {
					logger.entering(clazz, _method);		
				}
				
				if(connMgr == null){
					if(isTraceLogging){
						logger.exiting(clazz, _method);	
					}
					return;//no connection manager, nothing to check in this run
				}
				
				// Close idle connections
				connMgr.closeIdleConnections(IDLE_CONNECTION_RECYCLE_TIME, TimeUnit.SECONDS);
				
				if(isTraceLogging) {
					logger.exiting(clazz, _method);
				}
			}
		};
		
		// The initial delay equals the period, so no idle check happens right after the job is
		// scheduled.
		connectionMonitorExecutor.scheduleAtFixedRate(monitorJob, monitorPeriod, monitorPeriod, TimeUnit.MILLISECONDS);

		if(isTraceLogging) {
			logger.exiting(clazz, _method);		
		}
	}

	@Override
	public void configurationChanged(Map<String, String> configuration) {
		String methodName = "configurationChanged";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, "configurationChanged", new Object[]{configuration});
		}
		
		
		// Limits are read from the configuration map on every change notification and compared
		// with the live pool values.
		int maximumConnectionSizeConfig = AttachmentServiceUtil.getIntConfigSettingValue(configuration, "AttachService_Max_Connection_Size");
		int currentMaximumConnectionSize = connMgr.getMaxTotal();
		
		//Only increases are applied; decreases are ignored
		if(maximumConnectionSizeConfig >= currentMaximumConnectionSize){
			// Example: with a current maximum of 400, a configured 300 leaves 400, a configured
			// 500 raises it to 500, and an equal value is set again unchanged.
			connMgr.setMaxTotal(maximumConnectionSizeConfig);
			
			if(logger.isLoggable(Level.CONFIG)) {
				logger.logp(Level.CONFIG, clazz, methodName, "Set maximumConnectionSize to " + maximumConnectionSizeConfig);
			}
		}
		
		int maxConnectionSizePerRouteConfig = AttachmentServiceUtil.getIntConfigSettingValue(configuration, "AttachService_Max_Connection_Size_Per_Route");
		int currentMaximumConnectionSizePerRoute = connMgr.getDefaultMaxPerRoute();
		
		// The same raise-only rule applies to the default per-route limit, e.g. 100 stays 100 when
		// 80 is configured.
		if(maxConnectionSizePerRouteConfig >= currentMaximumConnectionSizePerRoute){
			connMgr.setDefaultMaxPerRoute(maxConnectionSizePerRouteConfig);
			
			if(logger.isLoggable(Level.CONFIG)) {
				logger.logp(Level.CONFIG, clazz, methodName, "Set maximumConnectionSizePerRoute to " + maxConnectionSizePerRouteConfig);
			}
		}
		
		if (isTraceLogging) {
			logger.exiting(clazz, "configurationChanged");
		}
		
	}
}
