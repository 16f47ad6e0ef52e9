package com.venetica.vbr.client;

/**
 * Stand-in for the content repository bridge's ItemNotFoundException: the repository holds no such item.
 */
public class ItemNotFoundException extends VeniceBridgeException {
    private static final long serialVersionUID = 1L;

    public ItemNotFoundException(String message) {
        super(message);
    }
}
