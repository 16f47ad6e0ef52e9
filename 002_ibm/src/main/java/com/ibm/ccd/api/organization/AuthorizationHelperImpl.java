/*
 * Answers and enforces authorization questions for Java API callers by translating API-level enums
 * into the integer object-action codes that the security context of AustinContext understands. A
 * static initializer fills three forward tables (Permission, SystemWideAccessPrivilege and
 * ScreenPrivilege to codes) and two reverse tables keyed by action name. It then creates the
 * per-thread holder that getInstance reads. The hasAccess methods return true at once when the
 * instance's secure flag is off, or, for Permission checks, when the current DefaultContextImpl
 * names that permission as temporarily disabled; otherwise they look up the code and ask the
 * security context or, for selection-based checks, CtgView. The checkAccess methods wrap those
 * answers and turn a false into a PIMAuthorizationException, while the attribute view and edit
 * checks skip the tables and the secure flag and ask the current user's catalog access privileges
 * instead.
 */
package com.ibm.ccd.api.organization;

import com.ibm.ccd.api.attribute.AttributeDefinitionImpl;
import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.AuthorizationHelper;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.organization.ScreenPrivilege;
import com.ibm.pim.organization.SystemWideAccessPrivilege;

import java.util.EnumMap;
import java.util.HashMap;

/**
 * Callers normally reach this class through getInstance, which hands each thread its own object,
 * so the secure flag set on one thread's instance has no effect on any other thread. The lookup
 * tables below, by contrast, are static and shared by every instance once class initialization has
 * filled them; nothing in this class changes them after the static block.
 */
public class AuthorizationHelperImpl implements AuthorizationHelper {

    /**
     * Forward table used by every Permission check: hasAccess with and without a context id, and
     * the selection-based check through CtgView. EnumMap.get returns null for a Permission that
     * was never put, so each Permission a caller may check needs its own put in the static block
     * before a code can be found for it.
     */
    static EnumMap<Permission, Integer>           permissionsMap               = new EnumMap<Permission, Integer>(Permission.class);
    /**
     * Reverse table from the action name that ObjectActionInfo.getObjectActionName returns for a
     * code back to the Permission. It is filled only by the loop that follows the permission puts,
     * so its values are exactly the keys of permissionsMap, minus any Permission whose action name
     * repeats another's.
     */
    static HashMap<String, Permission>            objectActionToPermissionMap  = new HashMap<String, Permission>();
    /**
     * Forward table for system-wide privileges, read only by hasAccess(SystemWideAccessPrivilege).
     * Unlike Permission checks, these lookups never pass through the temporary-disable test, so
     * only the secure flag can bypass them.
     */
    static EnumMap<SystemWideAccessPrivilege, Integer>    privilegeMap            = new EnumMap<SystemWideAccessPrivilege, Integer>(SystemWideAccessPrivilege.class);
    /**
     * Forward table for screen privileges, read only by hasAccess(ScreenPrivilege). No reverse
     * table is built for it, so a code can be turned back into a Permission or a
     * SystemWideAccessPrivilege by name, but not into a ScreenPrivilege.
     */
    static EnumMap<ScreenPrivilege, Integer>      screenPrivilegeMap           = new EnumMap<ScreenPrivilege, Integer>(ScreenPrivilege.class);
    /**
     * Reverse table from action name to SystemWideAccessPrivilege, filled by the second loop in
     * the static block from the keys of privilegeMap. The same last-writer rule as for permissions
     * applies if two privileges resolve to one name.
     */
    static HashMap<String, SystemWideAccessPrivilege>     objectActionToPrivilegeMap   = new HashMap<String, SystemWideAccessPrivilege>();

    /**
     * Assigned as the last step of the static block, after every table has been filled, so
     * getInstance can only be reached once the tables are complete. ThreadLocal calls initialValue
     * once per thread on that thread's first get.
     */
    private static ThreadLocal<AuthorizationHelperImpl>   instance;

    // Whether security is enforced for the JavaAPI users.
    private boolean                               secure                       = Const.JAVAAPI_SECURITY;

    static {
        // Catalog permissions. EnumMap keeps one value per key, so putting the same Permission
        // twice would silently keep only the later code; each constant therefore appears once in
        // this block, and changing a mapping means editing its single put.
        permissionsMap.put(Permission.CATALOG_ADD_ITEMS, ObjectActionInfo.Catalog__add_items);
        permissionsMap.put(Permission.CATALOG_ATTRIBUTES, ObjectActionInfo.Catalog__attributes);
        permissionsMap.put(Permission.CATALOG_CLONE_ITEMS, ObjectActionInfo.Catalog__clone_items);
        permissionsMap.put(Permission.CATALOG_DELETE, ObjectActionInfo.Catalog__delete);
        permissionsMap.put(Permission.CATALOG_DELETE_ITEMS, ObjectActionInfo.Catalog__delete_items);
        permissionsMap.put(Permission.CATALOG_DIFFERENCES, ObjectActionInfo.Catalog__differences);
        permissionsMap.put(Permission.CATALOG_EDIT_CATALOG_VIEWS, ObjectActionInfo.Catalog__edit_catalog_views);
        permissionsMap.put(Permission.CATALOG_EXPORT, ObjectActionInfo.Catalog__export);

        permissionsMap.put(Permission.CATALOG_LIST, ObjectActionInfo.Catalog__list);
        permissionsMap.put(Permission.CATALOG_MODIFY_ITEMS, ObjectActionInfo.Catalog__modify_items);
        permissionsMap.put(Permission.CATALOG_RECATEGORIZE_ITEMS, ObjectActionInfo.Catalog__recategorize_items);
        permissionsMap.put(Permission.CATALOG_SUMMARY_ITEMS, ObjectActionInfo.Catalog__summary_items);
        permissionsMap.put(Permission.CATALOG_ROLLBACK, ObjectActionInfo.Catalog__rollback);

        permissionsMap.put(Permission.CATALOG_RUN_PREVIEW_SCRIPT, ObjectActionInfo.Catalog__run_preview_script);
        permissionsMap.put(Permission.CATALOG_SEARCH, ObjectActionInfo.Catalog__search);
        permissionsMap.put(Permission.CATALOG_VIEW_ITEMS, ObjectActionInfo.Catalog__view_items);

        permissionsMap.put(Permission.COLLABORATION_AREA_LIST, ObjectActionInfo.CollaborationArea__list);
        permissionsMap.put(Permission.COLLABORATION_AREA_CHECKOUT_ENTRIES, ObjectActionInfo.CollaborationArea__checkout_entries);

        permissionsMap.put(Permission.DOCSTORE_DELETE_FILES, ObjectActionInfo.DocStore__delete_files);
        permissionsMap.put(Permission.DOCSTORE_VIEW_FILES, ObjectActionInfo.DocStore__view_files);

        permissionsMap.put(Permission.HIERARCHY_ADD_HIERARCHY_NODES, ObjectActionInfo.Hierarchy__add_hierarchy_nodes);
        permissionsMap.put(Permission.HIERARCHY_ATTRIBUTES, ObjectActionInfo.Hierarchy__attributes);
        permissionsMap.put(Permission.HIERARCHY_CLONE_HIERARCHY_NODES, ObjectActionInfo.Hierarchy__clone_hierarchy_nodes);

        permissionsMap.put(Permission.HIERARCHY_DELETE, ObjectActionInfo.Hierarchy__delete);
        permissionsMap.put(Permission.HIERARCHY_DELETE_HIERARCHY_NODES, ObjectActionInfo.Hierarchy__delete_hierarchy_nodes);
        permissionsMap.put(Permission.HIERARCHY_EDIT_HIERARCHY_VIEWS, ObjectActionInfo.Hierarchy__edit_hierarchy_views);

        permissionsMap.put(Permission.HIERARCHY_LIST, ObjectActionInfo.Hierarchy__list);
        permissionsMap.put(Permission.HIERARCHY_MODIFY_HIERARCHY_NODE_ATTRIBUTES, ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes);
        permissionsMap.put(Permission.HIERARCHY_RECATEGORIZE_HIERARCHY_NODES, ObjectActionInfo.Hierarchy__recategorize_hierarchy_nodes);

        permissionsMap.put(Permission.HIERARCHY_ROLLBACK, ObjectActionInfo.Hierarchy__rollback);
        permissionsMap.put(Permission.HIERARCHY_SPECMAP_HIERARCHY_NODES, ObjectActionInfo.Hierarchy__specmap_hierarchy_nodes);
        permissionsMap.put(Permission.HIERARCHY_SUMMARY_HIERARCHY_NODES, ObjectActionInfo.Hierarchy__summary_hierarchy_nodes);
        permissionsMap.put(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, ObjectActionInfo.Hierarchy__view_hierarchy_nodes);

        permissionsMap.put(Permission.IMPORT_DELETE, ObjectActionInfo.Import__delete);
        permissionsMap.put(Permission.IMPORT_LIST, ObjectActionInfo.Import__list);
        permissionsMap.put(Permission.IMPORT_PERFORM_IMPORT, ObjectActionInfo.Import__perform_import);

        permissionsMap.put(Permission.SELECTION_DELETE, ObjectActionInfo.Selection__delete);
        permissionsMap.put(Permission.SELECTION_EDIT_RULE, ObjectActionInfo.Selection__edit_rule);
        permissionsMap.put(Permission.SELECTION_LIST, ObjectActionInfo.Selection__list);

        permissionsMap.put(Permission.SELECTION_MEMBERS_ADD_HIERARCHY_NODES, ObjectActionInfo.SelectionMembers__add_hierarchy_nodes);
        permissionsMap.put(Permission.SELECTION_MEMBERS_ADD_ITEMS, ObjectActionInfo.SelectionMembers__add_items);
        permissionsMap.put(Permission.SELECTION_MEMBERS_CLONE_HIERARCHY_NODES, ObjectActionInfo.SelectionMembers__clone_hierarchy_nodes);
        permissionsMap.put(Permission.SELECTION_MEMBERS_CLONE_ITEMS, ObjectActionInfo.SelectionMembers__clone_items);

        permissionsMap.put(Permission.SELECTION_MEMBERS_DELETE_HIERARCHY_NODES, ObjectActionInfo.SelectionMembers__delete_hierarchy_nodes);
        permissionsMap.put(Permission.SELECTION_MEMBERS_DELETE_ITEMS, ObjectActionInfo.SelectionMembers__delete_items);
        permissionsMap.put(Permission.SELECTION_MEMBERS_MODIFY_HIERARCHY_NODE_ATTRIBUTES, ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes);
        permissionsMap.put(Permission.SELECTION_MEMBERS_MODIFY_ITEMS, ObjectActionInfo.SelectionMembers__modify_items);

        permissionsMap.put(Permission.SELECTION_MEMBERS_RECATEGORIZE_HIERARCHY_NODES, ObjectActionInfo.SelectionMembers__recategorize_hierarchy_nodes);
        permissionsMap.put(Permission.SELECTION_MEMBERS_RECATEGORIZE_ITEMS, ObjectActionInfo.SelectionMembers__recategorize_items);
        permissionsMap.put(Permission.SELECTION_MEMBERS_SPECMAP_HIERARCHY_NODES, ObjectActionInfo.SelectionMembers__specmap_hierarchy_nodes);
        permissionsMap.put(Permission.SELECTION_MEMBERS_VIEW_HIERARCHY_NODES, ObjectActionInfo.SelectionMembers__view_hierarchy_nodes);
        permissionsMap.put(Permission.SELECTION_MEMBERS_VIEW_ITEMS, ObjectActionInfo.SelectionMembers__view_items);

        permissionsMap.put(Permission.WORKFLOW_DELETE, ObjectActionInfo.Workflow__delete);
        permissionsMap.put(Permission.WORKFLOW_EDIT, ObjectActionInfo.Workflow__edit);
        permissionsMap.put(Permission.WORKFLOW_LIST, ObjectActionInfo.Workflow__list);
        // Lookup table permissions sit in the same table as the rest, so they follow the same
        // rules: the temporary-disable test applies to them, and they get reverse entries from the
        // loop that follows.
        permissionsMap.put(Permission.LOOKUPTABLE_VIEW_ITEMS, ObjectActionInfo.LookupTable__view_items);
        permissionsMap.put(Permission.LOOKUPTABLE_ADD_ITEMS, ObjectActionInfo.LookupTable__add_items);
        permissionsMap.put(Permission.LOOKUPTABLE_MODIFY_ITEMS, ObjectActionInfo.LookupTable__modify_items);
        permissionsMap.put(Permission.LOOKUPTABLE_DELETE_ITEMS, ObjectActionInfo.LookupTable__delete_items);
        
        // Builds the reverse table from the forward one and must run after all permission puts, or
        // later puts would have no reverse entry. EnumMap.keySet iterates in enum declaration
        // order, so if two Permissions resolved to the same action name, the one declared later in
        // Permission would overwrite the earlier. Example: CATALOG_VIEW_ITEMS maps to
        // ObjectActionInfo.Catalog__view_items; the name returned for that code becomes the key,
        // and CATALOG_VIEW_ITEMS the value.
        for (Permission permission : permissionsMap.keySet()) {
            // Unboxing to int cannot hit a null here, because every key returned by keySet was put
            // above with an int value that autoboxing turned into a non-null Integer.
            int objAction = permissionsMap.get(permission);
            objectActionToPermissionMap.put(ObjectActionInfo.getObjectActionName(objAction), permission);
        }

        // ADMIN_ACCESS is boxed explicitly while the other entries are autoboxed; both ways store
        // an Integer of the same value, so lookups treat every entry of privilegeMap alike.
        privilegeMap.put(SystemWideAccessPrivilege.ADMIN_ACCESS, new Integer(ObjectActionInfo.Admin__access));
        privilegeMap.put(SystemWideAccessPrivilege.SCHEDULER_VIEW_COMPANY_JOBS, ObjectActionInfo.Scheduler__view_company_jobs);
        privilegeMap.put(SystemWideAccessPrivilege.SCREEN_VIEW, ObjectActionInfo.Screen__view);
        privilegeMap.put(SystemWideAccessPrivilege.SCRIPT_CREATE_MODIFY_SCRIPTS, ObjectActionInfo.Script__create_modify_scripts);
        privilegeMap.put(SystemWideAccessPrivilege.SECURITY_MODIFY_ROLES_ACCESS, ObjectActionInfo.Security__modify_roles_access);
        privilegeMap.put(SystemWideAccessPrivilege.SECURITY_MODIFY_USERS, ObjectActionInfo.Security__modify_users);
        privilegeMap.put(SystemWideAccessPrivilege.SPEC_MODIFY_SPEC, ObjectActionInfo.Spec__modify_spec);
        privilegeMap.put(SystemWideAccessPrivilege.SPEC_MODIFY_SPEC_MAP, ObjectActionInfo.Spec__modify_spec_map);

        // Same reverse build as for permissions, placed after all eight privilege puts so each of
        // them gets a name entry; entries added to privilegeMap below this loop would get none.
        for (SystemWideAccessPrivilege privilege : privilegeMap.keySet()) {
            int objAction = privilegeMap.get(privilege);
            objectActionToPrivilegeMap.put(ObjectActionInfo.getObjectActionName(objAction), privilege);
        }

        // Screen privileges. Every code in this block is an ObjectActionInfo constant ending in
        // __view, so hasAccess(ScreenPrivilege) always asks the security context about a view
        // action on a page object, never about edits.
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DEFAULT_LAYOUT_HOME_TAB_SCREEN, ObjectActionInfo.PAGE_OBJ_DEFAULT_LAYOUT_HOME_TAB__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_MY_HOME_SCREEN, ObjectActionInfo.PAGE_OBJ_MY_HOME__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_HOMEPAGE_SCREEN, ObjectActionInfo.PAGE_OBJ_NEW_HOMEPAGE_UI__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_WORKLIST_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_NEW_WORKLIST_UI__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_ITEM_DETAIL_UI_SCREEN, ObjectActionInfo.PAGE_OBJ_NEW_ITEM_DETAIL_UI__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_CATEGORY_DETAIL_UI_SCREEN, ObjectActionInfo.PAGE_OBJ_NEW_CATEGORY_DETAIL_UI__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_MY_TASKLIST_SCREEN, ObjectActionInfo.PAGE_OBJ_MY_TASKLIST__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CUSTOMIZE_PAGE_SCREEN, ObjectActionInfo.PAGE_OBJ_CUSTOMIZE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SAVE_CUSTOMIZATION_SCREEN, ObjectActionInfo.PAGE_OBJ_SAVE_CUSTOMIZE__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_EDIT_PARAMS_SCREEN, ObjectActionInfo.PAGE_OBJ_EDIT_PARAMS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SAVE_PARAMS_SCREEN, ObjectActionInfo.PAGE_OBJ_SAVE_PARAMS__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_REQUEST_DETAIL_SCREEN, ObjectActionInfo.PAGE_OBJ_REQUEST_DETAIL__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ACTIONABLES_SCREEN, ObjectActionInfo.PAGE_OBJ_ALERT_ACTIONABLES__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CUSTOM_PAGE_SCREEN, ObjectActionInfo.PAGE_OBJ_CUSTOM_PAGE__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_MY_SETTINGS_SCREEN, ObjectActionInfo.PAGE_OBJ_USER_SETTINGS__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_MY_PROFILE_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_USER_VIEW__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CONFIGURE_TABLE_SCREEN, ObjectActionInfo.PAGE_OBJ_CONFIGURE_TABLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SIGNOUT_SCREEN, ObjectActionInfo.PAGE_OBJ_SIGN_OUT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_HELP_SCREEN, ObjectActionInfo.PAGE_OBJ_HELP_INTRO__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DEFAULT_LAYOUT_CONTENT_MGMT_SCREEN, ObjectActionInfo.PAGE_OBJ_DEFAULT_LAYOUT_CONTENT_MGMT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATALOG_MENU_SCREEN, ObjectActionInfo.PAGE_OBJ_CATALOG_PARENT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATALOG_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_CTG_CONSOLE__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_CATALOG_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_CREATE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ITEM_LOCATION_ATTRIBUTES_SCREEN, ObjectActionInfo.PAGE_OBJ_ITEM_LOCATION_ATTRIBUTES__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DEFINE_LOCATION_SPECIFIC_ATTRIBUTES_SCREEN, ObjectActionInfo.PAGE_OBJ_RELATION_CTG_CREATE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CREATE_EDIT_TAB_VIEW_SCREEN, ObjectActionInfo.PAGE_OBJ_CTG_TAB_VIEW__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ITEM_ROLLBACK_SCREEN, ObjectActionInfo.PAGE_OBJ_ITEM_ROLLBACK__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ITEM_LIST_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_ITEM_LIST__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ITEM_LIST_POPUP_SCREEN, ObjectActionInfo.PAGE_OBJ_ITEM_LIST_POPUP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_EDIT_ITEM_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_ADD_MOD_ITEM__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ITEM_DATA_ENTRY_SCREEN, ObjectActionInfo.PAGE_OBJ_ITEM_DATA_ENTRY__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DATA_ENTRY_VIEW_SEARCH_SCREEN, ObjectActionInfo.PAGE_OBJ_DATA_ENTRY_VIEW_SEARCH__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DATA_ENTRY_VALIDATION_ERRORS_SCREEN, ObjectActionInfo.PAGE_OBJ_DATA_ENTRY_VALIDATION__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATEGORY_DATA_ENTRY_SCREEN, ObjectActionInfo.PAGE_OBJ_CATEGORY_DATA_ENTRY__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_BULK_EDIT_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_BULK_EDIT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_IMAGE_UPLOADER_SCREEN, ObjectActionInfo.PAGE_OBJ_IMAGE_UPLOADER__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ENTRY_PREVIEW_POPUP_SCREEN, ObjectActionInfo.PAGE_OBJ_ENTRY_PREVIEW__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_INHERITANCE_PATHS_SCREEN, ObjectActionInfo.PAGE_OBJ_SHOW_INHERITANCE_PATHS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_INHERITANCE_ENTRIES_SCREEN, ObjectActionInfo.PAGE_OBJ_SHOW_INHERITANCE_ENTRIES__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATALOG_ROLLBACK_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_ROLLBACK__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATALOG_VIEW_CREATE_EDIT_SCREEN, ObjectActionInfo.PAGE_OBJ_CTG_VIEW__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_HIERARCHY_VIEW_CREATE_EDIT_SCREEN, ObjectActionInfo.PAGE_OBJ_CTR_VIEW__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATALOG_DETAIL_SCREEN, ObjectActionInfo.PAGE_OBJ_CATALOG_DETAIL__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CONTAINER_PREVIEW_POPUP_SCREEN, ObjectActionInfo.PAGE_OBJ_CONTAINER_PREVIEW__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATALOG_VERSION_STATISTICS_SCREEN, ObjectActionInfo.PAGE_OBJ_CATALOG_VERSION_STATISTICS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SETUP_LOCATION_ATTRIBUTES_INHERITANCE_SCREEN, ObjectActionInfo.PAGE_OBJ_LOC_INH_SETUP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATALOG_DIFFERENCES_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_DIFFERENCES__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_VIEW_DIFFERENCES_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_ITEM_DIFFERENCES__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DIFFERENCES_OPTIONS_SCREEN, ObjectActionInfo.PAGE_OBJ_SELECT_DIFF_CAT_ITEMS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SELECT_DIFF_TYPE_SCREEN, ObjectActionInfo.PAGE_OBJ_SELECT_DIFF_TYPE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATALOG_DELETE_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_DELETE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATALOG_ACTIVITY_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_USER_DEFINED_LOGS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATALOG_PREVIEW_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_RUN_PREVIEW_SCRIPT__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATALOG_TO_CATALOG_EXPORT_SCREEN, ObjectActionInfo.PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_MAIN__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATALOG_TO_CATALOG_EXPORT_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_CATALOG_TO_CATALOG_EXPORT_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_CATALOG_TO_CATALOG_EXPORT_SCREEN, ObjectActionInfo.PAGE_OBJ_NEW_CATALOG_TO_CATALOG_EXPORT__view);

        // The enum constant and the code it maps to need not share a name (here
        // VIEW_HIERARCHIES_SCREEN maps to PAGE_OBJ_CAT_CONTENT__view); this table is the only link
        // between them, so a screen's check changes only by editing its put here.
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_HIERARCHIES_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_CONTENT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_HIERARCHY_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_CATEGORY_TREE_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_HIERARCHY_SCREEN, ObjectActionInfo.PAGE_OBJ_CTR_CREATE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_HIERARCHY_ROLLBACK_SCREEN, ObjectActionInfo.PAGE_OBJ_CTR_ROLLBACK__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_HIERARCHY_DELETE_SCREEN, ObjectActionInfo.PAGE_OBJ_CTR_DELETE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_HIERARCHY_DETAIL_SCREEN, ObjectActionInfo.PAGE_OBJ_CATEGORY_TREE_DETAIL__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ITEM_CATEGORIZATION_SCREEN, ObjectActionInfo.PAGE_OBJ_SELECT_MKT_CATEGORY__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SELECT_SPEC_ATTRIBUTES_SCREEN, ObjectActionInfo.PAGE_OBJ_SELECT_SPEC_ATTRIB__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_HIERARCHY_MAPS_MENU_SCREEN, ObjectActionInfo.PAGE_OBJ_CATEGORY_TREE_MAP_PARENT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_HIERARCHY_MAPPING_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_CATEGORY_TREE_MAP_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_MAP_HIERARCHIES_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_MAP_CAT_GENERIC__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_UPDATE_ITEMS_WITH_HIERARCHY_MAP_SCREEN, ObjectActionInfo.PAGE_OBJ_LOAD_CCM_MAP__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SELECTIONS_MENU_SCREEN, ObjectActionInfo.PAGE_OBJ_SELECTIONS_PARENT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SELECTIONS_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_SELECTIONS_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_PREVIEW_SELECTION_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_PREVIEW_SELECT__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_STATIC_SELECTION_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_BROWSE_SELECT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATALOG_ITEM_LIST_POPUP_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_ITEM_LIST_POPUP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_BROWSE_SELECT_POPUP_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_BROWSE_SELECT_POPUP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_DYNAMIC_SELECTION_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_EXPRESSION_EDITOR_SCREEN, ObjectActionInfo.PAGE_OBJ_EXPRESSION_EDITOR__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_VALIDATION_RULE_EDITOR_SCREEN, ObjectActionInfo.PAGE_OBJ_VALIDATION_RULE_EDITOR__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_REPORTS_SCREEN, ObjectActionInfo.PAGE_OBJ_REPORTS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_REPORTS_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_REPORT_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_REPORT_SCREEN, ObjectActionInfo.PAGE_OBJ_REPORT_DEF__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_PREVIEW_A_REPORT_SCREEN, ObjectActionInfo.PAGE_OBJ_REPORT_VIEW__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_USER_DEFINED_LOGS_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_USER_DEFINED_LOGS_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_USER_DEFINED_LOGS_DETAIL_SCREEN, ObjectActionInfo.PAGE_OBJ_USER_DEFINED_LOGS_DETAIL__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_USER_DEFINED_LOGS_FOR_ENTRY_SCREEN, ObjectActionInfo.PAGE_OBJ_USER_DEFINED_LOGS_FOR_ENTRY__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_COMPANY_ACTIVITY_SCREEN, ObjectActionInfo.PAGE_OBJ_SUPPLIER_HISTORY__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_LOOKUP_TABLES_MENU_SCREEN, ObjectActionInfo.PAGE_OBJ_LKP_PARENT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_LOOKUP_TABLE_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_LKP_MAIN__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_LOOKUP_TABLE_SCREEN, ObjectActionInfo.PAGE_OBJ_LKP_ADD__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_LOOKUP_TABLE_POPUP_SCREEN, ObjectActionInfo.PAGE_OBJ_LKP_TABLE_POPUP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_LOOKUP_TABLE_IMPORT_RESULT_SCREEN, ObjectActionInfo.PAGE_OBJ_LKP_IMPORT_RES__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DEFAULT_LAYOUT_CONNECTIVITY_SCREEN, ObjectActionInfo.PAGE_OBJ_DEFAULT_LAYOUT_CONNECTIVITY__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_IMPORTS_SCREEN, ObjectActionInfo.PAGE_OBJ_FEEDS_MAIN__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_IMPORT_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_IMPORT_CENTER__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_IMPORT_SCREEN, ObjectActionInfo.PAGE_OBJ_ADD_NEW_FEED__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_FEED_FETCH_HANDLER_SCREEN, ObjectActionInfo.PAGE_OBJ_FEED_FETCH_HANDLER__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_PROCESS_BROWSER_FETCH_SCREEN, ObjectActionInfo.PAGE_OBJ_FETCH_PROCESS_PUSH_WWW__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_PROCESS_LOAD_SCREEN, ObjectActionInfo.PAGE_OBJ_LOAD_PROCESS__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_EXPORTS_SCREEN, ObjectActionInfo.PAGE_OBJ_SYNDICATION_MAIN__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_EXPORT_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_EXPORT_CENTER__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_EXPORT_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_CTG_TO_MKT_UPLOAD__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_COLLABORATION_AREAS_SCREEN, ObjectActionInfo.PAGE_OBJ_COLLABORATION_TOP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_COLLABORATION_AREA_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_COLLABORATION_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_VIEW_COLLABORATION_ITEM_DIFFERENCES_SCREEN, ObjectActionInfo.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_INFORMATION_ON_CHECKED_OUT_ATTRIBUTES_SCREEN, ObjectActionInfo.PAGE_OBJ_COL_AREA_INFO__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_COLLABORATION_AREA_DETAILS_SCREEN, ObjectActionInfo.PAGE_OBJ_COLLABORATION_AREA_SETUP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_VIEW_COLLABORATION_AREA_SETUP_SCREEN, ObjectActionInfo.PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_QUEUES_SCREEN, ObjectActionInfo.PAGE_OBJ_QUEUE_TOP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_QUEUE_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_QUEUE_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_MESSAGE_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_MESSAGE_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_QUEUE_SCREEN, ObjectActionInfo.PAGE_OBJ_QUEUE_DETAIL__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_MESSAGE_LIST_FOR_QUEUE_SCREEN, ObjectActionInfo.PAGE_OBJ_QUEUE_MSG_LIST__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_MESSAGE_TYPE_DETAIL_SCREEN, ObjectActionInfo.PAGE_OBJ_QUEUE_MSG_TYPE_DETAIL__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_INVOKE_QUEUE_SCREEN, ObjectActionInfo.PAGE_OBJ_INVOKE_QUEUE__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_WEB_SERVICES_SCREEN, ObjectActionInfo.PAGE_OBJ_WBS_TOP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_WEB_SERVICE_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_WBS_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_TRANSACTION_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_TRANSACTION_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_WEB_SERVICE_SCREEN, ObjectActionInfo.PAGE_OBJ_WBS_DETAIL__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DOCUMENT_STORE_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_BROWSE_DOCSTORE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_VIEW_EDIT_SCRIPT_SCREEN, ObjectActionInfo.PAGE_OBJ_EDIT_SCRIPT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_VIEW_EDIT_INPUT_PARAMETERS_SCREEN, ObjectActionInfo.PAGE_OBJ_EDIT_INPUT_PARAMS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_EDIT_DOCUMENT_ACCESS_SCREEN, ObjectActionInfo.PAGE_OBJ_EDIT_DOC_ACCESS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DOCUMENT_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_VIEW_DOCUMENT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DOCUMENT_CONTENT_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_VIEW_DOCUMENT_CONTENT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_INVALIDATE_SCRIPT_CACHE_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_INVALIDATE_SCRIPT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_INVOKER_SCREEN, ObjectActionInfo.PAGE_OBJ_INVOKER__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SECURE_INVOKER_SCREEN, ObjectActionInfo.PAGE_OBJ_SECURE_INVOKER__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DATA_SOURCES_MENU_SCREEN, ObjectActionInfo.PAGE_OBJ_DATA_SRC_PARENT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DATA_SOURCE_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_DATA_SRC_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_DATA_SOURCE_SCREEN, ObjectActionInfo.PAGE_OBJ_DATA_SOURCE_CREATE__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ROUTING_MENU_SCREEN, ObjectActionInfo.PAGE_OBJ_DISTRIBUTION_PARENT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ROUTING_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_DISTRIBUTION_TABLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_DISTRIBUTION_SCREEN, ObjectActionInfo.PAGE_OBJ_DISTRIBUTION__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SELECT_ROUTING_SCREEN, ObjectActionInfo.PAGE_OBJ_SELECT_DISTRIBUTION__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_DISTRIBUTION_GROUP_SCREEN, ObjectActionInfo.PAGE_OBJ_DISTRIBUTION_GROUP__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_GENERATED_FILES_SCREEN, ObjectActionInfo.PAGE_OBJ_GENERATED_FILES__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DEFAULT_LAYOUT_SETUP_SCREEN, ObjectActionInfo.PAGE_OBJ_DEFAULT_LAYOUT_SETUP__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SCHEDULER_SCREEN, ObjectActionInfo.PAGE_OBJ_SCHEDULE_MAIN_PAGE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_JOBS_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_JOB_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_JOB_DETAILS_SCREEN, ObjectActionInfo.PAGE_OBJ_JOB_DETAILS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SCHEDULE_SCREEN, ObjectActionInfo.PAGE_OBJ_SCH_SCHEDULE_MAIN__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SCHEDULE_STATUS_INFORMATION_SCREEN, ObjectActionInfo.PAGE_OBJ_SCHEDULE_POPUP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SCHEDULE_COMPLETION_STATUS_SCREEN, ObjectActionInfo.PAGE_OBJ_COMPLETE_STATUS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_UPDATE_SCHEDULE_SCREEN, ObjectActionInfo.PAGE_OBJ_UPDATE_SCHEDULE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ENTRY_PROCESSOR_STATUS_SCREEN, ObjectActionInfo.PAGE_OBJ_ENTRY_PROCESSOR_RUNS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SCHEDULE_STATUS_SCREEN, ObjectActionInfo.PAGE_OBJ_SCH_SCHEDULE_STATUS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SCHEDULE_RUN_INFORMATION_SCREEN, ObjectActionInfo.PAGE_OBJ_SCHEDULE_RUN_INFO__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SCHEDULE_RUN_PERFORMANCE_INFORMATION_SCREEN, ObjectActionInfo.PAGE_OBJ_SCHEDULE_RUN_PERF_INFO__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SCHEDULE_RUN_DEBUG_INFORMATION_SCREEN, ObjectActionInfo.PAGE_OBJ_SCHEDULE_RUN_DEBUG_INFO__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SCHEDULE_RUN_PROGRESS_INFORMATION_SCREEN, ObjectActionInfo.PAGE_OBJ_SCHEDULE_RUN_PROGRESS_INFO__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SCHEDULE_RUN_PROGRESS_COMPARISON_SCREEN, ObjectActionInfo.PAGE_OBJ_SCHEDULE_RUN_PROGRESS_COMPARE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_STOP_SCHEDULE_SCREEN, ObjectActionInfo.PAGE_OBJ_SCHEDULE_STOP__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SPECS_MAPPINGS_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_SPEC__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SPECS_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_SPECS_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SPEC_TREE_CREATE_EDIT_SCREEN, ObjectActionInfo.PAGE_OBJ_SPEC_TREE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SPEC_TREE_TO_DB_SCREEN, ObjectActionInfo.PAGE_OBJ_ENTER_SPEC_TO_DB__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SPEC_ENUM_POPUP_SCREEN, ObjectActionInfo.PAGE_OBJ_SPEC_ENUM_POPUP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SUB_SPEC_POPUP_SCREEN, ObjectActionInfo.PAGE_OBJ_SUB_SPEC_POPUP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_EDIT_SPEC_ASSOCIATIONS_FOR_NODE_SCREEN, ObjectActionInfo.PAGE_OBJ_SUBNODE_SPEC_ASSOCIATIONS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_EDIT_ATTRIBUTE_COLLECTION_ASSOCIATIONS_FOR_NODE_SCREEN, ObjectActionInfo.PAGE_OBJ_NODE_GROUP_ASSOCIATIONS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_IMPORT_SPEC_SCREEN, ObjectActionInfo.PAGE_OBJ_IMPORT_SPEC__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_IMPORT_EXPORT_SPEC_SCREEN, ObjectActionInfo.PAGE_OBJ_IMPEXP_SPEC__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SPEC_MAPS_MENU_SCREEN, ObjectActionInfo.PAGE_OBJ_SPEC_MAP_PARENT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SPEC_MAP_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_MAPPING_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_SPEC_MAP_SCREEN, ObjectActionInfo.PAGE_OBJ_SPEC_MAP__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ATTRIBUTE_COLLECTIONS_MENU_SCREEN, ObjectActionInfo.PAGE_OBJ_ATTRIBUTE_GROUPS_PARENT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ATTRIBUTE_COLLECTION_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_ATTRIBUTE_GROUP_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_ATTRIBUTE_COLLECTION_SCREEN, ObjectActionInfo.PAGE_OBJ_EDIT_ATTRIBUTE_GROUP__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SCRIPTING_SCREEN, ObjectActionInfo.PAGE_OBJ_SCRIPTS_PAGES__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SCRIPTS_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_SCRIPTS_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SCRIPT_SANDBOX_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_SCRIPT_SANDBOX__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SECURITY_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_ORG_USER__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SECURITY_USER_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_DISPLAY_USERS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_USER_ROLE_MAP_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_SEC_USER_ROLE_MAP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_USER_PROFILE_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_USR_PROFILE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_USER_INFORMATION_SCREEN, ObjectActionInfo.PAGE_OBJ_USER_BRIEF_VIEW__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ROLE_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_SEC_ROLES__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_USERS_FOR_ROLE_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_DISPLAY_USERS_FOR_ROLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ROLE_SECURITY_ACCESS_MAP_SCREEN, ObjectActionInfo.PAGE_OBJ_ROLE_SECURITY_ACCESS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_EDIT_SCREEN_ACCESS_SCREEN, ObjectActionInfo.PAGE_OBJ_EDIT_SCREEN_ACCESS_POPUP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ROLE_CONTROLLER_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_ROLE_CONTROLLER__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ROLE_TO_APPLICATIONS_MAP_SCREEN, ObjectActionInfo.PAGE_OBJ_ROLE_TO_SCRIPT_MAP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CONTAINER_TO_LOCALES_MAP_SCREEN, ObjectActionInfo.PAGE_OBJ_MAP_CONTAINER_TO_LOCALES__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_COMPANY_ATTRIBUTES_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_COMPANY_ATTRIBUTES__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ACCESS_CONTROL_GROUPS_MENU_SCREEN, ObjectActionInfo.PAGE_OBJ_ACG_PARENT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_OBJECT_TO_ACCESS_CONTROL_GROUP_MAP_SCREEN, ObjectActionInfo.PAGE_OBJ_MAP_OBJECT_TO_ACCESS_CONTROL_GROUP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ACCESS_CONTROL_GROUP_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_ACCESS_CONTROL_GROUP_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_EDIT_ACCESS_CONTROL_GROUP_SCREEN, ObjectActionInfo.PAGE_OBJ_EDIT_ACCESS_CONTROL_GROUP__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_EDIT_SYSTEM_WIDE_ACCESS_SCREEN, ObjectActionInfo.PAGE_OBJ_EDIT_SYSTEM_WIDE_ACCESS__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ACCESS_PRIVILEGES_MENU_SCREEN, ObjectActionInfo.PAGE_OBJ_ACCESS_PARENT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATALOG_ACCESS_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_CTG_ACCESS_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_CATALOG_ACCESS_PRIVILEGES_SCREEN, ObjectActionInfo.PAGE_OBJ_CTG_ACCESS_PRV__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_HIERARCHY_ACCESS_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_CTR_ACCESS_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_HIERARCHY_ACCESS_PRIVILEGES_SCREEN, ObjectActionInfo.PAGE_OBJ_CTR_ACCESS_PRV__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ACTIVITY_LOGS_MENU_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_ALG_PARENT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ACTIVITY_LOG_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_ALG_MAIN__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_VIEW_LOG_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_ALG_VIEWLOG__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_LOGIN_HISTORY_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_LOGIN_HISTORY_VIEW__view);

        // Another pair whose names differ (VIEW_EVENT_AUDIT_SCREEN and
        // PAGE_OBJ_CAL_COMPANY_PREFERENCE__view); a search by enum name alone will not find the
        // code, so follow this table rather than the names when tracing a screen check.
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_EVENT_AUDIT_SCREEN, ObjectActionInfo.PAGE_OBJ_CAL_COMPANY_PREFERENCE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_EVENT_DETAILS_SCREEN, ObjectActionInfo.PAGE_OBJ_EVENT_DETAILS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NAVIGATION_MAP_SCREEN, ObjectActionInfo.PAGE_OBJ_SITE_MAP__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NOT_AUTHORIZED_SCREEN, ObjectActionInfo.PAGE_OBJ_NO_PRIVILEGE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_RENDERER_SCREEN, ObjectActionInfo.PAGE_OBJ_RENDERER__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SEARCH_TEMPLATE_SCREEN, ObjectActionInfo.PAGE_OBJ_SEARCH_TEMPLATE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_TEST_WIDGETS_SCREEN, ObjectActionInfo.PAGE_OBJ_TEST_WIDGETS__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CONSOLES_SCREEN, ObjectActionInfo.PAGE_OBJ_CONSOLES__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DISPLAY_STYLES_SCREEN, ObjectActionInfo.PAGE_OBJ_CHANGE_LOOK__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ALERTS_SCREEN, ObjectActionInfo.PAGE_OBJ_ALERTS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ALERTS_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_SHOW_ALERT_SUBS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ALERTS_DESCRIPTION_DETAIL_SCREEN, ObjectActionInfo.PAGE_OBJ_ALERT_SUB_DETAIL__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_ALERT_SUBSCRIPTION_SCREEN, ObjectActionInfo.PAGE_OBJ_SUBSCRIBE_ALERTS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SELECTUSERIDS_SCREEN, ObjectActionInfo.PAGE_OBJ_SELECT_USER_IDS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ALERTS_DISPLAY_SCREEN, ObjectActionInfo.PAGE_OBJ_ALERTS_DISPLAY__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ALERT_DETAIL_SCREEN, ObjectActionInfo.PAGE_OBJ_ALERT_DETAIL__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_STAGING_AREAS_MENU_SCREEN, ObjectActionInfo.PAGE_OBJ_STAGING_AREA_PARENT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_STAGING_AREA_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_STAGING_AREA_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_STAGING_AREA_SCREEN, ObjectActionInfo.PAGE_OBJ_STAGING_AREA_CREATE__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_WORKFLOWS_SCREEN, ObjectActionInfo.PAGE_OBJ_WFL_TOP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_WORKFLOW_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_WORKFLOW_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_WORKFLOW_STEP_SETUP_SCREEN, ObjectActionInfo.PAGE_OBJ_WORKFLOW_STEP_SETUP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SELECT_PERFORMERS_SCREEN, ObjectActionInfo.PAGE_OBJ_SELECT_PERFORMERS__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SELECT_ATTRIBUTE_COLLECTIONS_FOR_WORKFLOW_STEP_SCREEN, ObjectActionInfo.PAGE_OBJ_SELECT_ATTR_GROUPS_FOR_WFL_STEP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_WORKFLOW_STEP_VIEW_CREATE_EDIT_SCREEN, ObjectActionInfo.PAGE_OBJ_WFL_STEP_VIEW__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DISPLAY_NODES_FOR_WORKFLOW_SCREEN, ObjectActionInfo.PAGE_OBJ_DISPLAY_WFL_NODES__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ADD_NEXT_STEPS_FOR_WORKFLOW_EXIT_VALUES_SCREEN, ObjectActionInfo.PAGE_OBJ_ADD_NEXT_STEPS_FOR_WFL_EXIT_VALUES__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_WORKFLOW_GUI_CREATION_SCREEN, ObjectActionInfo.PAGE_OBJ_WORKFLOW_EDIT_GUI__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_WORKFLOW_GUI_SCREEN, ObjectActionInfo.PAGE_OBJ_WORKFLOW_VIEW_GUI__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_WORKFLOW_SCREEN, ObjectActionInfo.PAGE_OBJ_WORKFLOW_SETUP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_PERFORM_WORKFLOW_STEP_SCREEN, ObjectActionInfo.PAGE_OBJ_ITEM_WORKFLOW_STEP__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DEFAULT_LAYOUT_ADMIN_TAB_SCREEN, ObjectActionInfo.PAGE_OBJ_DEFAULT_LAYOUT_ADMIN_TAB__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_AUDIT_SCREEN, ObjectActionInfo.PAGE_OBJ_AUD_SEARCH__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DB_ADMIN_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_DB_QUERY_DETAIL__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ANALYZE_DB_TABLES_SCREEN, ObjectActionInfo.PAGE_OBJ_ANALYZE_DB__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_PERFORMANCE_INFO_SCREEN,ObjectActionInfo.PAGE_OBJ_ADM_PERF_MAIN__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_PROFILING_SCREEN,ObjectActionInfo.PAGE_OBJ_ADM_PERF_PROFILE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_PROFILING_DB_ANALYSIS_SCREEN,ObjectActionInfo.PAGE_OBJ_ADM_PERF_PROFILE_ANALYSIS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_PERFORMANCE_SCREEN,ObjectActionInfo.PAGE_OBJ_ADM_PERF_INFO__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DATABASE_PERFORMANCE_SCREEN,ObjectActionInfo.PAGE_OBJ_ADM_DB_PERF_INFO__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CACHES_SCREEN,ObjectActionInfo.PAGE_OBJ_SPEC_CACHE__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_PROPERTIES_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_CFG_PROPERTIES__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_LOG_FILES_SCREEN, ObjectActionInfo.PAGE_OBJ_TAIL_LOG__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_PROCESS_TAIL_LOG_SCREEN, ObjectActionInfo.PAGE_OBJ_PROC_TAIL__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SYSTEM_STATUS_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_SYSTEM_STATUS__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_PROFILER_SCREEN, ObjectActionInfo.PAGE_OBJ_CCD_PROFILER_MAIN__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_IMPORT_ENVIRONMENT_SCREEN, ObjectActionInfo.PAGE_OBJ_IMPORT_ENV_MAIN__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SELECTIVE_EXPORT_SCREEN, ObjectActionInfo.PAGE_OBJ_SELECTIVE_EXPORT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SELECTIVE_IMPORT_SCREEN, ObjectActionInfo.PAGE_OBJ_SELECTIVE_IMPORT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_FETCH_EXECUTE_SCREEN, ObjectActionInfo.PAGE_OBJ_FETCH_EXECUTE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SIZE_DISTRIBUTION_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_BLOB_SIZE_DIST__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CHANGE_ORGANIZATION_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_EFF_COMPANY__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_WIDGETS_UNIT_TESTS_SCREEN, ObjectActionInfo.PAGE_OBJ_WIDGETS_UNIT_TESTS__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ENTITY_COUNT_REPORTS_SCREEN, ObjectActionInfo.PAGE_OBJ_ENTITY_COUNT_REPORTS__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ATTRIBUTE_COLLECTION_SCREEN, ObjectActionInfo.PAGE_OBJ_ATTR_GROUP_CREATE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_BARE_RENDERER_SCREEN, ObjectActionInfo.PAGE_OBJ_BARE_RENDERER__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATEGORIZATION_MAP_DETAIL_SCREEN, ObjectActionInfo.PAGE_OBJ_CTM_DETAIL__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_UI_TOP_SCREEN, ObjectActionInfo.PAGE_OBJ_NEW_UI_COMMENTS_TABPANE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATEGORY_ATTRIBUTES_SCREEN, ObjectActionInfo.PAGE_OBJ_CATEGORY_ATTR__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ROUTING_SCREEN, ObjectActionInfo.PAGE_OBJ_DISTRIBUTION_TOP__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_HELP_LOGIN_FOOTER_SCREEN, ObjectActionInfo.PAGE_OBJ_HELP_FOOTER__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_USAGE_REPORT_SCREEN, ObjectActionInfo.PAGE_OBJ_USAGE_REPORT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_YOURKIT_PROFILER_SCREEN, ObjectActionInfo.PAGE_OBJ_YOURKIT__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_VERSIONS_SUMMARY_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_VERSIONS_SUMMARY__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ALERTS_SERVER_SCREEN, ObjectActionInfo.PAGE_OBJ_ALERTS_SERVER__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_CATEGORY_BOTTOM_FRAME_SCREEN, ObjectActionInfo.PAGE_OBJ_NEW_CATEGORY_BOTTOM_FRAME__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_USER_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_SEC_USERS__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_LOOKUP_RENDERER_SCREEN, ObjectActionInfo.PAGE_OBJ_LOOKUP_RENDERER__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATEGORIZATION_MAP_CONSOLE_SCREEN, ObjectActionInfo.PAGE_OBJ_CTM_CONSOLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_DATA_ENTRY_ERROR_SCREEN, ObjectActionInfo.PAGE_OBJ_DATA_ENTRY_ERROR__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ENTERLOGIN_SCREEN, ObjectActionInfo.PAGE_OBJ_ENTER_LOGIN__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_HIERARCHIES_MENU_SCREEN, ObjectActionInfo.PAGE_OBJ_CATEGORY_TREE_PARENT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_USER_DETAILS_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_USER_DETAILS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ERROR_SCREEN, ObjectActionInfo.PAGE_OBJ_STATIC_ERROR__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATEGORIZATION_RULE_DETAIL_SCREEN, ObjectActionInfo.PAGE_OBJ_CTM_RULE_DETAIL__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_USAGE_SCREEN, ObjectActionInfo.PAGE_OBJ_USAGE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_HELP_LOGIN_HEADER_SCREEN, ObjectActionInfo.PAGE_OBJ_HELP_HEADER__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_PIM_APPLICATION_SCREEN, ObjectActionInfo.PAGE_OBJ_TRIGO_APPLICATION__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ACTIONABLE_ENTRY_PREVIEW_SCREEN, ObjectActionInfo.PAGE_OBJ_ACTIONABLE_ENTRY_PREVIEW__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATALOG_ATTRIBUTES_SCREEN, ObjectActionInfo.PAGE_OBJ_CAT_ATTRIBS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_USGDTLS_SCREEN, ObjectActionInfo.PAGE_OBJ_USG_DTLS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ENTITY_COUNT_REPORT_DOWNLOAD_SCREEN, ObjectActionInfo.PAGE_OBJ_ENTITY_COUNT_REPORT_DOWNLOAD__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_BOOKMARK_SERVER_SCREEN, ObjectActionInfo.PAGE_OBJ_BOOKMARK_SERVER__view);

        screenPrivilegeMap.put(ScreenPrivilege.VIEW_INFOSPHERE_MDM_SERVER_FOR_PIM_MAIN_SCREEN, ObjectActionInfo.PAGE_OBJ_TRIGO_MAIN__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATALOG_NAVIGATION_PANE_SCREEN, ObjectActionInfo.PAGE_OBJ_CTG_LEFT_NAV_PANE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_LOOKUP_TABLE_DETAIL_SCREEN, ObjectActionInfo.PAGE_OBJ_LKP_DETAIL__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_INFOSPHERE_MDM_SERVER_FOR_PIM_MENU_SCREEN, ObjectActionInfo.PAGE_OBJ_MENU_RIGHT_PANE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_JPROFILER_PAGE_SCREEN, ObjectActionInfo.PAGE_OBJ_JPROFILER__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_IFRAME_RENDERER_SCREEN, ObjectActionInfo.PAGE_OBJ_IFRAME_RENDERER__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SELECTION_SERVER_SCREEN, ObjectActionInfo.PAGE_OBJ_SELECTION_SERVER__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ITEM_BOTTOM_FRAME_SCREEN, ObjectActionInfo.PAGE_OBJ_NEW_ITEM_BOTTOM_FRAME__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATEGORIZATION_LOOKUP_TABLE_SCREEN, ObjectActionInfo.PAGE_OBJ_CTM_LKP_TABLE__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_LOGS_SCREEN, ObjectActionInfo.PAGE_OBJ_ADM_LOG_INFO__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_LOOKUP_TABLE_IMPORT_SCREEN, ObjectActionInfo.PAGE_OBJ_LKP_IMPORT__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_SPEC_SCREEN, ObjectActionInfo.PAGE_OBJ_VIEW_SPEC__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_RELATIONSHIP_SCREEN, ObjectActionInfo.PAGE_OBJ_RELATIONSHIP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ATTRIBUTE_SELECTION_SERVER_SCREEN, ObjectActionInfo.PAGE_OBJ_ATTRIBUTE_SELECTION_SERVER__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_MODULE_STATE_SERVER_SCREEN, ObjectActionInfo.PAGE_OBJ_MODULE_STATE_SERVER__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_ERROR_DISPLAY_SCREEN, ObjectActionInfo.PAGE_OBJ_ERROR_DISPLAY__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_PRODUCT_HELP_SCREEN, ObjectActionInfo.PAGE_OBJ_PRODUCT_HELP_POPUP__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_IMPORT_EXPORT_WIDGETS_SCREEN, ObjectActionInfo.PAGE_OBJ_IMPEXP_WIDGETS__view);
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_CATALOG_EXPLORER_SERVER_SCREEN, ObjectActionInfo.PAGE_OBJ_CATALOG_EXPLORER_SERVER__view);
        // Last screen mapping; the ThreadLocal is created right after it, so any screen mapping
        // added to this block must go above the assignment of instance to be in place before any
        // thread can call getInstance.
        screenPrivilegeMap.put(ScreenPrivilege.VIEW_NEW_UI_ACTION_BAR_SCREEN, ObjectActionInfo.PAGE_OBJ_NEW_UI_ACTION_BAR__view);

        // The anonymous subclass supplies initialValue, so a thread's first get creates and stores
        // a helper for that thread; later gets on the same thread return the stored object without
        // calling initialValue again.
        instance = new ThreadLocal<AuthorizationHelperImpl>() {
            @Override
            protected synchronized AuthorizationHelperImpl initialValue() {
                // initialValue is synchronized on this single ThreadLocal object, so first-time
                // constructions on different threads run one after another; each still yields a
                // separate helper whose secure flag starts from Const.JAVAAPI_SECURITY.
                return new AuthorizationHelperImpl();
            }
        };

    }

    /**
     * Through getInstance this changes only the calling thread's helper. Setting false makes every
     * hasAccess return true and every checkAccess and checkSelectionBasedAccess return without
     * throwing (once the selection check's null tests pass); the canCurrentUserView and
     * canCurrentUserEdit answers are unaffected because they never read this flag.
     */
    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    /**
     * Reports this instance's flag only; a helper on another thread may hold a different value
     * after setSecure was called there.
     */
    public boolean isSecure() {
        return secure;
    }

    /**
     * Tests the temporary disable first, so an exempt permission returns before any table lookup
     * or security context call; hasAccess repeats that test and also applies the secure flag.
     * Example: with secure true and the context's temporary permission set to CATALOG_DELETE,
     * checkAccess(CATALOG_DELETE) returns at once, while checkAccess(CATALOG_LIST) asks the
     * security context and throws if it answers false.
     */
    public void checkAccess(Permission permission) throws PIMAuthorizationException {
        if (isAccessCheckDisabledTemporarily(permission)) return;
        if (!hasAccess(permission)) {
            // The message comes from ResourceList with the current username as its only argument,
            // so the exception text names the user but not the permission; callers that need the
            // permission must keep it themselves.
            throw new PIMAuthorizationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION, new Object[] { AustinContext.getCurrentContext().getSecurityContext().getUsername() }));
        }
    }

    /**
     * System-wide privileges have no temporary-disable path, so with secure true the security
     * context's answer for the mapped code decides, and a false becomes the same
     * PIMAuthorizationException as for permissions.
     */
    public void checkAccess(SystemWideAccessPrivilege privilege) throws PIMAuthorizationException {
        if (!hasAccess(privilege)) {
            throw new PIMAuthorizationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION, new Object[] { AustinContext.getCurrentContext().getSecurityContext().getUsername() }));
        }
    }
    
    /**
     * Screen checks behave like system-wide ones: only the secure flag bypasses them, and the
     * exception carries the same user-only message as every other checkAccess variant.
     */
    public void checkAccess(ScreenPrivilege privilege) throws PIMAuthorizationException {
        if (!hasAccess(privilege)) {
            throw new PIMAuthorizationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION, new Object[] { AustinContext.getCurrentContext().getSecurityContext().getUsername() }));
        }
    }

    /**
     * Same order as the single-argument version (temporary disable, then hasAccess), but the id is
     * handed unchanged to the security context so its answer can depend on it; this class neither
     * validates nor interprets the id, so a wrong id simply changes the answer.
     */
    public void checkAccess(Permission permission, int ctrCtgGroupContextId) throws PIMAuthorizationException {
        if (isAccessCheckDisabledTemporarily(permission)) return;
        if (!hasAccess(permission, ctrCtgGroupContextId)) {
            throw new PIMAuthorizationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION, new Object[] { AustinContext.getCurrentContext().getSecurityContext().getUsername() }));
        }
    }

    /**
     * No temporary-disable test happens here before the call; hasSelectionBasedAccess makes it
     * only after its null checks. An IllegalArgumentException for an object that is neither an
     * item nor a category passes through unchanged, because only a false result is turned into
     * PIMAuthorizationException.
     */
    public void checkSelectionBasedAccess(Permission permission, PIMObject pimObj) throws PIMAuthorizationException {
        if (!hasSelectionBasedAccess(permission, pimObj)) {
            throw new PIMAuthorizationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_AUTHORIZATION_EXCEPTION, new Object[] { AustinContext.getCurrentContext().getSecurityContext().getUsername() }));
        }
    }

    /**
     * The cast requires a CatalogImpl; any other Catalog implementation raises ClassCastException.
     * The answer comes from getCAPPrivForCurrentUser with getEditPriv false, so the secure flag
     * and the temporary disable play no part in it.
     */
    public boolean canCurrentUserView(Catalog catalog, AttributeInstance attribute) throws PIMInternalException {
        return getCAPPrivForCurrentUser(((CatalogImpl) catalog).getBaseCatalog(), attribute, false);
    }

    /**
     * Same path as the catalog view check but with getEditPriv true, so the result is the
     * isEditable answer for the attribute's node rather than the availability answer.
     */
    public boolean canCurrentUserEdit(Catalog catalog, AttributeInstance attribute) throws PIMInternalException {
        return getCAPPrivForCurrentUser(((CatalogImpl) catalog).getBaseCatalog(), attribute, true);
    }

    /**
     * Hierarchy variant: the cast requires a HierarchyImpl, and its base hierarchy is passed as
     * the container, so both catalogs and hierarchies reach the same privilege lookup.
     */
    public boolean canCurrentUserView(Hierarchy hierarchy, AttributeInstance attribute) throws PIMInternalException {
        return getCAPPrivForCurrentUser(((HierarchyImpl) hierarchy).getBaseHierarchy(), attribute, false);
    }

    /**
     * Hierarchy edit check; like the other three attribute checks it is computed on every call and
     * does not consult the secure flag.
     */
    public boolean canCurrentUserEdit(Hierarchy hierarchy, AttributeInstance attribute) throws PIMInternalException {
        return getCAPPrivForCurrentUser(((HierarchyImpl) hierarchy).getBaseHierarchy(), attribute, true);
    }

    /**
     * Gets the current user's privilege object for the container, finds the attribute's node, then
     * asks either the edit or the availability question. The container must be the base object
     * that the public methods unwrapped, since that is what getCAPByCtgUser receives.
     */
    private boolean getCAPPrivForCurrentUser(IContainer cont, AttributeInstance attribute, boolean getEditPriv) {
        // Fetched from the current context's view manager on every call; nothing is kept in this
        // helper, so a privilege change seen by the view manager shows up on the next call.
        ICtgAccessPrv privs = AustinContext.getCurrentContext().getCtgViewMgr().getCAPByCtgUser(cont);
        // Requires the attribute's definition to be an AttributeDefinitionImpl, otherwise
        // ClassCastException; its base node is the key the privilege object is asked about.
        INode node = ((AttributeDefinitionImpl) attribute.getAttributeDefinition()).getBaseNode();
        // Edit asks isEditable and view asks isPermissionAvailable; they are separate queries on
        // one privilege object, and nothing here derives one from the other.
        return getEditPriv ? privs.isEditable(node) : privs.isPermissionAvailable(node);
    }

    /**
     * Returns the calling thread's helper, creating it on that thread's first call; repeated calls
     * on one thread return the same object and therefore share its secure flag.
     */
    public static AuthorizationHelperImpl getInstance() {
        return instance.get();
    }

    /**
     * Returns true without asking the security context when security is off or the permission is
     * temporarily exempt; otherwise the mapped code and the unchanged id decide the answer.
     */
    public boolean hasAccess(Permission permission, int ctrCtgGroupContextId) {
        if (!secure || isAccessCheckDisabledTemporarily(permission)) return true;
        // The permission must have a put in the static block, because the code handed to the
        // security context comes only from permissionsMap.
        return AustinContext.getCurrentContext().getSecurityContext().hasAccess(permissionsMap.get(permission), ctrCtgGroupContextId);
    }

    /**
     * Decides access for one item or category instead of for the user in general. Its null checks
     * run before the secure and temporary-disable bypasses, so a null argument is rejected even
     * when security is off.
     */
    public boolean hasSelectionBasedAccess(Permission permission, PIMObject pimObj) {
        // Runs before any bypass, so a null permission is reported the same way whatever the
        // secure flag holds.
        APIUtils.checkParameterForNull(permission, "Permission");
        APIUtils.checkParameterForNull(pimObj, "PIMObject");
        // Only after both arguments are known non-null can the bypass return true; the type check
        // below is skipped in that case, so any PIMObject is accepted when security is off or the
        // permission is exempt.
        if (!secure || isAccessCheckDisabledTemporarily(permission)) return true;

        IEntry entry = null;
        // ItemImpl and CategoryImpl are the only accepted types; each is unwrapped to its base
        // entry, which is what CtgView evaluates against the permission's code.
        if (pimObj instanceof ItemImpl) {
            entry = ((ItemImpl) pimObj).getBaseItem();
        } else if (pimObj instanceof CategoryImpl) {
            entry = ((CategoryImpl) pimObj).getBaseCategory();
        }else{
            // Any other PIMObject raises IllegalArgumentException with a localized message rather
            // than returning false, so callers get an error for an unsupported type instead of a
            // denial.
            throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_OPERATION_ONLY_FOR_ITEM_CATEGORY_OBJECTS));
        }

        // Selection based security: access is decided per entry.
        return CtgView.doesEntryHaveAccess(entry, permissionsMap.get(permission));
    }

    /**
     * Example: with secure true and no temporary disable, hasAccess(CATALOG_SEARCH) looks up
     * ObjectActionInfo.Catalog__search and returns the security context's answer for that code
     * unchanged; with secure false it returns true without any lookup.
     */
    public boolean hasAccess(Permission permission) {

        if (!secure || isAccessCheckDisabledTemporarily(permission)) return true;

        return AustinContext.getCurrentContext().getSecurityContext().hasAccess(permissionsMap.get(permission));

    }

    /**
     * Only the secure flag can bypass this check; the temporary disable is Permission-only, and
     * the answer otherwise comes from the security context for the screen's __view code.
     */
    public boolean hasAccess(ScreenPrivilege permission) {
        if (!secure) return true;

        return AustinContext.getCurrentContext().getSecurityContext().hasAccess(screenPrivilegeMap.get(permission));

    }		

    /**
     * Like the screen check, this goes straight to the security context with the code from
     * privilegeMap once the secure flag is on, with no temporary-disable step.
     */
    public boolean hasAccess(SystemWideAccessPrivilege privilege) {
        if (!secure) return true;

        return AustinContext.getCurrentContext().getSecurityContext().hasAccess(privilegeMap.get(privilege));
    }

    /**
     * Reads the single Permission that the current PIM context marks for temporary exemption; the
     * cast requires the current context to be a DefaultContextImpl, otherwise ClassCastException.
     * Only an exact match exempts, so at most one Permission is exempt at a time for a given
     * context.
     */
    private boolean isAccessCheckDisabledTemporarily(Permission permission) {
        Permission tempPermissionToDisable = ((DefaultContextImpl)PIMContextFactory.getCurrentContext()).getPermissionForTempDisable();
        // The null test must come first because equals is called on the stored value; a null
        // setting exempts nothing, and a null argument never matches since equals returns false
        // for null.
        if ( tempPermissionToDisable != null && tempPermissionToDisable.equals(permission)) return true;
        return false; 
    }

}
