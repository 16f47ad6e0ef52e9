// Stand-in for the product server core: FeedTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class FeedTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final FeedTypeEnum CATEGORY_TREE_FEED_ENUM = new FeedTypeEnum("CATEGORY_TREE_FEED", 0, "CATEGORY_TREE_FEED");
    public static final FeedTypeEnum ITEM_FEED_ENUM = new FeedTypeEnum("ITEM_FEED", 1, "ITEM_FEED");

    private FeedTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
