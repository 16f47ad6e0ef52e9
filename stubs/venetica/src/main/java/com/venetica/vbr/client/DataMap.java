package com.venetica.vbr.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the content repository bridge's data map: the properties that a federated query
 * over several repositories selects and matches on, and the repositories it spans.
 */
public class DataMap {
    private final String name;
    private final List<String> repositories;
    private final List<DataMapElement> elements = new ArrayList<DataMapElement>();
    private final Properties customProperties;

    DataMap(String name, List<String> repositories, List<PropertyDescription> descriptions, Properties customProperties) {
        this.name = name;
        this.repositories = repositories;
        for (PropertyDescription pd : descriptions) {
            elements.add(new DataMapElement(pd));
        }
        this.customProperties = customProperties;
    }

    String getName() {
        return name;
    }

    List<String> repositories() {
        return repositories;
    }

    /** The element for a property name, or null. */
    DataMapElement element(String property) {
        for (DataMapElement e : elements) {
            if (e.getPropertyDescription().getName().equals(property)) {
                return e;
            }
        }
        return null;
    }

    public int getDataMapElementCount() {
        return elements.size();
    }

    public DataMapElement getDataMapElement(int index) {
        return elements.get(index);
    }

    public Properties getCustomProperties() {
        Properties copy = new Properties();
        copy.putAll(customProperties);
        return copy;
    }
}
