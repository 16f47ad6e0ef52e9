/*
 * Declares a single callback that receives a settings map of string pairs.
 */
package com.ibm.vop.extensibility;

import java.util.Map;

public interface IConfigurationChangeListener {
    public void configurationChanged(Map<String, String> configurations);
}
