/*
 * AbstractHandler answers this with HTTP 404 when it escapes a transfer request; it can be built
 * with a message, a cause, both or neither.
 */
package com.ibm.domino.attachservice.exceptions;

public class ATSNotesException extends ATSException {

    private static final long serialVersionUID = -594298901258859960L;

    public ATSNotesException(){
        super();
    }

    public ATSNotesException(String msg, Throwable throwable){
        super(msg, throwable);
    }

    public ATSNotesException(Throwable throwable){
        super(throwable);
    }

    public ATSNotesException(String msg){
        super(msg);
    }
}
