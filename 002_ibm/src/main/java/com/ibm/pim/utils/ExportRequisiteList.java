package com.ibm.pim.utils;

import java.util.Collection;
import java.util.Set;

/**
 * The <code>ExportRequisiteList</code> class represents the list of objects,
 * for each type, that are required by the export to work properly.
 * @see ExportList
 */
public interface ExportRequisiteList {

   /**
    * This list is keyed by ExportList.Type and holds live objects, unlike the import requisite
    * list, which works with names as strings.
    */
   public static final String copyright =
                       "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved." +
                       " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
                       " GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Get the list of objects that are required to process the scope
     * of objects added to the export list.
     * @param type specifying the type of requisites to be returned
     * @return a list of requisite objects for the objects of the indicated type
	 * @see ExportList.Type
     */
    public Collection<Object> getRequisiteObjects(ExportList.Type type);

    /**
     * Gets the list of requisite types required for the specified object.
     * @param type type of the object
     * @param object for which requisite types are returned
     * @return a list of requisite types associated with the indicated object
     * @see ExportList.Type
     */
    public Set<ExportList.Type> getRequisiteTypes(ExportList.Type type, Object object);

    /**
     * Gets the list of requisite types contained within the export requisite list.
     * @return a list of types for which there are requisites
     * @see ExportList.Type
     */
    public Set<ExportList.Type> getRequisiteTypes();

    /**
     * Gets the list of objects for a specific type required for the specified object.
     * @param type type of the object
     * @param object for which requisite objects are returned
     * @param requisiteType specifying the type of requisites to be returned
     * @return a list of requisite objects for the specified type
     * @see ExportList.Type
     */
    public Collection<Object> getRequisiteObjects(ExportList.Type type, Object object,
            ExportList.Type requisiteType);
}
