// Stand-in for the product server core: the access of a role to the attributes of a catalog or
// hierarchy, as the attribute collections it may edit ('E') or view ('V'). A role given none for a
// container may view and edit all its attributes.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;

import java.io.Serializable;
import java.util.HashMap;

public class CtgAccessPrv implements com.ibm.ccd.content.interfaces.ICtgAccessPrv, Serializable {
    private final int containerId;
    private final int roleId;
    private final HashMap<String, AttrGroupHolder> holders;

    /** The access by the collections' ids. */
    public CtgAccessPrv(IContainer container, int roleId, HashMap holders, boolean unused) {
        this.containerId = container.getId();
        this.roleId = roleId;
        this.holders = new HashMap<String, AttrGroupHolder>(holders);
    }

    /** The access given to a role to a container (none when it was never given). */
    public static CtgAccessPrv getByCtgRole(IContainer container, int roleId) {
        CtgAccessPrv prv = Database.get().first(CtgAccessPrv.class, p -> p.containerId == container.getId() && p.roleId == roleId);
        return prv != null ? prv : new CtgAccessPrv(container, roleId, new HashMap(), false);
    }

    public HashMap<String, AttrGroupHolder> getHmAttrGroupHolder() {
        return holders;
    }

    public boolean isEditable(INode node) {
        return allows(node, "E");
    }

    public boolean isPermissionAvailable(INode node) {
        return allows(node, "EVR");
    }

    /** Whether the node is in a collection given with one of the kinds of access (or none is given). */
    private boolean allows(INode node, String access) {
        if (holders.isEmpty()) {
            return true;
        }
        for (int groupId : new AttrGroupDataGatherer().getAttributeGroupIdsForSpecNode(node.getSpec().getId(), node.getId())) {
            AttrGroupHolder holder = holders.get(String.valueOf(groupId));
            if (holder != null && access.indexOf(holder.getViewable()) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** Stores the access in place of what the role had to the container. */
    public void toDB(int unused) {
        Database db = Database.get();
        db.table(CtgAccessPrv.class).values().removeIf(p -> p.containerId == containerId && p.roleId == roleId);
        db.put(CtgAccessPrv.class, db.newId(), this);
    }
}
