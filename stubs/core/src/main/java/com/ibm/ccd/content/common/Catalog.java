// Stand-in for the product server core: a catalog. Its items are kept in the Database (the copy
// last saved of each); the catalog itself is kept there from its first toDB.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.CtgVersionEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.json.java.OrderedJSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class Catalog extends AbstractContainer implements ICatalog {
    private String catalogType;
    private int primaryCategoryTreeId = -1;
    private final Set<Integer> categoryTreeIds = new LinkedHashSet<Integer>();
    private final List<int[]> linkedCatalogs = new ArrayList<int[]>();
    private boolean cached;
    private boolean ignoreCache;

    public Catalog(int companyId) {
        this.companyId = companyId;
    }

    public String getType() {
        return SessionBeanEnum.CTG_ENUM.db;
    }

    public ContainerTypeEnum getContainerType() {
        return ContainerTypeEnum.CATALOG_ENUM;
    }

    public String getCatalogType() {
        return catalogType;
    }

    public void setCatalogType(String type) {
        this.catalogType = type;
    }

    public void setSpec(ISpec spec) {
        this.spec = spec;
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

    public ICategoryTree getPrimaryCategoryTree() {
        return CatalogMgr.tree(primaryCategoryTreeId);
    }

    public int getPrimaryCategoryTreeId() {
        return primaryCategoryTreeId;
    }

    public void setPrimaryCategoryTree(ICategoryTree tree) {
        primaryCategoryTreeId = tree.getId();
        categoryTreeIds.add(tree.getId());
    }

    public ArrayList<ICategoryTree> getCategoryTreeList() {
        ArrayList<ICategoryTree> trees = new ArrayList<ICategoryTree>();
        for (int treeId : categoryTreeIds) {
            trees.add(CatalogMgr.tree(treeId));
        }
        return trees;
    }

    /** The ids of the catalog's hierarchies, as strings. */
    public List getCategoryTreeListIds() {
        List<String> ids = new ArrayList<String>();
        for (int treeId : categoryTreeIds) {
            ids.add(String.valueOf(treeId));
        }
        return ids;
    }

    public void addToCategoryTreeList(ICategoryTree tree) {
        categoryTreeIds.add(tree.getId());
    }

    public void removeFromCategoryTreeList(ICategoryTree tree) {
        categoryTreeIds.remove(tree.getId());
    }

    /** The secondary specs of the categories of the catalog's hierarchies ({category id, spec id}). */
    public String[][] getCategorySpecs() {
        List<String[]> rows = new ArrayList<String[]>();
        for (ICategoryTree tree : getCategoryTreeList()) {
            for (Category category : ((CategoryTree) tree).getCategoryList()) {
                for (ISpec s : category.getItemSpecs()) {
                    rows.add(new String[] { String.valueOf(category.getId()), String.valueOf(s.getId()) });
                }
            }
        }
        return rows.toArray(new String[0][]);
    }

    public void addLinkedCatalog(int catalogId, int srcNodeId, int destNodeId) {
        linkedCatalogs.add(new int[] { catalogId, srcNodeId, destNodeId });
    }

    /** The ids of the catalogs linked to this one. */
    public List<Integer> getLinkedCatalogIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (int[] link : linkedCatalogs) {
            ids.add(link[0]);
        }
        return ids;
    }

    public void deleteLinkedCatalog(int catalogId) {
        linkedCatalogs.removeIf(link -> link[0] == catalogId);
    }

    public RelationContainer[] getRelationContainers() {
        return RelationContainer.getByCtg(this);
    }

    public IItem newItem() {
        return newItem(false, true, false);
    }

    public IItem newItem(boolean runEntryBuildScript, boolean a, boolean b) {
        return new Item(this);
    }

    /** A working copy of a saved item, or null. */
    public IItem getItemById(int itemId) {
        Item saved = Database.get().table(Item.class).get(itemId);
        return saved == null || saved.getCatalogId() != id ? null : saved.copy();
    }

    public IItem getItemById(int itemId, boolean runEntryBuildScript) {
        return getItemById(itemId);
    }

    public IItem getEntryById(int itemId, boolean runEntryBuildScript) {
        return getItemById(itemId);
    }

    public IEntry getEntryById(Integer itemId) {
        return getItemById(itemId);
    }

    public IItem getEntryByPrimaryKey(String primaryKey) {
        int itemId = getItemIdByPrimaryKey(primaryKey);
        return itemId < 0 ? null : getItemById(itemId);
    }

    public int getItemIdByPrimaryKey(String primaryKey) {
        for (Item item : items()) {
            if (Objects.equals(item.getPrimaryKey(), primaryKey)) {
                return item.getId();
            }
        }
        return -1;
    }

    public boolean containsByPrimaryKey(String primaryKey) {
        return getItemIdByPrimaryKey(primaryKey) >= 0;
    }

    /** The saved items of this catalog. */
    List<Item> items() {
        return Database.get().select(Item.class, item -> item.getCatalogId() == id);
    }

    public int[] getEntryIds() {
        return items().stream().mapToInt(Item::getId).toArray();
    }

    public IEntrySet getEntrySet(int[] ids) {
        return new ItemSet(this, ids, false);
    }

    public IItemSet getItemSet(boolean ordered) {
        return new ItemSet(this, getEntryIds(), ordered);
    }

    /** The items whose value at a path is the given one. */
    public IItemSet getItemSetByAttributeValue(String path, String value, boolean ordered) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Item item : items()) {
            EntryNode en = item.getEntryNode(path);
            if (en != null && en.getValue() != null && value.equals(com.ibm.ccd.element.common.AbstractEntry.toText(en.getValue()))) {
                ids.add(item.getId());
            }
        }
        return new ItemSet(this, ids.stream().mapToInt(Integer::intValue).toArray(), ordered);
    }

    public boolean isEmpty() {
        return items().isEmpty();
    }

    /** A catalog is locked while a delete or rollback job works on it. */
    public boolean isLocked() {
        return "true".equals(attributes.getValue("locked"));
    }

    public boolean getOrdered() {
        return false;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public boolean getIgnoreCache() {
        return ignoreCache;
    }

    public void setIgnoreCache(boolean ignore) {
        this.ignoreCache = ignore;
    }

    /** 0 stores a new catalog (with its first version), unless its name is taken; 2 stores the changes as a new version. */
    public void toDB(int mode) {
        CatalogMgr mgr = (CatalogMgr) AustinContext.getCurrentContext().getCatalogMgr();
        if (mode == 0) {
            if (mgr.getCatalogByName(name) != null) {
                throw new AustinException("Catalog name " + name + " is already used");
            }
            id = Database.get().newId();
            Database.get().put(Catalog.class, id, this);
            versionId = mgr.insertNewVersion(this, CtgVersionEnum.FIRST_VERSION_ENUM.db, name).getId();
        } else {
            versionId = mgr.insertNewVersion(this, CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, name).getId();
        }
    }

    /** Removes the catalog and its items from the Database. */
    public void delete() {
        for (Item item : items()) {
            Database.get().table(Item.class).remove(item.getId());
        }
        Database.get().table(Catalog.class).remove(id);
    }

    public OrderedJSONObject toJSON() {
        OrderedJSONObject json = new OrderedJSONObject();
        json.put("id", id);
        json.put("name", name);
        json.put("spec", spec == null ? null : spec.getName());
        json.put("primaryHierarchy", primaryCategoryTreeId);
        return json;
    }
}
