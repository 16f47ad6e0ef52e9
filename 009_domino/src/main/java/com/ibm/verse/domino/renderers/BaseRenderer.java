/*
 * Subclasses supply checkQuery and render, and renderQuery wraps the two with a monitor from
 * MonitorFactory, maps exceptions to results, and stamps the timing string on every result. The
 * static helpers write the shared JSON shapes into a JsonResult in the order a subclass calls
 * them. markUnread flags documents through the mail source's cached unread table.
 */
package com.ibm.verse.domino.renderers;

import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;
import com.ibm.verse.domino.core.JsonResult;
import com.ibm.verse.domino.core.PoBConstants;
import com.ibm.verse.domino.core.ServiceUnavailableException;
import com.ibm.verse.domino.core.StatisticLoggerFactory;
import com.ibm.verse.domino.core.Utils;
import com.ibm.verse.domino.dataprovider.FacetResults;
import com.ibm.verse.domino.dataprovider.PoBDocument;
import com.ibm.verse.domino.dataprovider.PoBDocumentList;
import com.ibm.verse.domino.dataprovider.ThreadedResults;
import com.ibm.verse.domino.query.BaseQuery;
import com.ibm.verse.domino.resultmessages.ActionResult;
import com.jamonapi.Monitor;
import com.jamonapi.MonitorFactory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Runs a renderer: checks the query type, renders, times and counts the call, and turns
 * failures into error results (400 for a bad query, 503 when the database is not ready, 500
 * otherwise). Also holds the JSON writers the renderers share.
 */
public abstract class BaseRenderer implements ResultRenderer {

    /**
     * Runs before render. It throws to reject a query of the wrong class or with bad fields, and
     * in that case render never runs.
     */
    protected abstract void checkQuery(MailSource mailSource, BaseQuery query) throws WrongTypeOfQueryException;

    protected abstract ActionResult render(MailSource mailSource, BaseQuery query);

    @Override
    public ActionResult renderQuery(MailSource mailSource, BaseQuery query) {
        // The stats logger and the monitor are keyed by the concrete subclass's name, so each
        // renderer is counted and timed separately.
        Logger logger = StatisticLoggerFactory.getLoggerWithStats(getClass().getName());
        Monitor mon = MonitorFactory.start(getClass().getName() + "#render");
        ActionResult result;
        try {
            checkQuery(mailSource, query);
            result = render(mailSource, query);
        } catch (WrongTypeOfQueryException | IllegalArgumentException e) {
            result = new ActionResult().invalid(e.getMessage());
        } catch (ServiceUnavailableException e) {
            result = new ActionResult().unavailable(e.getMessage());
        } catch (Exception e) {
            // Only unexpected exceptions are logged, together with the renderer class that raised
            // them.
            Utils.logError(logger, e);
            result = new ActionResult().renderError(getClass(), e, PoBConstants.ERR_INTERNAL_SERVER_ERROR);
        } finally {
            // Stopped in finally, so the timing covers check and render on every path, including
            // the error paths.
            mon.stop();
        }
        // Applied after the catch blocks, so error results carry the timing too.
        return result.setTiming(mon.toString());
    }

    protected static void addQuery(JsonResult j, BaseQuery query) {
        query.addToJsonResult(j);
    }

    /** Solr's response: numFound, start and docs. */
    protected static void addDocumentList(JsonResult j, String name, PoBDocumentList list) {
        j.startObject(name);
        j.addObject("numFound", list.numFound);
        j.addObject("start", list.start);
        j.addArray("docs", list.documents);
        j.endOne();
    }

    /** Solr's grouping by tua0: one group per thread with its documents and matched UNIDs. */
    protected static void addThreadedResults(JsonResult j, long hMatchingIdTable, ThreadedResults threads) {
        j.startObject("grouped");
        j.startObject("tua0");
        // The total number of matched notes is taken from the table itself rather than from the
        // groups written, so it stays the same when a page holds fewer groups or none.
        j.addObject("matches", NAPIUtils.IDEntries(hMatchingIdTable));
        j.startArray("groups");
        // threads.threads and threads.matches are read at the same index, so matches needs an
        // entry for every thread.
        for (int i = 0; i < threads.threads.size(); i++) {
            j.startObject();
            j.addObject("groupValue", threads.threads.get(i).getKey());
            addDocumentList(j, "doclist", threads.threads.get(i).getValue());
            j.addArray("matches", threads.matches.get(i).getValue());
            j.endOne();
        }
        // Closes groups, tua0 and grouped, in that order.
        j.endSome(3);
    }

    /** Solr's facet_counts: value/count pairs per field and per range. */
    protected static void addFacetResults(JsonResult j, FacetResults facets) {
        j.startObject("facet_counts");
        j.startObject("facet_fields");
        for (Map.Entry<String, List<Map.Entry<String, Integer>>> field : facets.fields.entrySet()) {
            j.addMapAsArray(field.getKey(), toMap(field.getValue()));
        }
        j.endOne();
        j.startObject("facet_ranges");
        for (Map.Entry<String, FacetResults.Range> range : facets.ranges.entrySet()) {
            j.startObject(range.getKey());
            j.addMapAsArray("counts", toMap(range.getValue().counts));
            j.addObject("gap", range.getValue().gap);
            j.addObject("start", range.getValue().start);
            j.addObject("end", range.getValue().end);
            j.endOne();
        }
        // Closes facet_ranges and then facet_counts.
        j.endSome(2);
    }

    private static Map<String, Integer> toMap(List<Map.Entry<String, Integer>> counts) {
        // A LinkedHashMap keeps the populator's order of the counts. A repeated value keeps its
        // first position but takes the last count.
        Map<String, Integer> map = new LinkedHashMap<String, Integer>();
        for (Map.Entry<String, Integer> count : counts) {
            map.put(count.getKey(), count.getValue());
        }
        return map;
    }

    /** Marks each document that is in the user's unread table. */
    protected static void markUnread(MailSource mailSource, List<PoBDocument> documents) {
        for (PoBDocument document : documents) {
            // getUnreadTable fetches the table only on its first call, so the loop reuses one
            // handle that the mail source owns and frees.
            document.setField("unread", NAPIUtils.IDIsPresent(mailSource.getUnreadTable(), document.getNoteId()));
        }
    }
}
