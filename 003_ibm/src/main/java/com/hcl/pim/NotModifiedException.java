package com.hcl.pim;

/**
 * The requested content has not changed since the client's copy; answered with 304.
 */
public class NotModifiedException extends Exception {

	/**
	 * Checked, unlike the other two, so callers must handle or declare it.
	 */
	private static final long serialVersionUID = 1L;

	public NotModifiedException() {
		super();
	}
}
