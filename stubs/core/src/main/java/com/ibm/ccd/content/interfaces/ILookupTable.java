// Stand-in for the product server core: ILookupTable, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.interfaces;

public interface ILookupTable {
    interface ILkpValues { String[] getStringArray(); }

    int getId();

    String getKeyForId(int a0);

    String getName();

    com.ibm.ccd.element.interfaces.ISpec getSpec();

    com.ibm.ccd.content.interfaces.ILookupTable.ILkpValues getValuesForKey(String a0);

    int getVersionId();
}
