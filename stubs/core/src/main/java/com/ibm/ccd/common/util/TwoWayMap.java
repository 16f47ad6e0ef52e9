// Stand-in for the product server core: TwoWayMap, a utility of the server core.
package com.ibm.ccd.common.util;

public class TwoWayMap {

    public java.util.Set<java.util.Map.Entry<java.lang.String,java.lang.String>> entrySet() {
        return null;
    }
}
