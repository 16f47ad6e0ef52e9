// Stand-in for the product server core: SearchResultSet, the rows of a search with a cursor
// (before the first row at the start). Columns are counted from 1.
package com.ibm.ccd.search.query;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.common.UserDefinedLogEntry;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.search.exceptions.SearchResultInvalidIndexException;
import com.ibm.ccd.search.exceptions.SearchResultInvalidTypeException;
import com.ibm.ccd.search.sql.SqlColumnType;

import java.util.Date;
import java.util.List;

public class SearchResultSet {
    private final SqlColumnType[] types;
    private final List<Object[]> rows;
    private int cursor = -1;

    SearchResultSet(SqlColumnType[] types, List<Object[]> rows) {
        this.types = types;
        this.rows = rows;
    }

    /** Fails when the column is not there or not of the type. */
    public void validateTypeAndIndex(SqlColumnType type, int column) {
        if (column < 1 || column > types.length) {
            throw new SearchResultInvalidIndexException();
        }
        if (types[column - 1] != type) {
            throw new SearchResultInvalidTypeException();
        }
    }

    private Object value(int column) {
        if (column < 1 || column > types.length) {
            throw new SearchResultInvalidIndexException();
        }
        if (cursor < 0 || cursor >= rows.size()) {
            throw new AustinException("No current row");
        }
        return rows.get(cursor)[column - 1];
    }

    private Object value(SqlColumnType type, int column) {
        validateTypeAndIndex(type, column);
        return value(column);
    }

    /** A value of a text or number column as a number. */
    private double number(int column) {
        Object v = value(column);
        try {
            return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            throw new SearchResultInvalidTypeException();
        }
    }

    public boolean getBoolean(int column) {
        return (Boolean) value(SqlColumnType.BOOL, column);
    }

    public ICatalog getCatalog(int column) {
        return (ICatalog) value(SqlColumnType.CATALOG, column);
    }

    public ICategory getCategory(int column) {
        return (ICategory) value(SqlColumnType.CATEGORY, column);
    }

    public Date getDate(int column) {
        return (Date) value(SqlColumnType.DATE, column);
    }

    public double getDouble(int column) {
        return number(column);
    }

    public float getFloat(int column) {
        return (float) number(column);
    }

    public ICategoryTree getHierarchy(int column) {
        return (ICategoryTree) value(SqlColumnType.HIERARCHY, column);
    }

    public int getInt(int column) {
        return (int) number(column);
    }

    public IItem getItem(int column) {
        return (IItem) value(SqlColumnType.ITEM, column);
    }

    public long getLong(int column) {
        Object v = value(column);
        try {
            return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            return (long) number(column);
        }
    }

    public ISpec getSpec(int column) {
        return (ISpec) value(SqlColumnType.SPEC, column);
    }

    /** The text of a value of any column (an item gives its primary key). */
    public String getString(int column) {
        Object v = value(column);
        return v == null ? null : v instanceof IEntry ? ((IEntry) v).getPrimaryKey() : AbstractEntry.toText(v);
    }

    public UserDefinedLogEntry getUserLogEntry(int column) {
        return (UserDefinedLogEntry) value(SqlColumnType.LOG_ENTRY, column);
    }

    /** Makes row number row (from 1) the current row; false when there is no such row. */
    public boolean moveCursor(int row) {
        if (row < 1 || row > rows.size()) {
            return false;
        }
        cursor = row - 1;
        return true;
    }

    public boolean next() {
        if (cursor < rows.size()) {
            cursor++;
        }
        return cursor < rows.size();
    }

    public void reset() {
        cursor = -1;
    }

    public int size() {
        return rows.size();
    }
}
