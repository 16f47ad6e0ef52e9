// Stand-in for the product server core: GenCtgUdlUserDefinedLogs, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenCtgUdlUserDefinedLogs {
    private int containerId;
    private Object containerType;
    private Object id;

    public int getContainerId() {
        return containerId;
    }

    public Object getContainerType() {
        return containerType;
    }

    public Object getId() {
        return id;
    }
}
