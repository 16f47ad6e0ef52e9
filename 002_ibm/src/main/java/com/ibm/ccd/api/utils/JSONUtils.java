/*
 * Collects the key names and fixed values used in JSON payloads and builds the top-level wrapper
 * object around a set of entries. The wrapper is an OrderedJSONObject holding "identifier" set to
 * "_mdmpim_id", "label" set to "name" and "items" holding the entries, with "numRows" appended
 * when a page size is given. Every builder goes through one private method, so all wrappers share
 * the same first three keys in the same order. Several entity-report constants are copied from
 * EntityReport so both classes use identical keys.
 */
package com.ibm.ccd.api.utils;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.OrderedJSONObject;

import java.io.IOException;
import java.util.Iterator;

public class JSONUtils {
    /**
     * Declared as Object rather than String, like CHECKED_OUT_ATTRS and UPDATED_ENTRY_JSON;
     * callers that need a String must cast.
     */
    public final static Object LOCALIZED_DISPLAY_NAME = "localized_display_name";
    public final static Object LOCALIZED = "localized";
    public static String JSON = "json";
    public static String JSON_IDENTIFIER = "identifier";
    public static String JSON_LABEL = "label";
    public static String JSON_ITEMS = "items";
    public static String JSON_ERROR = "error";
    public static String JSON_ERROR_MESSAGE = "message";
    public static String PARENT_CAT_IDS = "parent_cat_ids";
    public static String PARENT_MAPPED_CAT_IDS = "mapped_cat_ids";
    public static String CATEGORY_IS_LEAF = "is_leaf";
    public static String ITEMS_ONLY_ON_LEAVES = "items_only_on_leaves";
    public static String MDMPIM_ID_TAG = "_mdmpim_id";
    public static String MDMPIM_TYPE_TAG = "_mdmpim_type";
    public static String MDMPIM_PK_TAG = "_mdmpim_primarykey";
    public static String MDMPIM_SPEC_ID = "_mdmpim_spec_id";
    public static String MDMPIM_CONTAINER_NAME = "_mdmpim_container_name";
    public static String MDMPIM_CONTAINER_ID = "_mdmpim_container_id";
    public static String MDM_PIM_PARENT_CONTAINER_ID= "_mdmpim_parent_container_id";
    public static String MDMPIM_ENTRY_TYPE = "_mdmpim_entry_type";
    public static String MDMPIM_DISPLAY_ATTRIBUTE_TAG = "_mdmpim_display_attribute";
    public static String MDMPIM_DISPLAY_NAME_TAG = "_mdmpim_display_name";
    public static String MDMPIM_STATUS_TAG = "_mdmpim_entry_status";
    /**
     * The two values paired with MDMPIM_STATUS_TAG.
     */
    public static String MDMPIM_STATUS_CHECKED_OUT = "checkedout";
    public static String MDMPIM_STATUS_NOT_CHECKED_OUT = "not_checkedout";
    /**
     * Entry status values.
     */
    public static String MDMPIM_ENTRY_STATUS_MODIFIED = "modified";
    public static String MDMPIM_ENTRY_STATUS_INSYNC = "in_sync";
    public static String MDMPIM_ENTRY_STATUS_NEW = "new";
    public static String MDMPIM_ENTRY_STATUS_LOCKED = "entry_locked";
    public static String MDMPIM_AVAILABILITY_TAG = "_mdmpim_entry_availability";
    /**
     * Values paired with MDMPIM_AVAILABILITY_TAG.
     */
    public static String MDMPIM_AVAILABILITY_AVAILABLE = "available";
    public static String MDMPIM_AVAILABILITY_AVAILABLE_RESERVE_TO_EDIT = "available_reserve_to_edit";
    public static String MDMPIM_AVAILABILITY_RESERVED_BY_CURUSER = "reserved_by_current_user";
    public static String MDMPIM_AVAILABILITY_RESERVED_BY_OTHERS = "reserved_by_other_user";
    public static String MDMPIM_RESERVE_REQUIRED = "_mdmpim_reserve_required";
    public static String MDMPIM_HAS_VALIDATION_ERRORS_TAG = "_mdmpim_has_validation_errors";
    public static String MDMPIM_IS_NEW = "_mdmpim_is_new";
    public static String NAME_TAG = "name";
    public static String NUMROWS_TAG = "numRows";
    public static String FOLDER_TAG = "folder";
    /**
     * Text forms of true and false, written as strings rather than JSON booleans.
     */
    public static String MDMPIM_TRUE = "true";
    public static String MDMPIM_FALSE = "false";
    public static String NODE_TYPE_TAG = "type";
    public static String NODE_VALUE_TAG = "value";
    public static String NODE_INDEXED_TAG = "indexed";
    public static String NODE_CAT_ID_TAG = "catId";
    public static String NODE_CTR_ID_TAG = "ctrId";
    public static String NODE_PATH_TAG = "path";
    public static String NODE_DISPLAY_PATH_TAG = "displayPath";
    public static String NODE_TAB_TAG = "tab";
    public static String NODE_VALUE_RULE = "valueRule";
    public static String NODE_DEFAULT_VALUE = "defaultValue";
    public static String LINKED_ITEM_ID = "linkedItemId";
    public static String LINKED_ATTRIB_DISP_VALUE = "linkAttrib_dispValue";
    public static String CATEGORY_COUNT_TAG = "category_count";
    public static String ITEM_COUNT_TAG = "item_count";
    public static String MDMPIM_MACRO_SCRIPT_PATH = "_mdmpim_macro_script_path";
	public static String MDMPIM_ACTION_SCRIPT_PATH = "_mdmpim_action_script_path";
	public static String EDIT_ACTIONS = "editActions";
	public static String EDIT_ACTIONS_ACTION = "action";
	public static String EDIT_ACTIONS_LOCATOR = "locator";
	public static String EDIT_ACTIONS_NEW_VALUE = "new_value";
	public static Object CHECKED_OUT_ATTRS = "checked_out_attrs";
	public static Object UPDATED_ENTRY_JSON = "updated_entry_json";
	public static String LOOKUPTABLE_NAME = "lookupTable_name";
	public static String LOOKUPTABLE_ATTRIBUTE_NAME = "lookupTable_attribute_name";
	// entity report related
    public static String ENTITY_REPORT = com.ibm.ccd.report.common.EntityReport.ENTITY_REPORT;
    /**
     * Reuses the EntityReport constant so the key cannot drift from that class. ENTITY_REPORT_IDS
     * and the keys below it are local literals instead.
     */
    public static String ENTITY_REPORT_ID = com.ibm.ccd.report.common.EntityReport.ENTITY_REPORT_ID;
    public static String ENTITY_REPORT_IDS = "entityReportIds";
    public static String ENTITY_REPORT_CREATION_DATETIME = com.ibm.ccd.report.common.EntityReport.ENTITY_REPORT_CREATION_DATETIME;
    public static String ENTITY_REPORT_TOTAL_ENTITY_COUNT = com.ibm.ccd.report.common.EntityReport.ENTITY_REPORT_TOTAL_ENTITY_COUNT;
    public static String ENTITY_REPORTING_FUNCTION_IMPL_CLASS_URL = "entity_reporting_function_impl_class_url";
    public static String ENTITY_REPORT_RUN_IMMEDIATELY_FLAG = "entity_report_run_immediately_flag";
    public static String ENTITY_REPORT_JOB_LINK = "entityReportJobLink";
    public static String SUCCESS = "success";
    public static String ERROR = "error";
    public static String ERROR_MESSAGE = "errorMessage";
    // entity report related JSON attribute template type 
    public static String _TYPE = com.ibm.ccd.report.common.EntityReport._TYPE;
    /**
     * Attribute template keys copied from EntityReport in the same way as the report keys above.
     */
    public static String _VALUE = com.ibm.ccd.report.common.EntityReport._VALUE;
    public static String _TYPE_DATE = com.ibm.ccd.report.common.EntityReport._TYPE_DATE;
 
    /**
     * This method receives the JSON entry array and returns a top JSONObject.
     * 
     * @param itemsArray
     *            - JSONArray of entry JSONs.
     * @return The completed JSONObject
     */
    public static OrderedJSONObject formTopJSONObject(JSONArray itemsArray) {
        // The entries are stored as given under "items", without copying or checking.
        return formTopJSONObjectGeneric(itemsArray);
    }
    
    /**
     * This method receives the JSON entry array and returns a top JSONObject.
     *
     * @param itemsArray
     *            - JSONArray of entry JSONs.
     * @param pageSize The size of a page; stored only when not negative.
     * @return The completed JSONObject
     */
    public static OrderedJSONObject formTopJSONObject(JSONArray itemsArray, int pageSize) {
        OrderedJSONObject topJSONObject = formTopJSONObject(itemsArray);
        // Any negative page size leaves "numRows" out. For example, a page size of 25 appends
        // numRows 25 after "items", while -1 adds nothing.
        if ( pageSize > -1 )  {
            topJSONObject.put(NUMROWS_TAG, pageSize);
        }
        return topJSONObject;
    }

    /**
     * This method receives the empty JSON entry array as string and returns a top JSONObject.
     * 
     * @param emptyItemArrayValue
     *            - String representation of an empty JSON entry array
     * @return The completed JSONObject
     * @throws IOException
     */
    public static OrderedJSONObject formEmptyTopJSONObject(String emptyItemArrayValue) throws IOException {
        // The string itself becomes the "items" value; it is not parsed, so the output holds text
        // rather than a JSON array.
        return formTopJSONObjectGeneric(emptyItemArrayValue);
    }
    
    public static void putAllInOrder(OrderedJSONObject source, OrderedJSONObject target) {
        // Copies each source entry into the target following the source's recorded key order. Each
        // key is cast to String.
        for( Iterator ordIter = source.getOrder(); ordIter.hasNext(); ) {
            String key = (String)ordIter.next();
            target.put(key, source.get(key));
        }
    }
    
    /**
     * Takes Object so that both the array form and the string form share one builder. Inserting
     * identifier, label and items in this order fixes their order in the ordered object.
     */
    private static OrderedJSONObject formTopJSONObjectGeneric(Object itemsArray) {
        OrderedJSONObject topJSONObject = new OrderedJSONObject();
        topJSONObject.put(JSON_IDENTIFIER, MDMPIM_ID_TAG);
        topJSONObject.put(JSON_LABEL, NAME_TAG);
        topJSONObject.put(JSON_ITEMS, itemsArray);
        return topJSONObject;
    }
}
