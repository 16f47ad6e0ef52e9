/*
 * Carries the status code a target returned; AbstractHandler passes 401 and 423 through, turns 503
 * into 502, answers 502 with 502 and opens a back-off window, and turns any other code into 500.
 */
package com.ibm.domino.attachservice.exceptions;

public class ATSHttpResponseException extends ATSException {

    private static final long serialVersionUID = -1924334070022731265L;

    private int statusCode;

    public ATSHttpResponseException(String msg, int statusCode) {
        super(msg);
        this.statusCode = statusCode;
    }

    public ATSHttpResponseException(String msg, int statusCode, Throwable cause) {
        super(msg, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

}
