// Stand-in for the product server core: an item of a catalog. A working item is a copy; toDB
// validates it and stores a copy of it in the Database.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.enums.gen.RelationshipDirectionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.DataChangeEventLog;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.HistoryMgr;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.ModelBasedSerializedTree;
import com.ibm.ccd.workflow.common.events.callbacks.AddEntryCallback;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Item extends AbstractEntry implements IItem {
    private final Catalog catalog;
    private final Set<Integer> categoryIds = new LinkedHashSet<Integer>();
    private final Set<Integer> availableLocations = new LinkedHashSet<Integer>();
    private EntryValidationErrors errorsFromLastSave;
    /** While the post-save script runs: the item as it was stored before the save (none when added). */
    private boolean inPostSave;
    private IEntry beforeSave;

    public Item(Catalog catalog) {
        this.catalog = catalog;
    }

    /** A working copy of this item. */
    public Item copy() {
        Item c = new Item(catalog);
        c.id = id;
        c.isNew = isNew;
        c.saveResult = saveResult;
        c.categoryIds.addAll(categoryIds);
        c.availableLocations.addAll(availableLocations);
        c.copyValuesFrom(this);
        return c;
    }

    protected AbstractEntry newEmptyCopy() {
        Item c = new Item(catalog);
        c.categoryIds.addAll(categoryIds);
        return c;
    }

    public ICatalog getCatalog() {
        return catalog;
    }

    public int getCatalogId() {
        return catalog.getId();
    }

    public IContainer getContainer() {
        return catalog;
    }

    public EntryTypeEnum getEntryType() {
        return EntryTypeEnum.ITEM_ENUM;
    }

    /** The catalog's spec, then the item specs of the item's categories. */
    public List getSpecsDefiningMyAttrs() {
        List<ISpec> specs = new ArrayList<ISpec>();
        specs.add(catalog.getSpec());
        for (ICategory category : getCategories()) {
            for (ISpec s : ((Category) category).getItemSpecs()) {
                if (!specs.contains(s)) {
                    specs.add(s);
                }
            }
        }
        return specs;
    }

    public ICategory getLocation(int categoryId) {
        return Database.get().table(Category.class).get(categoryId);
    }

    public int[] getLocationHierarchyIds() {
        return availableLocations.stream().mapToInt(c -> getLocation(c).getCategoryTreeId()).distinct().toArray();
    }

    public IEntry getOriginalEntry() {
        return isNew ? null : inPostSave ? beforeSave : catalog.getItemById(id);
    }

    public INode getNode(String path) {
        return getNode((Object) path);
    }

    public void setAttributeValue(String path, String value) {
        getEntryNodeManager().setValue(getEntryPathManager().getEntryPathFromGlobalAttrPath(path), value);
    }

    public ArrayList<ICategory> getCategories() {
        ArrayList<ICategory> categories = new ArrayList<ICategory>();
        for (int categoryId : categoryIds) {
            Category category = Database.get().table(Category.class).get(categoryId);
            if (category != null) {
                categories.add(category);
            }
        }
        return categories;
    }

    public ArrayList getCategoriesForCategoryTreeId(int categoryTreeId) {
        ArrayList<ICategory> categories = new ArrayList<ICategory>();
        for (ICategory category : getCategories()) {
            if (category.getCategoryTreeId() == categoryTreeId) {
                categories.add(category);
            }
        }
        return categories;
    }

    public List getParentCategoryIds() {
        return new ArrayList<Integer>(categoryIds);
    }

    public ArrayList<ICategory> getOrganizations() {
        ArrayList<ICategory> organizations = new ArrayList<ICategory>();
        for (ICategory category : getCategories()) {
            if (((CategoryTree) category.getCategoryTree()).getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM) {
                organizations.add(category);
            }
        }
        return organizations;
    }

    public void addToCategoryMap(ICategory category) {
        categoryIds.add(category.getId());
        catalog.addToCategoryTreeList(category.getCategoryTree());
    }

    public void addToCategoryMapAndCCMCategories(ICategory category) {
        addToCategoryMap(category);
    }

    public void addToCategoryMapAndCCMCategories(ICategory category, boolean unused) {
        addToCategoryMap(category);
    }

    public void addToCategoryMapAndCCMCategories(ArrayList categories) {
        for (Object category : categories) {
            addToCategoryMap((ICategory) category);
        }
    }

    public void removeFromCategoryMap(ICategory category) {
        categoryIds.remove(category.getId());
    }

    public void moveToCategories(ArrayList categories) {
        categoryIds.clear();
        addToCategoryMapAndCCMCategories(categories);
    }

    public ICategoryTree getLightCategoryTree(int categoryTreeId) {
        return CatalogMgr.tree(categoryTreeId);
    }

    public boolean hasDataForLocation(int categoryId) {
        return getMasterNode().getLocationNode(categoryId, false) != null;
    }

    public boolean isAvailableInLocation(int categoryId) {
        return availableLocations.contains(categoryId);
    }

    public void makeAvailableInLocation(int categoryTreeId, int categoryId, boolean recursive) {
        availableLocations.add(categoryId);
        if (recursive) {
            for (int descendant : CatalogMgr.tree(categoryTreeId).getDescendantIds(categoryId, false)) {
                availableLocations.add(descendant);
            }
        }
    }

    public void makeUnavailableInLocation(int categoryTreeId, int categoryId, boolean recursive) {
        availableLocations.remove(categoryId);
        if (recursive) {
            for (int descendant : CatalogMgr.tree(categoryTreeId).getDescendantIds(categoryId, false)) {
                availableLocations.remove(descendant);
            }
        }
    }

    /** Category attributes come with the categories; the stand-in always shows them. */
    public void setIgnoreCategorySpecificAttributes(boolean ignore) {
    }

    public ModelBasedSerializedTree getModelBasedSerializedTree() {
        return new ModelBasedSerializedTree(this);
    }

    /** The rows of the saved items whose relationship attributes point to this item. */
    public List getItemsLinkedToThisItem() {
        List<DbEntry> linked = new ArrayList<DbEntry>();
        for (Item item : Database.get().table(Item.class).values()) {
            if (item.pointsTo(id)) {
                linked.add(new DbEntry(item.getId(), item.getCatalogId()));
            }
        }
        return linked;
    }

    /** The saved items of a catalog that this item's relationship values point to (FROM), or whose values point to this item (TO). */
    public IEntrySet getRelatedEntries(RelationshipDirectionEnum direction, IContainer container, MapTypeEnum mapType) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Item item : ((Catalog) container).items()) {
            if (direction == RelationshipDirectionEnum.FROM_ENUM ? pointsTo(item.getId()) : item.pointsTo(id)) {
                ids.add(item.getId());
            }
        }
        return new ItemSet((Catalog) container, ids.stream().mapToInt(Integer::intValue).toArray(), false);
    }

    private boolean pointsTo(int itemId) {
        for (Object s : getSpecsDefiningMyAttrs()) {
            for (INode node : ((ISpec) s).getOrderedNodeList()) {
                if (node.getBasicType() == BasicTypeEnum.RELATIONSHIP_ENUM) {
                    EntryNode en = getEntryNode(node.getPath());
                    if (en != null && Integer.valueOf(itemId).equals(en.getValue())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The item a relationship attribute points to, or null. */
    public IItem getLinkedItemForNode(String path) {
        EntryNode en = getEntryNode(path);
        if (en == null || !(en.getValue() instanceof Integer)) {
            return null;
        }
        Item target = Database.get().table(Item.class).get((Integer) en.getValue());
        return target == null ? null : target.copy();
    }

    public EntryValidationErrors getErrorsFromLastSave() {
        return errorsFromLastSave;
    }

    public void validate(IWorkflowStep step, EntryValidationErrors errors) {
        validate(errors);
    }

    /** An item of another catalog (a collaboration area's, or back from one) with the values of this one, under the given id (-1: a new item). */
    public Item copyTo(Catalog other, int itemId) {
        Item c = new Item(other);
        c.id = itemId;
        c.isNew = itemId < 0;
        c.categoryIds.addAll(categoryIds);
        c.availableLocations.addAll(availableLocations);
        c.copyValuesFrom(this);
        return c;
    }

    /** Makes the copy in the Database match this item. */
    public void setMemberVariableEntryInDBToMatchCurrentEntry() {
        Database.get().put(Item.class, id, copy());
    }

    public int toDB(DatabaseActionEnum action, EntryValidationErrors errors, SaveEventTypeEnum event) {
        return toDB(action, errors, false, event, null, null, true);
    }

    /** Saves the item; once it is stored the callback makes it stand in its collaboration area's step. */
    public int toDB(DatabaseActionEnum action, EntryValidationErrors errors, SaveEventTypeEnum event, AddEntryCallback callback) {
        return toDB(action, errors, false, event, null, null, true, callback);
    }

    public int toDB(DatabaseActionEnum action, EntryValidationErrors errors, boolean a, SaveEventTypeEnum event,
                    IStepAtPath step, ICollaborationArea area, boolean b, AddEntryCallback callback) {
        int result = toDB(action, errors, a, event, step, area, b);
        if (result == 0 || result == 2) {
            callback.updateDB();
        }
        return result;
    }

    /**
     * Deletes the item (gives 1), or validates it and, when it has no errors, stores a copy of it (a
     * new item gets its id here) and runs the catalog's post-save script: gives 0 when the item was
     * added, 2 when it was changed, -1 when the errors kept it from being stored.
     */
    public int toDB(DatabaseActionEnum action, EntryValidationErrors errors, boolean a, SaveEventTypeEnum event,
                    IStepAtPath step, ICollaborationArea area, boolean b) {
        if (action == DatabaseActionEnum.DELETE_ENUM) {
            Database.get().table(Item.class).remove(id);
            HistoryMgr.record(HistoryMgr.ITEM, id, getCatalogId(), HistoryMgr.DELETE);
            DataChangeEventLog.record(this, DataChangeEventLog.DELETE, getPrimaryKey());
            saveResult = 1;
            return saveResult;
        }
        validate(errors);
        errorsFromLastSave = errors;
        if (errors.hasErrors()) {
            saveResult = -1;
            return saveResult;
        }
        IEntry before = getOriginalEntry();
        saveResult = isNew ? 0 : 2;
        if (id < 0) {
            id = Database.get().newId();
        }
        isNew = false;
        lastModified = System.currentTimeMillis();
        setMemberVariableEntryInDBToMatchCurrentEntry();
        HistoryMgr.record(HistoryMgr.ITEM, id, getCatalogId(), saveResult == 0 ? HistoryMgr.CREATE : HistoryMgr.UPDATE);
        DataChangeEventLog.record(this, saveResult == 0 ? DataChangeEventLog.INSERT : DataChangeEventLog.UPDATE, before == null ? null : before.getPrimaryKey());
        beforeSave = before;
        inPostSave = true;
        try {
            catalog.runPostSaveScript(this, event);
        } finally {
            inPostSave = false;
            beforeSave = null;
        }
        return saveResult;
    }
}
