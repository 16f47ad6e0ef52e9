/*
 * Checked exception that handleRequest in AbstractHandler answers with HTTP 401 when a transfer
 * request throws it.
 */
package com.ibm.domino.attachservice.exceptions;

public class ATSAuthenticateException extends ATSException {

    private static final long serialVersionUID = -3962765305075596010L;

    public ATSAuthenticateException(String msg, Throwable throwable){
        super(msg, throwable);
    }

    public ATSAuthenticateException(String msg) {
        super(msg);
    }
}
