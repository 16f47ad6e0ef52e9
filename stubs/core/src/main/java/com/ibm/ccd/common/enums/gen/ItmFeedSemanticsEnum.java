// Stand-in for the product server core: ItmFeedSemanticsEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class ItmFeedSemanticsEnum extends com.ibm.ccd.common.enums.Enum {
    public static final ItmFeedSemanticsEnum FEED_DELETE_ENUM = new ItmFeedSemanticsEnum("FEED_DELETE", 0, "FEED_DELETE");
    public static final ItmFeedSemanticsEnum FEED_REPLACE_ENUM = new ItmFeedSemanticsEnum("FEED_REPLACE", 1, "FEED_REPLACE");
    public static final ItmFeedSemanticsEnum FEED_UPDATE_ENUM = new ItmFeedSemanticsEnum("FEED_UPDATE", 2, "FEED_UPDATE");

    private ItmFeedSemanticsEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
