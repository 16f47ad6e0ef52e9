package com.venetica.vbr.client;

/**
 * Stand-in for the content repository bridge's NotLoggedOnException: the user is not logged on to the bridge.
 */
public class NotLoggedOnException extends VeniceBridgeException {
    private static final long serialVersionUID = 1L;

    public NotLoggedOnException(String message) {
        super(message);
    }
}
