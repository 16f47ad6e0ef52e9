/*
 * Failure without a status code; when a transfer throws it, AbstractHandler always answers 500,
 * unlike ATSHttpResponseException, whose code decides the response sent to the client.
 */
package com.ibm.domino.attachservice.exceptions;

public class ATSHttpException extends ATSException {

    private static final long serialVersionUID = 8347813018017269771L;

    public ATSHttpException(){
        super();
    }

    public ATSHttpException(String msg, Throwable throwable){
        super(msg, throwable);
    }

    public ATSHttpException(Throwable throwable){
        super(throwable);
    }

    public ATSHttpException(String msg){
        super(msg);
    }

}
