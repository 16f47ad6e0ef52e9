// Stand-in for the product server core: SaveEventTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class SaveEventTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final SaveEventTypeEnum DATA_ENTRY_ENUM = new SaveEventTypeEnum("DATA_ENTRY", 0, "DATA_ENTRY");
    public static final SaveEventTypeEnum DELETE_ENUM = new SaveEventTypeEnum("DELETE", 1, "DELETE");
    public static final SaveEventTypeEnum OTHER_ENUM = new SaveEventTypeEnum("OTHER", 2, "OTHER");
    public static final SaveEventTypeEnum SCRIPT_SAVE_CTR_ENUM = new SaveEventTypeEnum("SCRIPT_SAVE_CTR", 3, "SCRIPT_SAVE_CTR");
    public static final SaveEventTypeEnum SCRIPT_SAVE_ITEM_ENUM = new SaveEventTypeEnum("SCRIPT_SAVE_ITEM", 4, "SCRIPT_SAVE_ITEM");

    private SaveEventTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
