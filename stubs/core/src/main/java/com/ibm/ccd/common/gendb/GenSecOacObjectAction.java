// Stand-in for the product server core: an object action (one right, numbered as in
// ObjectActionInfo); as a row it grants the action to a role on an object group.
package com.ibm.ccd.common.gendb;

import java.io.Serializable;

public class GenSecOacObjectAction implements Serializable {
    /** Object group or action id of a grant that covers all of them. */
    public static final int ANY = 0;

    private final int rowId;
    private final int roleId;
    private final int objectGroupId;
    private final int id;

    /** The object action itself. */
    public GenSecOacObjectAction(int id) {
        this(0, 0, ANY, id);
    }

    /** A grant of the action to a role on an object group. */
    public GenSecOacObjectAction(int rowId, int roleId, int objectGroupId, int id) {
        this.rowId = rowId;
        this.roleId = roleId;
        this.objectGroupId = objectGroupId;
        this.id = id;
    }

    public int getId() { return id; }
    public int getRowId() { return rowId; }
    public int getRoleId() { return roleId; }
    public int getObjectGroupId() { return objectGroupId; }
}
