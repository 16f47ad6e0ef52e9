/*
 * Answers GET with the current user's data as JSON and HEAD with the same headers but no body,
 * both through generateResponse. The data comes from UserInfo.getUserInfo, which caches one
 * UserInfo per request, and gains a locale field and, when the file viewer is enabled, a
 * transmuteServiceEnabled flag. In a development environment init sets up a proxy and every
 * request is forwarded to it instead. A user without access gets 401; any other exception becomes
 * a ServletException.
 */
package com.ibm.pim.sequoia.osgi.servlets;

import com.ibm.pim.sequoia.osgi.dev.DevUtil;
import com.ibm.pim.sequoia.osgi.domino.ConfigUtil;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UserInfoServlet extends OsgiServletBase {

    private static final long serialVersionUID = 9199313851350735851L;
    private static final String CLASS_NAME = UserInfoServlet.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

    static final String TRANSMUTE_SERVICE_NAME  = "transmute";
    static final String TRANSMUTE_SERVICE_ENABLED = "transmuteServiceEnabled";

    private DevUtil.HttpProxy devProxy = null;

    @Override
    public void init() throws ServletException {
        super.init();

        // devProxy stays null outside the development environment, and generateResponse uses that
        // null to pick the local path.
        if (DevUtil.isDevEnv()) {
            this.devProxy = new DevUtil.HttpProxy();
        }
    }

    @Override
    public void doGet(final HttpServletRequest servletRequest, final HttpServletResponse servletResponse)
            throws ServletException {
        final String METHOD = "doGet"; //$NON-NLS-1$
        final boolean trace = LOGGER.isLoggable(Level.FINER);
        if (trace) {
            LOGGER.entering(CLASS_NAME, METHOD, new Object[] { servletRequest, servletResponse });
        }

        this.generateResponse(servletRequest, servletResponse);

        if (trace) {
            LOGGER.exiting(CLASS_NAME, METHOD);
        }

    }

    @Override
    public void doHead(final HttpServletRequest servletRequest, final HttpServletResponse servletResponse)
            throws ServletException {
        final String METHOD = "doHead"; //$NON-NLS-1$
        final boolean trace = LOGGER.isLoggable(Level.FINER);
        if (trace) {
            LOGGER.entering(CLASS_NAME, METHOD, new Object[] { servletRequest, servletResponse });
        }
        this.generateResponse(servletRequest, servletResponse);
        if (trace) {
            LOGGER.exiting(CLASS_NAME, METHOD);
        }

    }

    private void generateResponse(final HttpServletRequest servletRequest, final HttpServletResponse servletResponse)
            throws ServletException {
        final String METHOD = "generateResponse"; //$NON-NLS-1$
        final boolean trace = LOGGER.isLoggable(Level.FINER);
        if (trace) {
            LOGGER.entering(CLASS_NAME, METHOD, new Object[] { servletRequest, servletResponse });
        }

        if (this.devProxy != null) {
            this.devProxy.proxyRequest(servletRequest, servletResponse);
        } else {
            try {
                String contents = null;
                // contents is only built for GET, so a HEAD request gets the content type and
                // cache headers but no body.
                if ("GET".equals(servletRequest.getMethod())) {
                    final UserInfo userInfo = UserInfo.getUserInfo(servletRequest);
                    final Map<String, Object> info = userInfo.getUserDataObj();
                    // getUserDataObj returns a new map on each call, so adding keys here does not
                    // touch the UserInfo.
                    info.put("locale", LocaleUtil.toJsString(RequestUtil.getLocale(servletRequest)));
                    if (RequestUtil.isPoiFileViewerEnabled(servletRequest)) { // Include transmuteEnabled service
                        final List<String> enabledServices = ConfigUtil.getEnabledServices(servletRequest);
                        // True when any enabled service equals "transmute" ignoring case, e.g.
                        // ["mail", "Transmute"] gives true and an empty list false.
                        info.put(TRANSMUTE_SERVICE_ENABLED,
                                        enabledServices.stream().anyMatch(service -> TRANSMUTE_SERVICE_NAME.equalsIgnoreCase(service)));
                    }
                    contents = ResponseUtil.toJSONString(info);
                }
                servletResponse.setContentType("application/json; charset=UTF-8");
                // Headers are set before the body is written, since they cannot change once the
                // response is committed.
                servletResponse.setHeader("Cache-Control", "no-cache, no-store");
                if (contents != null) {
                    ResponseUtil.writeResponse(servletResponse, contents);
                }
            } catch (final NoAccessSignalError e) {
                if (LOGGER.isLoggable(Level.INFO)) {
                    LOGGER.log(Level.INFO, e.getMessage(), e);
                }
                servletResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            } catch (final Exception e) {
                if (LOGGER.isLoggable(Level.SEVERE)) {
                    LOGGER.log(Level.SEVERE, e.getMessage(), e);
                }
                throw new ServletException(e);
            }
        }

        if (trace) {
            LOGGER.exiting(CLASS_NAME, METHOD);
        }
    }

}
