package com.ibm.vop.extensibility;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class builds the response for notesapps data response. In the response, it will just be an object
 * with "items" array, for example:
 * <pre><code>
 * {"items": [....]}
 * </code></pre>
 * The real data that retrieved from the data provider will be set in the "items" array. 
 * 
 */
public class AppRegistryResponseBuilder {
	private static final String clazz = AppRegistryResponseBuilder.class.getName();
	private static final Logger logger = Logger.getLogger(clazz);
	
	private static final String ITEMS_PROPERTY = "items";

	/**
	 * Build the default VOP application registry response.
	 * 
	 * @param jsonElement A data response from data provider
	 * @param locale the locale
	 * @return The response encodes the given data json with "items" json array
	 */
	public static JsonElement build(JsonElement jsonElement, String locale) 
	{
		// The trace name differs from the method name, so search logs for this string rather than
		// "build".
		final String sourceMethod = "convertToAppRegistryResponse";  
		boolean isTraceLogging = logger.isLoggable(Level.FINER);
		if (isTraceLogging) {
			logger.entering(clazz, sourceMethod, new Object[] {jsonElement, locale});
		}
		
		JsonObject result = new JsonObject();
		// A null payload still yields {"items": []}, so callers always get an items property; a
		// non-array element is stored as given.
		if (jsonElement != null) {
			result.add(ITEMS_PROPERTY, jsonElement);
		} else {
			result.add(ITEMS_PROPERTY, new JsonArray());
		}
		
		if (isTraceLogging) 
		{
			logger.exiting(clazz, sourceMethod, result);
		}
		
		return result;
	}
}
