// Stand-in for the product server core: SearchAST, part of the search query engine.
package com.ibm.ccd.search.query;

public class SearchAST {

    public com.ibm.ccd.element.interfaces.IContainer getContainer() {
        return null;
    }
}
