package com.venetica.vbr.client;

/**
 * Stand-in for the content repository bridge's VersionNotFoundException: the item has no such version.
 */
public class VersionNotFoundException extends VeniceBridgeException {
    private static final long serialVersionUID = 1L;

    public VersionNotFoundException(String message) {
        super(message);
    }
}
