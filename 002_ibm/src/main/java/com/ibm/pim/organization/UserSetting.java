package com.ibm.pim.organization;

/**
 * Enumeration for PIM known application settings for a specified user.
 * 
 * 
 */
public enum UserSetting {
	/**
	 * Code that relies on ordinal() depends on declaration order, so add new settings at the end
	 * rather than in between. Inserting a setting shifts the ordinal of every setting after it.
	 */
	TOOLBAR_POSITION,

	/**
	 * Locale, date-time formats and time zone sit together as the per-user formatting settings.
	 */
	LOCALE,
	DATETIMEOUTPUTFORMAT,
	DATETIMEINPUTFORMAT,
	ITEM_CATEGORY_DISPLAY_LOCALE,
	RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE, // Restrict item and category information to set language.
	ALERT_EMAIL_NOTIFY,
	TIMEZONE,
	BASE_FONT_SIZE,
	/*
	 * Settings relating to the number of rows per page. Each object will have a setting.
	 */
	ROWS_PER_PAGE_SPEC_CONSOLE,
	/**
	 * There is one rows-per-page setting per kind of console or view, so each listing can be paged
	 * on its own.
	 */
	ROWS_PER_PAGE_SCRIPTS_CONSOLE,
	ROWS_PER_PAGE_ITEM_SET,
	ROWS_PER_PAGE_MULTI_EDIT,
	ROWS_PER_PAGE_ALERTS_DISPLAY,
	ROWS_PER_PAGE_LOOKUP_TABLE,

	/*
	 * Specifies the default size of a text area, when the user specifies a textarea for any single text values.
	 */
	ROWS_IN_TEXT_AREA,
	COLUMNS_IN_TEXT_AREA,
	/*
	 * If a lookup spec has fewer values than this threshold, display a drop down box
	 */
	TEXT_FIELD_THRESHHOLD,
	
	/*
	 * Display choice for specs when using fancy display for spec attribute
	 */
	SPEC_DISPLAY_TYPE,
	
	/*
	 * Display choice for specs when using fancy display for spec attribute
	 */
	SPEC_DISPLAY_FANCY,

	/*
	 * This setting will store the last saved category tree for single edit.
	 */
	LAST_SAVED_CATEGORY_TREE,

	/*
	 * This setting controls the display type of all attributes. Value will be SHORT or LONG
	 */
	ATTRIBUTE_DISPLAY_TYPE,

	/**
	 * The names below start with SINGLE_EDIT or MULTI_EDIT to show which editing screen they apply
	 * to.
	 */
	SINGLE_EDIT_RENDER_ATTRIBUTE_OPTIONS_BUTTONS,

	MULTIEDIT_SORT_IN_PAGE,

	SHOW_HIERARCHY_MAPPINGS_MULTI_EDIT,
	
	SHOW_CATEGORY_SPECIFIC_ATTRIBUTES_MULTI_EDIT,

	SINGLE_EDIT_MAPPED_HIERARCHY_NODES_DEFAULT_PRESENTATION,
	SINGLE_EDIT_COMMON_ATTRIBUTES_DEFAULT_PRESENTATION,

	SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT,

	SPEC_ATTRIBUTE_DISPLAY,

	USE_DATA_ENTRY,

	ITEM_SEARCH_ATTRIBUTE,
	
	/**
	 * Stores the last category attribute a user has searched on.
	 */
	CATEGORY_SEARCH_ATTRIBUTE,

	/**
	 * When doing a multi-edit on a spec with references to specs (such as units of measure), if the number of values is less than this threshhold then use a drop down, instead of displaying a list box
	 */
	MULTIEDIT_DROPDOWN_THRESHHOLD,

	SEARCH_RESULT_REPORT_THRESHHOLD,

	SORT_ITEM_LIST_BY_DEFAULT,

	USE_ONE_ITEM_LIST,

	/**
	 * There are two separate data-entry thresholds, one for sync and one for save, and each can be
	 * set on its own.
	 */
	DATAENTRY_SYNC_THRESHOLD,
	DATAENTRY_SAVE_THRESHOLD,

	MULTIVALUED_ATTRIBUTE_DISPLAY,

	GROUPED_ATTRIBUTE_DISPLAY,

	/**
	 * The two auto-collapse thresholds are separate settings: one is a level limit, the other a
	 * children limit.
	 */
	AUTO_COLLAPSE_GROUPED_ATTRIBUTES_LEVEL_THRESHOLD,

	AUTO_COLLAPSE_GROUPED_ATTRIBUTES_CHILDREN_THRESHOLD,

	DISPLAY_PAGER_WIDGET_THRESHOLD,

	DISPLAY_DELETE_OCCURRENCE_BUTTON,

	PAGER_WIDGET_PAGE_SIZE,

	ALWAYS_DISPLAY_HELP_TEXT,

	SHOW_LOCK_ICON_ON_CONSOLES,

	SHOW_UOM_BROWSER,

	HIDE_LEFT_NAV_PANE,
	
	HOME_PAGE,
	
	/**
	 * valueOf() matches these names exactly, so renaming a constant breaks any lookup by the old
	 * name.
	 */
	NEW_SINGLE_EDIT_SCREEN,
	
	// For non-AJAX use
	SHOW_LOADING; 
	
	
}
