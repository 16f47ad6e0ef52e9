package com.ibm.pim.view;

/**
 * Inserting a constant shifts the ordinal() of every later one, so new screen types go at the end.
 */
public enum ScreenType
{
    //Member screen types
    ITEM_SINGLE_EDIT,
    ITEM_MULTI_EDIT,
    ITEM_LIST,
    ITEM_POPUP,
    ITEM_LOCATION_DATA,

    //Category screen types
    CATEGORY_SINGLE_EDIT,
    CATEGORY_MULTI_EDIT
}
