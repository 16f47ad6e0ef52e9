// Stand-in for the product server core: a spec (the tree of attributes that entries follow).
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enums.gen.SpecTypeEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public interface ISpec extends ISpecDriven {

    int getId();

    String getName();

    String getType();

    SpecTypeEnum getSpecType();

    int getLastModificationVersionId();

    String getAttributeValue(String name);

    INode getRootNode();

    INode getINode(String path);

    INode getINode(int nodeId);

    List<INode> getOrderedNodeList();

    HashMap<String, INode> getPathMap();

    INode getPrimaryKeyNode();

    String getPrimaryKeyAttributePath();

    boolean isLocalized();

    Set getLocales();
}
