// Stand-in for the product server core: a spec node that can be changed.
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.element.interfaces.IMutableNode;

import java.util.ArrayList;
import java.util.Collection;

public class MutableNode extends Node implements IMutableNode {

    MutableNode(int id, MutableSpec spec, Node parent, String name) {
        super(id, spec, parent, name);
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setNodeType(NodeTypeEnum type) {
        this.nodeType = type;
    }

    public void addToAttributeValues(String facet, String value) {
        facets.computeIfAbsent(facet, f -> new ArrayList<String>()).add(value);
    }

    public void setAttributeValues(String facet, Collection values) {
        facets.put(facet, new ArrayList<String>(values));
    }
}
