// Stand-in for the product server core: a hierarchy (a tree of categories following one spec;
// a category is named by the value of its path attribute and keyed by its primary key). The
// tree and its categories are kept in the Database from the tree's first toDB.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.CtgVersionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.DataChangeEventLog;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.HistoryMgr;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.json.java.OrderedJSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class CategoryTree extends AbstractContainer implements ICategoryTree {
    private final String treeType;
    private final INode pathAttribute;
    private final Map<Integer, Category> categories = new LinkedHashMap<Integer, Category>();
    /** The ids of the categories made since the tree's last save. */
    private final Set<Integer> made = new LinkedHashSet<Integer>();
    private final Category root;

    public CategoryTree(int companyId, String name, String treeType, ISpec spec, INode displayNode, INode pathNode, int objectGroupId) {
        this.companyId = companyId;
        this.name = name;
        this.treeType = treeType;
        this.spec = spec;
        this.displayAttribute = displayNode;
        this.pathAttribute = pathNode;
        this.objectGroupId = objectGroupId;
        this.root = new Category(this, Database.get().newId(), null, name);
        categories.put(root.getId(), root);
    }

    public static ICategoryTree getById(int id) {
        return CatalogMgr.tree(id);
    }

    public String getType() {
        return SessionBeanEnum.CATTREE_ENUM.db;
    }

    public ContainerTypeEnum getContainerType() {
        return ContainerTypeEnum.CATEGORY_TREE_ENUM;
    }

    public CategoryTreeTypeEnum getCategoryTreeTypeEnum() {
        return CategoryTreeTypeEnum.getEnumFromDbName(treeType);
    }

    public void getCurrentVersion() {
    }

    public INode getPathAttribute() {
        return pathAttribute;
    }

    /** Whether this is the own container of a collaboration area. */
    public boolean isCollaborationArea() {
        return AustinContext.getCurrentContext().getWorkflowMgr().getCollaborationAreaByContainer(this) != null;
    }

    /** The collaboration areas that work on entries of this container. */
    public ICollaborationArea[] getCollaborationAreas() {
        return AustinContext.getCurrentContext().getWorkflowMgr().getCollaborationAreasBySrcContainer(this);
    }

    public IAttrGroup getUserDefinedCoreAttributeGroup() {
        return null;
    }

    public ICategory getRootCategory() {
        return root;
    }

    /** The categories of the tree, the root first. */
    public List<Category> getCategoryList() {
        return new ArrayList<Category>(categories.values());
    }

    public ICategory getCategory(int categoryId) {
        return categories.get(categoryId);
    }

    public ICategory getLazyCategory(int categoryId) {
        return getCategory(categoryId);
    }

    public IEntry getEntryById(Integer categoryId) {
        return getCategory(categoryId);
    }

    public ICategory getEntryByPrimaryKey(String primaryKey) {
        for (Category c : categories.values()) {
            if (!c.isRoot() && Objects.equals(primaryKey, c.getPrimaryKey())) {
                return c;
            }
        }
        return null;
    }

    public int[] getEntryIds() {
        return categories.keySet().stream().mapToInt(Integer::intValue).toArray();
    }

    public IEntrySet getEntrySet(int[] ids) {
        return new CategorySet(this, ids, false);
    }

    /** The category at a path of names below the root ("a/b"), or null. */
    public ICategory getCategoryByPath(String path, String delimiter) {
        ICategory current = root;
        for (String name : path.split(java.util.regex.Pattern.quote(delimiter))) {
            if (name.isEmpty() || (current == root && name.equals(root.getName()))) {
                continue;
            }
            current = current.getChildren().get(name);
            if (current == null) {
                return null;
            }
        }
        return current;
    }

    public ICategory getLazyCategoryByPath(String path, String delimiter, boolean a, boolean b) {
        return getCategoryByPath(path, delimiter);
    }

    public ICategorySet getCategorySetByLevel(int level, boolean ordered) {
        List<Category> found = new ArrayList<Category>();
        for (Category c : categories.values()) {
            if (c.getLevels().contains(String.valueOf(level))) {
                found.add(c);
            }
        }
        return set(found, ordered);
    }

    public ICategorySet getCategorySetByAttributeValue(String path, String value, boolean ordered) {
        List<Category> found = new ArrayList<Category>();
        for (Category c : categories.values()) {
            EntryNode en = c.isRoot() ? null : c.getEntryNode(path);
            if (en != null && en.getValue() != null && value.equals(com.ibm.ccd.element.common.AbstractEntry.toText(en.getValue()))) {
                found.add(c);
            }
        }
        return set(found, ordered);
    }

    public ICategorySet getCategorySetByFullNamePath(ArrayList paths, String delimiter) {
        List<Category> found = new ArrayList<Category>();
        for (Object path : paths) {
            ICategory c = getCategoryByPath((String) path, delimiter);
            if (c != null) {
                found.add((Category) c);
            }
        }
        return set(found, false);
    }

    public ICategorySet getCategorySetWithoutRootAndDuplicates(boolean ordered) {
        List<Category> found = getCategoryList();
        found.remove(root);
        return set(found, ordered);
    }

    public ICategorySet getCategoriesHavingItemSecondarySpec(int specId) {
        List<Category> found = new ArrayList<Category>();
        for (Category c : categories.values()) {
            if (c.getItemSpecs().stream().anyMatch(s -> s.getId() == specId)) {
                found.add(c);
            }
        }
        return set(found, false);
    }

    public ICategorySet getCategoriesHavingStandAloneSpec(int specId) {
        List<Category> found = new ArrayList<Category>();
        for (Category c : categories.values()) {
            if (c.getSecondarySpecsDefiningMyAttrs().stream().anyMatch(s -> s.getId() == specId)) {
                found.add(c);
            }
        }
        return set(found, false);
    }

    private ICategorySet set(List<Category> found, boolean ordered) {
        return new CategorySet(this, found.toArray(new ICategory[0]), ordered);
    }

    /** The ids of the categories below a category (and its own, when asked). */
    public int[] getDescendantIds(int categoryId, boolean includeSelf) {
        List<Integer> ids = new ArrayList<Integer>();
        if (includeSelf) {
            ids.add(categoryId);
        }
        addDescendants(categories.get(categoryId), ids);
        return ids.stream().mapToInt(Integer::intValue).toArray();
    }

    private void addDescendants(Category category, List<Integer> ids) {
        for (ICategory child : category.getChildren().values()) {
            if (!ids.contains(child.getId())) {
                ids.add(child.getId());
                addDescendants((Category) child, ids);
            }
        }
    }

    public boolean itemsOnlyOnLeaves() {
        return "true".equals(attributes.getValue("items_only_on_leaves"));
    }

    /** A tree can be deleted when no catalog uses it. */
    public void checkIfCanDelete(int unused) {
        for (Catalog catalog : Database.get().table(Catalog.class).values()) {
            if (catalog.getCategoryTreeListIds().contains(String.valueOf(id))) {
                throw new AustinException("Hierarchy " + name + " is used by catalog " + catalog.getName());
            }
        }
    }

    public ICategoryTreeMap getCategoryTreeMap(ICategoryTree destination) {
        return CategoryTreeMap.between(this, destination);
    }

    public ICategory newCategory(String primaryKey, String pathValue, boolean a, boolean b, boolean c, Collection parents) {
        Category category = new Category(this, newCategoryId(), primaryKey, pathValue);
        for (Object parent : parents) {
            category.addParent((ICategory) parent);
        }
        categories.put(category.getId(), category);
        return category;
    }

    public ICategory newCategoryWithoutParents(String primaryKey, String pathValue) {
        return newCategory(primaryKey, pathValue, false, true, false, new ArrayList<Object>());
    }

    public ICategory newCategoryWithoutParentsAndWithoutNewCategoryId(String primaryKey, String pathValue) {
        return newCategoryWithoutParents(primaryKey, pathValue);
    }

    /** The id of a category made in the tree, which it gives back when a save fails before it is stored. */
    int newCategoryId() {
        int categoryId = Database.get().newId();
        made.add(categoryId);
        return categoryId;
    }

    /** Takes a category into the tree. */
    void add(Category category) {
        categories.put(category.getId(), category);
    }

    /** Takes a category out of the tree. */
    void remove(Category category) {
        categories.remove(category.getId());
        Database.get().table(Category.class).remove(category.getId());
        HistoryMgr.record(HistoryMgr.CATEGORY, category.getId(), id, HistoryMgr.DELETE);
        DataChangeEventLog.record(category, DataChangeEventLog.DELETE, category.getPrimaryKey());
    }

    public void toDB(int mode, EntryValidationErrors errors, SaveEventTypeEnum event, IStepAtPath step, ICollaborationArea area) {
        toDB(mode, errors, event);
    }

    /**
     * Drops what was not saved: the categories made since the last save leave the tree (their ids
     * given back) and the changed ones take back their saved values. A failed save and the end of
     * a context (whose unsaved work no other context may see) call it.
     */
    public void discardUnsaved() {
        List<Integer> ids = new ArrayList<Integer>(made);
        for (int i = ids.size() - 1; i >= 0; i--) {
            categories.remove(ids.get(i));
            Database.get().releaseId(ids.get(i));
        }
        made.clear();
        for (Category c : categories.values()) {
            c.revert();
        }
    }

    /**
     * 0 stores a new tree, 2 stores its changes, 1 deletes it; the categories (but the root) are
     * validated first, and errors keep the tree from being stored (its unsaved work is dropped).
     */
    public void toDB(int mode, EntryValidationErrors errors, SaveEventTypeEnum event) {
        Database db = Database.get();
        if (mode == 1) {
            for (Category c : categories.values()) {
                db.table(Category.class).remove(c.getId());
            }
            db.table(CategoryTree.class).remove(id);
            return;
        }
        for (Category c : categories.values()) {
            if (!c.isRoot()) {
                c.validate(errors);
            }
        }
        if (errors.hasErrors()) {
            discardUnsaved();
            return;
        }
        made.clear();
        if (mode == 0) {
            id = db.newId();
            db.put(CategoryTree.class, id, this);
        }
        List<Category> saved = new ArrayList<Category>();
        for (Category c : categories.values()) {
            if (c.isRoot() || !c.changedSinceLastSave()) {
                c.markSaved();
            } else {
                HistoryMgr.record(HistoryMgr.CATEGORY, c.getId(), id, c.isNewCategory() ? HistoryMgr.CREATE : HistoryMgr.UPDATE);
                DataChangeEventLog.record(c, c.isNewCategory() ? DataChangeEventLog.INSERT : DataChangeEventLog.UPDATE, c.isNewCategory() ? null : c.getOriginalEntry().getPrimaryKey());
                c.stored();
                saved.add(c);
            }
            db.put(Category.class, c.getId(), c);
        }
        versionId = ((CatalogMgr) AustinContext.getCurrentContext().getCatalogMgr())
                .insertNewVersion(this, mode == 0 ? CtgVersionEnum.FIRST_VERSION_ENUM.db : CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, name).getId();
        // the post-save script sees each saved category with its original from before the save
        for (Category c : saved) {
            try {
                runPostSaveScript(c, event);
            } finally {
                c.markSaved();
            }
        }
    }

    public OrderedJSONObject toJSON() {
        OrderedJSONObject json = new OrderedJSONObject();
        json.put("id", id);
        json.put("name", name);
        json.put("spec", spec.getName());
        json.put("type", treeType);
        return json;
    }
}
