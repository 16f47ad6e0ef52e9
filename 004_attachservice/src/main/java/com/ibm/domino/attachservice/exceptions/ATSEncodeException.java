/*
 * Created either empty or with a message and a cause; when it escapes a transfer request,
 * AbstractHandler answers with 500.
 */
package com.ibm.domino.attachservice.exceptions;

public class ATSEncodeException extends ATSException {

    private static final long serialVersionUID = -8028155510034214939L;

    public ATSEncodeException() {
        super();
    }

    public ATSEncodeException(String msg, Throwable throwable){
        super(msg, throwable);
    }

}
