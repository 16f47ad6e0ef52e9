// Stand-in for the product server core: the category map between two hierarchies; it is kept in
// the Database once written.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CategoryTreeMap implements ICategoryTreeMap, Serializable {
    private int id = -1;
    private final int srcId;
    private final int dstId;
    private final Map<Integer, Set<Integer>> mappings = new LinkedHashMap<Integer, Set<Integer>>();

    private CategoryTreeMap(int srcId, int dstId) {
        this.srcId = srcId;
        this.dstId = dstId;
    }

    /** The map between two hierarchies, an empty one when none was written. */
    static ICategoryTreeMap between(ICategoryTree src, ICategoryTree dst) {
        CategoryTreeMap map = Database.get().first(CategoryTreeMap.class, m -> m.srcId == src.getId() && m.dstId == dst.getId());
        return map != null ? map : new CategoryTreeMap(src.getId(), dst.getId());
    }

    public ICategoryTree getSrc() {
        return CatalogMgr.tree(srcId);
    }

    public ICategoryTree getDst() {
        return CatalogMgr.tree(dstId);
    }

    public void addMapping(ICategory source, ICategory destination) {
        mappings.computeIfAbsent(source.getId(), id -> new LinkedHashSet<Integer>()).add(destination.getId());
    }

    public void removeMapping(int sourceCategoryId, int destinationCategoryId) {
        Set<Integer> dst = mappings.get(sourceCategoryId);
        if (dst != null) {
            dst.remove(destinationCategoryId);
        }
    }

    public void removeAllMappings() {
        mappings.clear();
    }

    public Set getSrcCategoryIdSet() {
        return mappings.keySet();
    }

    public MultiTypeList getDstCategoryIdList(int sourceCategoryId) {
        Set<Integer> dst = mappings.get(sourceCategoryId);
        return new MultiTypeList(dst == null ? new ArrayList<Integer>() : dst);
    }

    public void toDB(Object unused) {
        if (id < 0) {
            id = Database.get().newId();
        }
        Database.get().put(CategoryTreeMap.class, id, this);
    }
}
