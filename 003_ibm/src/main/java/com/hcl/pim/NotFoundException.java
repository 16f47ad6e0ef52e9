package com.hcl.pim;

/**
 * A resource that does not exist; answered with 404 (see ResponseUtil.sendError).
 */
public class NotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so lookups can throw it through any layer.
	 */
	public NotFoundException(String message) {
		super(message);
	}
}
