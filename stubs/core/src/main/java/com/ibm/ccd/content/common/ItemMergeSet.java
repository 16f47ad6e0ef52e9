// Stand-in for the product server core: ItemMergeSet, part of the content (catalog, hierarchy, item, category, lookup, view, selection) layer.
package com.ibm.ccd.content.common;

public class ItemMergeSet {

    public ItemMergeSet(com.ibm.ccd.content.interfaces.ICatalog a0, com.ibm.ccd.common.util.IProgress a1, com.ibm.ccd.common.interpreter.util.ScriptStats a2, java.io.PrintWriter a3, java.io.PrintWriter a4, Object a5, boolean a6) {
    }

    public ItemMergeSet() {
    }

    public void addItem(com.ibm.ccd.content.common.Item a0, String a1, com.ibm.ccd.common.enums.gen.DatabaseActionEnum a2) {
    }

    public java.util.Map<java.lang.String,com.ibm.ccd.element.common.EntryValidationErrors> flushBatch() {
        return null;
    }
}
