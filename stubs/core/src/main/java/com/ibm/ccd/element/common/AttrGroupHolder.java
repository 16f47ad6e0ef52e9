// Stand-in for the product server core: an attribute group on a screen or in a role's access to a
// container, with its access ('E' editable, 'V' viewable, 'R' required); its place is that of
// the map that holds it.
package com.ibm.ccd.element.common;

import java.io.Serializable;

public class AttrGroupHolder implements Serializable {
    private final int attrGroupId;
    private final char viewable;

    public AttrGroupHolder(int attrGroupId, char viewable, int order) {
        this.attrGroupId = attrGroupId;
        this.viewable = viewable;
    }

    public int getAttrGroupId() {
        return attrGroupId;
    }

    public char getViewable() {
        return viewable;
    }
}
