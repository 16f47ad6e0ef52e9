/*
 * Resolves one folder UNID, carried as the payload, to a new ID table that the caller owns, using
 * softDeletion to choose between live documents, trash, or both. Tables held by the mail source
 * are copied or intersected into a fresh table in every branch rather than returned directly.
 */
package com.ibm.verse.domino.query;

import com.ibm.domino.napi.c.ref.DHANDLERef;
import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;

import java.util.Map;

public class FolderUnidQueryTermHandler implements QueryTermHandler {

    @Override
    public long getMatchingIdTable(MailSource mailSource, QueryParam param) {
        String unid = (String) param.getPayload();
        int softDeletion = param.getSoftDeletion();

        long hIdTable = 0;
        try {
            // Empty and "*" both mean all mail. softDeletion 1 gives the trash alone; otherwise an
            // empty UNID takes getAllIdTable and "*" takes getAllDocumentsIdTable. softDeletion 2
            // then adds the trash on top.
            if (unid.equals("*") || unid.isEmpty()) {
                long hSrcIdTable;
                if (softDeletion == 1) {
                    hSrcIdTable = mailSource.getTrashIdTable();
                } else {
                    hSrcIdTable = unid.isEmpty() ? mailSource.getAllIdTable() : mailSource.getAllDocumentsIdTable();

                }
                hIdTable = NAPIUtils.IDTableCopy(hSrcIdTable);
                // softDeletion 2 also includes the trash
                if (softDeletion == 2) {
                    NAPIUtils.IDInsertTable(hIdTable, mailSource.getTrashIdTable());
                }
            } else if (unid.equals("FFFFFFFF000000000000000000000001")) {
                // hardcoded as a special case
                hIdTable = NAPIUtils.IDTableCopy(mailSource.getSentIdTable());
            } else if (unid.equals("FFFFFFFF000000000000000000000002")) {
                // hardcoded as a special case
                hIdTable = NAPIUtils.IDTableCopy(mailSource.getDraftsIdTable());
            } else {
                Map<String, Long> folderIdTableMap = mailSource.getFolderIdTableMap();
                Long hIdTableLong = folderIdTableMap.get(unid);
                // softDeletion 1 keeps only folder entries also in the trash table, any other
                // value below 2 keeps those also in the all table, and 2 or more keeps the folder
                // unfiltered.
                if (hIdTableLong != null) {
                    if (softDeletion < 2) {
                        long hFilterTable = (softDeletion == 1) ? mailSource.getTrashIdTable()
                        : mailSource.getAllIdTable();
                        DHANDLERef hRetTable = new DHANDLERef();
                        NAPIUtils.IDTableIntersect(hIdTableLong, hFilterTable, hRetTable);
                        hIdTable = hRetTable.value;
                    } else {
                        hIdTable = NAPIUtils.IDTableCopy(hIdTableLong);
                    }
                } else {
                    // An unknown UNID yields an empty table, not an error.
                    hIdTable = NAPIUtils.IDCreateTable();
                }
            }
            return hIdTable;
        } catch (Exception e) {
            NAPIUtils.IDDestroyTable(hIdTable);

            throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
        }
    }

}
