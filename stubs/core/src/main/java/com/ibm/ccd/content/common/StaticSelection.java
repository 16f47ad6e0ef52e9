// Stand-in for the product server core: StaticSelection, the items of a catalog chosen one by one
// or by category (of a hierarchy): its items are the chosen ones and those in the chosen
// categories. Stored in the Database with the other selections.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISelection;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

public class StaticSelection implements ISelection, Serializable {
    private int id = -1;
    private final int companyId;
    private final int catalogId;
    private int categoryTreeId = -1;
    private String name;
    private int objectGroupId;
    private final Set<Integer> itemIds = new LinkedHashSet<Integer>();
    private final Set<Integer> categoryIds = new LinkedHashSet<Integer>();

    public StaticSelection(ICatalog catalog, String name) {
        AustinContext ctx = AustinContext.getCurrentContext();
        this.companyId = ctx.getCompanyId();
        this.catalogId = catalog.getId();
        this.name = name;
        this.objectGroupId = ctx.getSecurityContext().getDefaultObjectGroupId();
    }

    public void addCategoryId(int categoryId) {
        categoryIds.add(categoryId);
    }

    public void addItemId(int itemId) {
        itemIds.add(itemId);
    }

    public int delete(boolean unused) {
        return Database.get().table(ISelection.class).remove(id) == null ? 0 : 1;
    }

    public MultiTypeList getCategoryIds() {
        return new MultiTypeList(categoryIds);
    }

    public ICategoryTree getCategoryTree() {
        return categoryTreeId < 0 ? null : AustinContext.getCurrentContext().getCatalogMgr().getCategoryTreeById(categoryTreeId);
    }

    public int getCompanyId() {
        return companyId;
    }

    public ICatalog getContainer() {
        return AustinContext.getCurrentContext().getCatalogMgr().getCatalogById(catalogId);
    }

    public int getId() {
        return id;
    }

    public MultiTypeList getItemIds() {
        return new MultiTypeList(itemIds);
    }

    /** The chosen items and the items of the catalog in the chosen categories. */
    public ItemSet getItemSet(boolean unused) {
        Set<Integer> ids = new LinkedHashSet<Integer>(itemIds);
        ICatalog catalog = getContainer();
        if (!categoryIds.isEmpty()) {
            for (int itemId : catalog.getEntryIds()) {
                IItem item = catalog.getItemById(itemId);
                if (item.getCategories().stream().anyMatch(c -> categoryIds.contains(c.getId()))) {
                    ids.add(itemId);
                }
            }
        }
        return new ItemSet(catalog, ids.stream().mapToInt(Integer::intValue).toArray(), false);
    }

    public String getName() {
        return name;
    }

    public int getObjectGroupId() {
        return objectGroupId;
    }

    public String getType() {
        return SelectionTypeEnum.STATICSELECTION_ENUM.db;
    }

    public void removeCategoryId(int categoryId) {
        categoryIds.remove(categoryId);
    }

    public void removeItemId(int itemId) {
        itemIds.remove(itemId);
    }

    public void setCategoryTree(ICategoryTree categoryTree) {
        this.categoryTreeId = categoryTree.getId();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectGroupId(int objectGroupId) {
        this.objectGroupId = objectGroupId;
    }

    public int size() {
        return getItemSet(false).getSize();
    }

    /** Stores the selection (a new one gets its id). */
    public void toDB(boolean unused) {
        if (id < 0) {
            id = Database.get().newId();
        }
        Database.get().put(ISelection.class, id, this);
    }
}
