// Stand-in for the product server core: a tab of a screen of a view, showing some of the screen's
// attribute groups (by id, as strings) in order.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CtgTab implements Serializable {
    private final int tabId;
    private final String tabName;
    private int tabOrder;
    private List<String> orderedAttrGroupList = new ArrayList<String>();

    public CtgTab(String tabName, ICtgView view) {
        this.tabId = Database.get().newId();
        this.tabName = tabName;
    }

    public int getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTabOrder() {
        return tabOrder;
    }

    public void setTabOrder(int tabOrder) {
        this.tabOrder = tabOrder;
    }

    public List<String> getOrderedAttrGroupList() {
        return new ArrayList<String>(orderedAttrGroupList);
    }

    public void setOrderedAttrGroupList(ArrayList groupIds) {
        this.orderedAttrGroupList = new ArrayList<String>(groupIds);
    }

    /** The attributes of the tab's groups, in order. */
    public ArrayList<CtgTabRow> getOrderedTabRow() {
        AttrGroupDataGatherer gatherer = new AttrGroupDataGatherer();
        List<IAttrGroup> groups = new ArrayList<IAttrGroup>();
        for (String id : orderedAttrGroupList) {
            groups.add(gatherer.getById(Integer.parseInt(id)));
        }
        ArrayList<CtgTabRow> rows = new ArrayList<CtgTabRow>();
        for (INode node : gatherer.getNodes(groups)) {
            rows.add(new CtgTabRow(node.getSpec().getId(), node.getId()));
        }
        return rows;
    }
}
