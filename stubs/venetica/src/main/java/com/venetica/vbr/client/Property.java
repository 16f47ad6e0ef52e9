package com.venetica.vbr.client;

/**
 * Stand-in for the content repository bridge's property value of an item.
 */
public class Property {
    private String value;

    public Property() {
    }

    Property(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
