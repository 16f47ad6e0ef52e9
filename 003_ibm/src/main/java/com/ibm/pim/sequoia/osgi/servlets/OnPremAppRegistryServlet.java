/*
 * Serves the application registry as a downloadable, pretty-printed JSON file on GET. init chooses
 * one of two modes. In a development environment every GET is forwarded through a
 * DevUtil.HttpProxy. Otherwise init obtains the configuration service and a data provider factory,
 * registering the factory as a configuration change listener. In that mode doGet reads the
 * configuration parameters, answers 404 when the extensibility feature is disabled, and otherwise
 * gets a provider for those parameters. It then fetches data for the requested locale, annotates
 * it with AppRegistryResponseBuilder and writes it through generateResponse. Failures are logged
 * and rethrown as ServletException.
 */
package com.ibm.pim.sequoia.osgi.servlets;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.ibm.pim.sequoia.osgi.dev.DevUtil;
import com.ibm.pim.sequoia.osgi.servlets.service.ISaaSSequoiaService;
import com.ibm.pim.sequoia.osgi.servlets.service.SaaSSequoiaServiceFactory;
import com.ibm.vop.extensibility.AppRegistryResponseBuilder;
import com.ibm.vop.extensibility.DataProviderFactory;
import com.ibm.vop.extensibility.IDataProvider;
import com.ibm.vop.extensibility.NotesIniConfigurationsHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.entity.ContentType;

/**
 * This servlet provides the data of the application registry
 * for a Verse On-Premises(VOP) environment.
 */
public class OnPremAppRegistryServlet extends HttpServlet {
    private static final long serialVersionUID = 66938466144863860L;
    private static final String clazz = OnPremAppRegistryServlet.class.getName();
    private static final Logger logger = Logger.getLogger(clazz);

    /**
     * Sent with every JSON response so that neither browsers nor intermediaries keep a copy of the
     * registry.
     */
    private static final String HEADER_CACHE_VALUES = "private, no-cache, no-store, no-transform, must-revalidate, max-age=0, post-check=0, pre-check=0";
    private static final String HEADER_CACHE_CONTROL = "Cache-Control";


    /**
     * Stays null in development mode; doGet uses it only when devProxy is null, so the two modes
     * never mix.
     */
    private ISaaSSequoiaService saasService;
    private DataProviderFactory dataProviderFactory;
	// development related functionality
    private DevUtil.HttpProxy devProxy = null;

    /**
     * The container calls this before any doGet, so exactly one of devProxy or the service and
     * factory pair is set when requests arrive.
     */
    @Override
    public void init() throws ServletException {
    	if(DevUtil.isDevEnv()) {
    		devProxy = new DevUtil.HttpProxy();
    	} else {
    		this.saasService = SaaSSequoiaServiceFactory.getInstance();
	        this.dataProviderFactory = new DataProviderFactory();
	        // The factory is registered with the service so it is told about configuration
	        // changes.
	        saasService.addConfigurationChangeListener(this.dataProviderFactory);
    	}
    }

    /*
     * (non-Javadoc)
     * @see
     * javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest
     * , javax.servlet.http.HttpServletResponse)
     */
    protected void doGet(HttpServletRequest servletRequest, HttpServletResponse servletResponse) throws ServletException,
            IOException {
        String sourceMethod = "doGet";
        boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, new Object[]{servletRequest, servletResponse});
        }

	    if (this.devProxy != null) {
	     	this.devProxy.proxyRequest(servletRequest, servletResponse);
	  	} else {
	        // The parameters are read again on every request rather than cached in the servlet.
	        Map<String, String> configurations = this.saasService.getBatchNotesIniParameters();

	        String locale = servletRequest.getParameter("locale");
	        // A missing or whitespace-only locale parameter becomes an empty string, so the
	        // provider and the response builder always receive a non-null value.
	        if(StringUtils.isBlank(locale)) {
	        	locale = "";
	        }

	        if(!NotesIniConfigurationsHelper.isVOPExtensibilityFeatureDisable(configurations)) {
	        	try {
		            // The factory picks a provider based on the current configuration parameters.
		            IDataProvider dataProvider = this.dataProviderFactory.getDataProvider(configurations);
		            JsonElement jsonData = dataProvider.getData(locale);
		            JsonElement annotatedJsonData = AppRegistryResponseBuilder.build(jsonData, locale);
	           		this.generateResponse(servletResponse, annotatedJsonData);

	        	} catch(Exception e) {
	
	        		if(logger.isLoggable(Level.WARNING)) {
	        			logger.log(Level.WARNING, "Fail to get the applications registered on Verse On-Premises(VOP).", e);
	        		}
	
	        		// Any failure in fetching, annotating or writing reaches the container as a
	        		// ServletException after being logged.
	        		throw new ServletException(e);
	        	}
	
	        } else {
	        	if(logger.isLoggable(Level.WARNING)) {
	        		logger.log(Level.WARNING, "The extensibility feature on Verse On-Premises(VOP) has been disabled!");
	        	}
	        	
	        	// Only the status is set; no body is written for a disabled feature.
	        	servletResponse.setStatus(HttpServletResponse.SC_NOT_FOUND);	
	        }
	  	}

        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod);
        }
    }

    /**
     *
     * Generate the response of the 'jsonElement' for presented a JSON file to client
     * from this servlet.
     *
     * @param servletResponse the response to generate
     * @param jsonElement the jsonElement to generate
     * @throws ServletException if there is something error happened.
     */
    private void generateResponse(HttpServletResponse servletResponse, JsonElement jsonElement) throws ServletException {
        // Validates the element, sets download and no-cache headers, serializes it with Gson
        // pretty printing and copies the UTF-8 bytes to the response output stream.
        String sourceMethod = "generateResponse";
        boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, new Object[]{servletResponse, jsonElement});
        }

        try {
            // A null or JSON-null element is rejected here; the outer catch logs it and wraps it
            // in a ServletException.
            if (jsonElement == null || jsonElement.isJsonNull()) {
                throw new IllegalArgumentException("The parameter 'jsonElement' is not a valid json format string.");
            }

            String contentType = ContentType.APPLICATION_JSON.getMimeType();
            servletResponse.setContentType(contentType);
            // The attachment disposition makes browsers save the body as appregistry.json instead
            // of displaying it.
            servletResponse.setHeader("Content-Disposition", "attachment; filename=\"appregistry.json\"");
            servletResponse.setHeader(HEADER_CACHE_CONTROL, HEADER_CACHE_VALUES);

            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            String jsonString = gson.toJson(jsonElement);
            byte[] responseBytes = jsonString.getBytes("UTF-8");

            // The length is the UTF-8 byte count, not the character count; for example, "é" counts
            // as two bytes.
            servletResponse.setContentLength(responseBytes.length);

            ByteArrayInputStream in = new ByteArrayInputStream(responseBytes);
            OutputStream out = servletResponse.getOutputStream();
            try {
                IOUtils.copy(in, out);
            } catch (IOException ex) {
                if (logger.isLoggable(Level.WARNING)) {
                    logger.log(Level.WARNING, "Fail to copy json string '" + jsonString
                            + "' into the servlet response's output stream.", ex);
                }

            } finally {

                IOUtils.closeQuietly(in);
                // Closing the servlet output stream here ends the response body.
                IOUtils.closeQuietly(out);
            }

        } catch (Exception e) {

            if (logger.isLoggable(Level.WARNING)) {
                logger.log(Level.WARNING, "Fail to generate the response for the servelt based on json element '"
                        + jsonElement + "'.", e);
            }

            throw new ServletException(e);
        }

        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod);
        }
    }

}
