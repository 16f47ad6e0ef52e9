package com.ibm.ccd.api.utils;

import com.ibm.ccd.api.attribute.AttributeCollectionImpl;
import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.collaboration.CategoryCollaborationAreaImpl;
import com.ibm.ccd.api.collaboration.ItemCollaborationAreaImpl;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.docstore.DocumentImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.HierarchyMapImpl;
import com.ibm.ccd.api.job.ExportImpl;
import com.ibm.ccd.api.job.ImportImpl;
import com.ibm.ccd.api.job.JobImpl;
import com.ibm.ccd.api.job.ReportImpl;
import com.ibm.ccd.api.lookuptable.LookupTableImpl;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.organization.CompanyImpl;
import com.ibm.ccd.api.organization.OrganizationHierarchyImpl;
import com.ibm.ccd.api.organization.RoleImpl;
import com.ibm.ccd.api.organization.UserImpl;
import com.ibm.ccd.api.selection.SelectionImpl;
import com.ibm.ccd.api.spec.DestinationSpecImpl;
import com.ibm.ccd.api.spec.FileSpecImpl;
import com.ibm.ccd.api.spec.LookupSpecImpl;
import com.ibm.ccd.api.spec.PrimarySpecImpl;
import com.ibm.ccd.api.spec.ScriptInputSpecImpl;
import com.ibm.ccd.api.spec.SecondarySpecImpl;
import com.ibm.ccd.api.spec.SpecImpl;
import com.ibm.ccd.api.spec.SpecMapImpl;
import com.ibm.ccd.api.spec.SubSpecImpl;
import com.ibm.ccd.api.userdefinedlog.CategoryUserDefinedLogImpl;
import com.ibm.ccd.api.userdefinedlog.ItemUserDefinedLogImpl;
import com.ibm.ccd.api.userdefinedlog.UserDefinedLogImpl;
import com.ibm.ccd.api.view.ViewImpl;
import com.ibm.ccd.api.webservice.WebServiceImpl;
import com.ibm.ccd.api.workflow.WorkflowImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogs;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogsTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;
import com.ibm.ccd.envexpimp.common.ObjNameAndActionMode;
import com.ibm.ccd.envexpimp.common.ObjTypeAndNames;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.userdefinedlog.UserDefinedLog;
import com.ibm.pim.utils.ExportList;
import com.ibm.pim.utils.ExportRequisiteList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Answers export-requisite queries from a dependency map handed in at construction: internal type
 * name -> (object name -> list of ObjTypeAndNames). envObjectList holds the objects selected for
 * export; a query about an object fails unless that object is in it.
 */
public class ExportRequisiteListImpl extends RequisiteListImpl implements
		ExportRequisiteList {

	private DefaultContextImpl m_baseContext = null;
	private EnvObjectContainer envObjectList = null;

	private static final String PARAM_NAME_TYPE = "type";
	private static final String PARAM_NAME_OBJECT = "object";
	private static final String PARAM_NAME_EXPORT_OBJECT_TYPE = "exportObjectType";
	private static final String PARAM_NAME_REQUISITE_OBJECT_TYPE = "requisiteObjectType";

	public ExportRequisiteListImpl(DefaultContextImpl context,
			EnvObjectContainer envObjectList, HashMap hmDependencies) {
		super(hmDependencies);
		m_baseContext = context;
		this.envObjectList = envObjectList;
	}

	/*
	 * This method returns the set of types of objects that are dependent on the
	 * given PIM object
	 * @see
	 * com.ibm.pim.utils.ExportRequisiteList#getRequisiteTypes(com.ibm.pim.utils
	 * .ExportList.Type, java.lang.Object)
	 * @param ExportList.Type type the type of the object for which
	 * the dependencies are to be obtained
	 * @param Object object the object for which the dependencies are to
	 * be obtained
	 * @return a Set containing types of objects that are dependent on the given
	 * PIM object
	 *
	 * Possible Exceptions and causes:
	 * {@link com.ibm.pim.common.exceptions.PIMInvalidArgumentException}
	 * A null type or a type of ExportList.Type.UNSUPPORTED is an invalid
	 * argument
	 * A null object is an invalid argument
	 * {@link java.lang.IllegalArgumentException}
	 * A null type is an illegal argument
	 * A type of ExportList.Type.UNSUPPORTED is an illegal argument
	 * A null object is an illegal argument
	 * A mismatch between the object and its type is an illegal argument
	 * A valid object which does not exist in the Export list is an illegal
	 * argument
	 * {@link com.ibm.pim.common.exceptions.PIMIllegalStateException}
	 * object is in a deleted or dirty state
	 * {@link com.ibm.pim.common.exceptions.PIMInternalException}
	 * Any unexpected internal error
	 */

	@SuppressWarnings("unchecked")
	@Override
	public Set<ExportList.Type> getRequisiteTypes(ExportList.Type type, Object object) {
		APIUtils.checkParameterForNull(type,
				PARAM_NAME_TYPE);
		APIUtils.checkParameterForNull(object,
				PARAM_NAME_OBJECT);
		// HIERARCHY_MAP objects skip the deleted/dirty state check; every other type is cast to
		// PIMObject here, so an argument of another class fails with ClassCastException before any
		// export-list lookup.
		if(!(type.name().equals(ExportList.Type.HIERARCHY_MAP.name())))
		{
			APIUtils.checkParameterForIllegalObjectState(
					(PIMObject) object,
					PARAM_NAME_OBJECT);
		}

		Set<ExportList.Type> requisiteTypes = null;
		try {
			if (isObjectInExportList(type, object)) {
				// An object that is in the export list but has no dependency entry yields an empty
				// set rather than null.
				requisiteTypes = EnumSet.noneOf(ExportList.Type.class);

				// Dependency keys are internal type names, so the API type must be converted
				// before lookup; using type.name() directly would miss every entry.
				HashMap<Object, ArrayList> objDependents = (HashMap<Object, ArrayList>) hmDependencies
						.get(ExportListImpl
								.convertAPITypeToInternalType(type));
				if (objDependents != null) {
					ArrayList<ObjTypeAndNames> objList = objDependents
							.get(getObjectName(type, object));
					if (objList != null && objList.size() > 0) {
						for (ObjTypeAndNames objTypeAndNames : objList) {
							// Only requisite types that actually name at least one object are
							// reported; an entry with an empty name set is ignored.
							if (objTypeAndNames.getNames().size() > 0) {
								ExportList.Type requisiteType = ExportListImpl
										.convertInternalTypeToAPIType(objTypeAndNames
												.getType());
								requisiteTypes.add(requisiteType);
							}
						}
					}
				}
			} else {
				// Thrown inside the try but not caught by it, since only AustinException is
				// converted to PIMInternalException.
				throw new IllegalArgumentException(AustinContext
						.getCurrentContext().getMessage(
								ResourceList.JAVAAPI_ERROR_OBJECT_DOESNOT_EXISTS_IN_EXPORT_LIST));
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(
							ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
		return requisiteTypes;
	}

	/*
	 * This method returns the set of objects of the given type that are
	 * requisites of any object in the export list
	 * @see
	 * com.ibm.pim.utils.ExportRequisiteList#getRequisiteObjects(com.ibm.pim.
	 * utils.ExportList.Type)
	 * @param ExportList.Type type the type of the requisite objects to be
	 * obtained
	 * @return a Set containing the requisite objects of the given type
	 *
	 * Possible Exceptions and causes:
	 * {@link com.ibm.pim.common.exceptions.PIMInvalidArgumentException}
	 * A null type or a type of ExportList.Type.UNSUPPORTED is an invalid
	 * argument
	 * {@link com.ibm.pim.common.exceptions.PIMInternalException}
	 * Any unexpected internal error
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Collection<Object> getRequisiteObjects(ExportList.Type type) {
		// Unlike the other overloads, this one needs no object and does not consult the export
		// list: it collects matches from every dependency entry of every exported type.
		APIUtils.checkParameterForNull(type,
				PARAM_NAME_TYPE);

		// A HashSet is used so that an object required by several exported objects is returned
		// once.
		Collection<Object> requisiteObjs = new HashSet<Object>();
		try {
			Iterator ObjTypeIterator = hmDependencies.keySet().iterator();
			while (ObjTypeIterator.hasNext()) {
				String sObjType = (String) ObjTypeIterator.next();
				HashMap<Object, ArrayList> objDependents = (HashMap<Object, ArrayList>) hmDependencies
						.get(sObjType);
				if (objDependents != null) {
					Iterator It = objDependents.keySet().iterator();
					while (It.hasNext()) {
						ArrayList<ObjTypeAndNames> list = objDependents
								.get(It.next());
						// The helper adds into the same collection and returns it, so reassigning
						// keeps one accumulating set across all entries.
						requisiteObjs = this.getRequisiteObjects(
								type, list, requisiteObjs);
					}
				}
			}

		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(
							ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
		return requisiteObjs;
	}

	/*
	 * This method returns the set of objects of the given type that are
	 * dependent on the given PIM object
	 * @see
	 * com.ibm.pim.utils.ExportRequisiteList#getRequisiteObjects(com.ibm.pim
	 * .utils.ExportList.Type, java.lang.Object,
	 * com.ibm.pim.utils.ExportList.Type)
	 * @param ExportList.Type exportObjectType the type of the object for which
	 * the dependencies are to be obtained
	 * @param Object exportObject the object for which the dependencies are to
	 * be obtained
	 * @param ExportList.Type requisiteObjectType the type of the objects that
	 * are dependent on the given object
	 * @return a Collection of objects of the given type that are dependent on
	 * the given PIM object
	 *
	 * Possible Exceptions and causes:
	 * {@link com.ibm.pim.common.exceptions.PIMInvalidArgumentException}
	 * A null type or a type of ExportList.Type.UNSUPPORTED is an invalid
	 * argument
	 * {@link java.lang.IllegalArgumentException}
	 * A null type is an illegal argument
	 * A type of ExportList.Type.UNSUPPORTED is an illegal argument
	 * A null object is an illegal argument
	 * A mismatch between the object and its type is an illegal argument
	 * A valid object which does not exist in the Export list is an illegal
	 * argument
	 * {@link com.ibm.pim.common.exceptions.PIMIllegalStateException}
	 * object is in a deleted or dirty state
	 * {@link com.ibm.pim.common.exceptions.PIMInternalException}
	 * Any unexpected internal error
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Collection<Object> getRequisiteObjects(ExportList.Type exportObjectType,
			Object object, ExportList.Type requisiteObjectType) {
		APIUtils.checkParameterForNull(exportObjectType,
				PARAM_NAME_EXPORT_OBJECT_TYPE);
		APIUtils.checkParameterForNull(object,
				PARAM_NAME_OBJECT);
		// Same rule as in getRequisiteTypes: hierarchy maps are not PIMObjects for the state
		// check.
		if(!(exportObjectType.name().equals(ExportList.Type.HIERARCHY_MAP.name())))
		{
			APIUtils.checkParameterForIllegalObjectState(
					(PIMObject) object,
					PARAM_NAME_OBJECT);
		}
		// This null check runs after the state check, so a bad object is reported before a null
		// requisite type.
		APIUtils.checkParameterForNull(requisiteObjectType,
				PARAM_NAME_REQUISITE_OBJECT_TYPE);

		Collection<Object> requisiteObjs = new HashSet<Object>();
		try {
			if (isObjectInExportList(exportObjectType, object)) {
				// in hmDependencies, keys are object names as per internal type
				// (not as defined for APIs).
				HashMap<Object, ArrayList> objDependents = (HashMap<Object, ArrayList>) hmDependencies
						.get(ExportListImpl
								.convertAPITypeToInternalType(exportObjectType));
				if (objDependents != null) {
					ArrayList<ObjTypeAndNames> objList = objDependents
							.get(getObjectName(exportObjectType, object));
					// objList consists of the list of object that are
					// dependents of the object in the export list.
					// The external object iscasted as it's respective object
					// name as per its own class.
					if (objList != null) {
						requisiteObjs = this.getRequisiteObjects(
								requisiteObjectType, objList, requisiteObjs);
					}
				}
			} else {
				throw new IllegalArgumentException(AustinContext
						.getCurrentContext().getMessage(
								ResourceList.JAVAAPI_ERROR_OBJECT_DOESNOT_EXISTS_IN_EXPORT_LIST));
			}

		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(
							ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
		return requisiteObjs;
	}

	/* This method returns the PIM object identifier for the external PIM object */
	static public Object getObjectName(ExportList.Type type, Object object) {
		try {
			switch (type) {
			case ACCESS_CONTROL_GROUP:
				return ((AccessControlGroupImpl) object).getName();
			case ATTRIBUTE_COLLECTION:
				return ((AttributeCollectionImpl) object).getName();
			case CATALOG:
				return ((CatalogImpl) object).getName();
			case CATALOG_CONTENT:
				return ((CatalogImpl) object).getName();
			case CATALOG_VIEW:
				return ((ViewImpl) object).getName();
			case COLLABORATION_AREA:
				// Collaboration areas may be either the category or item kind; anything that is
				// neither falls through to the item cast and is reported as a type mismatch.
				if (object instanceof CategoryCollaborationAreaImpl) {
					return ((CategoryCollaborationAreaImpl) object).getName();
				}
				return ((ItemCollaborationAreaImpl) object).getName();
			case COMPANY_ATTRIBUTES:
				return ((CompanyImpl) object).getName();
			case CONTAINER_ACCESS_PRIVILEGE:
				// Container access privileges can belong to a catalog or a hierarchy.
				if (object instanceof CatalogImpl) {
					return ((CatalogImpl) object).getName();
				}
				return ((HierarchyImpl) object).getName();
			case DATASOURCE:
				return ((DataSourceImpl) object).getName();
			case DESTINATION_SPEC:
				return ((SpecImpl) object).getName();
			case DISTRIBUTION_GROUP:
				return ((DistributionGroupImpl) object).getName();
			case DISTRIBUTION:
				return ((DistributionImpl) object).getName();
			case DOCUMENT:
				return ((DocumentImpl) object).getPath();
			case EXPORT:
				return ((ExportImpl) object).getName();
			case FEED:
				return ((ImportImpl) object).getName();
			case FILE_SPEC:
				return ((SpecImpl) object).getName();
			case HIERARCHY:
				return ((HierarchyImpl) object).getName();
			case HIERARCHY_CONTENT:
				return ((HierarchyImpl) object).getName();
			case HIERARCHY_MAP:
				// Example: a map from hierarchy "A" to "B" yields {"A" -> "B"}, matching the form
				// stored in the export list for hierarchy maps.
				String srcHierarchyName = ((HierarchyMapImpl)object).getBaseMap().getSrc().getName();
				String dstHierarchyName = ((HierarchyMapImpl)object).getBaseMap().getDst().getName();
				HashMap<String,String> objName = new HashMap<String,String>();
				objName.put(srcHierarchyName, dstHierarchyName);
				return objName;
			case HIERARCHY_VIEW:
				return ((ViewImpl) object).getName();
			case JOB:
				return ((JobImpl) object).getDescription();
			case LOOKUP_TABLE:
				return ((LookupTableImpl) object).getName();
			case LOOKUP_TABLE_CONTENT:
				return ((LookupTableImpl) object).getName();
			case LOOKUP_TABLE_SPEC:
				return ((SpecImpl) object).getName();
			case MAP:
				return ((SpecMapImpl) object).getName();
			case MY_SETTINGS:
				return ((UserImpl) object).getUserName();
			case ORGANIZATION_HIERARCHY:
				return ((OrganizationHierarchyImpl) object).getName();
			case ORGANIZATION_HIERARCHY_CONTENT:
				return ((OrganizationHierarchyImpl) object).getName();
			case PRIMARY_SPEC:
				return ((SpecImpl) object).getName();
			case REPORT:
				return ((ReportImpl) object).getName();
			case ROLE:
				return ((RoleImpl) object).getName();
			case ROLE_LOCALE_ACCESS:
				return ((RoleImpl) object).getName();
			case SELECTION:
				return ((SelectionImpl) object).getName();
			case SCRIPT_INPUT_SPEC:
				return ((SpecImpl) object).getName();
			case SECONDARY_SPEC:
				return ((SpecImpl) object).getName();
			case SPEC:
				return ((SpecImpl) object).getName();
			case SUB_SPEC:
				return ((SpecImpl) object).getName();
			case USER_DEFINED_LOG:
				return ((UserDefinedLogImpl) object).getName();
			case USER_DEFINED_LOG_CONTENT:
				return ((UserDefinedLogImpl) object).getName();
			case USER:
				return ((UserImpl) object).getUserName();
			case WEBSERVICE:
				return ((WebServiceImpl) object).getName();
			case WORKFLOW:
				return ((WorkflowImpl) object).getName();
			}
		} catch (ClassCastException cce) {
			// A wrong object class for the given type surfaces as IllegalArgumentException
			// carrying the type, not as ClassCastException.
			throw new IllegalArgumentException(
					AustinContext
							.getCurrentContext()
							.getMessage(
									ResourceList.JAVAAPI_ERROR_MISMATCH_BETWEEN_OBJECT_AND_OBJECT_TYPE,
									new Object[] { type }));
		}
		return null;
	}

	/*
	 * This method returns the external PIM object identified by the given name
	 */
	private Object getObject(ExportList.Type type, String name)
			throws PIMInternalException {
		Object requisiteObj = null;
		try {
			switch (type) {
			case ACCESS_CONTROL_GROUP:
				requisiteObj = (AccessControlGroupImpl) m_baseContext
						.getOrganizationManager().getAccessControlGroup(name);
				break;
			case ATTRIBUTE_COLLECTION:
				requisiteObj = (AttributeCollectionImpl) m_baseContext
						.getAttributeCollectionManager().getAttributeCollection(
								name);
				break;
			case CATALOG:
				requisiteObj = (CatalogImpl) m_baseContext.getCatalogManager()
						.getCatalog(name);
				break;
			case CATALOG_CONTENT:
				requisiteObj = (CatalogImpl) m_baseContext.getCatalogManager()
						.getCatalog(name);
				break;
			case DISTRIBUTION:
				requisiteObj = (DistributionImpl) m_baseContext
						.getRoutingManager().getDistribution(name);
				break;
			case COLLABORATION_AREA:
				// No cast here because the collaboration area may be of either kind.
				requisiteObj = m_baseContext.getCollaborationAreaManager()
						.getCollaborationArea(name);
				break;
			case DATASOURCE:
				requisiteObj = (DataSourceImpl) m_baseContext
						.getRoutingManager().getDataSource(name);
				break;
			case DESTINATION_SPEC:
				requisiteObj = (DestinationSpecImpl) m_baseContext
						.getSpecManager().getSpec(name);
				break;
			case DISTRIBUTION_GROUP:
				requisiteObj = (DistributionGroupImpl) m_baseContext
						.getRoutingManager().getDistributionGroup(name);
				break;
			case DOCUMENT:
				requisiteObj = (DocumentImpl) m_baseContext
						.getDocstoreManager().getDocument(name);
				break;
			case EXPORT:
				requisiteObj = (ExportImpl) m_baseContext.getJobManager()
						.getExport(name);
				break;
			case FEED:
				requisiteObj = (ImportImpl) m_baseContext.getJobManager()
						.getImport(name);
				break;
			case FILE_SPEC:
				requisiteObj = (FileSpecImpl) m_baseContext.getSpecManager()
						.getSpec(name);
				break;
			case HIERARCHY:
				requisiteObj = (HierarchyImpl) m_baseContext
						.getHierarchyManager().getHierarchy(name);
				break;
			case HIERARCHY_CONTENT:
				requisiteObj = (HierarchyImpl) m_baseContext
						.getHierarchyManager().getHierarchy(name);
				break;
			case JOB:
				requisiteObj = (JobImpl) m_baseContext.getJobManager().getJob(
						name);
				break;
			case LOOKUP_TABLE:
				requisiteObj = (LookupTableImpl) m_baseContext
						.getLookupTableManager().getLookupTable(name);
				break;
			case LOOKUP_TABLE_CONTENT:
				requisiteObj = (LookupTableImpl) m_baseContext
						.getLookupTableManager().getLookupTable(name);
				break;
			case LOOKUP_TABLE_SPEC:
				requisiteObj = (LookupSpecImpl) m_baseContext.getSpecManager()
						.getSpec(name);
				break;
			case MAP:
				requisiteObj = (SpecMapImpl) m_baseContext.getSpecManager()
						.getSpecMap(name);
				break;
			case ORGANIZATION_HIERARCHY:
				requisiteObj = (OrganizationHierarchyImpl) m_baseContext
						.getOrganizationManager().getOrganizationHierarchy(name);
				break;
			case ORGANIZATION_HIERARCHY_CONTENT:
				requisiteObj = (OrganizationHierarchyImpl) m_baseContext
						.getOrganizationManager().getOrganizationHierarchy(name);
				break;
			case PRIMARY_SPEC:
				requisiteObj = (PrimarySpecImpl) m_baseContext.getSpecManager()
						.getSpec(name);
				break;
			case REPORT:
				requisiteObj = (ReportImpl) m_baseContext.getJobManager()
						.getReport(name);
				break;
			case ROLE:
				requisiteObj = (RoleImpl) m_baseContext.getOrganizationManager()
						.getRole(name);
				break;
			case SELECTION:
				requisiteObj = (SelectionImpl) m_baseContext
						.getSelectionManager().getSelection(name);
				break;
			case SCRIPT_INPUT_SPEC:
				requisiteObj = (ScriptInputSpecImpl) m_baseContext
						.getSpecManager().getSpec(name);
				break;
			case SECONDARY_SPEC:
				requisiteObj = (SecondarySpecImpl) m_baseContext
						.getSpecManager().getSpec(name);
				break;
			case SPEC:
				requisiteObj = (SpecImpl) m_baseContext.getSpecManager().getSpec(
						name);
				break;
			case SUB_SPEC:
				requisiteObj = (SubSpecImpl) m_baseContext.getSpecManager()
						.getSpec(name);
				break;
			case USER_DEFINED_LOG:
				List<UserDefinedLog> udlLogs = getUserDefinedLogs(name);
				requisiteObj = udlLogs;
				break;
			case USER_DEFINED_LOG_CONTENT:
				List<UserDefinedLog> udlLogsContent = getUserDefinedLogs(name);
				requisiteObj = udlLogsContent;
				break;
			case USER:
				requisiteObj = (UserImpl) m_baseContext.getOrganizationManager()
						.getUser(name);
				break;
			case WEBSERVICE:
				requisiteObj = (WebServiceImpl) m_baseContext
						.getWebServiceManager().getWebService(name);
				break;
			case WORKFLOW:
				requisiteObj = (WorkflowImpl) m_baseContext
						.getWorkflowManager().getWorkflow(name);
				break;
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(
							ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}

		return requisiteObj;
	}

	/*
	 * This method checks if an object exists in the export list or not
	 */
	private boolean isObjectInExportList(ExportList.Type type, Object object) {
		// Entries may be ObjNameAndActionMode or plain String; "*" in either form means every
		// object of the type is selected.
		List<ObjNameAndActionMode> ObjectList = envObjectList
				.getObjList(ExportListImpl.convertAPITypeToInternalType(type));
		for (int i = 0; i < ObjectList.size(); i++) {
			Object obj = ObjectList.get(i);

			if (obj instanceof ObjNameAndActionMode) {
				ObjNameAndActionMode nameAndActionMode = (ObjNameAndActionMode) obj;
				if (nameAndActionMode.getObjName().equals("*")) {
					return true;
				}
				Object selectedObjectName = nameAndActionMode.getObjName();
				Object paramObjectName = getObjectName(type, object);

				// Hierarchy-map selections are compared by both source and destination names. If
				// the selection is a map, the parameter's name is assumed to be a non-empty map
				// too.
				if (selectedObjectName instanceof HashMap) {
					String paramSrcHierName = (String) ((HashMap) paramObjectName).keySet()
							.iterator().next();
					String paramDstHierName = (String) ((HashMap) paramObjectName).get(paramSrcHierName);
					String selectedSrcHierName = (String) ((HashMap)selectedObjectName).keySet()
							.iterator().next();
					String selectedDstHierName = (String) ((HashMap) selectedObjectName).get(selectedSrcHierName);

					if (paramSrcHierName != null && paramDstHierName != null
							&& selectedSrcHierName != null
							&& selectedDstHierName != null
							&& paramSrcHierName.equals(selectedSrcHierName)
							&& paramDstHierName.equals(selectedDstHierName)) {
						return true;
					}
				}

				// Fallback plain equality also covers the map case, since HashMap equality
				// compares entries.
				if (selectedObjectName != null
						&& selectedObjectName.equals(paramObjectName))
					return true;
			} else if (obj instanceof String) {
				if (obj.toString().equals("*"))
					return true;
				Object objectName = getObjectName(type, object);
				// The String branch casts the object's name to String, so it only matches types
				// whose identifier is a string.
				if (objectName != null
						&& ((String) objectName).equals(obj.toString()))
					return true;
			}
		}
		return false;
	}

	/*
	 * This method returns the list of user defined logs with the specified name
	 */
	private List<UserDefinedLog> getUserDefinedLogs(String name) {

		// Looks logs up by name within the current company; the result may contain logs attached
		// to catalogs and to hierarchies.
		GenCtgUdlUserDefinedLogs[] udls = GenCtgUdlUserDefinedLogsTable
				.getByName(ThreadResource.getResourceForCurrentThread()
						.getDBContext(), AustinContext.getCurrentContext()
						.getCompanyId(), name);

		ArrayList<UserDefinedLog> udlArray = new ArrayList<UserDefinedLog>();
		for (int i = 0; i < udls.length; i++) {
			// Container type value 0 is treated here as a catalog container (checked with
			// CATALOG_LIST) and value 1 below as a hierarchy container (HIERARCHY_LIST); logs
			// whose container the user may not list are left out.
			if (ContainerTypeEnum.getEnumFromIntValue(0).db.equals(udls[i]
					.getContainerType())) {
				try {
					ICatalog ctg = AustinContext.getCurrentContext()
							.getCatalogMgr().getCatalogById(
									udls[i].getContainerId());
					if (AuthorizationHelperImpl.getInstance().hasAccess(
							Permission.CATALOG_LIST, ctg.getObjectGroupId())) {
						udlArray.add(new ItemUserDefinedLogImpl(
								m_baseContext, com.ibm.ccd.content.common.UserDefinedLog
										.getLogById(udls[i].getId())));
					}
				} catch (AustinException ae) {

				}
			}
			if (ContainerTypeEnum.getEnumFromIntValue(1).db.equals(udls[i]
					.getContainerType())) {
				try {
					ICategoryTree ctr = AustinContext.getCurrentContext()
							.getCatalogMgr().getCategoryTreeById(
									udls[i].getContainerId());
					if (AuthorizationHelperImpl.getInstance().hasAccess(
							Permission.HIERARCHY_LIST,
							ctr.getObjectGroupId())) {
						udlArray.add(new CategoryUserDefinedLogImpl(
								m_baseContext, com.ibm.ccd.content.common.UserDefinedLog
										.getLogById(udls[i].getId())));
					}
				} catch (AustinException ae) {

				}
			}
		}
		// Never null; empty when no accessible log has this name.
		return udlArray;
	}

	/*
	 * This method returns the list of objects of the specified type that are
	 * dependent on a specified object
	 */
	private Collection<Object> getRequisiteObjects(ExportList.Type requisiteObjectType,
			ArrayList<ObjTypeAndNames> objList,
			Collection<Object> requisiteObjs) {
		// Stops after the first entry whose internal type matches requisiteObjectType and has
		// names, so only one entry per list contributes. Names that no longer resolve (null) are
		// skipped, and list results such as user defined logs are flattened into the collection.
		for (ObjTypeAndNames objTypeAndNames : objList) {
			if (objTypeAndNames.getNames().size() > 0
					&& ExportListImpl.convertAPITypeToInternalType(
							requisiteObjectType).equals(
							objTypeAndNames.getType())) {
				Set<String> names = objTypeAndNames.getNames();
				Iterator It = names.iterator();
				while (It.hasNext()) {
					Object obj = getObject(requisiteObjectType, (String) It
							.next());
					if (obj != null) {
						if (obj instanceof List) {
							Iterator ObjIter = ((Collection) obj).iterator();
							while (ObjIter.hasNext()) {
								requisiteObjs.add(ObjIter.next());
							}
						} else {
							requisiteObjs.add(obj);
						}
					}
				}
				break;
			}
		}
		return requisiteObjs;
	}

}
