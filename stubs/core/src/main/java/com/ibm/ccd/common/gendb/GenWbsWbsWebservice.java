// Stand-in for the product server core: the row of a web service.
package com.ibm.ccd.common.gendb;

public class GenWbsWbsWebservice {
    private final int id;

    public GenWbsWbsWebservice(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
