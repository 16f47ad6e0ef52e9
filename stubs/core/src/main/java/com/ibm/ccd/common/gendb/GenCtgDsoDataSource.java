// Stand-in for the product server core: the row of a data source.
package com.ibm.ccd.common.gendb;

public class GenCtgDsoDataSource {
    private final int id;

    public GenCtgDsoDataSource(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
