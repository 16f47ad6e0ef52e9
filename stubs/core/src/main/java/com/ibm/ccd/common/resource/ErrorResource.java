// Stand-in for the product server core: the key of one message of the message catalogue,
// with its text (a java.text.MessageFormat pattern).
package com.ibm.ccd.common.resource;

public class ErrorResource {
    private final String id;
    private final String text;

    public ErrorResource(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String toString() {
        return id;
    }
}
