package com.venetica.vbr.configuration;

import java.util.Map;

/**
 * Stand-in for the content repository bridge's configuration tree: the configuration of each
 * connector (repository) of the bridge, as the bridge settings give it.
 */
public class ConfigurationTree {
    private final Map<String, Map<String, String>> customByConnector;

    /** @param customByConnector the custom properties of each connector, by persistent id */
    public ConfigurationTree(Map<String, Map<String, String>> customByConnector) {
        this.customByConnector = customByConnector;
    }

    /** The configuration of the connector with that persistent id, or null. */
    public BridgeConfig getConnector(String persistentId) {
        Map<String, String> custom = customByConnector.get(persistentId);
        return custom == null ? null : new BridgeConfig(custom);
    }
}
