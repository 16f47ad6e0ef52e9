package com.venetica.vbr.configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the content repository bridge's connector configuration: the custom properties set
 * for one repository ("repository.&lt;id&gt;.custom.&lt;key&gt;" in the bridge settings).
 */
public class BridgeConfig {
    private final Map<String, String> customProperties;

    BridgeConfig(Map<String, String> customProperties) {
        this.customProperties = customProperties;
    }

    public Map<String, String> getCustomProperties() {
        return new HashMap<String, String>(customProperties);
    }
}
