package com.venetica.vbr.client;

/**
 * Stand-in for the content repository bridge's InvalidRepositoryException: the bridge has no such repository.
 */
public class InvalidRepositoryException extends VeniceBridgeException {
    private static final long serialVersionUID = 1L;

    public InvalidRepositoryException(String message) {
        super(message);
    }
}
