package com.venetica.vbr.client;

import com.venetica.vbr.configuration.ConfigurationTree;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the content repository bridge's user session: logs on to the bridge with a user
 * name and password from the bridge settings and hands out the repositories, data maps and
 * queries of the bridge.
 */
public class User {
    private volatile boolean loggedOn;

    public User() {
    }

    /**
     * @throws PermissionDeniedException when the bridge knows no such user or password
     */
    public void logon(String userName, String password) throws VeniceBridgeException, RemoteException {
        if (!Bridge.checkPassword(userName, password)) {
            throw new PermissionDeniedException("logon refused for user " + userName);
        }
        loggedOn = true;
    }

    public void logoff() {
        loggedOn = false;
    }

    boolean isLoggedOn() {
        return loggedOn;
    }

    public Repository getRepositoryByID(String repositoryId) throws VeniceBridgeException, RemoteException {
        Bridge.Repo repo = Bridge.repos.get(repositoryId);
        if (repo == null) {
            throw new InvalidRepositoryException("no repository " + repositoryId);
        }
        return new Repository(this, repo);
    }

    public String[] getRepositoriesInDataMap(String dataMapName) throws VeniceBridgeException, RemoteException {
        DataMap dataMap = Bridge.dataMaps.get(dataMapName);
        if (dataMap == null) {
            throw new VeniceBridgeException("no data map " + dataMapName);
        }
        return dataMap.repositories().toArray(new String[0]);
    }

    public MultiQuery getMultiQueryInstance() throws VeniceBridgeException, RemoteException {
        if (!loggedOn) {
            throw new NotLoggedOnException("not logged on");
        }
        return new MultiQuery();
    }

    public ConfigurationTree getConfigTree() throws VeniceBridgeException, RemoteException {
        Map<String, Map<String, String>> custom = new HashMap<String, Map<String, String>>();
        for (String id : Bridge.repos.keySet()) {
            Map<String, String> props = new HashMap<String, String>();
            Properties p = Bridge.custom("repository." + id);
            for (String key : p.stringPropertyNames()) {
                props.put(key, p.getProperty(key));
            }
            custom.put(id, props);
        }
        return new ConfigurationTree(custom);
    }
}
