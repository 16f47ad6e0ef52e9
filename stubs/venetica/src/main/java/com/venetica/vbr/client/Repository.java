/*
 * Imitates one user's view of a repository in the shared Bridge state: each call that loggedOn
 * guards fails with NotLoggedOnException while the user is logged off, and reads of stored items
 * and versions lock Bridge.class. Version ids are parsed as 1-based positions in the item's
 * version list, so "1" picks the first version; a folder or missing item gives
 * ItemNotFoundException, and a non-numeric or out-of-range version gives VersionNotFoundException.
 */
package com.venetica.vbr.client;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.rmi.RemoteException;

/**
 * Stand-in for the content repository bridge's repository as seen by one user: its profile, item
 * classes, stored items and data maps. Every call but getIsLoggedOn and getPersistentID needs the
 * user to be logged on.
 */
public class Repository {
    private final User user;
    final Bridge.Repo repo;

    Repository(User user, Bridge.Repo repo) {
        this.user = user;
        this.repo = repo;
    }

    Bridge.Repo loggedOn() throws NotLoggedOnException {
        if (!user.isLoggedOn()) {
            throw new NotLoggedOnException("not logged on to repository " + repo.id);
        }
        return repo;
    }

    public boolean getIsLoggedOn() {
        return user.isLoggedOn();
    }

    /** The id of the repository's connector in the bridge configuration. */
    public String getPersistentID() {
        return repo.id;
    }

    public RepositoryProfile getRepositoryProfile() throws VeniceBridgeException, RemoteException {
        return new RepositoryProfile(loggedOn());
    }

    public ItemClass getItemClassByName(String name) throws VeniceBridgeException, RemoteException {
        ItemClass itemClass = loggedOn().itemClasses.get(name);
        if (itemClass == null) {
            throw new VeniceBridgeException("no item class " + name + " in repository " + repo.id);
        }
        return itemClass;
    }

    /** A new, not yet stored content of the item class. */
    public Content createContent(ItemClass itemClass) throws VeniceBridgeException, RemoteException {
        loggedOn();
        return new Content(this, itemClass, null, null, null, null, new java.util.HashMap<String, String>());
    }

    private Bridge.Version version(String itemId, String versionId) throws VeniceBridgeException {
        Bridge.Item item = loggedOn().items.get(itemId);
        if (item == null || item.folder) {
            throw new ItemNotFoundException("no item " + itemId + " in repository " + repo.id);
        }
        try {
            return item.versions.get(Integer.parseInt(versionId) - 1);
        } catch (RuntimeException e) {
            throw new VersionNotFoundException("item " + itemId + " has no version " + versionId);
        }
    }

    public Content getContent(String itemId, String versionId) throws VeniceBridgeException, RemoteException {
        synchronized (Bridge.class) {
            Bridge.Version v = version(itemId, versionId);
            Bridge.Item item = repo.items.get(itemId);
            return new Content(this, repo.itemClasses.get(item.itemClass), itemId, versionId, item.name, v.fileName, v.values);
        }
    }

    public RepoItem getRepoItem(RepoItemHandle handle) throws VeniceBridgeException, RemoteException {
        return getContent(handle.getItemID(), handle.getVersionID());
    }

    public InputStream getNativeContentAsStream(String itemId, String versionId) throws VeniceBridgeException, RemoteException {
        synchronized (Bridge.class) {
            return new ByteArrayInputStream(version(itemId, versionId).bytes);
        }
    }

    public DataMap getDataMapByName(String name) throws VeniceBridgeException, RemoteException {
        loggedOn();
        DataMap dataMap = Bridge.dataMaps.get(name);
        if (dataMap == null) {
            throw new VeniceBridgeException("no data map " + name);
        }
        return dataMap;
    }
}
