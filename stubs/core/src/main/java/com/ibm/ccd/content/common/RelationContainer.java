// Stand-in for the product server core: RelationContainer, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
// A catalog's location data configuration: the hierarchy (with its spec) whose categories are the
// catalog's locations, kept in the Database.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.element.common.MutableSpec;

import java.io.Serializable;

public class RelationContainer implements Serializable {
    private int catalogId;
    private int treeId;
    private int specId;

    public static com.ibm.ccd.content.common.RelationContainer create(com.ibm.ccd.content.interfaces.ICatalog a0, com.ibm.ccd.content.interfaces.ICategoryTree a1, com.ibm.ccd.element.interfaces.ISpec a2, int a3, int[] a4) {
        RelationContainer rc = new RelationContainer();
        rc.catalogId = a0.getId();
        rc.treeId = a1.getId();
        rc.specId = a2.getId();
        return Database.get().put(RelationContainer.class, Database.get().newId(), rc);
    }

    public void delete(boolean a0) {
    }

    public static com.ibm.ccd.content.common.RelationContainer[] getByCtg(com.ibm.ccd.content.interfaces.ICatalog a0) {
        return Database.get().select(RelationContainer.class, rc -> rc.catalogId == a0.getId()).toArray(new RelationContainer[0]);
    }

    public com.ibm.ccd.content.interfaces.ICatalog getCatalog() {
        return Database.get().table(Catalog.class).get(catalogId);
    }

    public com.ibm.ccd.content.interfaces.ICategoryTree getHierarchy() {
        return CatalogMgr.tree(treeId);
    }

    public int[] getInhAttrGroupIds() {
        return null;
    }

    public Object getRuleId() {
        return null;
    }

    public com.ibm.ccd.element.interfaces.ISpec getSpec() {
        return Database.get().table(MutableSpec.class).get(specId);
    }

    public static void setInheritanceAttrGroups(Object a0, int[] a1) {
    }
}
