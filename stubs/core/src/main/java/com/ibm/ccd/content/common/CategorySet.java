// Stand-in for the product server core: categories of a hierarchy given by their ids.
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.interfaces.IIdSource;

import java.util.Arrays;
import java.util.Iterator;

public class CategorySet implements ICategorySet {
    private final ICategoryTree tree;
    private final int[] ids;

    public CategorySet(ICategoryTree tree, int[] ids, boolean ordered) {
        this.tree = tree;
        this.ids = ids.clone();
        if (ordered) {
            Arrays.sort(this.ids);
        }
    }

    public CategorySet(ICategoryTree tree, ICategory[] categories, boolean ordered) {
        this(tree, Arrays.stream(categories).mapToInt(ICategory::getId).toArray(), ordered);
    }

    public ICategoryTree getContainer() {
        return tree;
    }

    public IIdSource getIdSource() {
        return new ArrayIdSource(ids);
    }

    public Iterator getIterator() {
        return Arrays.stream(ids).mapToObj(tree::getCategory).iterator();
    }

    public int getSize() {
        return ids.length;
    }
}
