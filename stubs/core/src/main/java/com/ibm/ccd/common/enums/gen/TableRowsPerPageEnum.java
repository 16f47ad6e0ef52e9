// Stand-in for the product server core: TableRowsPerPageEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class TableRowsPerPageEnum extends com.ibm.ccd.common.enums.Enum {
    public static final TableRowsPerPageEnum ALERTS_DISPLAY_ENUM = new TableRowsPerPageEnum("ALERTS_DISPLAY", 0, "ALERTS_DISPLAY");
    public static final TableRowsPerPageEnum ITEM_SET_ENUM = new TableRowsPerPageEnum("ITEM_SET", 1, "ITEM_SET");
    public static final TableRowsPerPageEnum LOOKUP_TABLE_ENUM = new TableRowsPerPageEnum("LOOKUP_TABLE", 2, "LOOKUP_TABLE");
    public static final TableRowsPerPageEnum MULTI_EDIT_ENUM = new TableRowsPerPageEnum("MULTI_EDIT", 3, "MULTI_EDIT");
    public static final TableRowsPerPageEnum SCRIPTS_CONSOLE_ENUM = new TableRowsPerPageEnum("SCRIPTS_CONSOLE", 4, "SCRIPTS_CONSOLE");
    public static final TableRowsPerPageEnum SPECS_CONSOLE_ENUM = new TableRowsPerPageEnum("SPECS_CONSOLE", 5, "SPECS_CONSOLE");
    public static final TableRowsPerPageEnum TEXTAREA_COLS_ENUM = new TableRowsPerPageEnum("TEXTAREA_COLS", 6, "TEXTAREA_COLS");
    public static final TableRowsPerPageEnum TEXTAREA_ROWS_ENUM = new TableRowsPerPageEnum("TEXTAREA_ROWS", 7, "TEXTAREA_ROWS");

    private TableRowsPerPageEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
