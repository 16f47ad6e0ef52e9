package com.ibm.pim.utils;

import java.util.Set;

/**
 * The <code>ExportList</code> class represents the scope of
 * objects to be exported when migrating to another, or the same,
 * PIM environment.
 *
 */

public interface ExportList {

	/**
	 * Adding objects does not by itself pull in the objects they depend on; getRequisites,
	 * addAllRequisites and areAllRequisitesMet exist to close that gap before the export runs.
	 */
	public static final String copyright =
		"Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved."
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
			+ " GSA ADP Schedule Contract with IBM Corp.";

	/** 
	 * These types support <code>ExportList</code> requisite checking;
	 * i.e, there are related objects that must be included for the export
	 * to be successful.
	 */
	public enum Type {
		/**
		 * The constants from here to the end are used by ImportList and by both requisite lists
		 * too, so renaming or removing one affects import as well as export.
		 */
		ACCESS_CONTROL_GROUP,
		ALERT,
		ATTRIBUTE_COLLECTION,
		CATALOG,
		/**
		 * The _CONTENT types cover an object's contents, separate from the definition object
		 * itself, matching addContent and addAllContents.
		 */
		CATALOG_CONTENT,
		CATALOG_VIEW,
		COLLABORATION_AREA,
		COMPANY_ATTRIBUTES,
		CONTAINER_ACCESS_PRIVILEGE,
		DATASOURCE,
		DESTINATION_SPEC,
		DISTRIBUTION,
		DISTRIBUTION_GROUP,
		DOCUMENT,
		EXPORT,
		FEED,
		FILE_SPEC,
		HIERARCHY,
		HIERARCHY_CONTENT,
		HIERARCHY_MAP,
		HIERARCHY_VIEW,
		JOB,
		LOOKUP_TABLE,
		LOOKUP_TABLE_CONTENT,
		LOOKUP_TABLE_SPEC,
		MAP,
		MY_SETTINGS,
		ORGANIZATION_HIERARCHY,
		ORGANIZATION_HIERARCHY_CONTENT,
		PRIMARY_SPEC,
		QUEUE,
		REPORT,
		ROLE,
		ROLE_LOCALE_ACCESS,
		SELECTION,
		SCRIPT_INPUT_SPEC,
		SECONDARY_SPEC,
		SPEC,
		SUB_SPEC,
		USER_DEFINED_LOG,
		USER_DEFINED_LOG_CONTENT,
		USER,
		WEBSERVICE,
		WORKFLOW
	}

	/**
	 * Specifies the action to be taken with the object during import
	 * @see ImportList
	 */
	public enum ActionMode {
		/**
		 * Creates the object if it is missing and updates it if it exists.
		 */
		CREATE_OR_UPDATE,
		/**
		 * Creates the object.
		 */
		CREATE,
		/**
		 * Updates an existing object.
		 */
		UPDATE,
		/**
		 * Deletes the object during import.
		 */
		DELETE
	}

	/**
	 * Add all of the objects of a specific type to this export list.
	 * <p>Objects of the specified type will be added to the scope of the export
	 * list based on the specified action mode.
	 * @param objectType being added to the export list
	 * @param actionMode specifying the action taken with the object during import
	 * @see ExportList.Type
	 * @see ExportList.ActionMode
	 */

	public void addAllObjects(Type objectType, ActionMode actionMode);

	/**
	 * Add a specific object of a specific type to this export list.
	 * <p>An object will be added to the export list based on the specified action mode
	 * @param object being added to the export list
	 * @param objectType being added to the export list
     * @param actionMode specifying the action taken with the object during import
	 * @see ExportList.Type
	 * @see ExportList.ActionMode
	 */
	public void addObject(Type objectType, Object object, ActionMode actionMode);

	/**
	 * Add only the contents of a specific object of a specific type to this export list.
	 * <p>The contents of an object will be added to the export list
	 * @param object being added to the export list
	 * @param objectType being added to the export list
 	 * @see ExportList.Type
	 */
	public void addContent(Type objectType, Object object);

	/**
	 * Add the contents for all objects of a specific type to this export list.
	 * <p>The contents of an object will be added to the export list
	 * @param objectType being added to the export list
 	 * @see ExportList.Type
	 */
	public void addAllContents(Type objectType);

	/**
	 * Get the object types included in this export list
	 * @return a set of types included in this export list
	 */
	public Set<Type> getObjectTypes();

	/**
	 * Get the list of objects that are required to process the scope
	 * of objects that have been added by the client.
	 * @return a ExportRequisiteList containing the required objects
	 * @see ExportRequisiteList
	 */
	public ExportRequisiteList getRequisites();

	/**
	 * Add all of the objects required to process the scope
	 * of objects to the export list.
	 * @see ExportList.Type
	 */
	public void addAllRequisites();

	/**
	 * Based on the scope of objects to apply for export, determine if the objects and the
	 * objects that are required to support it are also included.
	 * @return <code>true</code> if all of the requisite objects for the scoped
	 * export are contained in this list
	 * @see #getRequisites
	 * @see #addAllRequisites
	 */
	public boolean areAllRequisitesMet();
}
