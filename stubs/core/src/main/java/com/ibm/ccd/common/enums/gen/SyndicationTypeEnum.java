// Stand-in for the product server core: SyndicationTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class SyndicationTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final SyndicationTypeEnum CONTENT_ALL_ENUM = new SyndicationTypeEnum("CONTENT_ALL", 0, "CONTENT_ALL");
    public static final SyndicationTypeEnum CONTENT_DIFF_SYND_ENUM = new SyndicationTypeEnum("CONTENT_DIFF_SYND", 1, "CONTENT_DIFF_SYND");
    public static final SyndicationTypeEnum CONTENT_DIFF_VERS_ENUM = new SyndicationTypeEnum("CONTENT_DIFF_VERS", 2, "CONTENT_DIFF_VERS");
    public static final SyndicationTypeEnum IMAGES_ALL_ENUM = new SyndicationTypeEnum("IMAGES_ALL", 3, "IMAGES_ALL");
    public static final SyndicationTypeEnum IMAGES_DIFF_SYND_ENUM = new SyndicationTypeEnum("IMAGES_DIFF_SYND", 4, "IMAGES_DIFF_SYND");
    public static final SyndicationTypeEnum IMAGES_DIFF_VERS_ENUM = new SyndicationTypeEnum("IMAGES_DIFF_VERS", 5, "IMAGES_DIFF_VERS");

    private SyndicationTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
