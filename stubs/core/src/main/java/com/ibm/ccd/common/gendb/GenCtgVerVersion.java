// Stand-in for the product server core: a version row of a catalog or hierarchy.
package com.ibm.ccd.common.gendb;

import java.io.Serializable;
import java.util.Date;

public class GenCtgVerVersion implements Serializable {
    private final int id;
    private final int objectId;
    private final String name;
    private final String type;
    private final Date date;

    public GenCtgVerVersion(int id, int objectId, String name, String type, Date date) {
        this.id = id;
        this.objectId = objectId;
        this.name = name;
        this.type = type;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public int getObjectId() {
        return objectId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Date getDate() {
        return date;
    }
}
