// Stand-in for the product server core: GenWflCoaCollaborationArea, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenWflCoaCollaborationArea {
    private int id;
    private String name;
    private int objectGroupId;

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
