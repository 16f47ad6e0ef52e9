/*
 * Checked base type that every other exception in this package extends; handleTransferRequest
 * declares it, and handleRequest maps its subtypes to HTTP error responses.
 */
package com.ibm.domino.attachservice.exceptions;

public class ATSException extends Exception {

    private static final long serialVersionUID = -7288283600841821510L;

    public ATSException() {
        super();
    }

    public ATSException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public ATSException(Throwable cause) {
        super(cause);
    }

    public ATSException(String msg){
        super(msg);
    }
}
