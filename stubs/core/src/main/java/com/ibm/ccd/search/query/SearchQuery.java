// Stand-in for the product server core: SearchQuery, part of the search query engine.
package com.ibm.ccd.search.query;

public class SearchQuery {

    public SearchQuery(String a0) {
    }

    public SearchQuery(String a0, String a1) {
    }

    public SearchQuery() {
    }

    public com.ibm.ccd.search.query.SearchResultSet execute() {
        return null;
    }

    public com.ibm.ccd.search.sql.SqlColumnType[] getMetaData() {
        return null;
    }

    public com.ibm.ccd.search.query.SearchAST getSearchAST() {
        return null;
    }

    public boolean isItemQuery() {
        return false;
    }
}
