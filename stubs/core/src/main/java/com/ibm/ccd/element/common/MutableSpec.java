// Stand-in for the product server core: a spec. Its nodes are kept by path ("Spec/a/b"); the
// spec is stored in the Database by toDB, which also counts its versions.
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MutableSpec implements IMutableSpec, Serializable {
    private int id = -1;
    private int companyId;
    private String name;
    private String type;
    private String primaryKeyPath;
    private int versionId;
    private boolean localized;
    private final Set locales = new LinkedHashSet();
    private final Map<String, String> attributes = new HashMap<String, String>();
    private final Map<String, MutableNode> nodes = new LinkedHashMap<String, MutableNode>();

    public int getId() {
        return id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getName() {
        return name;
    }

    /** Names the spec, and with it its root node. */
    public void setName(String name) {
        this.name = name;
        if (nodes.isEmpty()) {
            nodes.put(name, new MutableNode(Database.get().newId(), this, null, name));
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SpecTypeEnum getSpecType() {
        return SpecTypeEnum.getEnumFromDbName(type);
    }

    public int getLastModificationVersionId() {
        return versionId;
    }

    public String getAttributeValue(String name) {
        return attributes.get(name);
    }

    public void setAttributeValue(String name, String value) {
        attributes.put(name, value);
    }

    public INode getRootNode() {
        return nodes.get(name);
    }

    public INode getINode(String path) {
        return nodes.get(fullPath(path));
    }

    public INode getINode(int nodeId) {
        for (MutableNode node : nodes.values()) {
            if (node.getId() == nodeId) {
                return node;
            }
        }
        return null;
    }

    /** The nodes below the root, parents before children, siblings in their order. */
    public List<INode> getOrderedNodeList() {
        List<INode> list = new ArrayList<INode>();
        addInOrder((Node) getRootNode(), list);
        list.remove(0);
        return list;
    }

    private static void addInOrder(Node node, List<INode> list) {
        list.add(node);
        for (Object child : node.getChildrenList()) {
            addInOrder((Node) child, list);
        }
    }

    public HashMap<String, INode> getPathMap() {
        HashMap<String, INode> map = new HashMap<String, INode>(nodes);
        map.remove(name);
        return map;
    }

    /** A new node at a path (with or without the spec name), or null when the path is taken. */
    public IMutableNode newNode(String path) {
        String full = fullPath(path);
        if (nodes.containsKey(full)) {
            return null;
        }
        int slash = full.lastIndexOf('/');
        MutableNode parent = nodes.get(full.substring(0, slash));
        if (parent == null) {
            parent = (MutableNode) newNode(full.substring(0, slash));
        }
        MutableNode node = new MutableNode(Database.get().newId(), this, parent, full.substring(slash + 1));
        node.order = parent.children.size();
        parent.children.add(node);
        nodes.put(full, node);
        return node;
    }

    public void removeNode(String path) {
        MutableNode node = nodes.get(fullPath(path));
        if (node != null) {
            for (Object child : node.getChildrenList()) {
                removeNode(((INode) child).getPath());
            }
            ((Node) node.getParent()).children.remove(node);
            nodes.remove(node.getPath());
        }
    }

    public INode getPrimaryKeyNode() {
        return primaryKeyPath == null ? null : getINode(primaryKeyPath);
    }

    public String getPrimaryKeyAttributePath() {
        return primaryKeyPath == null ? null : fullPath(primaryKeyPath);
    }

    public void setPrimaryKeyAttributePath(String path) {
        this.primaryKeyPath = fullPath(path);
    }

    public boolean isLocalized() {
        return localized;
    }

    public void setLocalized(boolean localized) {
        this.localized = localized;
    }

    public Set getLocales() {
        return locales;
    }

    public void setLocales(Collection locales) {
        this.locales.addAll(locales);
    }

    public void removeLocales(Collection locales) {
        this.locales.removeAll(new ArrayList(locales));
    }

    /** 0 stores a new spec, 2 its changes, 1 deletes it; gives the rows written, 0 when a primary key path names no attribute. */
    public int toDB(int mode) {
        Database db = Database.get();
        if (mode == 1) {
            return db.table(MutableSpec.class).remove(id) != null ? 1 : 0;
        }
        if (primaryKeyPath != null && getPrimaryKeyNode() == null) {
            return 0;
        }
        if (mode == 0) {
            id = db.newId();
        }
        versionId = db.newId();
        db.put(MutableSpec.class, id, this);
        return 1;
    }

    private String fullPath(String path) {
        return path.equals(name) || path.startsWith(name + "/") ? path : name + "/" + path;
    }

    public String toString() {
        return name;
    }
}
