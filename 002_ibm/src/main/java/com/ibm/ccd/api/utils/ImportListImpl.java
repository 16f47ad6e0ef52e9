/*
 * Wraps an import-mode ImpExpExplorer so callers can see and change which objects in an
 * environment import zip will be imported. The constructor copies the zip from the document store
 * or the file system into an envexpimp directory under the company's supplier base, unzips it and
 * parses its ImportEnvControl.xml. From then on every public method reads or writes the explorer's
 * selection state. Object-level methods convert the API type with ExportListImpl, find the
 * matching entry, and save a one-entry selection map; type-level methods save a CHECKED or
 * UNCHECKED flag for a whole type. AustinException inside the try blocks becomes
 * PIMInternalException, and names missing from the import list raise IllegalArgumentException.
 */
package com.ibm.ccd.api.utils;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.envexpimp.common.ObjNameAndActionMode;
import com.ibm.ccd.envexpimp.view.ImpExpExplorer;
import com.ibm.ccd.envexpimp.view.ObjNameModeAndStatus;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.utils.ExportList;
import com.ibm.pim.utils.ImportList;
import com.ibm.pim.utils.ImportRequisiteList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * @see com.ibm.pim.utils.ImportList
 */
public class ImportListImpl implements ImportList {

    /**
     * Parameter names handed to the APIUtils checks, so a rejected argument can be reported under
     * the name the caller used.
     */
    private static final String PARAM_NAME_SOURCE_HIERARCHY_NAME = "sourceHierarchyName";
    private static final String PARAM_NAME_DESTINATION_HIERARCHY_NAME = "destinationHierarchyName";
    private static final String PARAM_NAME_TYPE = "type";
    private static final String PARAM_NAME_OBJECT_NAME = "objectName";
    private static final String PARAM_NAME_DOCUMENT_PATH = "documentPath";
	/**
	 * Upper-case on purpose: createObjectList compares it against an upper-cased file name, while
	 * validateDocumentPath compares it with equalsIgnoreCase.
	 */
	private static final String ZIP_FILE_EXTENSION = ".ZIP";
   
	/**
	 * Saved as the type selection value by addObjects to mark a whole object type.
	 */
	private static final String CHECKED =  "yes";
    /**
     * Saved as the type selection value by removeObjects, and placed in the action-mode slot of
     * ObjNameAndActionMode by removeHierarchyMap and removeObject.
     */
    private static final String UNCHECKED = "no";

    /**
     * Impex Explorer instance
     */
    private ImpExpExplorer explorer = null;
    
    /**
     * The Austin Context
     */
    private AustinContext ctx = null;

    /**
     * A list of content types
     */
    private Set contentList = 
        EnumSet.of(ExportList.Type.ORGANIZATION_HIERARCHY_CONTENT, 
                    ExportList.Type.USER_DEFINED_LOG_CONTENT, 
                    ExportList.Type.LOOKUP_TABLE_CONTENT, 
                    ExportList.Type.HIERARCHY_CONTENT, 
                    ExportList.Type.CATALOG_CONTENT);
    
    
    /**
     * Parameterised constructor
     * @param docStorePath String.The path of the import zip, either in the
     *        document store or on the file system.
     * @param fromFileSystem boolean.Indicates whether import takes place from 
     *        file system or Document store
     */
    public ImportListImpl(String docStorePath, boolean fromFileSystem) {
        // The context is captured once, and createObjectList and createZipFile use it for document
        // store and security access; error messages still look up the current context each time.
        ctx = AustinContext.getCurrentContext();
        
        // create object list for import processing
        createObjectList(docStorePath, fromFileSystem);
    }
    
    /**
     * {@inheritDoc}
     */
    public void addHierarchyMap(String sourceHierarchyName, String destinationHierarchyName) {
        //Perform parameter checks
        APIUtils.checkParameterForNullOrEmpty(sourceHierarchyName, PARAM_NAME_SOURCE_HIERARCHY_NAME);
        // Both argument checks run before the explorer is touched, so a bad argument fails before
        // any lookup.
        APIUtils.checkParameterForNullOrEmpty(destinationHierarchyName, PARAM_NAME_DESTINATION_HIERARCHY_NAME);
                
        // The explorer calls below can raise AustinException, which the catch turns into a
        // PIMInternalException carrying the generic internal-error message.
        try {
            
            // Get the hierarchy map object and set it to checked
            HashMap selections = new HashMap();
            ObjNameModeAndStatus objNameModeAndStatus = null;
            HashMap hierarchyMap = null;
            // For hierarchy maps the object name of each entry is itself a HashMap, keyed by
            // source hierarchy name with the destination hierarchy name as value.
            ArrayList<ObjNameModeAndStatus> objects = 
                explorer.getObjectNamesByType(ExportTypeEnum.HIERARCHYMAPS_ENUM.db);
            
            boolean objExists = false;
            String actionMode = null;
            ObjNameAndActionMode objNameAndActionMode = null;
            // A null list is handled like a list with no match, so it ends in the
            // IllegalArgumentException below.
            if (objects != null) {
                for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
                    objNameModeAndStatus = (ObjNameModeAndStatus) iterator.next();
                    String destinationHierarchy = null;
                    hierarchyMap = (HashMap)objNameModeAndStatus.getObjName();
                    if (null != hierarchyMap) {
                        destinationHierarchy = (String) hierarchyMap.get(sourceHierarchyName);
                    }
                    // A match needs map.get(source) to equal the destination exactly; for an entry
                    // {A=B}, the call ("A","B") matches while ("A","C") and ("B","A") do not.
                    if ((destinationHierarchy != null) && (destinationHierarchy.equals(destinationHierarchyName))) {
                        objExists = true;
                        actionMode = objNameModeAndStatus.getActionMode();
                        // The entry's own action mode is kept as it is; unlike addObject, no
                        // CREATE_OR_UPDATE default is put in its place.
                        objNameAndActionMode = new ObjNameAndActionMode(hierarchyMap, actionMode);
                        selections.put(ExportTypeEnum.HIERARCHYMAPS_ENUM.db, objNameAndActionMode);
                        // Only the first matching entry is used; later entries with the same
                        // mapping are not looked at.
                        break;
                    }
                }
            }
            
            // IllegalArgumentException is not an AustinException, so it passes through the catch
            // below and reaches the caller unwrapped.
            if (!objExists) {
                throw new IllegalArgumentException(
                            AustinContext.getCurrentContext().getMessage(
                                    ResourceList.JAVAAPI_ERROR_HIERARCHY_MAP_DOESNOT_EXISTS_IN_IMPORT_LIST
                            )
                        );
            }                
            
            // The selection map holds at most one entry, keyed by the hierarchy-map internal type,
            // so each call records a single map.
            explorer.saveObjSelection(selections);
    
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR
                ), ae);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void addObject(ExportList.Type type, String objectName) {
        //Perform parameters checks
        APIUtils.checkParameterForNull(type, PARAM_NAME_TYPE);
        APIUtils.checkParameterForNullOrEmpty(objectName, PARAM_NAME_OBJECT_NAME);
        
        try {
            
            // Get the object and set it to checked
            HashMap selections = new HashMap();
            ObjNameModeAndStatus objNameModeAndStatus = null;
            String name = null;
            // Getting the object
            String internalType = ExportListImpl.convertAPITypeToInternalType(type);
            // The names come from the unpacked import, so only objects present in the zip can be
            // selected.
            ArrayList<ObjNameModeAndStatus> objects = explorer.getObjectNamesByType(internalType);
            
            boolean objExists = false;
            if (objects != null) {
                for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
                    objNameModeAndStatus = (ObjNameModeAndStatus) iterator.next();
                    name = (String) objNameModeAndStatus.getObjName();
                    // The match is exact and case-sensitive, and the loop stops at the first entry
                    // with that name.
                    if (objectName.equals(name)) {
                        objExists = true;
                        String actionMode = null;
                        ObjNameAndActionMode objNameAndActionMode = null;
                        actionMode = objNameModeAndStatus.getActionMode();
                        // An entry with no action mode is saved as CREATE_OR_UPDATE, one of the
                        // strings convertInternalModeToAPIMode maps to an API mode.
                        if (!StringUtils.isEmpty(actionMode)) {
                            objNameAndActionMode = new ObjNameAndActionMode(name, actionMode);
                        } else {
                            objNameAndActionMode = new ObjNameAndActionMode(name, "CREATE_OR_UPDATE");
                        }
                        // Keyed by internal type, so the saved selection names exactly one object
                        // per call.
                        selections.put(internalType, objNameAndActionMode);
                        break;
                    }
                }
            }
            if (!objExists) {
                throw new IllegalArgumentException(
                            AustinContext.getCurrentContext().getMessage(
                                    ResourceList.JAVAAPI_ERROR_OBJECT_DOESNOT_EXISTS_IN_IMPORT_LIST
                            )
                        );
            }
            explorer.saveObjSelection(selections);
    
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR
                ), ae);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void addObjects(ExportList.Type type) {
        //Perform parameter checks
        APIUtils.checkParameterForNull(type, PARAM_NAME_TYPE);
        
        try {
            
            // Get the object type and set it to CHECKED
            HashMap selections = new HashMap();
            
            // Input is a selection by object type.
            String internalType = ExportListImpl.convertAPITypeToInternalType(type);
            
            ArrayList<ObjNameModeAndStatus> objects = explorer.getObjectNamesByType(internalType);
            // Only a non-null empty list is rejected here; a null list goes on and the type is
            // still saved as checked.
            if ((objects != null) && (objects.size() == 0)) {
                throw new IllegalArgumentException(
                            AustinContext.getCurrentContext().getMessage(
                                    ResourceList.JAVAAPI_ERROR_OBJECT_DOESNOT_EXISTS_IN_IMPORT_LIST
                            )
                        ); 
            }
            
            // Saving the object Type
            selections.put(internalType, CHECKED);
            // Unlike saveObjSelection in the per-object methods, this saves a flag for the whole
            // type rather than for one named object.
            explorer.saveTypeSelection(selections);
            
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR
                ), ae);
        }
        
    }

    /**
     * {@inheritDoc}
     */
    public void createZip(String documentPath) {
        // Perform parameters checks 
        APIUtils.checkParameterForNullOrEmpty(documentPath, PARAM_NAME_DOCUMENT_PATH);
        
        // Validating document path
        validateDocumentPath(documentPath); 
        
        // The path checks run before this try, so their IllegalArgumentException reaches the
        // caller directly rather than as a PIMInternalException.
        try {
            // Create ZIP
            createZipFile(documentPath);
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR
                ), ae);
        }    

    }

    /**
     * {@inheritDoc}
     */
    public void createZip(String documentPath, boolean checkRequisites) {
        // Perform parameters checks 
        APIUtils.checkParameterForNullOrEmpty(documentPath, PARAM_NAME_DOCUMENT_PATH);
        
        // Validating document path
        validateDocumentPath(documentPath);
        
        // When checkRequisites is false this behaves like createZip(String) and zips whatever is
        // selected, without consulting resolveDependency.
        try {
            // check dependencies
            if (checkRequisites) {
                // resolve the dependency
                HashMap dependencies = explorer.resolveDependency();
                
                // Any unresolved dependency aborts the call before a zip is built or uploaded; a
                // null or empty map counts as none.
                if ((null != dependencies) && (dependencies.size() > 0)) {
                    throw new PIMInternalException(
                        AustinContext.getCurrentContext().getMessage(
                                ResourceList.JAVAAPI_ERROR_OBJECT_DEPENDENCY_FOUND_FOR_IMPORT
                        ));
                }
            }
            
            // create Zip
            createZipFile(documentPath);        
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR
                ), ae);
        }    

    }

    /**
     * {@inheritDoc}
     */
    public ExportList.ActionMode getActionModeForObject(ExportList.Type type, String objectName) {
        //Perform parameter checks
        APIUtils.checkParameterForNull(type, PARAM_NAME_TYPE);
        APIUtils.checkParameterForNullOrEmpty(objectName, PARAM_NAME_OBJECT_NAME);
        
        // Everything the explorer raises as AustinException in this lookup is wrapped below; the
        // not-found case is raised as IllegalArgumentException instead.
        try {
            ArrayList<ObjNameModeAndStatus> objects;
    
            Iterator<ObjNameModeAndStatus> iterator;
    
            ObjNameModeAndStatus objNameModeAndStatus;
    
            Object name;
    
            // Converting API data type to impex data type
            String internalType = ExportListImpl.convertAPITypeToInternalType(type);
            
            // Initialize return argument to null.
            ExportList.ActionMode mode = null;
            
            // Getting the object list for the suplied object type
            objects = explorer.getObjectNamesByType(internalType);
            
            // The explorer's list is iterated directly, with no null check before iterating.
            for (iterator = objects.iterator(); iterator.hasNext();) {
                objNameModeAndStatus = iterator.next();
                
                // The name is compared as an Object with String.equals, so entries whose name is a
                // HashMap, as hierarchy maps use, never match here.
                name = objNameModeAndStatus.getObjName();
                
                // The status of the object should be checked otherwise
                // it means that this object should not be imported.
                if (objectName.equals(name) && objNameModeAndStatus.getStatus()) {
                    // Object exists in the list with import action mode
                    // Converting the action mode to Import List action mode
                    mode = 
                        convertInternalModeToAPIMode(objNameModeAndStatus.getActionMode());
                    
                    // Only the first entry that has the name and a true status gives the mode;
                    // unchecked entries with the name are passed over.
                    break;
                }
            }
            
            // Checks for the valid input
            if ((!contentList.contains(type)) && (mode == null)) {
                // For the five content types in contentList a missing or unchecked object yields
                // null instead of an error; for any other type it throws. So CATALOG_CONTENT with
                // no checked match returns null, while a catalog-type lookup with no match throws.
                // A recognized entry whose action mode string is not one of the four known modes
                // also leaves mode null and so throws for non-content types.
                throw new IllegalArgumentException(
                        AustinContext.getCurrentContext().getMessage(
                                ResourceList.JAVAAPI_ERROR_OBJECT_DOESNOT_EXISTS_IN_IMPORT_LIST
                            )
                        );
            }
            
            // May be null, in the content-type case described above.
            return mode;
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR
                ), ae);
        }    
    }

    
    /**
     * {@inheritDoc}
     */
    public List<String> getObjectNames(ExportList.Type type) {
        //Perform parameter checks
        APIUtils.checkParameterForNull(type, PARAM_NAME_TYPE);
        
        // Hierarchy maps are refused because their names are maps, not strings; getHierarchyMaps
        // returns them instead. Comparing by name() gives the same result as comparing the enum
        // constants.
        if (type.name().equals(ExportList.Type.HIERARCHY_MAP.name())) {
            throw new IllegalArgumentException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_OPERATION_NOT_SUPPORTED_FOR_HIERARCHY_MAP, new Object[] {type.name()}));  
       
        }
        
        try{
        
            List<String> objectNames =  new ArrayList<String>();
            
            ArrayList<ObjNameModeAndStatus> objects;
    
            Iterator<ObjNameModeAndStatus> iterator;
    
            ObjNameModeAndStatus objNameModeAndStatus;
    
            // Converting API data type to impex data type
            String internalType = ExportListImpl.convertAPITypeToInternalType(type);
            
            // Getting the object list for the supplied object type
            objects = explorer.getObjectNamesByType(internalType);
            
            // The list is iterated without a null check, in the order the explorer returns it.
            for (iterator = objects.iterator(); iterator.hasNext();) {
                objNameModeAndStatus = iterator.next();
                
                // The object names status should be checked otherwise
                // it means that this object should not be imported.
                if (objNameModeAndStatus.getStatus()) {
                    // Only entries whose status is true are listed, so names that are present but
                    // deselected are left out; an empty list means none are checked.
                    objectNames.add((String)objNameModeAndStatus.getObjName());
                }
            }
            
            return objectNames;
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR
                ), ae);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Set<ExportList.Type> getObjectTypes() {
        try {
            
            // Keys are internal type strings, each mapped back to the API enum.
            HashMap <String, ArrayList> usrSelection = explorer.getUserSelection();
            // An EnumSet keeps one copy of each type in enum declaration order, so two internal
            // keys that map to the same API type give a single member.
            Set<ExportList.Type> returnType = EnumSet.noneOf(ExportList.Type.class);
            
            for (String key : usrSelection.keySet()) {
                returnType.add(ExportListImpl.convertInternalTypeToAPIType(key));
            }
            
            return returnType;
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR
                ), ae);
        }
        
    }

    /**
     * {@inheritDoc}
     */
    public ImportRequisiteList getRequisites() {
        try {
            // Resolving the dependency 
            HashMap dependencies = explorer.resolveDependency();
            
            // Use an empty map when no dependencies are found.
            if (dependencies == null) {
                // An empty map replaces null so ImportRequisiteListImpl always gets a non-null
                // map, and an import with no dependencies yields an empty requisite list rather
                // than an error.
                dependencies = new HashMap();
            }
            
            // The requisite list shares this explorer, so it works on the same selection state as
            // this import list.
            return (new ImportRequisiteListImpl(explorer, dependencies));
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR
                ), ae);
        }
        
    }

    /**
     * {@inheritDoc}
     */
    public void removeHierarchyMap(String sourceHierarchyName, String destinationHierarchyName) {
        //Perform parameters checks
        APIUtils.checkParameterForNullOrEmpty(sourceHierarchyName, PARAM_NAME_SOURCE_HIERARCHY_NAME);
        APIUtils.checkParameterForNullOrEmpty(destinationHierarchyName, PARAM_NAME_DESTINATION_HIERARCHY_NAME);
                
        // Mirrors addHierarchyMap's lookup, but here the list is iterated without a null check.
        try {
            
            // Get the hierarchy map group object and set it to unchecked
            HashMap<String, ObjNameAndActionMode> selections = new HashMap<String, ObjNameAndActionMode>();
            ObjNameModeAndStatus objNameModeAndStatus = null;
            HashMap hierarchyMap = null;
            ArrayList<ObjNameModeAndStatus> objects = explorer.getObjectNamesByType(ExportTypeEnum.HIERARCHYMAPS_ENUM.db);
            boolean objExists = false;
            for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
                objNameModeAndStatus = (ObjNameModeAndStatus) iterator.next();
                String destinationHierarchy = null;
                hierarchyMap = (HashMap)objNameModeAndStatus.getObjName();
                if (null != hierarchyMap) {
                    destinationHierarchy = (String) hierarchyMap.get(sourceHierarchyName);
                }
                
                // Same match rule as addHierarchyMap: map.get(source) must equal the destination
                // exactly.
                if ((destinationHierarchy != null) && (destinationHierarchy.equals(destinationHierarchyName))) {
                    objExists = true;
                    // UNCHECKED ("no") goes in the action-mode slot, so the saved selection
                    // carries "no" instead of an import mode such as CREATE.
                    ObjNameAndActionMode objNameAndActionMode = new ObjNameAndActionMode(hierarchyMap, UNCHECKED);
                    selections.put(ExportTypeEnum.HIERARCHYMAPS_ENUM.db, objNameAndActionMode);
                    break;
                }
            }
            
            if (!objExists) {
                throw new IllegalArgumentException(
                            AustinContext.getCurrentContext().getMessage(
                                    ResourceList.JAVAAPI_ERROR_HIERARCHY_MAP_DOESNOT_EXISTS_IN_IMPORT_LIST
                            )
                        );
            }
            
            // As in the add methods, exactly one entry is saved; other selected hierarchy maps
            // keep their state.
            explorer.saveObjSelection(selections);
    
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR
                ), ae);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void removeObject(ExportList.Type type, String objectName) {
        //Perform parameters checks
        APIUtils.checkParameterForNull(type, PARAM_NAME_TYPE);
        APIUtils.checkParameterForNullOrEmpty(objectName, PARAM_NAME_OBJECT_NAME);
        
        // Same lookup as addObject, but the saved entry carries UNCHECKED instead of the entry's
        // action mode.
        try {
            
            // Get the object group and set it to unchecked
            HashMap<String, ObjNameAndActionMode> selections = new HashMap<String, ObjNameAndActionMode>();
            ObjNameModeAndStatus objNameModeAndStatus = null;
            String name = null;
            
            //read the object group and check if the objects exist in the group
            //Converting the TYPE from import to internal
            String internalType = ExportListImpl.convertAPITypeToInternalType(type);
            //Getting the list for suplied object list
            ArrayList<ObjNameModeAndStatus> objects = explorer.getObjectNamesByType(internalType);
            
            boolean objExists = false;
            String actionMode = null;
            ObjNameAndActionMode objNameAndActionMode = null;
            
            // The list is iterated without a null check, and the name match is exact and
            // case-sensitive.
            for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
                objNameModeAndStatus = (ObjNameModeAndStatus) iterator.next();
                name = (String) objNameModeAndStatus.getObjName();
                // Set on every pass but used only for the matching entry, so the found object is
                // always saved with UNCHECKED whatever mode it had.
                actionMode = UNCHECKED;
                if (objectName.equals(name)) {
                    objExists = true;
                    objNameAndActionMode = new ObjNameAndActionMode(name, actionMode);
                    selections.put(internalType, objNameAndActionMode);
                    break;
                }
            }
            
            // A name missing from the import raises IllegalArgumentException, which is not caught
            // below.
            if (!objExists) {
                throw new IllegalArgumentException(
                            AustinContext.getCurrentContext().getMessage(
                                    ResourceList.JAVAAPI_ERROR_OBJECT_DOESNOT_EXISTS_IN_IMPORT_LIST
                            )
                        );
            }
            explorer.saveObjSelection(selections);
    
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR
                ), ae);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void removeObjects(ExportList.Type type) {
        //Perform parameter checks
        APIUtils.checkParameterForNull(type, PARAM_NAME_TYPE);
        
        try {

            // Converting the API data type to Internal data type
            String internalType = ExportListImpl.convertAPITypeToInternalType(type);
            
            // Get the objects and set it to UNCHECKED
            ArrayList<ObjNameModeAndStatus> objects = explorer.getObjectNamesByType(internalType);
            
            // Both a null and an empty list are rejected here, stricter than addObjects, which
            // rejects only an empty list.
            if ((objects == null) || (objects.size() == 0)) {
                throw new IllegalArgumentException(
                        AustinContext.getCurrentContext().getMessage(
                                ResourceList.JAVAAPI_ERROR_OBJECT_DOESNOT_EXISTS_IN_IMPORT_LIST
                            )
                        );
            }
             
            HashMap<String, String> selections = new HashMap<String, String>();    
    
            // Saving the object Type
            selections.put(internalType, UNCHECKED);
            // Saves UNCHECKED ("no") for the whole type, the counterpart of the CHECKED value
            // addObjects saves.
            explorer.saveTypeSelection(selections);
    
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR
                ), ae);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean areAllRequisitesMet() {
        // No try block surrounds this call, so an AustinException from resolveDependency reaches
        // the caller unwrapped rather than as PIMInternalException.
        HashMap dependencies = explorer.resolveDependency();

        // If dependencies exists then return false else return true
        if ((dependencies == null) || (dependencies.isEmpty())) {
            // A null map and an empty map both mean every requisite is met.
            return true;
        } else {
            return false;
        } 
    }

    /**
     * {@inheritDoc}
     */
    public List<HashMap> getHierarchyMaps() {
        
        try { 
            List<HashMap> objectNames =  new ArrayList<HashMap>();
            
            ArrayList<ObjNameModeAndStatus> objects;
    
            ObjNameModeAndStatus objNameModeAndStatus;
            
            // Hierarchy maps are always read under the fixed HIERARCHYMAPS_ENUM type, with no API
            // type conversion.
            objects = explorer.getObjectNamesByType(ExportTypeEnum.HIERARCHYMAPS_ENUM.db);
    
            // The list is iterated without a null check, in the explorer's order.
            for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
                objNameModeAndStatus = (ObjNameModeAndStatus) iterator.next();
                
                // The status of the object should be checked otherwise it means
                // that this object should not be imported.
                if (objNameModeAndStatus.getStatus()) {
                    // Each returned map is the entry's object name, keyed by source hierarchy name
                    // with the destination as value; unchecked entries are skipped.
                    objectNames.add((HashMap)objNameModeAndStatus.getObjName());
                }
            }
            
            return objectNames;
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR
                ), ae);
        }
    }
    
    
    /**
     * Create object list.
     * @param documentPath String
     * @param  fromFileSystem boolean
     */
    private void createObjectList(String documentPath, boolean fromFileSystem) {
        
        IDoc doc = null;
        String fileName = null;
        String sourcePath = null;
        String currentDateStamp;
        
        // To check if file is downloaded from docstore or retrieved
        // from file system
        if (!fromFileSystem){
            // For the document store the name is taken from the stored document's own path, and
            // the IDoc is kept for the download below.
            doc = ctx.getDocStoreMgr().get(documentPath);
            fileName = StringUtils.getNameFromPath(doc.getPath()).toUpperCase();
        }
        
        if (fromFileSystem) {
            // For the file system the given path is both the name source and the copy source.
            fileName = StringUtils.getNameFromPath(documentPath).toUpperCase();
            sourcePath = documentPath;
        }
        
        String zipPath = null;
        
        // The name was upper-cased, so "data.zip", "Data.Zip" and "DATA.ZIP" all pass; any other
        // extension goes to the else branch.
        if (fileName.endsWith(ZIP_FILE_EXTENSION)) {
            // The formatted date stamp is put before the name, so an upload "data.zip" becomes
            // "<stamp>DATA.ZIP" and later imports of the same file get their own copy path.
            currentDateStamp = ThreadResource.getResourceForCurrentThread().getDateContext().formatAustinFilename(new Date());
            fileName = currentDateStamp+fileName;

            // The company id picks this company's supplier base, so each company's copies stay in
            // its own directory tree.
            int companyId = ctx.getSecurityContext().getCompanyId();
            String copyLocation = 
                FileUtils.getDirOffSupplierBase(companyId, 
                                                DirectoriesEnum.TMP_DIR_ENUM.str);
            String uniqueFileName = StringUtils.escapeFileName(fileName);
            // Everything from the last "tmp_files" onward is replaced with "envexpimp/", so a temp
            // dir ".../c1/tmp_files/" gives the copy location ".../c1/envexpimp/".
            copyLocation = copyLocation.substring(0,copyLocation.lastIndexOf("tmp_files"))+"envexpimp/";
            zipPath = copyLocation + uniqueFileName;
            
            // Exactly one of the two copy branches runs, matching the branch that set fileName
            // above.
            if (!fromFileSystem) {
                // Copy file from doc store
                ctx.getDocStoreMgr().download(doc, zipPath);
            }
            
            if (fromFileSystem) {
                FileUtils.copyFile(sourcePath, zipPath);
            }
        } else {
            // The message carries the upper-cased name, not the path as the caller gave it.
            throw new IllegalArgumentException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_INVALID_FILE_FORMAT, 
                        new Object[] {fileName}
                        ));
        } 
        
        
        // Unzipping the downloaded file
        String controlFile = null;
        // The explorer is created only here in the shown code, so every other method relies on the
        // constructor having finished this step.
        this.explorer = new ImpExpExplorer("IMPORT");
        String dirPath = null;
        // From here fileName holds the full copy path, and the extracted directory is that path
        // without its extension.
        fileName = zipPath;
        int extensionIndex = fileName.lastIndexOf('.');
        
        // For ".../envexpimp/<stamp>DATA.ZIP" the directory becomes ".../envexpimp/<stamp>DATA";
        // with no dot at all dirPath stays null.
        if (-1 != extensionIndex) {
            dirPath = fileName.substring(0, extensionIndex);
        }
        
        try {
            // Only IOException is caught here; it is wrapped with the generic internal-error
            // message and the cause kept.
            this.explorer.unZip(fileName);
        } catch (IOException e) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR
                ), e);
        }
        
        // The control file is read from the top of the extracted directory under a fixed name, so
        // the zip must have ImportEnvControl.xml at its root.
        controlFile = dirPath + "/ImportEnvControl.xml";
        
        // Parsing the control file
        this.explorer.parseControlFile(dirPath, controlFile);
     }
    
    
    /** 
     * Converts the internal Mode type to APi supported mode type
     * @param mode String
     * @return Return ActionMode
     *  
     */
    private static ExportList.ActionMode convertInternalModeToAPIMode(String mode) {
        // Matching is exact and case-sensitive against four strings; any other value, including
        // "create", gives null, which getActionModeForObject treats as no mode.
        if (mode.equals("CREATE_OR_UPDATE")) {
            return ExportList.ActionMode.CREATE_OR_UPDATE;
        } else if (mode.equals("CREATE")) {
            return ExportList.ActionMode.CREATE;
        } else if (mode.equals("UPDATE")) {
            return ExportList.ActionMode.UPDATE;
        } else if (mode.equals("DELETE")){
            return ExportList.ActionMode.DELETE;
        } else {
            return null;
        }
        
    }
    
    /**
     * Creates Zip file and uploads the file to doc store
     * @param documentPath String
     * @throws AustinException   
     */
    private void createZipFile(String documentPath) {
        
        // Create zip file
        explorer.zipFile();
        
        // read zip file
        String zipPath = explorer.getZipFilePath()[1];
        
        // upload the file to doc store
        ctx.getDocStoreMgr().upload(zipPath, documentPath, null);
    }
    
    
    /**
     * Validates the extension of document path
     * @param documentPath String.
     * 
     */
    private void validateDocumentPath(String documentPath) {
        
        // Paths shorter than the extension cannot be zip files
        if (documentPath.length() < ZIP_FILE_EXTENSION.length()) {
            // Rejecting names shorter than ".ZIP" first keeps the substring start below from going
            // negative; a two-character path like "ab" fails here.
            throw new IllegalArgumentException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_INVALID_DOCUMENT_PATH, 
                        new Object[] {documentPath}
                        ));
        }
        
        // Checking the document type 
        String fileType = documentPath.substring((documentPath.length() - 4));
        
        // The last four characters must be ".zip" in any case: "out/report.zip" and "a.ZiP" pass,
        // while "report.tar" and "reportzip" fail.
        if (!ZIP_FILE_EXTENSION.equalsIgnoreCase(fileType)){
            throw new IllegalArgumentException(
                AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_INVALID_DOCUMENT_PATH, 
                        new Object[] {documentPath}
                        ));
        }
        
    }
    
    
}
