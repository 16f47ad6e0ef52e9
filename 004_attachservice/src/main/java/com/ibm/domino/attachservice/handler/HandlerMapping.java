/*
 * Builds a routing table from path prefixes to request handlers, loaded once from the
 * "com.ibm.domino.ats.handlerMapping" extension point when the object is constructed. The
 * constructor first obtains the config service, then builds one pooled HTTP client, then loads
 * handlers, because both later steps read settings from that service. Each loaded handler gets its
 * own executor, keyed by the handler's name, and also receives the shared HTTP client and the
 * factory. At request time getHandler picks the handler with the longest registered prefix of the
 * path. It returns that handler only if its feature is enabled for the given customer and user.
 */
package com.ibm.domino.attachservice.handler;

import com.ibm.domino.attachservice.IATSFactory;
import com.ibm.domino.attachservice.http.ATSHttpClient;
import com.ibm.domino.attachservice.metrics.Metrics;
import com.ibm.domino.attachservice.metrics.MetricsKeys;
import com.ibm.domino.attachservice.servlets.Messages;
import com.ibm.domino.attachservice.servlets.service.ISequoiaConfigService;
import com.ibm.domino.attachservice.threads.ATSThreadPoolExecutor;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.osgi.util.NLS;

public class HandlerMapping  {
	private static final String clazz = HandlerMapping.class.getName();

	private static final Logger logger = Logger.getLogger(clazz);

	private static final String HANDLER_EXTENSION_POINT = "com.ibm.domino.ats.handlerMapping";

	private static final String PATH_PREFIX = "pathprefix";
	private static final String FEATURE = "feature";
	private static final String HANDLER_CLAZZ = "class";
	private static final String HANDLER_NAME = "name";
	private static final String DEFAULT_HANDLER_NAME = "ATSHandler";

	/**
	 * Maps a path prefix to its feature and handler. It is filled once by getHandlersInternal and
	 * only read afterwards by getHandler.
	 */
	private volatile Map<String, HandlerExtensionsInfo> backingMap;
	private ISequoiaConfigService sequoiaConfigService;
	private IATSFactory factory;
	/**
	 * One client shared by every handler built from the extension registry.
	 */
	private CloseableHttpClient httpClient;

	public HandlerMapping(IATSFactory factory)  {
		String methodName = "<ctor>";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging ) {
			logger.entering(clazz, methodName, new Object[]{factory} );
		}
		// The order below matters: createHttpClient and createExecutor both read the config
		// service, and handlers receive httpClient, so it must exist before getHandlersInternal
		// runs.
		this.factory = factory;
		this.sequoiaConfigService = factory.createSequoiaConfigService();
		createHttpClient();
		getHandlersInternal();
		if (isTraceLogging) {
			logger.exiting(clazz, methodName);
		}
	}

	private void createHttpClient() {
		String methodName = "createHttpClient";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging ) {
			logger.entering(clazz, methodName);
		}
		// Starts from the ATSHttpClient defaults and overrides each one that has a usable
		// notes.ini setting.
		ATSHttpClient client = new ATSHttpClient();
		Map<String, String> config = sequoiaConfigService.getBatchNotesIniParameters();
		int maximumConnectionSize  = ATSHttpClient.MAX_CONNECTION_SIZE;
		int maximumConnectionSizePerRoute  = ATSHttpClient.MAX_PER_ROUTE;
		int socketTimeout   = ATSHttpClient.SOCKETREAD_TIMEOUT ;
		int connectTimeout = ATSHttpClient.CONNECTION_TIMEOUT;
		int connectionManagerTimeout = ATSHttpClient.CONNECTION_POOL_TIMEOUT;
		int expectContinueTimeout = ATSHttpClient.EXPECTCONTINUE_TIMEOUT;
		//Max Connection Size
		int tempMaximumConnectionSize =  AttachmentServiceUtil.getIntConfigSettingValue(config, "AttachService_Max_Connection_Size");
		// A configured size below the default is ignored, so this setting can only raise the
		// limit. For example, a value under the default keeps the default.
		if (tempMaximumConnectionSize>=maximumConnectionSize) {
			maximumConnectionSize = tempMaximumConnectionSize;
			if (logger.isLoggable(Level.CONFIG)) {
				logger.logp(Level.CONFIG, clazz, methodName, "Set maximumConnectionSize to " + tempMaximumConnectionSize );
			}
		}
		//Max Connection Size per route
		int tempMaximumConnectionSizePerRoute =  AttachmentServiceUtil.getIntConfigSettingValue(config, "AttachService_Max_Connection_Size_Per_Route");
		if (tempMaximumConnectionSizePerRoute>=maximumConnectionSizePerRoute) {
			maximumConnectionSizePerRoute = tempMaximumConnectionSizePerRoute;
			if (logger.isLoggable(Level.CONFIG)) {
				logger.logp(Level.CONFIG, clazz, methodName, "Set maximumConnectionSizePerRoute to " + tempMaximumConnectionSizePerRoute);
			}
		}
		//Socket timeout
		int tempSocketTimeout =  AttachmentServiceUtil.getIntConfigSettingValue(config, "AttachService_Socket_Timeout");
		// Timeout settings are read in seconds and scaled by 1000, so 30 becomes 30000. Zero or
		// negative values keep the default.
		if (tempSocketTimeout > 0 ) {
			socketTimeout   =tempSocketTimeout * 1000 ;
			if (logger.isLoggable(Level.CONFIG)) {
				logger.logp(Level.CONFIG, clazz, methodName, "Set socket timeout value to " +tempSocketTimeout);
			}
		}
		//Connection timeout
		int tempConnectionTimeout =  AttachmentServiceUtil.getIntConfigSettingValue(config, "AttachService_Connection_Timeout");
		if (tempConnectionTimeout > 0 ) {
			connectTimeout =tempConnectionTimeout * 1000 ;
			if (logger.isLoggable(Level.CONFIG)) {
				logger.logp(Level.CONFIG, clazz, methodName, "Set connection timeout value to " +tempConnectionTimeout);
			}
		}
		//Connection pool timeout
		int tempConnectionPoolTimeout =  AttachmentServiceUtil.getIntConfigSettingValue(config, "AttachService_Connection_Pool_Timeout");
		if (tempConnectionPoolTimeout > 0 ) {
			connectionManagerTimeout = tempConnectionPoolTimeout * 1000 ;
			if (logger.isLoggable(Level.CONFIG)) {
				logger.logp(Level.CONFIG, clazz, methodName, "Set connection pool timeout value to " +tempConnectionPoolTimeout);
			}
		}
		//ExpectContinue timeout
		int tempExpectContinueTimeout =  AttachmentServiceUtil.getIntConfigSettingValue(config, "AttachService_ExpectContinue_Timeout");
		if (tempExpectContinueTimeout > 0 ) {
			expectContinueTimeout = tempExpectContinueTimeout * 1000 ;
		}
		httpClient = client.createHttpClient(maximumConnectionSize, maximumConnectionSizePerRoute, socketTimeout, connectTimeout, 
				connectionManagerTimeout, expectContinueTimeout );
		// Starts the client's connection monitor, then registers the client as a change listener
		// with the config service.
		client.startConnectionMonitorJob(-1);
		sequoiaConfigService.addConfigurationChangeListener(client);
		if (isTraceLogging ) {
			logger.exiting(clazz, methodName);
		}

	}
	
	/**
	 * Builds a bounded thread pool for one handler, using fixed defaults that notes.ini settings
	 * can override. The result is registered as a config change listener and its maximum size is
	 * recorded in the metrics.
	 */
	private ExecutorService createExecutor( String name) {
		String methodName = "createExecutor";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging ) {
			logger.entering(clazz, methodName, new Object[]{name});
		}
		Map<String, String> config = sequoiaConfigService.getBatchNotesIniParameters();
		int corePoolSize = 25;
		int maximumPoolSize = 100;
		// Passed with TimeUnit.SECONDS below, so idle threads above the core size wait 1000
		// seconds.
		long keepAliveTime = 1000;
		int queueSize = 20;
		int memoryThresholds = 10;
		//Maximum threads the threadpool supports
		String maximumPoolSizeStr = config.get("AttachService_ThreadPool_Size");
		// Integer.valueOf does not trim spaces, so a value such as " 50" fails to parse. It is
		// logged and the default of 100 is kept.
		if (!StringUtils.isBlank(maximumPoolSizeStr)) {
			if (logger.isLoggable(Level.CONFIG)) {
				logger.logp(Level.CONFIG, clazz, methodName, "Get AttachService_ThreadPool_Size : " + maximumPoolSizeStr);
			}
			try {
				int newmaximumPoolSize = Integer.valueOf(maximumPoolSizeStr);
				// A maximum smaller than the core size of 25 is ignored, which keeps
				// maximumPoolSize at or above corePoolSize.
				if (newmaximumPoolSize>=corePoolSize) {
					maximumPoolSize = newmaximumPoolSize;
					if (logger.isLoggable(Level.CONFIG)) {
						logger.logp(Level.CONFIG, clazz, methodName, "Set maximumPoolSize to " + maximumPoolSize);
					}
				}
			} catch (NumberFormatException nfe ) {
				// NLS_FailedToParseConfiguration
				if (logger.isLoggable(Level.WARNING)){
					String logdata = NLS.bind(Messages.NLS_FailedToParseConfiguration, "AttachService_ThreadPool_Size");
					logger.logp(Level.WARNING, clazz, methodName, logdata , nfe);
				}
			}
		}
		//Maximum waiting queue 
		String workQueueSizeStr = config.get("AttachService_ThreadWaitingQueue_Size");
		if (!StringUtils.isBlank(workQueueSizeStr)) {
			if (logger.isLoggable(Level.CONFIG)) {
				logger.logp(Level.CONFIG, clazz, methodName, "Get AttachService_ThreadWaitingQueue_Size : " + workQueueSizeStr);
			}
			try {
				int newQueueSize = Integer.valueOf(workQueueSizeStr);
				if (newQueueSize>0) {
					queueSize = newQueueSize;
					if (logger.isLoggable(Level.CONFIG)) {
						logger.logp(Level.CONFIG, clazz, methodName, "Set queueSize to " + queueSize);
					}
				}
			} catch (NumberFormatException nfe ) {
				// NLS_FailedToParseConfiguration
				if (logger.isLoggable(Level.WARNING)){
					String logdata = NLS.bind(Messages.NLS_FailedToParseConfiguration, "AttachService_ThreadWaitingQueue_Size");
					logger.logp(Level.WARNING, clazz, methodName, logdata , nfe);
				}
			}
		}
		//Least free memory to reject new thread 
		String memoryThresholdsStr = config.get("AttachService_Leastmemory_Size");
		if (!StringUtils.isBlank(memoryThresholdsStr)) {
			if (logger.isLoggable(Level.CONFIG)) {
				logger.logp(Level.CONFIG, clazz, methodName, "Get AttachService_Leastmemory_Size : " + memoryThresholdsStr);
			}
			try {
				int newmemoryThresholds = Integer.valueOf(memoryThresholdsStr);
				if (newmemoryThresholds>0) {
					// The setting is read in bytes and converted with integer division. For
					// example, 52428800 becomes 50, while any value under 1048576 becomes 0.
					memoryThresholds = newmemoryThresholds/(1024*1024);
					if (logger.isLoggable(Level.CONFIG)) {
						logger.logp(Level.CONFIG, clazz, methodName, "Set memoryThresholds to " + memoryThresholds);
					}
				}
			} catch (NumberFormatException nfe ) {
				// NLS_FailedToParseConfiguration
				if (logger.isLoggable(Level.WARNING)){
					String logdata = NLS.bind(Messages.NLS_FailedToParseConfiguration, "AttachService_Leastmemory_Size");
					logger.logp(Level.WARNING, clazz, methodName, logdata , nfe);
				}
			}
		}
		// The queue is bounded by queueSize (20 by default), so the executor only accepts more
		// queued work once a slot frees up.
		BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(queueSize);
		Metrics.getMetrics().trackUniqueValue( MetricsKeys.generateMetricKey(name, "Threads.Max[count]"), maximumPoolSize, 0);
		ATSThreadPoolExecutor executor = new ATSThreadPoolExecutor(name, corePoolSize , maximumPoolSize ,keepAliveTime, TimeUnit.SECONDS,  workQueue);
		executor.setMemoryThresholds(memoryThresholds);
		sequoiaConfigService.addConfigurationChangeListener(executor);
		if (isTraceLogging ) {
			logger.exiting(clazz, methodName, executor);
		}
		return executor;
	}

	/**
	 * Fills backingMap from every configuration element of the extension point. It only runs while
	 * the map is null, so later calls do nothing.
	 */
	private void getHandlersInternal()  {
		String methodName = "getHandlersInternal";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging ) {
			logger.entering(clazz, methodName);
		}
		if (backingMap==null){
			backingMap  = new HashMap<String, HandlerExtensionsInfo>();
			IExtensionRegistry reg = RegistryFactory.getRegistry();
			IExtensionPoint expt = reg.getExtensionPoint( HANDLER_EXTENSION_POINT );
			IExtension[] ex = expt.getExtensions();
			for ( int x = 0; x < ex.length; x++ ) {
				IConfigurationElement[] configElements = ex[x].getConfigurationElements();
				for (int y=0 ; y<configElements.length ; y++ ) {
					IConfigurationElement configElement = configElements[y];
					String pathprefix = configElement.getAttribute(PATH_PREFIX );
					// An element without a path prefix or a feature name is skipped, so it can
					// never be routed to.
					if (StringUtils.isBlank(pathprefix)) {
						if (logger.isLoggable(Level.CONFIG)){
							logger.logp(Level.CONFIG, clazz, methodName, "Path prefix is empty.");
						}
						continue;
					}
					String feature = configElement.getAttribute( FEATURE );
					if (StringUtils.isBlank(feature)) {
						if (logger.isLoggable(Level.CONFIG)){
							logger.logp(Level.CONFIG, clazz, methodName, "Feature name for " + pathprefix +" is empty.");
						}
						continue;
					}
					String handlerClass = configElement.getAttribute( HANDLER_CLAZZ );
					String[] params  = new String[] { handlerClass, pathprefix };
					IHandler handler = null;
					try {
						// Instantiates the class named in the "class" attribute. If that fails
						// with a CoreException, the warning below is logged and only this element
						// is skipped.
						handler = (IHandler) configElement.createExecutableExtension( HANDLER_CLAZZ );
						if ( handler != null ) {
							String name = configElement.getAttribute( HANDLER_NAME );
							if (StringUtils.isBlank(name)) {
								// Elements that leave the name out share the default name
								// "ATSHandler". Each one still gets its own separate executor
								// instance.
								name = DEFAULT_HANDLER_NAME;
							}
							handler.setExecutor(createExecutor(name));
							handler.setHttpClient(httpClient);
							handler.setFactory(factory);
							HandlerExtensionsInfo newExtension = new HandlerExtensionsInfo(feature , handler);
							// If two elements declare the same prefix, the later put replaces the
							// earlier entry. The executor already created for the earlier entry
							// stays registered as a config listener.
							backingMap.put( pathprefix, newExtension);
							if (logger.isLoggable(Level.CONFIG)){
								logger.logp(Level.CONFIG, clazz, methodName, "Successfully create handler for path prefix " + pathprefix);
							}
						}
					} catch ( CoreException e ) {
						// NLS_FailedToLoadHandlerClass
						if (logger.isLoggable(Level.WARNING)) {
							String logMsg = NLS.bind( Messages.NLS_FailedToLoadHandlerClass, params);
							logger.logp(Level.WARNING, clazz, methodName, logMsg, e );
						}
					}
				}
			}

		}
		if (isTraceLogging ) {
			logger.exiting(clazz, methodName);
		}
	}

	/**
	 * Returns null in three cases: the path is blank, no prefix matches, or the matched feature is
	 * disabled for the customer and user.
	 */
	public IHandler getHandler(String pathInfo , String custId, String userId )  {
		String methodName = "getHandler";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging ) {
			logger.entering(clazz, methodName, new Object[]{pathInfo, custId, userId});
		}
		if (StringUtils.isBlank(pathInfo)) {
			if (isTraceLogging ) {
				logger.exiting(clazz, methodName, null);
			}
			return null;
		}
		HandlerExtensionsInfo info = null;
		int length= 0;
		Iterator<Map.Entry<String, HandlerExtensionsInfo>> entrySet = backingMap.entrySet().iterator();
		while(entrySet.hasNext()){
			Map.Entry<String, HandlerExtensionsInfo> next = entrySet.next();
			String key = next.getKey();
			// Keeps the longest matching prefix. With keys "/a" and "/a/b", the path "/a/b/c"
			// picks "/a/b". Matching is a plain startsWith, so "/ab" also matches "/a". Two
			// distinct keys of equal length cannot both prefix the same path, so there are no
			// ties.
			if (key!=null && pathInfo.startsWith(key) && key.length()>length){
				info = next.getValue();
				length = key.length();
			}
		}
		if (info==null) {
			// not find handler
			if (logger.isLoggable(Level.WARNING)){
				String logdata = NLS.bind(Messages.NLS_FailedToFindHandler, pathInfo);
				logger.logp(Level.WARNING, clazz, methodName, logdata );	
			}
			if (isTraceLogging ) {
				logger.exiting(clazz, methodName, null);
			}
			return null;
		}
		String featureName = info.getFeatureName();
		// The feature is checked only after the route is chosen. A disabled feature therefore
		// yields null and does not fall back to a shorter prefix.
		if (!sequoiaConfigService.isFeatureEnabled( featureName, custId, userId ) ) {
			if (logger.isLoggable(Level.WARNING)){
				String logdata = NLS.bind(Messages.NLS_FeatureDisabled, featureName, userId);
				logger.logp(Level.WARNING, clazz, methodName, logdata );	
			}
			if (isTraceLogging ) {
				logger.exiting(clazz, methodName, null);
			}
			return null;
		}
		IHandler handler = info.getHandler();
		if (isTraceLogging ) {
			logger.exiting(clazz, methodName, handler);
		}
		return handler;
	}

	/**
	 * Pairs the feature name that gates a route with the handler that serves it.
	 */
	private final class HandlerExtensionsInfo{
		private HandlerExtensionsInfo( String feature , IHandler handler) {
			this.feature = feature;
			this.handler = handler;
		}
		private String feature;
		private IHandler handler;
		public String getFeatureName() {
			return feature;
		}
		public IHandler getHandler() {
			return handler;
		}
	}


}
