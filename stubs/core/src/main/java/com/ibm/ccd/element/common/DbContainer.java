// Stand-in for the product server core: the row of a container (its name and access group).
package com.ibm.ccd.element.common;

public class DbContainer {
    private final String name;
    private final int objectGroupId;

    public DbContainer(String name, int objectGroupId) {
        this.name = name;
        this.objectGroupId = objectGroupId;
    }

    public String getName() {
        return name;
    }

    public int getObjectGroupId() {
        return objectGroupId;
    }
}
