// Stand-in for the product server core: one screen of a view of a catalog or hierarchy (the view
// is named in its container; its screens share its id): the attribute groups the screen shows
// with their access ('E' editable, 'V' viewable, 'R' required) and its tabs. A screen is kept in
// the Database by toDB, found again by container, view name and screen.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CtgView implements ICtgView, Serializable {
    private int rowId = -1;
    private int viewId;
    private final String name;
    private final IContainer container;
    private final CtgSubView subView;
    private final LinkedHashMap<String, AttrGroupHolder> groups = new LinkedHashMap<String, AttrGroupHolder>();
    private final List<CtgTab> tabs = new ArrayList<CtgTab>();

    /** A screen of a view, with the groups (group id as a string to its holder); it has the tabs the stored screen has. */
    public CtgView(int viewId, String name, IContainer container, CatalogViewEnum screen, Object unused, HashMap groups) {
        this.viewId = viewId;
        this.name = name;
        this.container = container;
        this.subView = new CtgSubView(screen, 0);
        this.groups.putAll(groups);
        CtgView stored = find(container, name, subView);
        if (stored != null) {
            tabs.addAll(stored.tabs);
        }
    }

    /** A screen of a view not stored yet. */
    public CtgView(String name, IContainer container, CatalogViewEnum screen, Object unused, HashMap groups) {
        this(-1, name, container, screen, unused, groups);
    }

    private CtgView(int viewId, String name, IContainer container, CtgSubView subView, Map<IAttrGroup, Character> groups) {
        this.viewId = viewId;
        this.name = name;
        this.container = container;
        this.subView = subView;
        int order = 0;
        for (Map.Entry<IAttrGroup, Character> g : groups.entrySet()) {
            this.groups.put(String.valueOf(g.getKey().getId()), new AttrGroupHolder(g.getKey().getId(), g.getValue(), order++));
        }
    }

    /** The screen a workflow step shows ("<catalog view>:<sub view id>"), with the step's groups; it is not stored. */
    public static CtgView ofStep(String key, Map<IAttrGroup, Character> groups) {
        String[] k = key.split(":");
        return new CtgView(-1, key, null, new CtgSubView(CatalogViewEnum.getEnumFromDbName(k[0]), Integer.parseInt(k[1])), groups);
    }

    static CtgView find(IContainer container, String name, CtgSubView subView) {
        return container == null ? null : Database.get().first(CtgView.class, v -> v.container.getId() == container.getId()
                && v.container.getType().equals(container.getType()) && v.name.equals(name)
                && v.subView.getType() == subView.getType() && v.subView.getId() == subView.getId());
    }

    /** Whether the user of the context has the right to the entry, by the access group of its container. */
    public static boolean doesEntryHaveAccess(IEntry entry, Integer objectAction) {
        return AustinContext.getCurrentContext().getSecurityContext().hasAccess(objectAction, entry.getContainer().getObjectGroupId());
    }

    public int getViewId() {
        return viewId;
    }

    public String getName() {
        return name;
    }

    public IContainer getContainer() {
        return container;
    }

    public CtgSubView getSubView() {
        return subView;
    }

    public int[] getListofAttrGroupIds(char access) {
        return groups.values().stream().filter(h -> h.getViewable() == access).mapToInt(AttrGroupHolder::getAttrGroupId).toArray();
    }

    public List<CtgTab> getTabs() {
        return new ArrayList<CtgTab>(tabs);
    }

    public int getTabsCount() {
        return tabs.size();
    }

    public CtgTab getTabById(int tabId) {
        return tabs.stream().filter(t -> t.getTabId() == tabId).findFirst().orElse(null);
    }

    public CtgTab getTabByName(String tabName) {
        return tabs.stream().filter(t -> t.getTabName().equals(tabName)).findFirst().orElse(null);
    }

    public void insertCtgTabAt(CtgTab tab, int position) {
        tabs.add(position, tab);
        renumber();
    }

    public void removeCtgTabAt(int position) {
        tabs.remove(position);
        renumber();
    }

    /** The tabs in the order given to them, numbered again from 0. */
    public void reorderTabs() {
        tabs.sort(Comparator.comparingInt(CtgTab::getTabOrder));
        renumber();
    }

    private void renumber() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTabOrder(i);
        }
    }

    public void tabsToDB(boolean unused) {
        toDB(2);
    }

    /** Stores the screen in place of the stored one; the first screen stored of a view gives it its id. */
    public void toDB(int mode) {
        if (viewId < 0) {
            CtgView sibling = Database.get().first(CtgView.class, v -> v.container.getId() == container.getId()
                    && v.container.getType().equals(container.getType()) && v.name.equals(name));
            viewId = sibling != null ? sibling.viewId : Database.get().newId();
        }
        CtgView stored = find(container, name, subView);
        rowId = stored != null ? stored.rowId : Database.get().newId();
        Database.get().put(CtgView.class, rowId, this);
    }
}
