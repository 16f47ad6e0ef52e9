// Stand-in for the product server core: FuzaoThread, a utility of the server core.
package com.ibm.ccd.common.util;

public class FuzaoThread {

    public static void doCleanup(javax.servlet.http.HttpServletRequest a0, String a1) {
    }

    public static void doInit(javax.servlet.http.HttpServletRequest a0, String a1) {
    }
}
