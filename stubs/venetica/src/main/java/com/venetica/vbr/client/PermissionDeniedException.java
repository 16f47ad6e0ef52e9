package com.venetica.vbr.client;

/**
 * Stand-in for the content repository bridge's PermissionDeniedException: the bridge refused the user (wrong user name or password).
 */
public class PermissionDeniedException extends VeniceBridgeException {
    private static final long serialVersionUID = 1L;

    public PermissionDeniedException(String message) {
        super(message);
    }
}
