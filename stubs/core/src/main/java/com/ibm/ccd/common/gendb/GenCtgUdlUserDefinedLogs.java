// Stand-in for the product server core: the row of a user-defined log.
package com.ibm.ccd.common.gendb;

public class GenCtgUdlUserDefinedLogs {
    private final int id;
    private final int containerId;
    private final String containerType;

    public GenCtgUdlUserDefinedLogs(int id, int containerId, String containerType) {
        this.id = id;
        this.containerId = containerId;
        this.containerType = containerType;
    }

    public int getId() {
        return id;
    }

    public int getContainerId() {
        return containerId;
    }

    /** The ContainerTypeEnum db name of the log's container. */
    public String getContainerType() {
        return containerType;
    }
}
