/*
 * Carries a message and a cause; AbstractHandler's transfer handling has no case of its own for
 * it, so it becomes HTTP 500.
 */
package com.ibm.domino.attachservice.exceptions;

public class ATSCompressException extends ATSException {

    private static final long serialVersionUID = -7805613941944049445L;

    public ATSCompressException(String msg, Throwable throwable){
        super(msg, throwable);
    }
}
