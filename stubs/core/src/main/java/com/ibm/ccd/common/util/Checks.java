// Stand-in for the product server core: the values that mean "no id" and checks of ids.
package com.ibm.ccd.common.util;

public class Checks {
    public static final int CATALOG_ID_DEFAULT_VALUE = -1;
    public static final int CATEGORY_ID_DEFAULT_VALUE = -1;
    public static final int ITEM_ID_DEFAULT_VALUE = -1;
    public static final int PATH_ID_DEFAULT_VALUE = -1;

    public static boolean isCategoryTreeIdValid(int id) {
        return id > 0;
    }

    public static boolean isJobIdValid(int id) {
        return id > 0;
    }

    public static boolean isVersionIdValid(int id) {
        return id > 0;
    }
}
