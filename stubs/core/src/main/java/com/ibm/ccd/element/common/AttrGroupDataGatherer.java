// Stand-in for the product server core: the reader and writer of the attribute groups of the
// current company in the Database. Node and spec changes go to the group at once.
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class AttrGroupDataGatherer {

    /** A new group with an id; it is found by name or id once saved. */
    public IAttrGroup createAttrGroup(String name, String description, AustinContext ctx) {
        AttrGroup group = new AttrGroup(Database.get().newId(), ctx.getCompanyId(), name);
        group.setDescription(description);
        return Database.get().put(AttrGroup.class, group.id, group);
    }

    public IAttrGroup getById(int id) {
        AttrGroup group = Database.get().table(AttrGroup.class).get(id);
        return group != null && group.saved && group.companyId == companyId() ? group : null;
    }

    public IAttrGroup getByName(String name) {
        return Database.get().first(AttrGroup.class, g -> g.saved && g.companyId == companyId() && g.getName().equals(name));
    }

    public int[] getAllAttrGroupId() {
        return ids(Database.get().select(AttrGroup.class, g -> g.saved && g.companyId == companyId()));
    }

    public void deleteWithExceptionOnFailure(int id) {
        Database.get().table(AttrGroup.class).remove(id);
    }

    public void add(int groupId, SpecNodeId node, boolean unused) {
        group(groupId).nodes.add(node);
    }

    public void addAll(int groupId, List<SpecNodeId> nodes) {
        group(groupId).nodes.addAll(nodes);
    }

    public void remove(int groupId, SpecNodeId node, boolean unused) {
        group(groupId).nodes.remove(node);
    }

    public void removeAll(int groupId, Set<SpecNodeId> nodes) {
        group(groupId).nodes.removeAll(nodes);
    }

    /** Takes a whole spec into the group, with the nodes it has now and later. */
    public void addDynamicSpec(int groupId, int specId, boolean unused) {
        group(groupId).dynamicSpecIds.add(specId);
    }

    public void removeDynamicSpec(int groupId, int specId) {
        group(groupId).dynamicSpecIds.remove(Integer.valueOf(specId));
    }

    /** The specs taken whole into a group (the stand-in keeps no spec versions). */
    public int[] getDynamicSpecIdsForVersion(int groupId, int version) {
        return group(groupId).dynamicSpecIds.stream().mapToInt(Integer::intValue).toArray();
    }

    public int[] getAttributeGroupIdsForDynamicSpec(int specId) {
        return ids(Database.get().select(AttrGroup.class, g -> g.saved && g.companyId == companyId() && g.dynamicSpecIds.contains(specId)));
    }

    public int[] getAttributeGroupIdsForSpecNode(int specId, int nodeId) {
        return ids(Database.get().select(AttrGroup.class, g -> g.saved && g.companyId == companyId()
                && nodes(g).stream().anyMatch(n -> n.getId() == nodeId && n.getSpec().getId() == specId)));
    }

    public ArrayList<Integer> getNodeIds(Collection<IAttrGroup> groups) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (INode node : getNodes(groups)) {
            ids.add(node.getId());
        }
        return ids;
    }

    /** The nodes of the groups: those picked one by one, then those of the specs taken whole. */
    public ArrayList<INode> getNodes(Collection<IAttrGroup> groups) {
        ArrayList<INode> nodes = new ArrayList<INode>();
        for (IAttrGroup g : groups) {
            nodes.addAll(nodes((AttrGroup) g));
        }
        return nodes;
    }

    private static List<INode> nodes(AttrGroup group) {
        List<INode> nodes = new ArrayList<INode>();
        for (SpecNodeId id : group.nodes) {
            MutableSpec spec = Database.get().table(MutableSpec.class).get(id.getSpecId());
            INode node = spec == null ? null : spec.getINode(id.getNodeId());
            if (node != null && !nodes.contains(node)) {
                nodes.add(node);
            }
        }
        for (int specId : group.dynamicSpecIds) {
            MutableSpec spec = Database.get().table(MutableSpec.class).get(specId);
            if (spec != null) {
                spec.getOrderedNodeList().stream().filter(n -> !nodes.contains(n)).forEach(nodes::add);
            }
        }
        return nodes;
    }

    private static AttrGroup group(int id) {
        return Database.get().table(AttrGroup.class).get(id);
    }

    private static int companyId() {
        return AustinContext.getCurrentContext().getCompanyId();
    }

    private static int[] ids(List<AttrGroup> groups) {
        return groups.stream().mapToInt(AttrGroup::getId).toArray();
    }
}
