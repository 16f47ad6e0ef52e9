// Stand-in for the product server core: items of a catalog given by their ids, read when iterated.
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.interfaces.IIdSource;

import java.util.Arrays;
import java.util.Iterator;

public class ItemSet implements IItemSet {
    private final ICatalog catalog;
    private final int[] ids;

    public ItemSet(ICatalog catalog, int[] ids, boolean ordered) {
        this.catalog = catalog;
        this.ids = ids.clone();
        if (ordered) {
            Arrays.sort(this.ids);
        }
    }

    public ItemSet(ICatalog catalog, int[] ids, boolean ordered, boolean unused) {
        this(catalog, ids, ordered);
    }

    public ItemSet(ICatalog catalog, IItem[] items, boolean ordered) {
        this(catalog, Arrays.stream(items).mapToInt(IItem::getId).toArray(), ordered);
    }

    public ICatalog getContainer() {
        return catalog;
    }

    public IIdSource getIdSource() {
        return new ArrayIdSource(ids);
    }

    public Iterator getIterator() {
        return Arrays.stream(ids).mapToObj(catalog::getItemById).iterator();
    }

    public int getSize() {
        return ids.length;
    }
}
