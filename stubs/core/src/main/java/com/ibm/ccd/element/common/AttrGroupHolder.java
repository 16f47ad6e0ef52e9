// Stand-in for the product server core: AttrGroupHolder, part of the element layer (containers, entries, specs, nodes, validation).
package com.ibm.ccd.element.common;

public class AttrGroupHolder {

    public AttrGroupHolder(int a0, char a1, int a2) {
    }

    public AttrGroupHolder() {
    }

    public char getViewable() {
        return 0;
    }
}
