// Stand-in for the product server core: a batch of item saves and deletes for one catalog. Items
// wait in the batch until it is flushed; the flush stores them and counts them in the statistics.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.EntryValidationErrors;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ItemMergeSet {
    private final ScriptStats stats;
    private final List<Item> items = new ArrayList<Item>();
    private final List<DatabaseActionEnum> actions = new ArrayList<DatabaseActionEnum>();

    public ItemMergeSet(ICatalog catalog, IProgress progress, ScriptStats stats, PrintWriter out, PrintWriter err, Object unused, boolean a) {
        this.stats = stats;
    }

    public void addItem(Item item, String unused, DatabaseActionEnum action) {
        items.add(item);
        actions.add(action);
    }

    /** Stores the waiting items; gives the errors of those that were not stored, by item. */
    public Map flushBatch() {
        Map<Item, EntryValidationErrors> failed = new LinkedHashMap<Item, EntryValidationErrors>();
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            boolean isNew = item.isNew();
            EntryValidationErrors errors = new EntryValidationErrors();
            item.toDB(actions.get(i), errors, SaveEventTypeEnum.DATA_ENTRY_ENUM);
            stats.incrItemsProcessedCnt(1);
            if (errors.hasErrors()) {
                failed.put(item, errors);
                stats.incrFailedValidationCnt(1);
            } else if (actions.get(i) == DatabaseActionEnum.DELETE_ENUM) {
                stats.incrItemsDeletedCnt(1);
            } else if (isNew) {
                stats.incrItemsAddedCnt(1);
            } else {
                stats.incrItemsModifiedCnt(1);
            }
        }
        items.clear();
        actions.clear();
        return failed;
    }
}
