/*
 * Serves the application extension definition JSON fetched over HTTP and translated per locale.
 * getData refetches the raw response from the configured URL once the configured cache time has
 * passed. It guards that fetch with double-checked locking on this instance, translates the result
 * through TranslationHandler and memoizes it per locale in a concurrent map. The raw response and
 * the time of the last fetch are volatile fields shared by all calling threads.
 * checkConfigurationUpdated tells a caller whether new settings call for a different provider
 * instance.
 */
package com.ibm.vop.extensibility;

import com.google.gson.JsonElement;
import com.ibm.vop.extensibility.translation.TranslationHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;

/**
 * This is an implementation of IDataProvider to get the application extension
 * definition JSON from a JSON end-point.
 */
public class HTTPDataProvider implements IDataProvider {
    private static final String clazz = HTTPDataProvider.class.getName();
    private static final Logger logger = Logger.getLogger(clazz);

    /**
     * Millisecond time of the last fetch attempt. Starting at 0 makes the elapsed time on the
     * first call exceed any realistic cache time, so that call fetches.
     */
    private volatile long lastRespondedTime = 0L;
    /**
     * Untranslated JSON of the latest successful response. It stays null until a request succeeds
     * and keeps its previous value when a refresh fails.
     */
    private volatile JsonElement cachedResponse;

    private ConcurrentHashMap<String, JsonElement> cachedTranslatedDataMap; // map of locale->TranslatedJSON
    private Map<String, String> configurations;
    private final CloseableHttpClient httpClient;
    private final String url;

    /**
     * Rejects a null client, null settings or a blank URL with IllegalArgumentException. The URL
     * is resolved once here, so later URL changes only show up through checkConfigurationUpdated.
     */
    public HTTPDataProvider(CloseableHttpClient httpClient, Map<String, String> configurations) {
        final String sourceMethod = "HTTPDataProvider";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);

        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, new Object[] { configurations });
        }

        if (httpClient == null) {
            throw new IllegalArgumentException("Invalid value for parameter 'httpClient': its value is NULL!");
        }

        if (configurations == null) {
            throw new IllegalArgumentException("Invalid value for parameter 'configurations': its value is NULL!");
        }

        this.configurations = configurations;
        final String url = NotesIniConfigurationsHelper.getApplicatonsJsonURL(configurations);
        if (StringUtils.isBlank(url)) {
            throw new IllegalArgumentException("Invalid value for parameter 'url': its value is NULL!");
        }

        this.httpClient = httpClient;
        this.url = url;
        this.cachedTranslatedDataMap = new ConcurrentHashMap <String, JsonElement>();

        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod);
        }
    }

    @Override
    public JsonElement getData(String locale) throws DataNotFoundException {
        final String sourceMethod = "getData";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);

        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, locale);
        }
        
        // Blank and null locales share the empty-string key, because ConcurrentHashMap rejects
        // null keys.
        if (StringUtils.isBlank(locale)) {
            locale = "";
        }
        JsonElement translatedData = cachedTranslatedDataMap.get(locale);

        long currentTime = System.currentTimeMillis();
        // Read from the stored settings map on every call, so whatever that map holds now is in
        // effect.
        long responseCacheTime = NotesIniConfigurationsHelper.getResponseCacheTime(this.configurations);

        // Fetch the data from remote URL only if there is no cache or the cache is
        // already expired.
        if (currentTime - lastRespondedTime > responseCacheTime) {
            synchronized (this) {
                // Checked again under the lock so threads queued behind a fetch see the updated
                // lastRespondedTime and skip a second request. For example, with a cache time of
                // 60000, a last fetch at 1,000,000 and a call at 1,050,000, the gap of 50,000 is
                // not above 60,000 and the cache is used. At 1,061,000 the gap of 61,000 triggers
                // a fetch.
                if (currentTime - lastRespondedTime > responseCacheTime) {
                    // Stamped before the request, so after a failure no new request is made until
                    // the cache time passes again.
                    lastRespondedTime = currentTime;

                    HttpGet get = new HttpGet(this.url);
                    try {
                        // Any exception from the request or from DataProviderResponseHandler goes
                        // to the policy branch below.
                        cachedResponse = httpClient.execute(get, new DataProviderResponseHandler());
                        translatedData = TranslationHandler.substituteTranslations(cachedResponse, locale);
                        cachedTranslatedDataMap.put(locale, translatedData);
                    } catch (Exception e) {
                        final String policy = NotesIniConfigurationsHelper
                                .getFailureResponsePolicy(configurations);
                        // Under the returnCache policy the caller gets the translation found in
                        // the map before this attempt, which is null if this locale was never
                        // translated. Any other policy wraps the failure in DataNotFoundException.
                        if (policy.equalsIgnoreCase("returnCache")) {
                            if (logger.isLoggable(Level.WARNING)) {
                                logger.log(Level.WARNING, "Failed to get the extension definition", e);
                            }
                            return translatedData;
                        } else {
                            throw new DataNotFoundException("Throw the exception based on policy configuration when fail to get the http response", e);
                        }
                    }
                }
            }
        }

        // Covers a locale missing from the map while the cached response is still fresh: the
        // locale is translated once and memoized.
        if ((translatedData == null) && (cachedResponse != null)) {
            translatedData = TranslationHandler.substituteTranslations(cachedResponse, locale);
            cachedTranslatedDataMap.put(locale, translatedData);        	
        }
        
        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod);
        }
        
        return translatedData;
    }

    @Override
    public boolean checkConfigurationUpdated(Map<String, String> configurations) {
        String sourceMethod = "checkConfigurationUpdated";
        boolean isTraceLogging = logger.isLoggable(Level.FINER);

        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, configurations);
        }

        boolean result = false;

        String newDataProviderName = NotesIniConfigurationsHelper.getConfiguredDataProviverName(configurations);
        if (!"httpDataProvider".equalsIgnoreCase(newDataProviderName)) {
            result = true;
        }

        String newUrl = NotesIniConfigurationsHelper.getApplicatonsJsonURL(configurations);
        if (StringUtils.isNotBlank(newUrl)) {
            if (!newUrl.equalsIgnoreCase(url))
                    result = true;
        }

        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod, result);
        }
        return result;
    }
}
