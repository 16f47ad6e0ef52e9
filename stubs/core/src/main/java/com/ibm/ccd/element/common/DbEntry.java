// Stand-in for the product server core: the row of an entry (its id and its container's id).
package com.ibm.ccd.element.common;

public class DbEntry {
    private final int id;
    private final int containerId;

    public DbEntry(int id, int containerId) {
        this.id = id;
        this.containerId = containerId;
    }

    public int getId() {
        return id;
    }

    public int getContainerId() {
        return containerId;
    }
}
