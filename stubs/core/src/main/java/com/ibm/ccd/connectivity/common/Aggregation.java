// Stand-in for the product server core: Aggregation, part of imports, exports, distributions and web services.
package com.ibm.ccd.connectivity.common;

public class Aggregation {

    public static void storeFtfForFeed(Object a0, String a1, String a2) {
    }
}
