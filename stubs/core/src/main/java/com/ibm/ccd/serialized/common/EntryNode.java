// Stand-in for the product server core: one node of the value tree of an entry. The master node
// holds a node per spec root (and one per location, holding the location's spec roots); a
// grouping holds a node per child attribute; an attribute that may occur more than once is a
// "multi dir" whose children are its occurrences; a value node holds the value.
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.InheritanceValue;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EntryNode implements Serializable {
    private final AbstractEntry entry;
    private final EntryNode parent;
    private final INode node;
    private final boolean multiDir;
    private final int locationCategoryId;
    private final int locationCategoryTreeId;
    private final List<EntryNode> children = new ArrayList<EntryNode>();
    private Object value;
    private String failedText;

    /** The master node of an entry. */
    public EntryNode(AbstractEntry entry) {
        this(entry, null, null, false, 0, 0);
    }

    private EntryNode(AbstractEntry entry, EntryNode parent, INode node, boolean multiDir, int locationCategoryId, int locationCategoryTreeId) {
        this.entry = entry;
        this.parent = parent;
        this.node = node;
        this.multiDir = multiDir;
        this.locationCategoryId = locationCategoryId;
        this.locationCategoryTreeId = locationCategoryTreeId;
    }

    /** A deep copy of this node (and its subtree) for another entry. */
    public EntryNode copy(AbstractEntry toEntry, EntryNode toParent) {
        EntryNode c = new EntryNode(toEntry, toParent, node, multiDir, locationCategoryId, locationCategoryTreeId);
        c.value = value;
        for (EntryNode child : children) {
            c.children.add(child.copy(toEntry, c));
        }
        return c;
    }

    public IEntry getEntry() {
        return entry;
    }

    public EntryNodeManager getEntryNodeManager() {
        return entry.getEntryNodeManager();
    }

    public EntryNode getParent() {
        return parent;
    }

    public INode getNode() {
        return node;
    }

    /** The node for an attribute below this one, made when it does not exist yet. */
    EntryNode childFor(INode child) {
        for (EntryNode c : children) {
            if (c.node == child) {
                return c;
            }
        }
        EntryNode c = new EntryNode(entry, this, child, child.getMaxOccurrence() != 1 && !child.isRoot(), locationCategoryId, locationCategoryTreeId);
        children.add(c);
        return c;
    }

    /** The root of the values of a location (a category), made when asked to. */
    public EntryNode getLocationNode(int categoryId, boolean create) {
        for (EntryNode c : children) {
            if (c.node == null && c.locationCategoryId == categoryId) {
                return c;
            }
        }
        if (!create) {
            return null;
        }
        ICategory category = entry.getLocation(categoryId);
        EntryNode c = new EntryNode(entry, this, null, false, categoryId, category.getCategoryTreeId());
        children.add(c);
        return c;
    }

    /** The children, with a node for every attribute of a grouping. */
    public EntryNode[] getChildren() {
        if (node != null && !multiDir) {
            for (Object child : node.getChildrenList()) {
                childFor((INode) child);
            }
        }
        return children.toArray(new EntryNode[0]);
    }

    public EntryNode[] getOwnChildren() {
        return children.toArray(new EntryNode[0]);
    }

    public int getNumOwnChildren() {
        return children.size();
    }

    /** A new occurrence; refused once the attribute has its maximum number of occurrences. */
    public EntryNode addOccurrence() {
        if (children.size() >= node.getMaxOccurrence()) {
            throw new AustinException(getExactPath() + " has " + children.size() + " occurrences already");
        }
        EntryNode occurrence = new EntryNode(entry, this, node, false, locationCategoryId, locationCategoryTreeId);
        children.add(occurrence);
        return occurrence;
    }

    /** The occurrence at an index, made (with the ones before it) when asked to and the attribute has room for it. */
    EntryNode occurrence(int index, boolean create) {
        while (create && children.size() <= index && index < node.getMaxOccurrence()) {
            addOccurrence();
        }
        return index < children.size() ? children.get(index) : null;
    }

    public boolean remove() {
        return parent != null && parent.children.remove(this);
    }

    public boolean isMultiDir() {
        return multiDir;
    }

    public boolean isValue() {
        return node != null && !multiDir && !node.isRoot() && node.getChildrenList().isEmpty();
    }

    public boolean isDirectory() {
        return !isValue();
    }

    public boolean isRoot() {
        return node != null && node.isRoot();
    }

    public boolean isLocationEntryNode() {
        return locationCategoryId != 0;
    }

    public int getLocationCategoryId() {
        return locationCategoryId;
    }

    public int getLocationCategoryTreeId() {
        return locationCategoryTreeId;
    }

    public Object getValue() {
        return value;
    }

    public Object getOwnValue() {
        return value;
    }

    void setRawValue(Object value) {
        this.value = value;
    }

    public boolean hasValue() {
        return value != null;
    }

    public boolean hasOwnValue() {
        return value != null;
    }

    /** The value as the server stores it (text). */
    public Object getSerializedForm() {
        return value == null ? null : AbstractEntry.toText(value);
    }

    /** The text of the last value set that did not fit the type (null once a value fits); validation reports it. */
    public void setFailedTypeConversionLastSetAttempt(String text) {
        this.failedText = text;
    }

    public String getFailedTypeConversionLastSetAttempt() {
        return failedText;
    }

    /** Sets the value from its JSON form (a JSON string, number or boolean). */
    public void setValueUsingJSON(Object json) {
        getEntryNodeManager().setValue(getEntryPath(), json);
    }

    /** The entry path of this node. */
    public EntryPath getEntryPath() {
        List<EntryNode> line = new ArrayList<EntryNode>();
        for (EntryNode n = this; n != null && n.node != null; n = n.parent) {
            if (!n.multiDir || n == this) {
                line.add(0, n);
            }
        }
        int[] nodeIds = new int[line.size()];
        int[] positions = new int[line.size()];
        for (int i = 0; i < line.size(); i++) {
            EntryNode n = line.get(i);
            nodeIds[i] = n.node.getId();
            positions[i] = n.multiDir ? EntryPath.ALL_OCCURRENCES : n.parent != null && n.parent.multiDir ? n.parent.children.indexOf(n) : 0;
        }
        return new EntryPath(nodeIds, positions, locationCategoryId, getExactPath());
    }

    /** The attribute path with the occurrence of each multi-occurrence attribute ("Spec/a#1/b"). */
    public String getExactPath() {
        if (node == null) {
            return "";
        }
        if (multiDir) {
            return parent.getExactPath() + "/" + node.getName();
        }
        String own = parent != null && parent.multiDir ? "#" + parent.children.indexOf(this) : "";
        if (parent == null || parent.node == null) {
            return node.getName() + own;
        }
        String up = parent.multiDir ? parent.parent.getExactPath() : parent.getExactPath();
        return up + "/" + node.getName() + own;
    }

    /** The node at a path below the master node ("Spec/a/b"), made with its occurrences as needed. */
    public EntryNode getEntryNodeCreateOcurrencesIfNecessary(String path) {
        return getEntryNodeManager().getEntryNode(entry.getEntryPathManager().toEntryPath(path, 0), true, true, true);
    }

    public boolean existsInSerializedForm(ICategory location, String path) {
        EntryNode root = location == null ? this : getLocationNode(location.getId(), false);
        if (root == null) {
            return false;
        }
        EntryPath ep = entry.getEntryPathManager().toEntryPath(path, root.locationCategoryId);
        return ep != null && getEntryNodeManager().find(root, ep, false, false) != null;
    }

    /** Non-persisted attributes are computed by rules, which the stand-in server does not run. */
    public void populateNonPersisted(Object entryNodeLevel) {
    }

    public void populateNonPersistedForEntryNode(Map context) {
    }

    /** Location values inherit from parent categories in the server; the stand-in keeps own values only. */
    public boolean isInheriting() {
        return false;
    }

    public boolean hasInheritedValue() {
        return false;
    }

    public void useInheritance(boolean inherit) {
    }

    public InheritanceValue getInheritedValue() {
        return null;
    }

    public InheritanceValue getInheritedChildren() {
        return null;
    }

    /** The specs whose roots hang under this (master or location) node. */
    ISpec specOf(int rootNodeId) {
        return entry.getSpecByRootNodeId(rootNodeId);
    }

    public String toString() {
        return getExactPath() + (value != null ? "=" + value : "");
    }
}
