// Stand-in for the product server core: FileUtils, a utility of the server core.
package com.ibm.ccd.common.util;

public class FileUtils {

    public static void copyFile(String a0, String a1) {
    }

    public static String getDirOffSupplierBase(int a0, String a1) {
        return null;
    }
}
