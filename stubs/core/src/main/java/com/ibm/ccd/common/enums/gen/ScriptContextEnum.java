// Stand-in for the product server core: the keys of a script context (the values a script or
// extension point is given and hands back), in the lowercase form scripts use ("out", "err").
package com.ibm.ccd.common.enums.gen;

public class ScriptContextEnum extends com.ibm.ccd.common.enums.Enum {
    public static final ScriptContextEnum BYPASS_APPROVAL_WORKFLOW_ENUM = new ScriptContextEnum("bypass_approval_workflow", 0, "bypass_approval_workflow");
    public static final ScriptContextEnum CAT_DELIMITER_ENUM = new ScriptContextEnum("cat_delimiter", 1, "cat_delimiter");
    public static final ScriptContextEnum CHARSET_ENUM = new ScriptContextEnum("charset", 2, "charset");
    public static final ScriptContextEnum CMS_INSTANCE_ENUM = new ScriptContextEnum("cms_instance", 3, "cms_instance");
    public static final ScriptContextEnum CMS_METADATA_ENUM = new ScriptContextEnum("cms_metadata", 4, "cms_metadata");
    public static final ScriptContextEnum CMS_READ_ONLY_ATTRIBS_ENUM = new ScriptContextEnum("cms_read_only_attribs", 5, "cms_read_only_attribs");
    public static final ScriptContextEnum CTG_ENUM = new ScriptContextEnum("ctg", 6, "ctg");
    public static final ScriptContextEnum CTG_VIEW_NAME_ENUM = new ScriptContextEnum("ctg_view_name", 7, "ctg_view_name");
    public static final ScriptContextEnum CTR_ENUM = new ScriptContextEnum("ctr", 8, "ctr");
    public static final ScriptContextEnum CURRENT_CATEGORY_ENUM = new ScriptContextEnum("current_category", 9, "current_category");
    public static final ScriptContextEnum CURRENT_COLAREA_ENUM = new ScriptContextEnum("current_colarea", 10, "current_colarea");
    public static final ScriptContextEnum CURRENT_COLLABORATION_AREA_ENUM = new ScriptContextEnum("current_collaboration_area", 11, "current_collaboration_area");
    public static final ScriptContextEnum CURRENT_CONTAINER_ENUM = new ScriptContextEnum("current_container", 12, "current_container");
    public static final ScriptContextEnum CURRENT_ENTRY_ENUM = new ScriptContextEnum("current_entry", 13, "current_entry");
    public static final ScriptContextEnum CURRENT_ENTRY_NODE_ENUM = new ScriptContextEnum("current_entry_node", 14, "current_entry_node");
    public static final ScriptContextEnum CURRENT_ENTRY_SET_ENUM = new ScriptContextEnum("current_entry_set", 15, "current_entry_set");
    public static final ScriptContextEnum CURRENT_ITEM_ENUM = new ScriptContextEnum("current_item", 16, "current_item");
    public static final ScriptContextEnum CURRENT_LOCATION_ENUM = new ScriptContextEnum("current_location", 17, "current_location");
    public static final ScriptContextEnum CURRENT_LOCATION_TREE_ENUM = new ScriptContextEnum("current_location_tree", 18, "current_location_tree");
    public static final ScriptContextEnum CURRENT_WORKFLOW_ENUM = new ScriptContextEnum("current_workflow", 19, "current_workflow");
    public static final ScriptContextEnum CURRENT_WORKFLOW_STEPPATH_ENUM = new ScriptContextEnum("current_workflow_steppath", 20, "current_workflow_steppath");
    public static final ScriptContextEnum CURRENT_WORKFLOW_STEP_ENUM = new ScriptContextEnum("current_workflow_step", 21, "current_workflow_step");
    public static final ScriptContextEnum DEFAULT_EXIT_VALUE_ENUM = new ScriptContextEnum("default_exit_value", 22, "default_exit_value");
    public static final ScriptContextEnum DESTINATION_CATALOG_ENUM = new ScriptContextEnum("destination_catalog", 23, "destination_catalog");
    public static final ScriptContextEnum DIFF_STATUS_ENUM = new ScriptContextEnum("diff_status", 24, "diff_status");
    public static final ScriptContextEnum DOCS_ENUM = new ScriptContextEnum("docs", 25, "docs");
    public static final ScriptContextEnum DOC_ENUM = new ScriptContextEnum("doc", 26, "doc");
    public static final ScriptContextEnum DOC_NAME_ENUM = new ScriptContextEnum("doc_name", 27, "doc_name");
    public static final ScriptContextEnum END_VER_ENUM = new ScriptContextEnum("end_ver", 28, "end_ver");
    public static final ScriptContextEnum ERR_ENUM = new ScriptContextEnum("err", 29, "err");
    public static final ScriptContextEnum EXIT_VALUES_ENUM = new ScriptContextEnum("exit_values", 30, "exit_values");
    public static final ScriptContextEnum HTTP_REQUEST_ENUM = new ScriptContextEnum("http_request", 31, "http_request");
    public static final ScriptContextEnum HTTP_RESPONSE_ENUM = new ScriptContextEnum("http_response", 32, "http_response");
    public static final ScriptContextEnum INPUTS_ENUM = new ScriptContextEnum("inputs", 33, "inputs");
    public static final ScriptContextEnum IN_ENUM = new ScriptContextEnum("in", 34, "in");
    public static final ScriptContextEnum IN_SIZE_ENUM = new ScriptContextEnum("in_size", 35, "in_size");
    public static final ScriptContextEnum ITEMS_ENUM = new ScriptContextEnum("items", 36, "items");
    public static final ScriptContextEnum ORIGINAL_DOC_FOLDER_ENUM = new ScriptContextEnum("original_doc_folder", 37, "original_doc_folder");
    public static final ScriptContextEnum OUTS_ENUM = new ScriptContextEnum("outs", 38, "outs");
    public static final ScriptContextEnum OUT_ENUM = new ScriptContextEnum("out", 39, "out");
    public static final ScriptContextEnum PROGRESS_ENUM = new ScriptContextEnum("progress", 40, "progress");
    public static final ScriptContextEnum RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM = new ScriptContextEnum("rule_rerun_for_each_occurrence", 41, "rule_rerun_for_each_occurrence");
    public static final ScriptContextEnum RULE_RESULT_ENUM = new ScriptContextEnum("rule_result", 42, "rule_result");
    public static final ScriptContextEnum SAVE_EVENT_ENUM = new ScriptContextEnum("save_event", 43, "save_event");
    public static final ScriptContextEnum SCRIPT_EXIT_POINT_METHOD_ENUM = new ScriptContextEnum("script_exit_point_method", 44, "script_exit_point_method");
    public static final ScriptContextEnum SCRIPT_STATS_ENUM = new ScriptContextEnum("script_stats", 45, "script_stats");
    public static final ScriptContextEnum SOURCE_CATALOG_ENUM = new ScriptContextEnum("source_catalog", 46, "source_catalog");
    public static final ScriptContextEnum SPECMAP_ENUM = new ScriptContextEnum("specmap", 47, "specmap");
    public static final ScriptContextEnum SPECMAP_SCRIPT_ENUM = new ScriptContextEnum("specmap_script", 48, "specmap_script");
    public static final ScriptContextEnum START_VER_ENUM = new ScriptContextEnum("start_ver", 49, "start_ver");
    public static final ScriptContextEnum VALIDATION_ERRORS_ENUM = new ScriptContextEnum("validation_errors", 50, "validation_errors");
    public static final ScriptContextEnum WRN_ENUM = new ScriptContextEnum("wrn", 51, "wrn");

    private ScriptContextEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
