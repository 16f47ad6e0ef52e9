// Stand-in for the product server core: SearchQueryUnsupportedException, part of the search query engine.
package com.ibm.ccd.search.exceptions;

public class SearchQueryUnsupportedException extends RuntimeException {

    public SearchQueryUnsupportedException(String a0, Object a1, Object a2) {
        super(a0);
    }
}
