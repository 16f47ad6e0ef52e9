/*
 * Adds to the shared query options the list of folders to search, read from a comma-separated
 * "folders" key.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.core.DominoJSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class Folders extends BaseQuery implements DominoJSON {
    /**
     * The folder list is set first; BaseQuery.getQuery then fills the shared options on the same
     * object and returns it, which makes the cast hold. Without a "folders" key the list stays
     * empty.
     */
    public static Folders getQuery(Map<String, String> payload) {
        Folders folders = new Folders();
        Map<String, String> sanitizedPayload = sanitizeMap(payload);
        if (sanitizedPayload.containsKey("folders")) {
            String value = sanitizedPayload.get("folders");
            folders.setFolders(Arrays.asList(value.split(",")));
        }

        return (Folders) BaseQuery.getQuery(payload, folders);
    }

    private final Collection<String> folders = new ArrayList<String>();

    public Folders() {
    }

    public Folders(BaseQuery query) {
        super(query);
    }

    public Collection<String> getFolders() {
        return folders;
    }

    public void setFolders(Collection<String> folders) {
        this.folders.clear();
        this.folders.addAll(folders);
    }

}
