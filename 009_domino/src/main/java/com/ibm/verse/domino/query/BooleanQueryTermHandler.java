/*
 * Combines the ID tables of a list of boolean clauses into one table of matching note IDs. Each
 * clause's executor yields a table: MUST tables are intersected, while SHOULD tables and MUST_NOT
 * tables are each merged by insertion. The MUST result is then intersected with the SHOULD union,
 * and the MUST_NOT union is deleted from it. Handles move between local variables and are zeroed
 * once handed on, so the finally block destroys only what the returned table does not own.
 */
package com.ibm.verse.domino.query;

import com.ibm.domino.napi.c.ref.DHANDLERef;
import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class BooleanQueryTermHandler implements QueryTermHandler {

    @Override
    public long getMatchingIdTable(MailSource mailSource, QueryParam param) {
        long hMatchingIdTable = 0;
        long hRequiredIDTable = 0;
        long hShouldIDTable = 0;
        long hProhibitiedIDTable = 0;
        long hIdTable = 0;

        try {
            ArrayList<BooleanQueryClause> clauses = (ArrayList<BooleanQueryClause>) param.getPayload();
            for (Iterator i = clauses.iterator(); i.hasNext();) {
                BooleanQueryClause clause = (BooleanQueryClause) i.next();
                hIdTable = clause.getQueryExecutor().getMatchingIdTable(mailSource);
                if (clause.isRequired()) {
                    if (0 == hRequiredIDTable) {
                        hRequiredIDTable = hIdTable;
                    } else {
                        DHANDLERef handleRef = new DHANDLERef(hRequiredIDTable);
                        NAPIUtils.IDTableIntersect(hRequiredIDTable, hIdTable, handleRef);
                        NAPIUtils.IDDestroyTable(hIdTable);
                    }
                    // no reason to search if there's no results
                    if (0 == NAPIUtils.IDEntries(hRequiredIDTable)) {
                        // Zeroing here keeps the finally block from destroying this table a second
                        // time, whether it was already destroyed or is now held as the required
                        // table.
                        hIdTable = 0;
                        break;
                    }
                } else if (clause.isShould()) {
                    if (0 == hShouldIDTable) {
                        hShouldIDTable = hIdTable;
                    } else {
                        NAPIUtils.IDInsertTable(hShouldIDTable, hIdTable);
                        NAPIUtils.IDDestroyTable(hIdTable);
                    }
                } else if (clause.isProhibited()) {
                    if (0 == hProhibitiedIDTable) {
                        hProhibitiedIDTable = hIdTable;
                    } else {
                        NAPIUtils.IDInsertTable(hProhibitiedIDTable, hIdTable);
                        NAPIUtils.IDDestroyTable(hIdTable);
                    }
                } else {
                    // A clause whose occur is none of the three, such as null, adds nothing, and
                    // its table is released at once.
                    NAPIUtils.IDDestroyTable(hIdTable);
                }
                hIdTable = 0;
            }
            // For example, MUST {1,2,3} and MUST {2,3,4} give {2,3}; SHOULD {2,3,5} keeps {2,3};
            // MUST_NOT {3} then leaves {2}. With only MUST_NOT clauses nothing is set, and 0 is
            // returned.
            if (0 != hRequiredIDTable) {
                hMatchingIdTable = hRequiredIDTable;
                hRequiredIDTable = 0;
            }
            if (0 != hShouldIDTable) {
                if (0 == hMatchingIdTable) {
                    hMatchingIdTable = hShouldIDTable;
                    hShouldIDTable = 0;
                } else {
                    DHANDLERef handleRef = new DHANDLERef(hMatchingIdTable);
                    NAPIUtils.IDTableIntersect(hMatchingIdTable, hShouldIDTable, handleRef);
                }
            }
            if (0 != hProhibitiedIDTable && 0 != hMatchingIdTable) {
                NAPIUtils.IDDeleteTable(hMatchingIdTable, hProhibitiedIDTable);
            }

            return hMatchingIdTable;
        } catch (Exception e) {
            NAPIUtils.IDDestroyTable(hMatchingIdTable);

            throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
        } finally {
            NAPIUtils.IDDestroyTable(hRequiredIDTable);
            NAPIUtils.IDDestroyTable(hShouldIDTable);
            NAPIUtils.IDDestroyTable(hProhibitiedIDTable);
            NAPIUtils.IDDestroyTable(hIdTable);
        }
    }

}
