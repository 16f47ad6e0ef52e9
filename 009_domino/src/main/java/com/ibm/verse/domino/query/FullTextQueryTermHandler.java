/*
 * Runs a Domino full-text search on the mail database and returns the hits as an ID table the
 * caller owns. When a field name was given, the query is wrapped as [field]=query, so field
 * subject with text budget becomes [subject]=budget. Index and syntax errors from the search are
 * turned into service or argument exceptions.
 */
package com.ibm.verse.domino.query;

import com.ibm.domino.napi.NException;
import com.ibm.domino.napi.c.BackendBridge;
import com.ibm.domino.napi.c.Ft;
import com.ibm.domino.napi.c.IdTable;
import com.ibm.domino.napi.c.ref.DHANDLERef;
import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;
import com.ibm.verse.domino.core.ServiceUnavailableException;

public class FullTextQueryTermHandler implements QueryTermHandler {

    private String mField = "";
    private boolean doFuzzySearch = false;

    private static final short FT_MAX_SEARCH_RESULTS = 10000;

    private static final short ERR_FT                      = 0xF00;
    private static final short ERR_FT_NOT_INDEXED          = 0xF02;
    private static final short ERR_FT_BAD_QUERY            = 0xF09;
    private static final short ERR_FT_BEING_INDEXED        = 0xF13;

    public FullTextQueryTermHandler(String field, boolean bFuzzy) {
        mField = field;
        doFuzzySearch = bFuzzy;
    }

    @Override
    public long getMatchingIdTable(MailSource mailSource, QueryParam param) {
        String query = (String) param.getPayload();

        long hMatchingIdTable = 0;

        if (!mField.isEmpty()) {
            query = String.format("[%s]=%s", mField, query);
        }

        DHANDLERef hSearchRef = null;
        try {
            long hDB = BackendBridge.getDatabaseHandleRO(mailSource.getDatabase());
            long hSearch = Ft.FTOpenSearch();
            hSearchRef = new DHANDLERef(hSearch);
            DHANDLERef retResultsRef = new DHANDLERef();
            int options = 66096;
            int count = Ft.FTSearch(hDB, hSearchRef, 0, /* ret file */
                    query, options, FT_MAX_SEARCH_RESULTS, 0, null, /* ret table */
                    retResultsRef);
            // A zero count may still come with a result table; it is destroyed and replaced by a
            // new empty one, so a search with no hits still returns a usable table.
            if (count == 0) {
                if (0 != retResultsRef.value) {
                    IdTable.IDDestroyTable(retResultsRef.value);
                }
                hMatchingIdTable = NAPIUtils.IDCreateTable();
            } else {
                NAPIUtils.trackIdTable(retResultsRef.value);

                hMatchingIdTable = retResultsRef.value;
            }
            // When FTSearch throws, the search handle is closed in the catch block instead.
            long hSearchToClose = hSearchRef.value;
            // Clearing the reference before closing means that if FTCloseSearch itself throws, the
            // catch block does not close the same handle again.
            hSearchRef = null;
            Ft.FTCloseSearch(hSearchToClose);

            return hMatchingIdTable;
        } catch (NException e) {
            if (hSearchRef != null) {
                try {
                    Ft.FTCloseSearch(hSearchRef.value);
                } catch (Exception closeError) {
                    // The original error is reported below.
                }
            }
            int errCode = e.getErrorCode();

            // A missing or in-progress index becomes ServiceUnavailableException, and a bad query
            // becomes IllegalArgumentException. Any other code is wrapped in RuntimeException.
            // Only NException is caught here, so other exceptions pass through untouched.
            switch (errCode) {
                case ERR_FT_NOT_INDEXED: {
                    throw new ServiceUnavailableException("FTI index missing");
                }
                case ERR_FT_BEING_INDEXED: {
                    throw new ServiceUnavailableException("FTI index processing");
                }
                case ERR_FT_BAD_QUERY: {
                    throw new IllegalArgumentException("invalid query string");
                }
                default:
                    break;
            }
            throw new RuntimeException(e);
        }
    }
}
