// Stand-in for the product server core: IAttrGroup, part of the element layer (containers, entries, specs, nodes, validation).
package com.ibm.ccd.element.interfaces;

public interface IAttrGroup {

    void addLocales(java.util.Set a0);

    String getDescription();

    int getId();

    java.util.Collection<java.util.Locale> getLocales();

    String getName();

    boolean isGeneratedAttrGroup();

    void removeLocales(java.util.Set a0);

    void save();

    void setDescription(String a0);

    void setLocales(java.util.Set a0);
}
