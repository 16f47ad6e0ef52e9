package com.ibm.vop.extensibility;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;

/**
 * This class is used as a http response handler that converts the response content to a json element.
 *
 */
public class DataProviderResponseHandler implements ResponseHandler<JsonElement>
{
	private static final String	clazz	= DataProviderResponseHandler.class.getName();
	private static final Logger	logger	= Logger.getLogger(clazz);

	/**
	 * Handle the returned response.
	 * 
	 * @param response
	 * 
	 * @return a json object fetched from the http response
	 * 
	 * @throws ClientProtocolException
	 *             the client protocol exception
	 * 
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	@Override
	public JsonElement handleResponse(HttpResponse response) throws ClientProtocolException, IOException
	{
		final String sourceMethod = "handleResponse";
		final boolean isTraceLogging	= logger.isLoggable(Level.FINER);
		if (isTraceLogging)
		{
			logger.entering(clazz, sourceMethod);
		}

        final StatusLine statusLine = response.getStatusLine();
        
        // Error check
        
		if (statusLine.getStatusCode() >= 300) {
		    throw new HttpResponseException(statusLine.getStatusCode(), statusLine.getReasonPhrase());
		}

		final HttpEntity entity = response.getEntity();

		if (entity == null) {
		    // A missing body is reported as 404 so callers treat it like an absent resource.
		    throw new HttpResponseException(HttpStatus.SC_NOT_FOUND, "There is no content in the response!");
		}
        
        // Convert the input stream to JsonElement
		
		final Gson gson = new GsonBuilder().create();
		Reader reader = null;
		
		JsonElement result = null;
        try {
            reader = new InputStreamReader(entity.getContent(), ExtensibilityConstants.UTF8);
            // Gson returns null for an empty body, so the result can be null without an exception.
            result = gson.fromJson(reader, JsonElement.class);
        } catch(Exception e) {
        	String logMsg = "The response is not a valid json format!";
            if (logger.isLoggable(Level.WARNING)) {
                logger.log(Level.WARNING, logMsg, e);
            }
            // Parse and stream errors are logged and rethrown as IOException so callers handle one
            // failure type.
            throw new IOException(logMsg, e);
        } finally {
        	// Closing the reader also closes the entity stream, which lets the pooled connection
        	// be released.
        	IOUtils.closeQuietly(reader);
        }
        
		if (isTraceLogging)
		{
			logger.exiting(clazz, sourceMethod);
		}
		
		return result;
	}
}
