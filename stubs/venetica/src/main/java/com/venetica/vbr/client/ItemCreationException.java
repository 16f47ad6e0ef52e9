package com.venetica.vbr.client;

/**
 * Stand-in for the content repository bridge's ItemCreationException: a new item could not be stored.
 */
public class ItemCreationException extends VeniceBridgeException {
    private static final long serialVersionUID = 1L;

    public ItemCreationException(String message) {
        super(message);
    }
}
