// Stand-in for the product server core: the differences between the values of an old and a new
// entry (for example an item and its copy last saved), per attribute path, globally or in a
// location.
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class EntryChangedData {
    private final IEntry oldEntry;
    private final IEntry newEntry;

    public EntryChangedData(IEntry oldEntry, IEntry newEntry) {
        this.oldEntry = oldEntry;
        this.newEntry = newEntry;
    }

    /** The value nodes of an entry (global, or of one location) by exact path. */
    private static Map<String, EntryNode> values(IEntry entry, ICategory location, boolean onlyLeaves) {
        Map<String, EntryNode> values = new LinkedHashMap<String, EntryNode>();
        if (entry != null) {
            EntryNode root = location == null ? entry.getMasterNode() : entry.getMasterNode().getLocationNode(location.getId(), false);
            if (root != null) {
                collect(root, location == null, onlyLeaves, values);
            }
        }
        return values;
    }

    private static void collect(EntryNode en, boolean skipLocations, boolean onlyLeaves, Map<String, EntryNode> values) {
        for (EntryNode child : en.getOwnChildren()) {
            if (skipLocations && child.getNode() == null) {
                continue;
            }
            if (child.isValue() ? child.getValue() != null : !onlyLeaves && child.getNode() != null && !child.isRoot()) {
                values.put(child.getExactPath(), child);
            }
            collect(child, skipLocations, onlyLeaves, values);
        }
    }

    private static List<EntryPath> paths(Map<String, EntryNode> nodes, Iterable<String> keys) {
        List<EntryPath> paths = new ArrayList<EntryPath>();
        for (String key : keys) {
            paths.add(nodes.get(key).getEntryPath());
        }
        return paths;
    }

    public List<EntryPath> getAddedAttributeEntryPathsNewEntry(ICategory location) {
        return getAddedAttributeEntryPathsNewEntry(location, true);
    }

    public List<EntryPath> getAddedAttributeEntryPathsNewEntry(ICategory location, boolean onlyLeaves) {
        Map<String, EntryNode> before = values(oldEntry, location, onlyLeaves);
        Map<String, EntryNode> after = values(newEntry, location, onlyLeaves);
        List<String> added = new ArrayList<String>(after.keySet());
        added.removeAll(before.keySet());
        return paths(after, added);
    }

    public List<EntryPath> getDeletedAttributeEntryPathsOldEntry(ICategory location) {
        return getDeletedAttributeEntryPathsOldEntry(location, true);
    }

    public List<EntryPath> getDeletedAttributeEntryPathsOldEntry(ICategory location, boolean onlyLeaves) {
        Map<String, EntryNode> before = values(oldEntry, location, onlyLeaves);
        Map<String, EntryNode> after = values(newEntry, location, onlyLeaves);
        List<String> deleted = new ArrayList<String>(before.keySet());
        deleted.removeAll(after.keySet());
        return paths(before, deleted);
    }

    private List<String> modified(ICategory location) {
        Map<String, EntryNode> before = values(oldEntry, location, true);
        Map<String, EntryNode> after = values(newEntry, location, true);
        List<String> modified = new ArrayList<String>();
        for (Map.Entry<String, EntryNode> e : after.entrySet()) {
            EntryNode old = before.get(e.getKey());
            if (old != null && !Objects.equals(old.getValue(), e.getValue().getValue())) {
                modified.add(e.getKey());
            }
        }
        return modified;
    }

    public List<EntryPath> getModifiedAttributeEntryPathsOldEntry(ICategory location) {
        return paths(values(oldEntry, location, true), modified(location));
    }

    public List<EntryPath> getModifiedAttributeEntryPathsNewEntry(ICategory location) {
        return paths(values(newEntry, location, true), modified(location));
    }

    public Object getValueForOldEntry(EntryPath path) {
        return valueAt(oldEntry, path);
    }

    public Object getValueForNewEntry(EntryPath path) {
        return valueAt(newEntry, path);
    }

    private static Object valueAt(IEntry entry, EntryPath path) {
        EntryNode en = entry == null ? null : entry.getEntryNodeManager().find(
                path.getLocationCategoryId() == 0 ? entry.getMasterNode() : entry.getMasterNode().getLocationNode(path.getLocationCategoryId(), false),
                path, false, false);
        return en == null || en.getValue() == null ? UnsetObject.UNSET : en.getValue();
    }

    private CategorySet locations(ICategoryTree tree, java.util.function.BiPredicate<Boolean, Boolean> keep) {
        List<ICategory> found = new ArrayList<ICategory>();
        for (ICategory category : ((com.ibm.ccd.content.common.CategoryTree) tree).getCategoryList()) {
            boolean before = oldEntry != null && oldEntry.getMasterNode().getLocationNode(category.getId(), false) != null;
            boolean after = newEntry != null && newEntry.getMasterNode().getLocationNode(category.getId(), false) != null;
            if (keep.test(before, after)) {
                found.add(category);
            }
        }
        return new CategorySet(tree, found.toArray(new ICategory[0]), false);
    }

    public CategorySet getLocationsChangedToHaveData(ICategoryTree tree) {
        return locations(tree, (before, after) -> !before && after);
    }

    public CategorySet getLocationsChangedToHaveNoData(ICategoryTree tree) {
        return locations(tree, (before, after) -> before && !after);
    }

    public CategorySet getLocationsHavingChangedData(ICategoryTree tree) {
        return locations(tree, (before, after) -> before && after);
    }

    /** Availability is not kept apart from location data by the stand-in. */
    public CategorySet getLocationsAddedAvailability(ICategoryTree tree) {
        return getLocationsChangedToHaveData(tree);
    }

    public CategorySet getLocationsRemovedAvailability(ICategoryTree tree) {
        return getLocationsChangedToHaveNoData(tree);
    }
}
