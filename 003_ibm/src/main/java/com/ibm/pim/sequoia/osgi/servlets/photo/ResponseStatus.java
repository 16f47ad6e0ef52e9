package com.ibm.pim.sequoia.osgi.servlets.photo;

/**
 * Status part of the photo service's JSON answer: {"code": 200, "message": "OK"}.
 */
public class ResponseStatus {

	/**
	 * Shared instance; calling setStatus on it changes every later OK answer.
	 */
	public static final ResponseStatus OK = new ResponseStatus();

	private int code = 200;
	private String message = "OK";

	public void setStatus(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
