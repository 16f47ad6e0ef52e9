// Stand-in for the product server core: ISpecMap, a map from the attributes of a source (a file spec,
// a catalog or a spec) to those of a destination (a catalog or a spec).
package com.ibm.ccd.content.interfaces;

public interface ISpecMap {

    void addMapping(Object a0, int a1, Object a2, int a3);

    com.ibm.ccd.common.util.TwoWayMap getAttributeMap();

    com.ibm.ccd.element.interfaces.ISpecDriven getDstObject();

    String getDstObjectName();

    int getId();

    com.ibm.ccd.common.enums.gen.SpecMapType getMapType();

    String getName();

    java.util.ArrayList<com.ibm.ccd.element.common.CategorySpecAttrib> getOrderedDstObjectNodes(boolean a0);

    java.util.ArrayList<com.ibm.ccd.element.common.CategorySpecAttrib> getOrderedSrcObjectNodes(boolean a0);

    com.ibm.ccd.element.interfaces.ISpecDriven getSrcObject();

    String getSrcObjectName();

    String getType();

    int getVersionId();

    void setName(String a0);

    int toDB(int a0);
}
