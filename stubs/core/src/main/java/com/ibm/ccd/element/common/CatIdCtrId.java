// Stand-in for the product server core: a location (a category and its hierarchy).
package com.ibm.ccd.element.common;

import java.io.Serializable;
import java.util.Objects;

public class CatIdCtrId implements Serializable {
    public final int catId;
    public final int ctrId;

    public CatIdCtrId(int catId, int ctrId) {
        this.catId = catId;
        this.ctrId = ctrId;
    }

    public boolean equals(Object o) {
        return o instanceof CatIdCtrId && ((CatIdCtrId) o).catId == catId && ((CatIdCtrId) o).ctrId == ctrId;
    }

    public int hashCode() {
        return Objects.hash(catId, ctrId);
    }
}
