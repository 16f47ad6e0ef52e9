package com.venetica.vbr.client;

/**
 * Stand-in for the content repository bridge's data map element: one property shared by the
 * repositories of a data map.
 */
public class DataMapElement {
    private final PropertyDescription description;

    DataMapElement(PropertyDescription description) {
        this.description = description;
    }

    public PropertyDescription getPropertyDescription() {
        return description;
    }
}
