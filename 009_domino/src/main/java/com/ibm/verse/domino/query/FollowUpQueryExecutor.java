/*
 * Builds the starting ID table for follow-up views from the mail source's follow-up, sent and
 * drafts tables. It works on a copy, so those source tables are left unchanged.
 */
package com.ibm.verse.domino.query;

import com.ibm.domino.napi.c.ref.DHANDLERef;
import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;

public class FollowUpQueryExecutor extends QueryExecutor {
    private final boolean _isWaitingFor; // otherwise, IsFollowingUp

    public FollowUpQueryExecutor(boolean isWaitingFor) {
        _isWaitingFor = isWaitingFor;
    }

    @Override
    public long getInitialMatchingIdTable(MailSource mailSource, BaseQuery query) {
        long hFollowUpIdTable = mailSource.getFollowUpIdTable();
        long hSentIdTable = mailSource.getSentIdTable();
        long hDraftsIdTable = mailSource.getDraftsIdTable();
        long hMatchingIdTable = 0;

        try {
            // For example, with follow-up {1,4,7}, sent {1,2} and drafts {7}, this branch gives
            // {1,2,7} intersected with {1,4,7}, which is {1,7}. The other branch removes sent and
            // drafts from follow-up, giving {4}.
            if (_isWaitingFor) {
                hMatchingIdTable = NAPIUtils.IDTableCopy(hSentIdTable);
                NAPIUtils.IDInsertTable(hMatchingIdTable, hDraftsIdTable);
                DHANDLERef handleRef = new DHANDLERef(hMatchingIdTable);
                NAPIUtils.IDTableIntersect(hMatchingIdTable, hFollowUpIdTable, handleRef);
            } else {
                hMatchingIdTable = NAPIUtils.IDTableCopy(hFollowUpIdTable);
                NAPIUtils.IDDeleteTable(hMatchingIdTable, hSentIdTable);
                NAPIUtils.IDDeleteTable(hMatchingIdTable, hDraftsIdTable);
            }
            return hMatchingIdTable;
        } catch (Exception e) {
            NAPIUtils.IDDestroyTable(hMatchingIdTable);

            throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
        }
    }

}
