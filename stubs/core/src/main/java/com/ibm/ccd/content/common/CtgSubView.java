// Stand-in for the product server core: which screen of a view (a catalog view screen type, and
// for location data the id of the location hierarchy, else 0).
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.enums.gen.CatalogViewEnum;

import java.io.Serializable;

public class CtgSubView implements Serializable {
    private final String type;
    private final int id;

    public CtgSubView(CatalogViewEnum type, int id) {
        this.type = type.db;
        this.id = id;
    }

    public CatalogViewEnum getType() {
        return CatalogViewEnum.getEnumFromDbName(type);
    }

    public int getId() {
        return id;
    }
}
