// Stand-in for the product server core: the query of the ids of the categories below a category
// (the category's own id first).
package com.ibm.ccd.common.db;

import com.ibm.ccd.content.common.CategoryTree;

import java.util.ArrayList;
import java.util.List;

public class DescendentCatIdsQ {
    private final int categoryTreeId;
    private final int categoryId;

    public DescendentCatIdsQ(int categoryTreeId, int categoryId) {
        this.categoryTreeId = categoryTreeId;
        this.categoryId = categoryId;
    }

    public Object execute(Int1DProcessor processor) {
        List<Integer> ids = new ArrayList<Integer>();
        for (int id : CategoryTree.getById(categoryTreeId).getDescendantIds(categoryId, true)) {
            ids.add(id);
        }
        return processor.process(ids);
    }
}
