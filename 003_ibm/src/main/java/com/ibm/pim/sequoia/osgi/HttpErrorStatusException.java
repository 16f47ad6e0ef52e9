/*
 * Unchecked Ehcache loading exception that carries the URL, the HTTP status code and, from one
 * constructor, the response header map. Only that constructor sets the headers, so getHeaders
 * returns null for the other two.
 */
package com.ibm.pim.sequoia.osgi;

import java.util.List;
import java.util.Map;

import org.ehcache.spi.loaderwriter.CacheLoadingException;

public class HttpErrorStatusException extends CacheLoadingException {

	private static final long serialVersionUID = -6356298765011242495L;
	/**
	 * Package-private, unlike the other fields, so same-package code can read it directly.
	 */
	final String url;
	private final int status;
	private final Map<String, List<String>> headerFields;

	public HttpErrorStatusException(String message, String url, int status) {
		super(message);
		this.url = url;
		this.status = status;
		this.headerFields = null;
	}

	public HttpErrorStatusException(String message, String url, int status, Map<String, List<String>> headerFields) {
		super(message);
		this.url = url;
		this.status = status;
		this.headerFields = headerFields;
	}

	public HttpErrorStatusException(String message, String url, int status, Throwable t) {
		super(message, t);
		this.url = url;
		this.status = status;
		this.headerFields = null;
	}

	public String getUrl() {
		return url;
	}

	public int getStatusCode() {
		return status;
	}

	public Map<String, List<String>> getHeaders() {
		return headerFields;
	}

	@Override
	public String toString() {
		// For url u and status 404 this gives "HttpErrorStatusException for u: status=404", a
		// newline, then the superclass text.
		return "HttpErrorStatusException for " + this.url + ": status=" + this.status + "\n" + super.toString(); //$NON-NLS-1$
	}
}
