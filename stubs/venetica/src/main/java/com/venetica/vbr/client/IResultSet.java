package com.venetica.vbr.client;

/**
 * Stand-in for the content repository bridge's query result: named columns and rows of strings.
 */
public interface IResultSet {

    String[] getColumnNames();

    ResultRow[] getRows();

    int getRowCount();

    /** Gives the result's resources back to the bridge; the rows read stay usable. */
    void freeInstance();
}
