// Stand-in for the product server core: GenCtgDsoDataSource, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenCtgDsoDataSource {
    private int id;

    public int getId() {
        return id;
    }
}
