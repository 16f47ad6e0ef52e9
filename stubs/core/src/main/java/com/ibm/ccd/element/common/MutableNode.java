// Stand-in for the product server core: a spec node that can be changed.
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.element.interfaces.IMutableNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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
        List<String> texts = new ArrayList<String>();
        for (Object value : values) {
            texts.add(String.valueOf(value));
        }
        facets.put(facet, texts);
    }
}
