// Stand-in for the product server core: the row of a collaboration area.
package com.ibm.ccd.common.gendb;

public class GenWflCoaCollaborationArea {
    private final int id;
    private final String name;
    private final int objectGroupId;

    public GenWflCoaCollaborationArea(int id, String name, int objectGroupId) {
        this.id = id;
        this.name = name;
        this.objectGroupId = objectGroupId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getObjectGroupId() {
        return objectGroupId;
    }
}
