/*
 * Built with or without a message but never with a cause; transfer handling has no case of its own
 * for it, so it yields 500.
 */
package com.ibm.domino.attachservice.exceptions;

public class ATSValidationException extends ATSException {

    private static final long serialVersionUID = -100844419919707767L;

    public ATSValidationException() {
        super();
    }

    public ATSValidationException(String msg) {
        super(msg);
    }
}
