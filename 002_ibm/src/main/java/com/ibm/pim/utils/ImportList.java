package com.ibm.pim.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The <code>ImportList</code> class represents the list of objects
 * that are contained in the zip file to import.
 * @see EnvironmentImporter
 */

public interface ImportList {

	/**
	 * Get the object types included in this import list
	 * @return a set of types included in this import list
	 */
	public Set<ExportList.Type> getObjectTypes();

	/**
	 * Get the list of object names included for a type in this import list
	 * @return the list of object names included for a type in this import list
	 */
	public List<String> getObjectNames(ExportList.Type type);

	/**
	 * Get the list of hierarchy maps in this import list
	 * @return the list of HashMap instances included in this import list
	 */
	public List<HashMap> getHierarchyMaps();

	/**
	 *
	 * @param type Types of objects to remove from Import list
	 */
	public void removeObjects(ExportList.Type type);

	/**
	 *
	 * @param type Type of object
	 * @param objectName name of the object
	 */
	public void removeObject(ExportList.Type type, String objectName);

	/**
	 *
	 * @param hierarchyName hierarchyName to remove
	 * @param otherHierarchyName otherHierarchyName to remove
	 */
	public void removeHierarchyMap(String hierarchyName, String otherHierarchyName);

	/**
	 *
	 * @param type Types of objects to add to Import list
	 */
	public void addObjects(ExportList.Type type);

	/**
	 *
	 * @param type Type of object
	 * @param objectName name of the object
	 */
	public void addObject(ExportList.Type type, String objectName);

	/**
	 *
	 * @param hierarchyName hierarchyName to add
	 * @param otherHierarchyName otherHierarchyName to add
	 */
	public void addHierarchyMap(String hierarchyName, String otherHierarchyName);

	/**
	 * Gets the <code>ActionMode</code> that has been set for the specified object in the
	 * import list.
	 * @param objectType of the object
	 * @param objectName of the object
	 * @return the ActionMode that has been set for the object
	 * @see ExportList.ActionMode
	 */
	public ExportList.ActionMode getActionModeForObject(ExportList.Type objectType, String objectName);

	/**
	 * Get the list of objects that are required to process the scope
	 * of objects contained in the zip file.
	 * @return the requisite list for this import list
	 * @see ImportRequisiteList
	 * @see EnvironmentExporter
	 * @see EnvironmentImporter#getImportList
	 */
	public ImportRequisiteList getRequisites();

	/**
	 * Save the current import list as a zip file at the specified location
	 * @param savePath full path to the location for saving the import list zip file
	 */
	public void createZip(String savePath);

	/**
	 * Save the current import list as a zip file at the specified location
	 * @param savePath full path to the location for saving the import list zip file
     * @param compress set to true if the file is to be compressed
	 */
	public void createZip(String savePath, boolean compress);

	/**
	 * Based on the scope of objects applied for export, determine if the objects and the
	 * objects that are required to support them are also included.
	 * @return <code>true</code> if all of the requisite objects for the scoped
	 * export are contained in this list
	 * @see #getRequisites
	 */
	public boolean areAllRequisitesMet();
}
