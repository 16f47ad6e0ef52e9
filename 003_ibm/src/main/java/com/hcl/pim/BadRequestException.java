package com.hcl.pim;

/**
 * A request that cannot be served as sent; answered with 400 (see ResponseUtil.sendError).
 */
public class BadRequestException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BadRequestException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying cause for logging.
	 */
	public BadRequestException(String message, Throwable cause) {
		super(message, cause);
	}
}
