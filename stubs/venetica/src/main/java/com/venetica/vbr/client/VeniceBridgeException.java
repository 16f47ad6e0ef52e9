package com.venetica.vbr.client;

/**
 * Stand-in for the content repository bridge's base exception: any failure the bridge reports.
 */
public class VeniceBridgeException extends Exception {
    private static final long serialVersionUID = 1L;

    public VeniceBridgeException(String message) {
        super(message);
    }
}
