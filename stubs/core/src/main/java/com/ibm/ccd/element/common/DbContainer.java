// Stand-in for the product server core: DbContainer, part of the element layer (containers, entries, specs, nodes, validation).
package com.ibm.ccd.element.common;

public class DbContainer {

    public String getName() {
        return null;
    }

    public int getObjectGroupId() {
        return 0;
    }
}
