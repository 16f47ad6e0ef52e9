// Stand-in for the product server core: a category of a hierarchy. It lives in its tree (and,
// once the tree is saved, in the Database); its name is the value of the tree's path attribute.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.CategoryAttributeEnum;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Category extends AbstractEntry implements ICategory {
    private final CategoryTree tree;
    private final Set<Integer> parentIds = new LinkedHashSet<Integer>();
    private final Set<Integer> mappedCategoryIds = new LinkedHashSet<Integer>();
    /** Secondary specs for the items of the category, with the ids of the catalogs they apply to (none: all). */
    private final Map<ISpec, List<String>> itemSpecs = new LinkedHashMap<ISpec, List<String>>();
    private final List<ISpec> secondarySpecs = new ArrayList<ISpec>();
    private Category lastSaved;

    Category(CategoryTree tree, int id, String primaryKey, String pathValue) {
        this.tree = tree;
        this.id = id;
        if (primaryKey != null) {
            setPrimaryKey(primaryKey);
        }
        INode pathNode = tree.getPathAttribute();
        if (pathValue != null && pathNode != null) {
            getEntryNodeManager().setValue(getEntryPathManager().getEntryPathFromGlobalAttrPath(pathNode.getPath()), pathValue);
        }
    }

    public static ICategory getById(CategoryTree tree, int categoryId) {
        return tree.getCategory(categoryId);
    }

    public static String getDefaultCategoryPathDelimiter() {
        return "/";
    }

    /** The ids of the item specs a category hands to its children. */
    public static Collection<Integer> getSecondarySpecIdsForChildren(CategoryAttributeEnum attribute, int treeId, int versionId, int max, int categoryId) {
        List<Integer> ids = new ArrayList<Integer>();
        for (ISpec s : ((Category) CatalogMgr.tree(treeId).getCategory(categoryId)).getItemSpecs()) {
            ids.add(s.getId());
        }
        return ids;
    }

    void markSaved() {
        isNew = false;
        lastModified = System.currentTimeMillis();
        lastSaved = new Category(tree, id, null, null);
        lastSaved.copyValuesFrom(this);
        lastSaved.parentIds.addAll(parentIds);
        lastSaved.isNew = false;
    }

    /** Takes back the values and parents of its last save, when it has one and they changed since. */
    void revert() {
        if (lastSaved != null && changedSinceLastSave()) {
            copyValuesFrom(lastSaved);
            parentIds.clear();
            parentIds.addAll(lastSaved.parentIds);
        }
    }

    /** Stored by a save of its tree: no longer new; gives 0 (added) or 2 (changed) as its save result. */
    void stored() {
        saveResult = isNew ? 0 : 2;
        isNew = false;
    }

    /** Whether the category is new or its values or parents differ from its last save. */
    boolean changedSinceLastSave() {
        return lastSaved == null || !parentIds.equals(lastSaved.parentIds)
                || !getEntryXMLRepresentationWithNodeNames().equals(lastSaved.getEntryXMLRepresentationWithNodeNames());
    }

    public ICategoryTree getCategoryTree() {
        return tree;
    }

    public int getCategoryTreeId() {
        return tree.getId();
    }

    public IContainer getContainer() {
        return tree;
    }

    public int getVersionId() {
        return tree.getVersionId();
    }

    public EntryTypeEnum getEntryType() {
        return EntryTypeEnum.CATEGORY_ENUM;
    }

    public List getSpecsDefiningMyAttrs() {
        List<ISpec> specs = new ArrayList<ISpec>();
        specs.add(tree.getSpec());
        specs.addAll(secondarySpecs);
        return specs;
    }

    public ICategory getLocation(int categoryId) {
        return Database.get().table(Category.class).get(categoryId);
    }

    /** The category as it was last saved. */
    public IEntry getOriginalEntry() {
        return isNew ? null : lastSaved;
    }

    protected AbstractEntry newEmptyCopy() {
        return (AbstractEntry) tree.newCategoryWithoutParents(null, null);
    }

    /** The value of the path attribute (the root is named after its tree). */
    public String getName() {
        if (isRoot()) {
            return tree.getName();
        }
        INode pathNode = tree.getPathAttribute();
        EntryNode en = pathNode == null ? null : getEntryNode(pathNode.getPath());
        return en != null && en.getValue() != null ? toText(en.getValue()) : getPrimaryKey();
    }

    public boolean isRoot() {
        return tree.getRootCategory() == this;
    }

    public boolean isNewCategory() {
        return isNew;
    }

    /**
     * Puts the values of this category into the category of another tree (a collaboration area's,
     * or back from one) with the given id; one the tree does not hold yet (-1: a new one) is made
     * below the tree's root.
     */
    public Category copyTo(CategoryTree other, int categoryId) {
        Category c = (Category) other.getCategory(categoryId);
        if (c == null) {
            c = new Category(other, categoryId < 0 ? other.newCategoryId() : categoryId, null, null);
            c.addParent(other.getRootCategory());
            other.add(c);
        }
        c.copyValuesFrom(this);
        return c;
    }

    void addParent(ICategory parent) {
        parentIds.add(parent.getId());
    }

    public void addChild(ICategory child) {
        ((Category) child).addParent(this);
    }

    public void removeChild(ICategory child) {
        ((Category) child).parentIds.remove(id);
    }

    public boolean hasChildren() {
        return !getChildren().isEmpty();
    }

    public HashMap<String, ICategory> getChildren() {
        HashMap<String, ICategory> children = new LinkedHashMap<String, ICategory>();
        for (Category c : tree.getCategoryList()) {
            if (c.parentIds.contains(id)) {
                children.put(c.getName(), c);
            }
        }
        return children;
    }

    public ArrayList<ICategory> getChildren(boolean ordered, ICatalog catalog, boolean restrictToSubtreeWithItems) {
        ArrayList<ICategory> children = new ArrayList<ICategory>(getChildren().values());
        if (ordered) {
            children.sort((a, b) -> a.getName().compareTo(b.getName()));
        }
        return children;
    }

    public MultiTypeList getChildrenIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (ICategory c : getChildren().values()) {
            ids.add(c.getId());
        }
        return new MultiTypeList(ids);
    }

    public HashMap<String, ICategory> getParents() {
        HashMap<String, ICategory> parents = new LinkedHashMap<String, ICategory>();
        for (int parentId : parentIds) {
            ICategory parent = tree.getCategory(parentId);
            parents.put(parent.getName(), parent);
        }
        return parents;
    }

    public MultiTypeList getParentIds() {
        return new MultiTypeList(parentIds);
    }

    /** Every line of categories from the root down to this one. */
    private List<List<Category>> lines() {
        List<List<Category>> lines = new ArrayList<List<Category>>();
        if (parentIds.isEmpty()) {
            List<Category> line = new ArrayList<Category>();
            line.add(this);
            lines.add(line);
        }
        for (int parentId : parentIds) {
            for (List<Category> line : ((Category) tree.getCategory(parentId)).lines()) {
                line.add(this);
                lines.add(line);
            }
        }
        return lines;
    }

    public ArrayList<String> getFullPaths(String delimiter, boolean includeRootName) {
        ArrayList<String> paths = new ArrayList<String>();
        for (List<Category> line : lines()) {
            StringBuilder sb = new StringBuilder();
            for (Category c : line) {
                if (c.isRoot() && !includeRootName) {
                    continue;
                }
                sb.append(sb.length() == 0 ? "" : delimiter).append(c.getName());
            }
            paths.add(sb.toString());
        }
        return paths;
    }

    /** Per line from the root: the names, the primary keys and the ids, each joined by its delimiter. */
    public Collection<String[]> getFullDisplayPathsAndRawPathsSorted(String displayDelimiter, String rawDelimiter, String idDelimiter) {
        List<String[]> paths = new ArrayList<String[]>();
        for (List<Category> line : lines()) {
            StringBuilder display = new StringBuilder();
            StringBuilder raw = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            for (Category c : line) {
                if (!c.isRoot()) {
                    display.append(display.length() == 0 ? "" : displayDelimiter).append(c.getName());
                    raw.append(raw.length() == 0 ? "" : rawDelimiter).append(c.getPrimaryKey());
                    ids.append(ids.length() == 0 ? "" : idDelimiter).append(c.getId());
                }
            }
            paths.add(new String[] { display.toString(), raw.toString(), ids.toString() });
        }
        paths.sort((a, b) -> a[0].compareTo(b[0]));
        return paths;
    }

    /** The depth of the category (the root's children are at level 1) along each line. */
    public List getLevels() {
        List<String> levels = new ArrayList<String>();
        for (List<Category> line : lines()) {
            String level = String.valueOf(line.size() - 1);
            if (!levels.contains(level)) {
                levels.add(level);
            }
        }
        return levels;
    }

    public void mapToCategories(ArrayList categories, boolean unused) {
        mappedCategoryIds.clear();
        for (Object c : categories) {
            mappedCategoryIds.add(((ICategory) c).getId());
        }
    }

    public Collection<Integer> getMappedCategoryIds() {
        return new ArrayList<Integer>(mappedCategoryIds);
    }

    public ArrayList<ICategory> getOrganizations() {
        ArrayList<ICategory> organizations = new ArrayList<ICategory>();
        for (int categoryId : mappedCategoryIds) {
            Category c = Database.get().table(Category.class).get(categoryId);
            if (c != null && c.tree.getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM) {
                organizations.add(c);
            }
        }
        return organizations;
    }

    public ArrayList<ISpec> getItemSpecs() {
        return new ArrayList<ISpec>(itemSpecs.keySet());
    }

    public ArrayList<ISpec> getItemSpecs(ICatalog catalog, boolean unused) {
        ArrayList<ISpec> specs = new ArrayList<ISpec>();
        for (Map.Entry<ISpec, List<String>> e : itemSpecs.entrySet()) {
            if (e.getValue().isEmpty() || e.getValue().contains(String.valueOf(catalog.getId()))) {
                specs.add(e.getKey());
            }
        }
        return specs;
    }

    public void addItemSpec(ISpec spec, ArrayList catalogIds) {
        itemSpecs.put(spec, new ArrayList<String>(catalogIds));
    }

    public void removeItemSpec(ISpec spec) {
        itemSpecs.remove(spec);
    }

    public void onSavePushItemSpecToChildren(ISpec spec) {
        for (int childId : tree.getDescendantIds(id, false)) {
            ((Category) tree.getCategory(childId)).itemSpecs.putIfAbsent(spec, itemSpecs.get(spec));
        }
    }

    public void onSavePushItemSpecToCousins(ISpec spec) {
        for (int categoryId : mappedCategoryIds) {
            Category c = Database.get().table(Category.class).get(categoryId);
            if (c != null) {
                c.itemSpecs.putIfAbsent(spec, itemSpecs.get(spec));
            }
        }
    }

    public ArrayList<ISpec> getSecondarySpecsDefiningMyAttrs() {
        return new ArrayList<ISpec>(secondarySpecs);
    }

    public void addSecondarySpecDefiningMyAttr(ISpec spec) {
        if (!secondarySpecs.contains(spec)) {
            secondarySpecs.add(spec);
        }
    }

    public void removeSecondarySpecDefiningMyAttrs(ISpec spec) {
        secondarySpecs.remove(spec);
    }

    public void validate(IWorkflowStep step, EntryValidationErrors errors) {
        validate(errors);
    }

    /** Takes the category (and the categories only below it) out of its tree. */
    public void delete() {
        for (ICategory child : getChildren().values()) {
            Category c = (Category) child;
            c.parentIds.remove(id);
            if (c.parentIds.isEmpty()) {
                c.delete();
            }
        }
        tree.remove(this);
    }
}
