package com.venetica.vbr.client;

/**
 * Stand-in for the content repository bridge's item handle: the parts of an item URN
 * "vbr:/&lt;repository&gt;/&lt;item id&gt;/&lt;version&gt;/&lt;kind&gt;".
 */
public class RepoItemHandle {
    private final String repositoryID;
    private final String itemID;
    private final String versionID;
    private final String kind;

    /**
     * @throws IllegalArgumentException when urn is not of the form above
     */
    public RepoItemHandle(String urn) {
        String[] parts = urn == null || !urn.startsWith("vbr:/") ? new String[0] : urn.substring(5).split("/", -1);
        if (parts.length != 4) {
            throw new IllegalArgumentException("not an item URN: " + urn);
        }
        for (String part : parts) {
            if (part.length() == 0) {
                throw new IllegalArgumentException("not an item URN: " + urn);
            }
        }
        repositoryID = parts[0];
        itemID = parts[1];
        versionID = parts[2];
        kind = parts[3];
    }

    public String getRepositoryID() {
        return repositoryID;
    }

    public String getItemID() {
        return itemID;
    }

    public String getVersionID() {
        return versionID;
    }

    /** The URN of the newest version the repository holds of this item. */
    public String getLatestURN() {
        String latest = versionID;
        synchronized (Bridge.class) {
            Bridge.Repo repo = Bridge.repos.get(repositoryID);
            Bridge.Item item = repo == null ? null : repo.items.get(itemID);
            if (item != null && !item.versions.isEmpty()) {
                latest = String.valueOf(item.versions.size());
            }
        }
        return Bridge.urn(repositoryID, itemID, latest, kind);
    }
}
