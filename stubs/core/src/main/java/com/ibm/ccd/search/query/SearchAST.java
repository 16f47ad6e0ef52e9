// Stand-in for the product server core: SearchAST, what a parsed search query is over.
package com.ibm.ccd.search.query;

import com.ibm.ccd.element.interfaces.IContainer;

public class SearchAST {
    private final IContainer container;

    SearchAST(IContainer container) {
        this.container = container;
    }

    /** The container of the (first) select of the query. */
    public IContainer getContainer() {
        return container;
    }
}
