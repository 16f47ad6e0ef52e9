package com.ibm.vop.extensibility;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.impl.client.CloseableHttpClient;

/**
 * This is the factory class to create the data provider instance. 
 * It uses double check locking to make it more efficient in multi-threads situation.
 * 
 */
public class DataProviderFactory implements IConfigurationChangeListener {
	private static final String clazz = DataProviderFactory.class.getName();
	private static final Logger logger = Logger.getLogger(clazz);
	/**
	 * Static, so all factory instances share one provider; volatile makes the null check outside
	 * the lock see a fully built provider.
	 */
	private volatile static IDataProvider cachedDataProvider = null;

	// HttpClient to look up the data in the json files
	private CloseableHttpClient httpClient = null;

	private ExtensibilityHttpClient extensibilityHttpClient = null;
	
	/**
	 * Returns the data provider.
	 * 
	 * @param configurations the configurations to be used when create the data provider
	 * @return data provider
	 */
    public IDataProvider getDataProvider(Map<String, String> configurations) {
    	final String sourceMethod = "getDataProvider";  
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, sourceMethod);
		}
		
    	if (DataProviderFactory.cachedDataProvider == null) {
	        // Locks this instance while the cache is static, so two factory instances can still
	        // both build a provider at once.
	        synchronized (this) {
		        if (DataProviderFactory.cachedDataProvider == null) {
			        // Initialize data provider.
			    	String dataProviderName = NotesIniConfigurationsHelper.getConfiguredDataProviverName(configurations);
			    	if (ExtensibilityConstants.HTTP_DATAPROVIDER_NAME.equalsIgnoreCase(dataProviderName)) {
			    		// The HTTP client is kept across provider rebuilds; after a configuration
			    		// change only the provider is recreated, reusing the old pool.
			    		if (this.httpClient == null) 
			    		{
			    			createHttpClient(configurations);
			    		}
			    		DataProviderFactory.cachedDataProvider = new HTTPDataProvider(this.httpClient, configurations);
			    		
			    	} else if (ExtensibilityConstants.LOCAL_FILE_DATAPROVIDER_NAME.equalsIgnoreCase(dataProviderName)) {
			    		DataProviderFactory.cachedDataProvider = new LocalFileDataProvider(configurations);
			    	}
		        }
	        }
    	}
		
        if (isTraceLogging) {
			logger.exiting(clazz, sourceMethod, DataProviderFactory.cachedDataProvider);
		}
        
		return DataProviderFactory.cachedDataProvider;
    }
    
	/**
	 * Create the http client for the usage of sending request to server.
	 * 
	 * @param configurations the configurations to be used when create the http client
	 */
	private void createHttpClient(Map<String, String> configurations)
	{
		extensibilityHttpClient = new ExtensibilityHttpClient();
		this.httpClient = extensibilityHttpClient.createHttpClient(
					NotesIniConfigurationsHelper.getMaxConnectionSize(configurations),
					NotesIniConfigurationsHelper.getMaxConnectionSizePerRoute(configurations),
					NotesIniConfigurationsHelper.getSocketTimeout(configurations),
					NotesIniConfigurationsHelper.getConnTimeout(configurations),
					NotesIniConfigurationsHelper.getConnRequestTimeout(configurations),
					NotesIniConfigurationsHelper.getExpectContinueTimeout(configurations));
		
		// Non-positive period selects the default monitor interval of 600000 ms (10 minutes).
		extensibilityHttpClient.startConnectionMonitorJob(-1);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.vop.extensibility.IConfigurationChangeListener#configurationChanged(java.util.Map)
	 */
	@Override
	public void configurationChanged(Map<String, String> configurations) {
		final String sourceMethod = "configurationChanged";  
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, sourceMethod, configurations);
		}
		
		// Clearing the cache only when the provider reports an update makes the next
		// getDataProvider call rebuild it with the new settings.
		if (cachedDataProvider != null && cachedDataProvider.checkConfigurationUpdated(configurations)) 
		{
			if (cachedDataProvider != null && extensibilityHttpClient != null) {
				if (cachedDataProvider instanceof HTTPDataProvider) {
					// Pool limits are pushed to the live client because the client itself is not
					// rebuilt.
					extensibilityHttpClient.configurationChanged(configurations);
				}
			}
			cachedDataProvider = null;
		}
		
		if (isTraceLogging) {
			logger.exiting(clazz, sourceMethod);
		}
	}

}
