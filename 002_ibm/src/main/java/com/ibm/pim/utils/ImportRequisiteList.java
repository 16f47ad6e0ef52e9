package com.ibm.pim.utils;

import java.util.List;
import java.util.Set;

/**
 * The <code>ImportRequisiteList</code> class represents a list of objects
 * that are required to process the scope of objects contained in the
 * zip file.
 *
 */

public interface ImportRequisiteList {

	/**
	 * Every result here reports only requisites that are absent from the zip, so empty sets or
	 * lists mean nothing is missing for that type, object or map.
	 */
	public static final String copyright =
		"Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved."
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
			+ " GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Gets the list of requisite types, contained within the import requisite list, for which
	 * there are requisite objects not contained in the zip file.
	 * @return a set of types for which there are requisites
	 * @see ExportList.Type
	 */
	public Set<ExportList.Type> getRequisiteTypes();

	/**
	 * Gets the list of objects for a specific type required for the scoped
	 * export to work properly and that are not included in the import zip file.
	 * @param type specifying the type of all requisites to be returned
	 * @return a list of requisite objects not included in the zip file for the
     * specified type
     * @see ExportList.Type
	 */
	public List<String> getRequisiteObjects(ExportList.Type type);

	/**
	 * Gets the requisite types for the specified object
	 * that have not been included in the zip file.
	 * @param type Type of the object
	 * @param objectName name of the object
	 * @return a set of requisite types for the object
     * @see ExportList.Type
	 */
	public Set<ExportList.Type> getRequisiteTypesForObject(ExportList.Type type, String objectName);

	/**
	 * Gets the requisite objects of a given type for the specified object
	 * that have not been included in the zip file.
	 * @param type Type of the object
	 * @param objectName name of the object
	 * @param findType type of the requisite objects to return
	 * @return a list of requisite objects associated with the indicated object
     * @see ExportList.Type
	 */
	public List<String> getRequisiteObjectsForObjectByType(ExportList.Type type, String objectName, ExportList.Type findType);

	/**
	 * Gets the list of requisite types for the specified hierarchy map.
	 * @param hierarchyName hierarchy name
	 * @param otherHierarchyName other hierarchy name
	 * @return a set of requisite types associated with the indicated hierarchy map
     * @see ExportList.Type
	 */
	public Set<ExportList.Type> getRequisiteTypesForHierarchyMap(String hierarchyName, String otherHierarchyName);

	/**
	 * Gets the list of requisite objects of a given type for the specified hierarchy map.
	 * @param hierarchyName hierarchy name
	 * @param otherHierarchyName other hierarchy name
	 * @param findType type of the requisite objects to return
	 * @return a list of requisite objects associated with the indicated hierarchy map
     * @see ExportList.Type
	 */
	public List<String> getRequisiteObjectsForHierarchyMap(String hierarchyName, String otherHierarchyName, ExportList.Type findType);
}
