// Stand-in for the product server core: SearchResultSet, part of the search query engine.
package com.ibm.ccd.search.query;

public class SearchResultSet {

    public boolean getBoolean(int a0) {
        return false;
    }

    public com.ibm.ccd.content.interfaces.ICatalog getCatalog(int a0) {
        return null;
    }

    public com.ibm.ccd.content.interfaces.ICategory getCategory(int a0) {
        return null;
    }

    public java.util.Date getDate(int a0) {
        return null;
    }

    public double getDouble(int a0) {
        return 0;
    }

    public float getFloat(int a0) {
        return 0;
    }

    public com.ibm.ccd.content.interfaces.ICategoryTree getHierarchy(int a0) {
        return null;
    }

    public int getInt(int a0) {
        return 0;
    }

    public com.ibm.ccd.content.interfaces.IItem getItem(int a0) {
        return null;
    }

    public float getLong(int a0) {
        return 0;
    }

    public com.ibm.ccd.element.interfaces.ISpec getSpec(int a0) {
        return null;
    }

    public String getString(int a0) {
        return null;
    }

    public com.ibm.ccd.content.common.UserDefinedLogEntry getUserLogEntry(int a0) {
        return null;
    }

    public boolean moveCursor(int a0) {
        return false;
    }

    public boolean next() {
        return false;
    }

    public void reset() {
    }

    public int size() {
        return 0;
    }

    public void validateTypeAndIndex(Object a0, int a1) {
    }
}
