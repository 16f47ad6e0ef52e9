// Stand-in for the product server core: the history of the entries of collaboration areas.
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.gendb.GenWflCehCollEntryHistory;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.function.Predicate;

public class ColAreaHistory {

    private static LinkedHashMap<Integer, GenWflCehCollEntryHistory> rows(Predicate<GenWflCehCollEntryHistory> where) {
        LinkedHashMap<Integer, GenWflCehCollEntryHistory> rows = new LinkedHashMap<Integer, GenWflCehCollEntryHistory>();
        for (GenWflCehCollEntryHistory row : Database.get().select(GenWflCehCollEntryHistory.class, where)) {
            rows.put(row.getId(), row);
        }
        return rows;
    }

    /** The events of an entry (by primary key) in the area of the workflow, oldest first, by row id. */
    public static LinkedHashMap<Integer, GenWflCehCollEntryHistory> getColAreaEntryHistory(String colAreaName, String workflowName, String entryKey) {
        return rows(r -> r.getColAreaName().equals(colAreaName) && r.getWorkflowName().equals(workflowName) && Objects.equals(r.getEntryKey(), entryKey));
    }

    /** The events of an entry in the area between the two dates (both included). */
    public static LinkedHashMap<Integer, GenWflCehCollEntryHistory> getColAreaHistoryByDates(String colAreaName, String entryKey, Date from, Date to) {
        return rows(r -> r.getColAreaName().equals(colAreaName) && Objects.equals(r.getEntryKey(), entryKey)
                && !r.getDate().before(from) && !r.getDate().after(to));
    }
}
