package com.ibm.vop.extensibility;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * This is the contract for the class which fetches the application extension
 * definition JSON.
 */
public interface IDataProvider {
    /**
     * Returns the extension definition with translations substituted for the given locale; may
     * return null when no data has been loaded.
     */
    public JsonElement getData(String locale) throws DataNotFoundException;
    /**
     * Returns true when the given configuration requires this provider to be replaced.
     */
    public boolean checkConfigurationUpdated(Map<String, String> configurations);    
}
