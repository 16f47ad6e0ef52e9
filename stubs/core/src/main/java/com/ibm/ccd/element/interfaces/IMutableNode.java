// Stand-in for the product server core: a spec node that can be changed.
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enums.gen.NodeTypeEnum;

public interface IMutableNode extends INode {

    void setOrder(int order);

    void setNodeType(NodeTypeEnum type);

    void addToAttributeValues(String facet, String value);
}
