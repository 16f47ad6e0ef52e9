/*
 * Routes each GET or POST sent to the attachment service to a handler chosen from the request's
 * extra path plus the customer and user ID headers. init fills three static fields in order: the
 * factory first, then the config service and the handler mapping built from it. These fields are
 * shared by every instance and request. For each request the batch config settings are read,
 * stored as a request attribute and handed to the chosen handler. A blank path or no matching
 * handler gets a 400 JSON reply, and any exception gets a 500.
 */
package com.ibm.domino.attachservice.servlets;

import com.ibm.domino.attachservice.AbstractATSFactory;
import com.ibm.domino.attachservice.IATSFactory;
import com.ibm.domino.attachservice.handler.HandlerMapping;
import com.ibm.domino.attachservice.handler.IHandler;
import com.ibm.domino.attachservice.servlets.service.ISequoiaConfigService;
import com.ibm.domino.attachservice.util.AttachmentServiceUtil;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.osgi.util.NLS;

/**
 * Dispatches attachment service requests to the matching handler.
 */
public class AttachmentTransferServlet extends HttpServlet {

    private static final long serialVersionUID = -2987856576585308341L;

    /**
     * Class name passed as the source class in every entering, exiting and logp call here.
     */
    private static final String clazz = AttachmentTransferServlet.class.getName();
    private static final Logger logger = Logger.getLogger(clazz);

    public static final String HEADER_CUSTOMER_ID = "X-DominoCustomerID";
    public static final String HEADER_SUBSCRIBER_ID = "X-DominoUserID";

    /**
     * Assigned only in init; handleRequest relies on all three static fields being set before the
     * first request.
     */
    private static ISequoiaConfigService configServiceInstance;
    private static HandlerMapping handlerMappinmgInstance;
    private static IATSFactory factory;

    @Override
    public void init() throws ServletException {
        // The factory must be set first, because the next two lines build their objects from it.
        factory = AbstractATSFactory.getFactory();
        configServiceInstance = factory.createSequoiaConfigService();
        handlerMappinmgInstance = new HandlerMapping(factory);
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // GET and POST take the same path; no check of the HTTP method is made in this class.
        handleRequest(req, resp);
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        handleRequest(req, resp);
    }

    private void handleRequest(HttpServletRequest req, HttpServletResponse resp) {
        final String methodName = "handleRequest"; //$NON-NLS-1$
        // Sampled once so the entry trace and the final exit trace pair up; the checks in between
        // query the logger again.
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, methodName, new Object[] { req, resp });
        }

        // Declared outside the try so the catch block can log userId; it is still null if the
        // failure comes before the headers are read.
        String custId = null;
        String userId = null;

        try {
            String pathInfo = req.getPathInfo();
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, clazz, methodName, "pathInfo value of the request is " + pathInfo); //$NON-NLS-1$
            }
            // A null, empty or whitespace-only path such as "  " gets a 400 and returns at once;
            // this early exit writes its own exiting trace because the one at the end is skipped.
            if (pathInfo == null || pathInfo.trim().length() == 0) {
                AttachmentServiceUtil.writeJSONResponse(resp, HttpServletResponse.SC_BAD_REQUEST);
                if (logger.isLoggable(Level.FINER)) {
                    logger.exiting(clazz, methodName);
                }
                return;
            }

            /*
             * Get the custId and userId from the request headers.
             */
            custId = req.getHeader(HEADER_CUSTOMER_ID);
            // getHeader returns null for an absent header, so either ID may reach the handler
            // lookup as null.
            userId = req.getHeader(HEADER_SUBSCRIBER_ID);
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, clazz, methodName, "custId is " + custId + ", userId is " + userId); //$NON-NLS-1$ //$NON-NLS-2$
            }

            // Read on every request rather than once in init, so each request sees the settings
            // current at that moment.
            Map<String, String> configSettings = configServiceInstance.getBatchNotesIniParameters();
            // make the config settings available to the rest of the request processing
            req.setAttribute(ISequoiaConfigService.CONFIG_SETTINGS_ATTRNAME, configSettings);

            // The handler is chosen from the path together with both IDs; a null result means no
            // handler fits.
            IHandler controller = handlerMappinmgInstance.getHandler(pathInfo, custId, userId);
            if (controller != null) {
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, clazz, methodName,
                                "Get handler " + controller.getClass().getName() + " for path " + pathInfo); //$NON-NLS-1$ //$NON-NLS-2$
                }

                // The settings reach the handler both as this argument and through the request
                // attribute set above.
                controller.handleRequest(req, resp, configSettings);
            } else {
                // A missing handler is answered like a blank path, with a 400, plus a warning that
                // names the path.
                AttachmentServiceUtil.writeJSONResponse(resp, HttpServletResponse.SC_BAD_REQUEST);
                if (logger.isLoggable(Level.WARNING)) {
                    String logMsg = NLS.bind(Messages.NLS_FailedDispatchRequest, pathInfo);
                    logger.logp(Level.WARNING, clazz, methodName, logMsg);
                }
            }
        } catch (Exception e) {
            if (logger.isLoggable(Level.WARNING)) {
                String msg = NLS.bind(Messages.NLS_FailedToHandleRequest, userId);
                logger.logp(Level.WARNING, clazz, methodName, msg, e);
            }
            // Any exception from the steps above, including one thrown by the handler, ends in a
            // 500 JSON reply after the warning that carries the user ID.
            AttachmentServiceUtil.writeJSONResponse(resp, HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }

        if (isTraceLogging) {
            logger.exiting(clazz, methodName);
        }
    }

}
