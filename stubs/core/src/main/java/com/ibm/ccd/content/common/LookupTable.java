// Stand-in for the product server core: the read view of a lookup table, a catalog of type
// LOOKUP_TABLE whose items are the entries; an entry's values are the values of its attributes
// other than the key, in spec order.
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.List;

public class LookupTable implements ILookupTable {
    private final ICatalog catalog;

    public LookupTable(ICatalog catalog) {
        this.catalog = catalog;
    }

    public int getId() {
        return catalog.getId();
    }

    public String getName() {
        return catalog.getName();
    }

    public ISpec getSpec() {
        return catalog.getSpec();
    }

    public int getVersionId() {
        return catalog.getVersionId();
    }

    /** The key of the entry with an id, or null. */
    public String getKeyForId(int entryId) {
        IItem entry = catalog.getItemById(entryId);
        return entry == null ? null : entry.getPrimaryKey();
    }

    /** The values of the entry with a key, or null when there is none. */
    public ILkpValues getValuesForKey(String key) {
        AbstractEntry entry = (AbstractEntry) catalog.getEntryByPrimaryKey(key);
        if (entry == null) {
            return null;
        }
        List<String> values = new ArrayList<String>();
        for (INode node : getSpec().getOrderedNodeList()) {
            if (!node.isGrouping() && !node.isPrimaryKey()) {
                addValues(entry.getEntryNode(node.getPath()), values);
            }
        }
        String[] array = values.toArray(new String[0]);
        return () -> array;
    }

    private static void addValues(EntryNode en, List<String> values) {
        if (en == null) {
            values.add("");
        } else if (en.isMultiDir()) {
            for (EntryNode occurrence : en.getChildren()) {
                addValues(occurrence, values);
            }
        } else {
            values.add(en.getValue() == null ? "" : AbstractEntry.toText(en.getValue()));
        }
    }
}
