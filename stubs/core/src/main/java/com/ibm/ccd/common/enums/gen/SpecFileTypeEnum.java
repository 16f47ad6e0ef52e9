// Stand-in for the product server core: SpecFileTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class SpecFileTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final SpecFileTypeEnum CSV_ENUM = new SpecFileTypeEnum("CSV", 0, "CSV");
    public static final SpecFileTypeEnum DELIMITED_ENUM = new SpecFileTypeEnum("DELIMITED", 1, "DELIMITED");
    public static final SpecFileTypeEnum FIXEDWIDTH_ENUM = new SpecFileTypeEnum("FIXEDWIDTH", 2, "FIXEDWIDTH");
    public static final SpecFileTypeEnum GENERATED_DURING_FEED_ENUM = new SpecFileTypeEnum("GENERATED_DURING_FEED", 3, "GENERATED_DURING_FEED");
    public static final SpecFileTypeEnum TAB_DELIMITED_ENUM = new SpecFileTypeEnum("TAB_DELIMITED", 4, "TAB_DELIMITED");
    public static final SpecFileTypeEnum XML_ENUM = new SpecFileTypeEnum("XML", 5, "XML");

    private SpecFileTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
