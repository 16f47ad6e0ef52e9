// Stand-in for the product server core: a formatted error message of the message catalogue.
package com.ibm.ccd.common.logger;

public class ErrorMessage {
    private final String text;

    public ErrorMessage(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }
}
