package com.ibm.ccd.api.utils;

import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.HierarchyMapImpl;
import com.ibm.ccd.api.lookuptable.LookupTableImpl;
import com.ibm.ccd.api.organization.OrganizationHierarchyImpl;
import com.ibm.ccd.api.userdefinedlog.UserDefinedLogImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;
import com.ibm.ccd.envexpimp.common.ObjNameAndActionMode;
import com.ibm.ccd.envexpimp.common.ObjTypeAndNames;
import com.ibm.ccd.envexpimp.common.ValidActionModeForType;
import com.ibm.ccd.envexpimp.view.ImpExpExplorer;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.utils.ExportList;
import com.ibm.pim.utils.ExportRequisiteList;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * <b>Class Description: </b>
 * This is the implemtation of the ExportList interface.  Documentation is in the interface.  
 *
 */
public class ExportListImpl implements ExportList
{
	private static final String PARAM_NAME_TYPE = "type";
	private static final String PARAM_NAME_ACTION_MODE = "actionMode";
	private static final String PARAM_NAME_OBJECT = "object";
	
	// Implementation variables
	private DefaultContextImpl m_baseContext = null;
	private EnvObjectContainer envObjectList = null;
	
	// Setup the exception set needed to determine if an ACTION MODE can be added against an Object TYPE.
	private Set contentList = EnumSet.of(Type.ORGANIZATION_HIERARCHY_CONTENT, 
							Type.USER_DEFINED_LOG_CONTENT, 
							Type.LOOKUP_TABLE_CONTENT, 
							Type.HIERARCHY_CONTENT, 
							Type.CATALOG_CONTENT);
	
	/**
	 * Created in export mode and kept for the life of this list; dependency resolution reads the
	 * selections stored on it.
	 */
	private ImpExpExplorer explorer = null;
	
	private static final String CHECKED = "yes";
	
	/**
	 * This is the constructor of the class
	 * @param context
	 */
	
	public ExportListImpl (DefaultContextImpl context)
	{
		// Assign the base context of the user's session
		this.m_baseContext = context;
		
		// Instantiate the EnvObjectContainer object
		envObjectList = new EnvObjectContainer();
		
		// Instantiate the Explorer object
		explorer = new ImpExpExplorer("EXPORT", true);
	}
	
	/**
	 * This method adds all of a specified Type into the current ExportList.
	 * 
	 * @param Type -- The Object TYPE which the user wishes to add to a set which will eventually be exported into a package file.
	 * @param ActionMode -- The Object's ACTION MODE
	 * @return -- None.
	 * 
	 */
	public void addAllObjects(ExportList.Type type, ExportList.ActionMode actionMode)
	{
		// Perform a check for NULL inputs
		APIUtils.checkParameterForNull(type, PARAM_NAME_TYPE);
		APIUtils.checkParameterForNull(actionMode, PARAM_NAME_ACTION_MODE);
		
		// Convert the API Mode and Type to Internal Mode and Type
		String internalActionMode = convertAPIModeToInternalMode(actionMode);
		String internalType = convertAPITypeToInternalType(type);
		
		try
		{				
			// Determine if the actionMode is valid for the Object Type.
			if (contentList.contains(type) || ValidActionModeForType.isValidActionModeForType(internalActionMode, internalType))
			{
				// Set the Object Type and add all objects of it with the Action Mode.
				envObjectList.setType(internalType);
				// Adds every object of the type under the given mode, following the type set just
				// above.
				envObjectList.addAll(internalActionMode);
			}
			else
			{
				// If the Action Mode is invalid for the object type, throw an IllegalArgumentException
				throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_ACTION_MODE_FOR_OBJECT_TYPE, new Object [] {internalActionMode, internalType}));
			}
			
		}
		catch (AustinException ae)
		{
			// Any other exceptions will be encapsulated as an UnexpectedInternalException and thrown.
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	/**
	 * This method adds a specified Object into the current ExportList.
	 * 
	 * @param Type -- The Object Type of the object which the user wishes to add to a set which will eventually be exported into a package file.
	 * @param Object -- The Object which is to be exported.  This object will be checked against the object type
	 * @param ActionMode -- The Object's ACTION MODE
	 * @return -- None.
	 * 
	 */
	public void addObject(ExportList.Type type, Object object, ExportList.ActionMode actionMode) {

		// Perform a check for NULL inputs
		APIUtils.checkParameterForNull(type, PARAM_NAME_TYPE);
		APIUtils.checkParameterForNull(object, PARAM_NAME_OBJECT);
		// Hierarchy maps skip the object state check, which casts to PIMObject; any other type
		// whose object is not a PIMObject fails here with a ClassCastException outside the try
		// below.
		if(!( (type.name()).equals( ExportList.Type.HIERARCHY_MAP.name() )) ) {
			APIUtils.checkParameterForIllegalObjectState((PIMObject)object, PARAM_NAME_OBJECT);
		}		
		APIUtils.checkParameterForNull(actionMode, PARAM_NAME_ACTION_MODE);

		String internalActionMode = convertAPIModeToInternalMode(actionMode);
		String internalType = convertAPITypeToInternalType(type);
		 
		// Determine if the actionMode is valid for the Object Type.
		if (contentList.contains(type) || ValidActionModeForType.isValidActionModeForType(internalActionMode, internalType))
		{			
			try
			{
				// Get the Action Mode 
				String sActionMode = internalActionMode;

				// Set the Object Type in the EnvObjectContainer object
				envObjectList.setType(internalType);				
				
				// The listed cases fall into default, so every type not named after it is added by
				// name; only HIERARCHY_MAP, ALERT and QUEUE differ.
				switch (type)
				{
					case ATTRIBUTE_COLLECTION:
					case ACCESS_CONTROL_GROUP:
					case CATALOG:
					case COLLABORATION_AREA:
					case COMPANY_ATTRIBUTES:
					case CONTAINER_ACCESS_PRIVILEGE:
					case DATASOURCE:
					case DESTINATION_SPEC:
					case DISTRIBUTION_GROUP:
					case DOCUMENT:
					case EXPORT:
					case FEED:
					case FILE_SPEC:
					case HIERARCHY:
					case HIERARCHY_VIEW:
					case JOB:
					case LOOKUP_TABLE:
					case LOOKUP_TABLE_SPEC:
					case MAP:
					case MY_SETTINGS:
					case ORGANIZATION_HIERARCHY:
					case PRIMARY_SPEC:
					case REPORT:
					case ROLE:
					case SELECTION:
					case SCRIPT_INPUT_SPEC:
					case SECONDARY_SPEC:
					case SPEC:
					case SUB_SPEC:
					case USER:
					case USER_DEFINED_LOG:
					case WEBSERVICE:
					case WORKFLOW:
					case DISTRIBUTION:	
					case CATALOG_VIEW:
					case ROLE_LOCALE_ACCESS:
					default:
						// For all other types, use the name of the object to call the add() function of the EnvObjectContainer class
						Object name = ExportRequisiteListImpl.getObjectName(type, object);
						
						// A null name from getObjectName would raise NullPointerException here,
						// which the catches below do not turn into an API exception.
						envObjectList.add(name.toString(), sActionMode);
						
						break;
					// A hierarchy map is keyed by its source and destination hierarchy names, not
					// by a single object name.
					case HIERARCHY_MAP:
						// For Hierarchy Maps, use the source hierarchy name and the destination hierarchy name to call the setHierarchyMap() function of the EnvObjectContainer class
						String sourceHierarchyName = ((HierarchyMapImpl) object).getBaseMap().getSrc().getName();
						String destinationHierarchyName = ((HierarchyMapImpl) object).getBaseMap().getDst().getName();
						envObjectList.setHierarchyMap(sourceHierarchyName, destinationHierarchyName, sActionMode);
						
						break;
					// Alert and queue objects can only be exported as a whole type, so adding one
					// singly is refused.
					case ALERT:
					case QUEUE:
						// The message names addAllObjects as the method to use for these types.
						throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_OBJECT_TYPE_FOR_METHOD, new Object [] {type, "addAllObjects(Type type, ActionMode " +
								"actionMode)"}));
				}
			}

			catch (ClassCastException cce)
			{
				// If there is a mismatch between the actual object and the passed Object Type, throw an IllegalArgumentException.
				throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_MISMATCH_BETWEEN_OBJECT_AND_OBJECT_TYPE, new Object [] {type}));
			}
			catch (AustinException ae)
			{
				// Any other exceptions will be encapsulated as an UnexpectedInternalException and thrown.
				throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
			}

		}
		else
		{
			// If the Action Mode is invalid for the object type, throw an IllegalArgumentException
			throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_ACTION_MODE_FOR_OBJECT_TYPE, new Object [] {internalActionMode, internalType}));
		}
	}
	
	/**
	 * This method adds the content of a specified object into the current ExportList.
	 * 
	 * @param Type -- The Object TYPE which the user wishes to add.  This should be an
	 * <li>- organization hierarchy content type</li> 
	 * <li>- hierarchy content type</li> 
	 * <li>- lookup table content type</li>
	 * <li>- catalog content type</li>
	 * <li>- user defined log content type</li>
	 * @param Object -- The object whose content is to be exported.
	 * @return -- None.
	 * 
	 */
	 public void addContent(ExportList.Type type, Object object)
	 {
		// Null Checks
		APIUtils.checkParameterForNull(type, PARAM_NAME_TYPE);
		APIUtils.checkParameterForNull(object, PARAM_NAME_OBJECT);
		if(!( (type.name()).equals( ExportList.Type.HIERARCHY_MAP.name() )) ) {
			APIUtils.checkParameterForIllegalObjectState((PIMObject)object, PARAM_NAME_OBJECT);
		}
 		
		try {
			
			// Based on Object Type cast the object to the matching implementation
 			
 			switch (type)
 			{
	 			// Catalog, hierarchy and organization hierarchy content set the container's owner
	 			// name and then select all content of it.
	 			case CATALOG_CONTENT:
				  // Set the Export Object Type
				  envObjectList.setType(convertAPITypeToInternalType(type));
				  // Set the Catalog onto the EnvObject Container
				  envObjectList.setCatalog(((CatalogImpl)object).getName());
				  // Set the flag to include all content details for this Catalog
				  envObjectList.addAll(null);
				  break;
	 			case HIERARCHY_CONTENT:
	 				// Set the Export Object Type
					envObjectList.setType(convertAPITypeToInternalType(type));
					// Set the Hierarchy onto the EnvObject Container
					envObjectList.setHierarchy(((HierarchyImpl)object).getName());
					// Set the flag to include all content details for this Hierarchy
					envObjectList.addAll(null);
					break;
	 			case ORGANIZATION_HIERARCHY_CONTENT:
	 				// Set the Export Object Type
					envObjectList.setType(convertAPITypeToInternalType(type));
					// Set the Organization Hierarchy onto the EnvObject Container
					envObjectList.setHierarchy(((OrganizationHierarchyImpl)object).getName());
					// Set the flag to include all content details for this Organization Hierarchy
					envObjectList.addAll(null);
					break;
	 			// Lookup table and user defined log content are added by name with CREATE,
	 			// whatever mode the caller might want.
	 			case USER_DEFINED_LOG_CONTENT:
	 				// Set the Export Object Type
					envObjectList.setType(convertAPITypeToInternalType(type));
					// Add the User Defined Log with the CREATE action mode
					envObjectList.add(((UserDefinedLogImpl)object).getName(), "CREATE");
					break;
	 			case LOOKUP_TABLE_CONTENT:
	 				// Set the Export Object Type
					envObjectList.setType(convertAPITypeToInternalType(type));
					// Add the Lookup Table with the CREATE action mode
					envObjectList.add(((LookupTableImpl)object).getName(), "CREATE");
					break;
	 			
		 		default:
		 		// If the Object Type is not valid for the type, throw an IllegalArgumentException
		 		throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_OBJECT_TYPE_FOR_METHOD, new Object [] {type, "addObject(Type type, Object object, " +
		 		"ActionMode actionMode)"}));
 			}
	
	
		}
		catch (ClassCastException cce)
		{
				// If there is a mismatch between the actual object and the passed Object Type, throw an IllegalArgumentException.
				throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_MISMATCH_BETWEEN_OBJECT_AND_OBJECT_TYPE, new Object [] {type}));
		}
		catch (AustinException ae)
		{
				// Any other exceptions will be encapsulated as an UnexpectedInternalException and thrown.
				throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	/**
	 * This method returns a set of object types which are currently in the ExportList.
	 * 
	 * @param None
	 * @return -- A Set<Type> which contains all of the types in the ExportList.
	 * 
	 */
	 public Set<Type> getObjectTypes()
	 {
		
		// Get the list of strings from the EnvObjectContainer
		List<String> alTypes = envObjectList.getObjTypeList();
		// An EnumSet keeps types unique and in declaration order, even when the container lists a
		// type twice.
		Set<ExportList.Type> returnType = EnumSet.noneOf(ExportList.Type.class);
	
		for (String sType : alTypes)
		{
			// For each string representation of a type, convert it to a Type and put it in the Set.
			returnType.add(convertInternalTypeToAPIType(sType));
			
		}
		return returnType;
	}


	/**
	 * This method adds all requisites which are currently missing to the ExportList.
	 * 
	 * @param None
	 * @return -- None.
	 * 
	 */
	public void addAllRequisites() {
		
		try{
			HashMap hmDependencies = getObjectDependencies();
			
			if(hmDependencies != null && hmDependencies.size() >0){
	  	    
	  	    	// Get the set of Requisite ObjectTypes 
	  	       	Iterator ObjTypeIterator = hmDependencies.keySet().iterator();
	  	       	
	  	       	while(ObjTypeIterator.hasNext()){
	  	       		
	  	       		String sObjType = (String)ObjTypeIterator.next();
	  	       		
	  	       		HashMap<String, ArrayList >  objects = (HashMap)hmDependencies.get(sObjType);
	  	       		
	  	       		if(objects != null){
	  	       			// The outer key is the dependent object type; each inner list holds the
	  	       			// missing requisites found for one child type.
	  	       			for(String childObjType : objects.keySet()){ 
	  	       				
	  	       			ArrayList<ObjTypeAndNames> list = objects.get(childObjType);
	  	       				
	  	       			// Process each requisite in this list
	  	       			 for(ObjTypeAndNames objTypeAndNames : list){
		  					    
		  					    Set<String> names = objTypeAndNames.getNames();
		  					    
		  					    // Empty name sets are skipped so no export type is set without
		  					    // anything added under it.
		  					    if (names.size() > 0){
		  					    	
		  					    	// Set the Type of the object which has dependency.
		  					    	envObjectList.setExportType(objTypeAndNames.getType());
		  					    	
		  					    	for(String name:names){
		  					    		// Requisites are always added as CREATE_OR_UPDATE
		  					    		// regardless of the mode of the object that needs them.
		  					    		envObjectList.add(name, convertAPIModeToInternalMode(ActionMode.CREATE_OR_UPDATE));
		  					    	}
		  					    }
	  	       			 }
	  	       			}	
	  	       		}		
	  	       	}
	  	    }
			
		} catch (AustinException ae){
			// 	Any other exceptions will be encapsulated as an UnexpectedInternalException and thrown.
				throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	/**
	 * This method returns all requisites which are currently missing from the ExportList.
	 * 
	 * @param None
	 * @return -- An ExportRequisiteListImpl which contains all of the requisite objects within this ExportList object.
	 * 
	 */
	public ExportRequisiteList getRequisites()
	{
		try
		{
			HashMap hmDependencies = getObjectDependencies();
			
			// Pass the Requisite list to the ExportRequisiteListImpl constructor and return the ExportRequisiteListImpl object.
			if (hmDependencies == null)
				hmDependencies = new HashMap();
			
			return new ExportRequisiteListImpl(this.m_baseContext, envObjectList, hmDependencies);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	/**
	 * This method adds all content of a specified content Type into the current ExportList.
	 * 
	 * @param Type -- The Object Type which the user wishes to add to a set which will eventually be exported into a package file.
	 * @return -- None.
	 * 
	 */
	 public void addAllContents(ExportList.Type type)
	 {
	 	// Perform a Null Check on the object
	 	APIUtils.checkParameterForNull(type, PARAM_NAME_TYPE);
	
	 	try
	 	{
	 		switch (type)
	 		{
	 			case CATALOG_CONTENT:
	 				// Set the Export Object Type
					envObjectList.setType(convertAPITypeToInternalType(type));
					// Clear the Catalog field
					envObjectList.setCatalog(null);
					// Set the flag to include all content details for this Catalog
					envObjectList.addAll(null);
					break;
	 			case HIERARCHY_CONTENT:
	 				// Set the Export Object Type
					envObjectList.setType(convertAPITypeToInternalType(type));
					// Clear the Hierarchy field
					envObjectList.setHierarchy(null);
					// Set the flag to include all content details for this Hierarchy
					envObjectList.addAll(null);
					break;
	 			case ORGANIZATION_HIERARCHY_CONTENT:
	 				// Set the Export Object Type
					envObjectList.setType(convertAPITypeToInternalType(type));
					// Clear the Organization Hierarchy field
					envObjectList.setHierarchy(null);
					// Set the flag to include all content details for this Organization Hierarchy
					envObjectList.addAll(null);
					break;
	 			case USER_DEFINED_LOG_CONTENT:
	 				// Set the Export Object Type
					envObjectList.setType(convertAPITypeToInternalType(type));
					// Set the flag to include all User Defined Log content
					envObjectList.addAll(null);
					break;
	 			case LOOKUP_TABLE_CONTENT:
	 				// Set the Export Object Type
					envObjectList.setType(convertAPITypeToInternalType(type));
					// Set the flag to include all Lookup Table content
					envObjectList.addAll(null);
					break;
		 		default:
		 			// If the Object Type is not valid for the type, throw an IllegalArgumentException
		 			throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_OBJECT_TYPE_FOR_METHOD, new Object [] {type, "addObject(Type type, Object object, " +
		 				"ActionMode actionMode)"}));
	 		}
	
	
		 }
		 catch (AustinException ae)
		 {
				// Any other exceptions will be encapsulated as an UnexpectedInternalException and thrown.
				throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		 }
	}
	
	/**
	 * This method is used to determine whether all requisites have been met based on the
	 * objects which are currently in the ExportList.
	 * 
	 * @param None
	 * @return boolean -- boolean value indicating whether all objects within the ExportList have all needed requisites within the ExportList
	 *  
	 */
	public boolean areAllRequisitesMet()
	{
		boolean bReturn = true;
		
		//If we get a requisite list and it contains records then we return false
		HashMap hmDependencies = getObjectDependencies();
		
		// Any key in the dependency map means something is missing; null or empty means every
		// requisite is present.
		if (hmDependencies != null && hmDependencies.keySet().size() != 0)
		{
			bReturn = false;
		}
			
		// If the Missing Requisite List was not returned or did not contain records, this method will return true.
		return bReturn;
	}
	
	
	
	/**
	 * This method returns this List's EnvObjectContainer Object.  
	 * 
	 * @param None.
	 * @return -- An EnvObjectContainer object.
	 * 
	 */
	protected EnvObjectContainer getContainerList()
	{
		// Returns the live container, not a copy, so callers change this list directly.
		return envObjectList;
	}
	
	/**
	 * This is a method used to transform the Type value as defined in the Public API into an
	 * internal value for use in the EnvObjectContainer class.
	 * 
	 * @param Type -- Type object to be converted.
	 * @return -- String representation of the Object Type, or null if the Type is not mapped.
	 * 
	 */
	public static String convertAPITypeToInternalType(Type type)
	{
		// Convert the passed type into a String value using the db values of the ExportTypeEnum class
		switch (type)
		{
			case ALERT:
				return ExportTypeEnum.ALERT_ENUM.db;				
			case QUEUE:
				return ExportTypeEnum.QUEUE_ENUM.db;				
			case HIERARCHY_MAP:
				return ExportTypeEnum.HIERARCHYMAPS_ENUM.db;
			case CATALOG_CONTENT:
				return ExportTypeEnum.CTGCONTENT_ENUM.db;
			case HIERARCHY_CONTENT:
				return ExportTypeEnum.HIERCONTENT_ENUM.db;				
			case ORGANIZATION_HIERARCHY_CONTENT:
				return ExportTypeEnum.ORG_HIERARCHY_CONTENT_ENUM.db;				
			case USER_DEFINED_LOG_CONTENT:
				return ExportTypeEnum.UDL_CONTENT_ENUM.db;				
			case LOOKUP_TABLE_CONTENT:
				return ExportTypeEnum.LKPTBLCONTENT_ENUM.db;				
			case ACCESS_CONTROL_GROUP:
				return ExportTypeEnum.ACG_ENUM.db;				
			case ATTRIBUTE_COLLECTION:
				return ExportTypeEnum.ATTR_COLS_ENUM.db;				
			case CATALOG:
				return ExportTypeEnum.CATALOG_ENUM.db;				
			case DISTRIBUTION:
				return ExportTypeEnum.DISTRIB_ENUM.db;				
			case CATALOG_VIEW:
				return ExportTypeEnum.CATALOGVIEW_ENUM.db;			
			case COLLABORATION_AREA:
				return ExportTypeEnum.COLLABAREA_ENUM.db;				
			case COMPANY_ATTRIBUTES:
				return ExportTypeEnum.COMPANYATTR_ENUM.db;				
			case CONTAINER_ACCESS_PRIVILEGE:
				return ExportTypeEnum.CONTAINERACCESSPRV_ENUM.db;				
			case DATASOURCE:
				return ExportTypeEnum.DATASOURCE_ENUM.db;				
			case DESTINATION_SPEC:
				return ExportTypeEnum.DESTINATIONSPEC_ENUM.db;				
			case DISTRIBUTION_GROUP:
				return ExportTypeEnum.DISTRIB_GROUP_ENUM.db;				
			case DOCUMENT:
				return ExportTypeEnum.DOCSTORE_ENUM.db;				
			case EXPORT:
				return ExportTypeEnum.EXPORTS_ENUM.db;				
			case FEED:
				return ExportTypeEnum.FEEDS_ENUM.db;				
			case FILE_SPEC:
				return ExportTypeEnum.FILESPEC_ENUM.db;				
			case HIERARCHY:
				return ExportTypeEnum.HIERARCHY_ENUM.db;
			case HIERARCHY_VIEW:
				return ExportTypeEnum.HIERVIEW_ENUM.db;			
			case JOB:
				return ExportTypeEnum.JOBS_ENUM.db;				
			case LOOKUP_TABLE:
				return ExportTypeEnum.LOOKUPTABLE_ENUM.db;				
			case LOOKUP_TABLE_SPEC:
				return ExportTypeEnum.LOOKUPTBLSPEC_ENUM.db;				
			case MAP:
				return ExportTypeEnum.MAPS_ENUM.db;				
			case MY_SETTINGS:
				return ExportTypeEnum.MYSETTINGS_ENUM.db;				
			case ORGANIZATION_HIERARCHY:
				return ExportTypeEnum.ORG_HIERARCHY_ENUM.db;				
			case PRIMARY_SPEC:
				return ExportTypeEnum.PRIMARYSPEC_ENUM.db;				
			case REPORT:
				return ExportTypeEnum.REPORTS_ENUM.db;				
			case ROLE:
				return ExportTypeEnum.ROLES_ENUM.db;		
			case ROLE_LOCALE_ACCESS:
				return ExportTypeEnum.ROLE_LOCALE_ACCESS_ENUM.db;	
			case SELECTION:
				return ExportTypeEnum.SELECTION_ENUM.db;			
			case SCRIPT_INPUT_SPEC:
				return ExportTypeEnum.SCRIPTINPUTSPEC_ENUM.db;			
			case SECONDARY_SPEC:
				return ExportTypeEnum.SECONDARYSPEC_ENUM.db;				
			case SPEC:
				return ExportTypeEnum.SPEC_ENUM.db;				
			case SUB_SPEC:
				return ExportTypeEnum.SUBSPEC_ENUM.db;				
			case USER_DEFINED_LOG:
				return ExportTypeEnum.UDL_ENUM.db;				
			case USER:
				return ExportTypeEnum.USERS_ENUM.db;				
			case WEBSERVICE:
				return ExportTypeEnum.WEBSERVICE_ENUM.db;				
			case WORKFLOW:
				return ExportTypeEnum.WORKFLOW_ENUM.db;			
		}

		// Reached only for a Type constant the switch does not name.
		return null;
	}
	/**
	 * This is a method used to transfer a API Action Mode to a string value of the
	 * Action Mode.
	 * 
	 * @param ActionMode -- the ActionMode to be transfered into a string representation.
	 * @return -- A string representation of the passed ActionMode
	 * 
	 */
	public static String convertAPIModeToInternalMode(ActionMode mode)
	{
    	switch (mode)
        {
	    	case CREATE_OR_UPDATE:
	    		return "CREATE_OR_UPDATE";
         	case CREATE:
         		return "CREATE";
         	case UPDATE:
         		return "UPDATE";
         	case DELETE:
         		return "DELETE";
         }
		// Reached only for an ActionMode constant the switch does not name.
		return null;
	}
	/**
	 * This is a method used to transform an internal type string into the Type value
	 * as defined in the Public API.
	 * 
	 * @param strType -- String representation of the internal Object Type to be converted.
	 * @return -- The matching Type, or null if the internal type is not supported.
	 * 
	 */
	public static Type convertInternalTypeToAPIType(String strType)
	{

		// The category tree type string maps to a hierarchy.
		if (strType != null && strType.equals("CATEGORY_TREE"))
		{
			return Type.HIERARCHY;
		}
		
		// If the lookup returns null for an unknown string, reading type.num throws
		// NullPointerException.
		ExportTypeEnum type = ExportTypeEnum.getEnumFromStrValue(strType);
		
		// Map on the numeric value of the ExportTypeEnum
		switch(type.num)
		{
			case 10:
				return Type.ACCESS_CONTROL_GROUP;		

			case 15:
				return Type.ATTRIBUTE_COLLECTION;
				
			case 17:
				return Type.CATALOG;
				
			case 36:				
				return Type.CATALOG_VIEW;
				
			case 21:
				return Type.COLLABORATION_AREA;				
				
			case 0:
				return Type.COMPANY_ATTRIBUTES;				
				
			case 18:
				return Type.CONTAINER_ACCESS_PRIVILEGE;
				
			case 28:
				return Type.CATALOG_CONTENT;
				
			case 26:
				return Type.LOOKUP_TABLE_CONTENT;
				
			case 23:				
				return Type.DATASOURCE;				
				
			case 6:
				return Type.DESTINATION_SPEC;				
				
			case 32:	
				return Type.DISTRIBUTION;
				
			case 40:
				return Type.DISTRIBUTION_GROUP;
				
			case 19:
				return Type.DOCUMENT;
				
			case 33:
				return Type.EXPORT;				
				
			case 24:				
				return Type.FEED;				
				
			case 9:				
				return Type.FILE_SPEC;				
				
			case 16:
				return Type.HIERARCHY;
				
			case 27:
				return Type.HIERARCHY_CONTENT;
				
			case 35:
				return Type.HIERARCHY_VIEW;				
				
			case 31:
				return Type.JOB;				
				
			case 4:				
				return Type.LOOKUP_TABLE;				
				
			case 3:
				return Type.LOOKUP_TABLE_SPEC;				
				
			case 22:				
				return Type.MAP;				
				
			case 29:				
				return Type.HIERARCHY_MAP;				
				
			case 37:				
				return Type.MY_SETTINGS;				
				
			case 13:
				return Type.ORGANIZATION_HIERARCHY_CONTENT;				
				
			case 12:
				return Type.ORGANIZATION_HIERARCHY;
				
			case 5:
				return Type.PRIMARY_SPEC;				
				
			case 34:				
				return Type.REPORT;				
				
			case 11:				
				return Type.ROLE;		
				
			case 46:
				return Type.ROLE_LOCALE_ACCESS;
				
			case 8:
				return Type.SCRIPT_INPUT_SPEC;			
				
			case 7:
				return Type.SECONDARY_SPEC;				
				
			case 39:
				return Type.SELECTION;				
				
			case 1:
				return Type.SPEC;				
				
			case 2:
				return Type.SUB_SPEC;				
				
			case 45:
				return Type.USER_DEFINED_LOG_CONTENT;				
				
			case 44:
				return Type.USER_DEFINED_LOG;				
				
			case 14:				
				return Type.USER;				
				
			case 38:				
				return Type.WEBSERVICE;				
				
			case 20:
				return Type.WORKFLOW;
				
			case 41:
				return Type.ALERT;

			case 42:
				return Type.QUEUE;
		}
		
		// All Other Types are not supported
		return null;
	}
	
	
	/**
	 * Feeds every entry of the container into the explorer's selection and returns its resolved
	 * dependencies; null only if explorer is null, which the constructor prevents. Selections are
	 * saved on the explorer field, so repeated calls may add to the same explorer state rather
	 * than starting fresh.
	 */
	public HashMap getObjectDependencies(){
		
		HashMap hmDependencies = null;
		
		ArrayList objTypeList = envObjectList.getObjTypeList();
		
		for(Object objectType:objTypeList ){ 
			
			boolean exportAll = false;
			
			HashMap hMap = new  HashMap();
			
			List<ObjNameAndActionMode> ObjectList= envObjectList.getObjList(objectType.toString()) ;
			
			ArrayList<HashMap> hMapList = new ArrayList<HashMap>();
			
		
		    loop:
			for(int i = 0; i < ObjectList.size(); i++ ){ 
				
				Object obj = ObjectList.get(i); 
				
				if(obj instanceof ObjNameAndActionMode){
					
					ObjNameAndActionMode nameAndActionMode = (ObjNameAndActionMode)obj; 
					
					// A name of "*" means every object of the type is selected, so it switches
					// this type from per-object selection to a whole-type selection.
					if(!nameAndActionMode.getObjName().equals("*")){
						// create a map of objType, objName  
						HashMap objMap = new HashMap();
						objMap.put(objectType.toString(), nameAndActionMode);
						hMapList.add(objMap);
				
					} else {
						// all or nothing case 
						hMap.put(objectType.toString(),nameAndActionMode.getActionMode());
						exportAll = true; 
						// Leaving the loop drops any per-object maps already gathered for this
						// type; once "*" is seen only the type selection is saved.
						break loop ;
					}
				} else if(obj instanceof String){
					
					if(!obj.toString().equals("*")){
						// create a map of objType, objName  
						HashMap objMap = new HashMap();
						objMap.put(objectType.toString(), obj.toString());
						hMapList.add(objMap);
				
					} else {
						// all or nothing case 
						hMap.put(objectType.toString(),CHECKED);
						exportAll = true; 
						break loop ; 
					}
				}
				
			}	
			
			// Exactly one of the two save paths runs per type, so a type is never saved both as a
			// whole and object by object.
			if(exportAll){
				explorer.saveTypeSelection(hMap);
			} else {
				
				for(HashMap objMap : hMapList){ 
					explorer.saveObjSelection(objMap);
				}
			}
		}
		
		// Called once after every type has been saved, so dependencies are resolved against the
		// full selection.
		if(explorer != null) hmDependencies  = explorer.resolveDependency();
		
		return hmDependencies;

	}
		
}
