// Stand-in for the product server core: Aggregation, the files imports read: the feed file of an
// import is kept in the Database by the import's id.
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.db.Database;

import java.io.Serializable;

public class Aggregation {

    /** The file an import reads: its name and its path. */
    static class FeedFile implements Serializable {
        final String fileName;
        final String path;

        FeedFile(String fileName, String path) {
            this.fileName = fileName;
            this.path = path;
        }
    }

    public static void storeFtfForFeed(int feedId, String fileName, String path) {
        Database.get().put(FeedFile.class, feedId, new FeedFile(fileName, path));
    }
}
