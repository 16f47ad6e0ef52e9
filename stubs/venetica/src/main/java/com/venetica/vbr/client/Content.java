package com.venetica.vbr.client;

import java.rmi.RemoteException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the content repository bridge's content item: a document of an item class, either
 * new (made by Repository.createContent and stored by saveNewFromByteArray) or one stored version.
 */
public class Content extends RepoItem {
    private final Repository repository;
    private final ItemClass itemClass;
    private String name;
    private String itemId;
    private String versionId;
    private String fileName;

    Content(Repository repository, ItemClass itemClass, String itemId, String versionId, String name,
            String fileName, Map<String, String> values) {
        super(itemClass, values);
        this.repository = repository;
        this.itemClass = itemClass;
        this.itemId = itemId;
        this.versionId = versionId;
        this.name = name;
        this.fileName = fileName;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The property of that name, or null when the item class has none. */
    public Property getPropertyByName(String propertyName) {
        for (int i = 0; i < descriptions.size(); i++) {
            if (descriptions.get(i).getName().equals(propertyName)) {
                return properties.get(i);
            }
        }
        return null;
    }

    /**
     * Stores this new content as version 1 of a new item in the folder folderId.
     */
    public void saveNewFromByteArray(String fileName, byte[] bytes, String folderId)
            throws VeniceBridgeException, RemoteException {
        Bridge.Repo repo = repository.loggedOn();
        synchronized (Bridge.class) {
            Bridge.Item folder = repo.items.get(folderId);
            if (itemId != null || folder == null || !folder.folder) {
                throw new ItemCreationException(itemId != null ? "content is already stored: " + itemId
                        : "no folder " + folderId + " in repository " + repo.id);
            }
            Map<String, String> values = new LinkedHashMap<String, String>();
            for (int i = 0; i < descriptions.size(); i++) {
                values.put(descriptions.get(i).getName(), properties.get(i).getValue());
            }
            Bridge.Item item = new Bridge.Item(itemClass.getName(), name != null ? name : fileName, false);
            item.versions.add(new Bridge.Version(fileName, bytes.clone(), values));
            itemId = itemClass.getName() + "." + repo.nextId++;
            repo.items.put(itemId, item);
            versionId = "1";
            this.fileName = fileName;
        }
    }

    /** The handle of the stored version; null for content not stored yet. */
    public RepoItemHandle getHandle() {
        return itemId == null ? null : new RepoItemHandle(Bridge.urn(repository.repo.id, itemId, versionId, "CONTENT"));
    }

    public String getDefaultFileName() {
        return fileName;
    }
}
