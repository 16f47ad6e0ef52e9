package com.venetica.vbr.client;

import java.util.List;

/**
 * Stand-in for the content repository bridge's item class: a named kind of content with its
 * property descriptions.
 */
public class ItemClass {
    private final String name;
    private final List<PropertyDescription> descriptions;

    ItemClass(String name, List<PropertyDescription> descriptions) {
        this.name = name;
        this.descriptions = descriptions;
    }

    String getName() {
        return name;
    }

    List<PropertyDescription> descriptions() {
        return descriptions;
    }

    public int getPropertyDescriptionCount() {
        return descriptions.size();
    }

    public PropertyDescription getPropertyDescription(int index) {
        return descriptions.get(index);
    }
}
