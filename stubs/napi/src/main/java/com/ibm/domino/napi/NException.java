package com.ibm.domino.napi;

/**
 * Stand-in for the mail server C API bridge's error: a failed C call with its status code.
 */
public class NException extends Exception {

    private static final long serialVersionUID = 1L;
    private final int errorCode;

    public NException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
