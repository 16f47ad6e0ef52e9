/*
 * Renders one mail thread. checkQuery requires a MailThread that carries a thread id,
 * ThreadQueryExecutor builds the table of matching notes, and NonThreadedResultsPopulator writes
 * those notes as a single document list under response.
 */
package com.ibm.verse.domino.renderers;

import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;
import com.ibm.verse.domino.core.JsonResult;
import com.ibm.verse.domino.dataprovider.NonThreadedResultsPopulator;
import com.ibm.verse.domino.query.BaseQuery;
import com.ibm.verse.domino.query.MailThread;
import com.ibm.verse.domino.query.ThreadQueryExecutor;
import com.ibm.verse.domino.resultmessages.ActionResult;

/**
 * The notes of one mail thread (all notes whose tua0 is the thread id) as a document list.
 */
public class MailThreadRenderer extends BaseRenderer implements ResultRenderer {

    @Override
    protected void checkQuery(MailSource mailSource, BaseQuery query) throws WrongTypeOfQueryException {
        if (!(query instanceof MailThread)) {
            throw new WrongTypeOfQueryException(query, MailThread.class);
        }
        // A missing thread id raises IllegalArgumentException, which renderQuery answers as an
        // invalid query.
        if (((MailThread) query).getThreadid() == null) {
            throw new IllegalArgumentException("missing threadid");
        }
    }

    @Override
    protected ActionResult render(MailSource mailSource, BaseQuery query) {
        ActionResult result = new ActionResult();
        long hMatchingIdTable = new ThreadQueryExecutor().getMatchingIdTable(mailSource, query);
        try {
            JsonResult j = new JsonResult(result.getStream());
            addQuery(j, query);
            addDocumentList(j, "response", new NonThreadedResultsPopulator().populate(mailSource, hMatchingIdTable, query));
            j.close();
        } finally {
            // The table belongs to this method and is destroyed whether populating succeeds or
            // not.
            NAPIUtils.IDDestroyTable(hMatchingIdTable);
        }
        return result;
    }
}
