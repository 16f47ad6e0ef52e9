/*
 * Sets a Cache-Control header on each HTTP response, then passes the request on down the filter
 * chain. A request with a non-empty "cb" parameter that does not begin with "${" gets a long
 * public max-age, and any other request gets max-age 0. init and destroy only log.
 */
package com.ibm.pim.sequoia.osgi.filters;

import java.io.IOException;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

public class CacheFilter implements Filter {
	private static final String CLAZZ = CacheFilter.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLAZZ);

	// ===============================Interface Filter methods==============================
	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		String method = "init";
		LOGGER.entering(CLAZZ, method);
		//NOOP
		LOGGER.exiting(CLAZZ, method);
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		String method = "doFilter";
		LOGGER.entering(CLAZZ, method);

		// These casts assume an HTTP request and response, so any other kind throws
		// ClassCastException here.
		HttpServletResponse resp = (HttpServletResponse) response;
		HttpServletRequest req = (HttpServletRequest) request;
		String version = req.getParameter("cb");
		// For example, "cb=42" yields 31557600 seconds (365.25 days × 86400), while a missing,
		// empty or "${…}" value is treated as uncached.
		if (StringUtils.isNotEmpty(version) && !version.startsWith("${")) {
			resp.setHeader("Cache-Control", "public, max-age=31557600");
		} else {
			resp.setHeader("Cache-Control", "public, max-age=0");
		}

		//Pass request back down the filter chain
		chain.doFilter(request, response);

		LOGGER.exiting(CLAZZ, method);
	}

	@Override
	public void destroy() {
		String method = "destroy";
		LOGGER.entering(CLAZZ, method);
		//NOOP
		LOGGER.exiting(CLAZZ, method);
	}

}
