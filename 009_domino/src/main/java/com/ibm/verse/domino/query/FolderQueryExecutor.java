/*
 * Builds the starting ID table for a folder-scoped query as the union of the tables of every
 * folder it names. An Inbox query uses the mail source's inbox UNID and a Folders query uses its
 * own list. Any other query type, or an empty list, is rejected with IllegalArgumentException
 * before any table is made.
 */
package com.ibm.verse.domino.query;

import com.ibm.domino.napi.c.IdTable;
import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;

import java.util.Arrays;
import java.util.Collection;

public class FolderQueryExecutor extends QueryExecutor {

    @Override
    public long getInitialMatchingIdTable(MailSource mailSource, BaseQuery query) {
        Collection<String> folders = null;
        if (query instanceof Inbox) {
            folders = Arrays.asList(mailSource.getInboxUNID());
        } else if (query instanceof Folders) {
            folders = ((Folders) query).getFolders();
        }
        if ((folders == null) || (folders.size() < 1)) {
            throw new IllegalArgumentException("missing folders");
        }

        final QueryTermHandler handler = QueryTermHandlerFactory.getInstance().getTermHandler("folderunid");

        long hMatchingIdTable = 0;
        try {
            // For example, folders A {1,2} and B {2,5} give {1,2,5}. The first table becomes the
            // accumulator, and each later one is inserted into it and then destroyed, even if the
            // insertion fails.
            for (String folder : folders) {
                QueryParam param = new QueryParam(folder, query.getSoftdeletion());
                long hIdTable = handler.getMatchingIdTable(mailSource, param);
                if (hMatchingIdTable == 0) {
                    hMatchingIdTable = hIdTable;
                } else {
                    try {
                        IdTable.IDInsertTable(hMatchingIdTable, hIdTable);
                    } finally {
                        NAPIUtils.IDDestroyTable(hIdTable);
                    }
                }
            }
            return hMatchingIdTable;
        } catch (Exception e) {
            NAPIUtils.IDDestroyTable(hMatchingIdTable);

            throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
        }
    }

}
