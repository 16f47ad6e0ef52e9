/*
 * Renders the follow-up lists. checkQuery accepts WaitingFor or NeedsAction according to the
 * constructor flag, and a FollowUpQueryExecutor built with the same flag yields a table of
 * matching notes. The populators turn that table into a flat document list or into thread groups,
 * and optionally add facet counts. The table is destroyed once rendering ends, whether it succeeds
 * or throws.
 */
package com.ibm.verse.domino.renderers;

import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;
import com.ibm.verse.domino.core.JsonResult;
import com.ibm.verse.domino.dataprovider.FacetResultsPopulator;
import com.ibm.verse.domino.dataprovider.NonThreadedResultsPopulator;
import com.ibm.verse.domino.dataprovider.PoBDocumentList;
import com.ibm.verse.domino.dataprovider.ThreadedResults;
import com.ibm.verse.domino.dataprovider.ThreadedResultsPopulator;
import com.ibm.verse.domino.query.BaseQuery;
import com.ibm.verse.domino.query.FollowUpQueryExecutor;
import com.ibm.verse.domino.query.NeedsAction;
import com.ibm.verse.domino.query.WaitingFor;
import com.ibm.verse.domino.resultmessages.ActionResult;

import java.util.Map;

/**
 * Mail flagged for follow-up: what the user waits for (sent mail and drafts) or, without the
 * flag, what needs the user's action (the rest). Documents or threads, with optional facets.
 */
public class FollowUpRenderer extends BaseRenderer implements ResultRenderer {

    /**
     * Chooses both the accepted query class and the executor's mode, so one instance serves
     * exactly one of the two lists.
     */
    private final boolean isWaitingFor;

    public FollowUpRenderer(boolean isWaitingFor) {
        this.isWaitingFor = isWaitingFor;
    }

    @Override
    protected void checkQuery(MailSource mailSource, BaseQuery query) throws WrongTypeOfQueryException {
        Class<? extends BaseQuery> expected = isWaitingFor ? WaitingFor.class : NeedsAction.class;
        if (!expected.isInstance(query)) {
            throw new WrongTypeOfQueryException(query, expected);
        }
    }

    @Override
    protected ActionResult render(MailSource mailSource, BaseQuery query) {
        ActionResult result = new ActionResult();
        // Taken before the try, so an executor that throws leaves no table for the finally block
        // to destroy.
        long hMatchingIdTable = new FollowUpQueryExecutor(isWaitingFor).getMatchingIdTable(mailSource, query);
        try {
            JsonResult j = new JsonResult(result.getStream());
            addQuery(j, query);
            // facetonly skips the documents entirely. Facets still follow when facetquery is set,
            // and with facetonly but no facetquery only the query is written.
            if (!query.isFacetonly()) {
                if (query.isThreaded()) {
                    ThreadedResults threads = new ThreadedResultsPopulator().populate(mailSource, hMatchingIdTable, query);
                    if (query.isWithunread()) {
                        // Unread flags are set thread by thread on the documents before they are
                        // written.
                        for (Map.Entry<String, PoBDocumentList> thread : threads.threads) {
                            markUnread(mailSource, thread.getValue().documents);
                        }
                    }
                    addThreadedResults(j, hMatchingIdTable, threads);
                } else {
                    PoBDocumentList documents = new NonThreadedResultsPopulator().populate(mailSource, hMatchingIdTable, query);
                    if (query.isWithunread()) {
                        markUnread(mailSource, documents.documents);
                    }
                    addDocumentList(j, "response", documents);
                }
            }
            if (query.isFacetquery()) {
                addFacetResults(j, new FacetResultsPopulator().populate(mailSource, hMatchingIdTable, query));
            }
            // If anything above throws, close is skipped and renderQuery replaces this result with
            // an error result.
            j.close();
        } finally {
            // Runs after every reader of the table, including the match count in
            // addThreadedResults and the facet populator.
            NAPIUtils.IDDestroyTable(hMatchingIdTable);
        }
        return result;
    }
}
