package com.ibm.vop.extensibility;

/**
 * A data provider could not get the applications data.
 */
public class DataNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The cause is kept so callers can see the lower-level failure.
	 */
	public DataNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}
}
