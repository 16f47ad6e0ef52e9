// Stand-in for the product server core: CategorySpecAttrib, an attribute (a spec node) that a spec
// map may name: one of its source's or destination's spec, or one the items of a catalog carry
// beyond it (those of the item specs the catalog's categories give, and those of linked catalogs).
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CategorySpecAttrib {
    private final int nodeId;

    public CategorySpecAttrib(int nodeId) {
        this.nodeId = nodeId;
    }

    /** The attributes of the item specs that the categories of the catalog's hierarchies give its items. */
    public static Collection<? extends CategorySpecAttrib> getCategorySpecAttribs(ICatalog catalog) {
        Set<Integer> specIds = new LinkedHashSet<Integer>();
        for (String[] categorySpec : catalog.getCategorySpecs()) {
            specIds.add(Integer.valueOf(categorySpec[1]));
        }
        List<ISpec> specs = new ArrayList<ISpec>();
        for (int specId : specIds) {
            specs.add(AustinContext.getCurrentContext().getCatalogMgr().getSpecById(specId));
        }
        return attribs(specs);
    }

    public int getId() {
        return nodeId;
    }

    /** The attributes of the item specs that the categories of the linked catalogs give. */
    public static Collection<? extends CategorySpecAttrib> getLinkCategorySpecAttribs(ICatalog catalog) {
        List<CategorySpecAttrib> attribs = new ArrayList<CategorySpecAttrib>();
        for (ICatalog linked : linked(catalog)) {
            attribs.addAll(getCategorySpecAttribs(linked));
        }
        return attribs;
    }

    /** The attributes of the specs of the catalogs linked to the catalog. */
    public static Collection<? extends CategorySpecAttrib> getLinkCtgSpecAttribs(ICatalog catalog) {
        List<ISpec> specs = new ArrayList<ISpec>();
        for (ICatalog linked : linked(catalog)) {
            specs.add(linked.getSpec());
        }
        return attribs(specs);
    }

    private static List<ICatalog> linked(ICatalog catalog) {
        List<ICatalog> linked = new ArrayList<ICatalog>();
        for (int catalogId : ((com.ibm.ccd.content.common.Catalog) catalog).getLinkedCatalogIds()) {
            linked.add(AustinContext.getCurrentContext().getCatalogMgr().getCatalogById(catalogId));
        }
        return linked;
    }

    private static Collection<CategorySpecAttrib> attribs(List<ISpec> specs) {
        List<CategorySpecAttrib> attribs = new ArrayList<CategorySpecAttrib>();
        for (ISpec spec : specs) {
            for (INode node : spec.getOrderedNodeList()) {
                attribs.add(new CategorySpecAttrib(node.getId()));
            }
        }
        return attribs;
    }
}
