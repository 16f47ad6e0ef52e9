package com.venetica.vbr.client;

/**
 * Stand-in for the content repository bridge's result row: one value per result column.
 */
public class ResultRow {
    private final String[] columnValues;

    ResultRow(String[] columnValues) {
        this.columnValues = columnValues;
    }

    public String[] getColumnValues() {
        return columnValues.clone();
    }
}
