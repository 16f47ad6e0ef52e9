// Stand-in for the product server core: the value of an attribute that had no value.
package com.ibm.ccd.serialized.common;

public class UnsetObject {
    public static final UnsetObject UNSET = new UnsetObject();

    private UnsetObject() {
    }

    public String toString() {
        return "";
    }
}
