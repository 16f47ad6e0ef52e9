// Stand-in for the product server core: UserSettingEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class UserSettingEnum extends com.ibm.ccd.common.enums.Enum {
    public static final UserSettingEnum ALERT_EMAIL_NOTIFY_ENUM = new UserSettingEnum("ALERT_EMAIL_NOTIFY", 0, "ALERT_EMAIL_NOTIFY");
    public static final UserSettingEnum ALWAYS_DISPLAY_HELP_TEXT_ENUM = new UserSettingEnum("ALWAYS_DISPLAY_HELP_TEXT", 1, "ALWAYS_DISPLAY_HELP_TEXT");
    public static final UserSettingEnum ATTRIB_DISPLAY_TYPE_ENUM = new UserSettingEnum("ATTRIB_DISPLAY_TYPE", 2, "ATTRIB_DISPLAY_TYPE");
    public static final UserSettingEnum AUTO_COLLAPSE_ALL_THRESHOLD_ENUM = new UserSettingEnum("AUTO_COLLAPSE_ALL_THRESHOLD", 3, "AUTO_COLLAPSE_ALL_THRESHOLD");
    public static final UserSettingEnum AUTO_COLLAPSE_CHILDREN_THRESHOLD_ENUM = new UserSettingEnum("AUTO_COLLAPSE_CHILDREN_THRESHOLD", 4, "AUTO_COLLAPSE_CHILDREN_THRESHOLD");
    public static final UserSettingEnum BASE_FONT_SIZE_ENUM = new UserSettingEnum("BASE_FONT_SIZE", 5, "BASE_FONT_SIZE");
    public static final UserSettingEnum CATEGORY_SEARCH_ATTRIBUTE_ENUM = new UserSettingEnum("CATEGORY_SEARCH_ATTRIBUTE", 6, "CATEGORY_SEARCH_ATTRIBUTE");
    public static final UserSettingEnum DATAENTRY_SAVE_THRESHOLD_ENUM = new UserSettingEnum("DATAENTRY_SAVE_THRESHOLD", 7, "DATAENTRY_SAVE_THRESHOLD");
    public static final UserSettingEnum DATAENTRY_SYNC_THRESHOLD_ENUM = new UserSettingEnum("DATAENTRY_SYNC_THRESHOLD", 8, "DATAENTRY_SYNC_THRESHOLD");
    public static final UserSettingEnum DATETIMEINPUTFORMAT_ENUM = new UserSettingEnum("DATETIMEINPUTFORMAT", 9, "DATETIMEINPUTFORMAT");
    public static final UserSettingEnum DATETIMEOUTPUTFORMAT_ENUM = new UserSettingEnum("DATETIMEOUTPUTFORMAT", 10, "DATETIMEOUTPUTFORMAT");
    public static final UserSettingEnum GROUPED_ATTRIBUTE_DISPLAY_ENUM = new UserSettingEnum("GROUPED_ATTRIBUTE_DISPLAY", 11, "GROUPED_ATTRIBUTE_DISPLAY");
    public static final UserSettingEnum HIDE_LEFT_NAV_PANE_ENUM = new UserSettingEnum("HIDE_LEFT_NAV_PANE", 12, "HIDE_LEFT_NAV_PANE");
    public static final UserSettingEnum ITEM_CATEGORY_DISPLAY_LOCALE_ENUM = new UserSettingEnum("ITEM_CATEGORY_DISPLAY_LOCALE", 13, "ITEM_CATEGORY_DISPLAY_LOCALE");
    public static final UserSettingEnum ITEM_SEARCH_ATTRIBUTE_ENUM = new UserSettingEnum("ITEM_SEARCH_ATTRIBUTE", 14, "ITEM_SEARCH_ATTRIBUTE");
    public static final UserSettingEnum LAST_SAVED_CATEGORY_TREE_ENUM = new UserSettingEnum("LAST_SAVED_CATEGORY_TREE", 15, "LAST_SAVED_CATEGORY_TREE");
    public static final UserSettingEnum LOCALE_ENUM = new UserSettingEnum("LOCALE", 16, "LOCALE");
    public static final UserSettingEnum MULTIEDIT_DROPDOWN_THRESHHOLD_ENUM = new UserSettingEnum("MULTIEDIT_DROPDOWN_THRESHHOLD", 17, "MULTIEDIT_DROPDOWN_THRESHHOLD");
    public static final UserSettingEnum MULTIEDIT_SORT_IN_PAGE_ENUM = new UserSettingEnum("MULTIEDIT_SORT_IN_PAGE", 18, "MULTIEDIT_SORT_IN_PAGE");
    public static final UserSettingEnum MULTIVALUED_ATTRIBUTE_DISPLAY_ENUM = new UserSettingEnum("MULTIVALUED_ATTRIBUTE_DISPLAY", 19, "MULTIVALUED_ATTRIBUTE_DISPLAY");
    public static final UserSettingEnum NEW_SINGLE_EDIT_SCREEN_ENUM = new UserSettingEnum("NEW_SINGLE_EDIT_SCREEN", 20, "NEW_SINGLE_EDIT_SCREEN");
    public static final UserSettingEnum PAGER_WIDGET_PAGE_SIZE_ENUM = new UserSettingEnum("PAGER_WIDGET_PAGE_SIZE", 21, "PAGER_WIDGET_PAGE_SIZE");
    public static final UserSettingEnum PAGER_WIDGET_THRESHOLD_ENUM = new UserSettingEnum("PAGER_WIDGET_THRESHOLD", 22, "PAGER_WIDGET_THRESHOLD");
    public static final UserSettingEnum RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE_ENUM = new UserSettingEnum("RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE", 23, "RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE");
    public static final UserSettingEnum SEARCH_RESULT_REPORT_THRESHHOLD_ENUM = new UserSettingEnum("SEARCH_RESULT_REPORT_THRESHHOLD", 24, "SEARCH_RESULT_REPORT_THRESHHOLD");
    public static final UserSettingEnum SHOW_CATEGORY_SPECS_MULTI_EDIT_ENUM = new UserSettingEnum("SHOW_CATEGORY_SPECS_MULTI_EDIT", 25, "SHOW_CATEGORY_SPECS_MULTI_EDIT");
    public static final UserSettingEnum SHOW_DELETE_OCCURRENCE_BUTTON_ENUM = new UserSettingEnum("SHOW_DELETE_OCCURRENCE_BUTTON", 26, "SHOW_DELETE_OCCURRENCE_BUTTON");
    public static final UserSettingEnum SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT_ENUM = new UserSettingEnum("SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT", 27, "SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT");
    public static final UserSettingEnum SHOW_HIERARCHY_MAPPINGS_MULTI_EDIT_ENUM = new UserSettingEnum("SHOW_HIERARCHY_MAPPINGS_MULTI_EDIT", 28, "SHOW_HIERARCHY_MAPPINGS_MULTI_EDIT");
    public static final UserSettingEnum SHOW_LOADING_ENUM = new UserSettingEnum("SHOW_LOADING", 29, "SHOW_LOADING");
    public static final UserSettingEnum SHOW_LOCK_ICON_ON_CONSOLES_ENUM = new UserSettingEnum("SHOW_LOCK_ICON_ON_CONSOLES", 30, "SHOW_LOCK_ICON_ON_CONSOLES");
    public static final UserSettingEnum SHOW_UOM_BROWSER_ENUM = new UserSettingEnum("SHOW_UOM_BROWSER", 31, "SHOW_UOM_BROWSER");
    public static final UserSettingEnum SINGLEEDIT_RENDER_ATTR_OPTIONS_BUTTONS_ENUM = new UserSettingEnum("SINGLEEDIT_RENDER_ATTR_OPTIONS_BUTTONS", 32, "SINGLEEDIT_RENDER_ATTR_OPTIONS_BUTTONS");
    public static final UserSettingEnum SINGLE_EDIT_COMMON_ATTRIBUTES_DEFAULT_PRESENTATION_ENUM = new UserSettingEnum("SINGLE_EDIT_COMMON_ATTRIBUTES_DEFAULT_PRESENTATION", 33, "SINGLE_EDIT_COMMON_ATTRIBUTES_DEFAULT_PRESENTATION");
    public static final UserSettingEnum SINGLE_EDIT_MAPPED_HIERARCHY_NODES_DEFAULT_PRESENTATION_ENUM = new UserSettingEnum("SINGLE_EDIT_MAPPED_HIERARCHY_NODES_DEFAULT_PRESENTATION", 34, "SINGLE_EDIT_MAPPED_HIERARCHY_NODES_DEFAULT_PRESENTATION");
    public static final UserSettingEnum SORT_ITEM_LIST_BY_DEFAULT_ENUM = new UserSettingEnum("SORT_ITEM_LIST_BY_DEFAULT", 35, "SORT_ITEM_LIST_BY_DEFAULT");
    public static final UserSettingEnum SPEC_ATTRIBUTE_DISPLAY_ENUM = new UserSettingEnum("SPEC_ATTRIBUTE_DISPLAY", 36, "SPEC_ATTRIBUTE_DISPLAY");
    public static final UserSettingEnum SPEC_DISPLAY_FANCY_ENUM = new UserSettingEnum("SPEC_DISPLAY_FANCY", 37, "SPEC_DISPLAY_FANCY");
    public static final UserSettingEnum SPEC_DISPLAY_TYPE_ENUM = new UserSettingEnum("SPEC_DISPLAY_TYPE", 38, "SPEC_DISPLAY_TYPE");
    public static final UserSettingEnum TABLE_ROWS_PER_PAGE_ENUM = new UserSettingEnum("TABLE_ROWS_PER_PAGE", 39, "TABLE_ROWS_PER_PAGE");
    public static final UserSettingEnum TEXT_FIELD_THRESHHOLD_ENUM = new UserSettingEnum("TEXT_FIELD_THRESHHOLD", 40, "TEXT_FIELD_THRESHHOLD");
    public static final UserSettingEnum TIMEZONE_ENUM = new UserSettingEnum("TIMEZONE", 41, "TIMEZONE");
    public static final UserSettingEnum TOOLBAR_POS_ENUM = new UserSettingEnum("TOOLBAR_POS", 42, "TOOLBAR_POS");
    public static final UserSettingEnum TRIGO_APPLICATIONS_AS_START_PAGE_ENUM = new UserSettingEnum("TRIGO_APPLICATIONS_AS_START_PAGE", 43, "TRIGO_APPLICATIONS_AS_START_PAGE");
    public static final UserSettingEnum USE_DATA_ENTRY_ENUM = new UserSettingEnum("USE_DATA_ENTRY", 44, "USE_DATA_ENTRY");
    public static final UserSettingEnum USE_ONE_ITEM_LIST_ENUM = new UserSettingEnum("USE_ONE_ITEM_LIST", 45, "USE_ONE_ITEM_LIST");

    private UserSettingEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
