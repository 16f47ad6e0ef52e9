package com.venetica.vbr.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the content repository bridge's repository item: one version of a stored item with
 * its properties, in the order of its item class.
 */
public class RepoItem {
    final List<PropertyDescription> descriptions = new ArrayList<PropertyDescription>();
    final List<Property> properties = new ArrayList<Property>();

    RepoItem(ItemClass itemClass, Map<String, String> values) {
        if (itemClass != null) {
            for (PropertyDescription pd : itemClass.descriptions()) {
                descriptions.add(pd);
                properties.add(new Property(values.get(pd.getName())));
            }
        } else {
            for (Map.Entry<String, String> e : values.entrySet()) {
                descriptions.add(new PropertyDescription(e.getKey(), e.getKey(), "STRING", false));
                properties.add(new Property(e.getValue()));
            }
        }
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Property getProperty(int index) {
        return properties.get(index);
    }

    public PropertyDescription getPropertyDescription(int index) {
        return descriptions.get(index);
    }
}
