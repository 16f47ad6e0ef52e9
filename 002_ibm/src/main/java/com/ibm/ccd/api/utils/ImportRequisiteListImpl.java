/*
 * Answers requisite queries for an import from a nested dependency map held by the superclass. The
 * outer key is an internal export type. The inner key is an object name, or for hierarchy maps the
 * source and destination hierarchy names joined together. Each value is a list of ObjTypeAndNames
 * entries. The per-object and per-hierarchy-map queries first confirm against the explorer that
 * the target is in the import list, then walk its entries, converting API types to internal types
 * through ExportListImpl. A missing map or key yields an empty result, and any AustinException is
 * rethrown as a PIMInternalException with a localized message.
 */
package com.ibm.ccd.api.utils;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.envexpimp.common.ObjTypeAndNames;
import com.ibm.ccd.envexpimp.view.ImpExpExplorer;
import com.ibm.ccd.envexpimp.view.ObjNameModeAndStatus;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.utils.ExportList;
import com.ibm.pim.utils.ImportRequisiteList;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements the {@link ImportRequisiteList} interface. Exposes the list of
 * object and hierarchy map requisites for the objects being imported.
 */
public class ImportRequisiteListImpl extends RequisiteListImpl implements
		ImportRequisiteList {

	/**
	 * Argument names handed to the APIUtils parameter checks, so a failed check can name the
	 * offending parameter.
	 */
	private static final String PARAM_NAME_TYPE = "type";
	private static final String PARAM_NAME_OBJECT_NAME = "objectName";
	private static final String PARAM_NAME_IMPORT_OBJECT_TYPE = "importObjectType";
	private static final String PARAM_NAME_REQUISITE_OBJECT_TYPE = "requisiteObjectType";
	private static final String PARAM_NAME_SOURCE_HIERARCHY_NAME = "sourceHierarchyName";
	private static final String PARAM_NAME_DESTINATION_HIERARCHY_NAME = "destinationHierarchyName";

	/**
	 * Source of the import list contents read by the two membership helpers; it is set only in the
	 * constructor.
	 */
	private ImpExpExplorer explorer = null;

	public ImportRequisiteListImpl(ImpExpExplorer explorer,
			HashMap hmDependencies) {
		// The superclass keeps this map as the hmDependencies field that every query reads.
		super(hmDependencies);
		this.explorer = explorer;
	}

	/**
	 * Walks every import type and every object under it. For each object, it takes the names from
	 * the first non-empty entry whose type matches. Nothing is deduplicated: if two objects both
	 * require "S", the result holds "S" twice.
	 */
	@Override
	public List<String> getRequisiteObjects(ExportList.Type type) {
		APIUtils.checkParameterForNull(type, PARAM_NAME_TYPE);

		try {
			List<String> objectNames = new ArrayList<String>();
			Iterator<String> objTypeIterator = hmDependencies.keySet()
					.iterator();
			String objType;
			HashMap<String, ArrayList> objDependents;
			while (objTypeIterator.hasNext()) {
				objType = objTypeIterator.next();

				objDependents = (HashMap<String, ArrayList>) hmDependencies
						.get(objType);

				// A type key with no dependents map is skipped rather than treated as an error.
				if (objDependents == null)
					continue;

				for (String key : objDependents.keySet()) {
					// process the dependents for the object.
					ArrayList<ObjTypeAndNames> objTypeList = (ArrayList<ObjTypeAndNames>) objDependents
							.get(key);
					Set<String> names;
					for (ObjTypeAndNames objTypeAndNames : objTypeList) {
						// Entries with empty name sets are passed over, so a non-empty entry later
						// in the list can still supply the names.
						if (objTypeAndNames.getNames().size() > 0) {
							if (ExportListImpl.convertAPITypeToInternalType(
									type)
									.equals(objTypeAndNames.getType())) {
								//Add the names to the list for a matching type
								names = objTypeAndNames.getNames();
								for (String name : names) {
									objectNames.add(name);
								}
								// This leaves only the entry loop for the current object; the scan
								// goes on with the next object.
								break; // once 1st object of the required type
										// found, no need to continue
							}
						}
					}
				}
			}

			return objectNames;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(
							ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
	}

	/**
	 * Unlike getRequisiteObjects, this method requires the object to be present in the explorer's
	 * import list and throws IllegalArgumentException otherwise.
	 */
	@Override
	public List<String> getRequisiteObjectsForObjectByType(
			ExportList.Type importObjectType, String objectName,
			ExportList.Type requisiteObjectType) {
		APIUtils.checkParameterForNull(importObjectType,
				PARAM_NAME_IMPORT_OBJECT_TYPE);
		APIUtils.checkParameterForNullOrEmpty(objectName,
				PARAM_NAME_OBJECT_NAME);
		APIUtils.checkParameterForNull(requisiteObjectType,
				PARAM_NAME_REQUISITE_OBJECT_TYPE);

		try {

			// Membership comes from the explorer, not from hmDependencies, so a listed object may
			// still have no dependents entry and fall through to an empty list below.
			if (!isObjectInImportList(importObjectType, objectName)) {
				throw new IllegalArgumentException(AustinContext
						.getCurrentContext()
						.getMessage(
								ResourceList.JAVAAPI_ERROR_OBJECT_DOESNOT_EXISTS_IN_IMPORT_LIST));
			}

			List<String> objectNames = new ArrayList<String>();
			Set<String> names;
			HashMap<String, ArrayList> objDependents = (HashMap<String, ArrayList>) hmDependencies
					.get(ExportListImpl
							.convertAPITypeToInternalType(importObjectType));

			if (objDependents == null)
				return objectNames;

			// if object exists in the import list,
			// process the dependents for the object.
			ArrayList<ObjTypeAndNames> objTypeList = objDependents
					.get(objectName);

			if (objTypeList == null)
				return objectNames;

			// Only the first non-empty entry of the requested type contributes names.
			for (ObjTypeAndNames objTypeAndNames : objTypeList) {
				// once 1st object of the required type found, no need to continue
				if (objTypeAndNames.getNames().size() > 0) {
					if (ExportListImpl.convertAPITypeToInternalType(
							requisiteObjectType).equals(
							objTypeAndNames.getType())) {

						names = objTypeAndNames.getNames();
						for (String name : names) {
							objectNames.add(name);
						}
						break;
					}
				}
			}

			return objectNames;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(
							ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
	}

	/**
	 * Collects the API type of every non-empty dependents entry of the object. Repeated types
	 * collapse into one set member.
	 */
	@Override
	public Set<ExportList.Type> getRequisiteTypesForObject(
			ExportList.Type type, String objectName) {
		APIUtils.checkParameterForNull(type, PARAM_NAME_TYPE);
		APIUtils.checkParameterForNullOrEmpty(objectName,
				PARAM_NAME_OBJECT_NAME);

		try {
			if (!isObjectInImportList(type, objectName)) {
				throw new IllegalArgumentException(AustinContext
						.getCurrentContext()
						.getMessage(
								ResourceList.JAVAAPI_ERROR_OBJECT_DOESNOT_EXISTS_IN_IMPORT_LIST));
			}

			// An EnumSet holds each type at most once and iterates in the enum's declaration
			// order.
			Set<ExportList.Type> types = EnumSet.noneOf(ExportList.Type.class);

			HashMap<String, ArrayList> objDependents = (HashMap<String, ArrayList>) hmDependencies
					.get(ExportListImpl.convertAPITypeToInternalType(type));

			if (objDependents == null) {
				return types;
			}

			// if object exists in the import list,
			// process the dependents for the object.
			ArrayList<ObjTypeAndNames> objTypeList = objDependents
					.get(objectName);

			if (objTypeList == null)
				return types;

			for (ObjTypeAndNames objTypeAndNames : objTypeList) {
				if (objTypeAndNames.getNames().size() > 0)
					types.add(ExportListImpl
							.convertInternalTypeToAPIType(objTypeAndNames
									.getType()));
			}

			return types;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(
							ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
	}

	/**
	 * Hierarchy maps have no single name, so the dependents are keyed by the concatenated names.
	 * For example, source "Src" and destination "Dst" are looked up under "SrcDst".
	 */
	@Override
	public List<String> getRequisiteObjectsForHierarchyMap(
			String sourceHierarchyName, String destinationHierarchyName,
			ExportList.Type type) {
		APIUtils.checkParameterForNullOrEmpty(sourceHierarchyName,
				PARAM_NAME_SOURCE_HIERARCHY_NAME);
		APIUtils.checkParameterForNullOrEmpty(destinationHierarchyName,
				PARAM_NAME_DESTINATION_HIERARCHY_NAME);
		APIUtils.checkParameterForNull(type, PARAM_NAME_TYPE);

		try {
			if (!isHierarchyMapInImportList(sourceHierarchyName,
					destinationHierarchyName)) {
				throw new IllegalArgumentException(AustinContext
						.getCurrentContext()
						.getMessage(
								ResourceList.JAVAAPI_ERROR_HIERARCHY_MAP_DOESNOT_EXISTS_IN_IMPORT_LIST));
			}
			Set<String> names;
			// All hierarchy-map dependents sit under the HIERARCHYMAPS_ENUM db key rather than
			// under a converted API type.
			HashMap<String, ArrayList> objDependents = (HashMap<String, ArrayList>) hmDependencies
					.get(ExportTypeEnum.HIERARCHYMAPS_ENUM.db);

			if (objDependents == null) {
				return new ArrayList<String>();
			}

			// if hierarchy map exists in the import list,
			// process the dependents for the hierarchy map.
			ArrayList<ObjTypeAndNames> objTypeList = objDependents
					.get(sourceHierarchyName + destinationHierarchyName);

			if (objTypeList == null)
				return new ArrayList<String>();

			for (ObjTypeAndNames objTypeAndNames : objTypeList) {
				if (objTypeAndNames.getNames().size() > 0) {
					if (ExportListImpl.convertAPITypeToInternalType(type)
							.equals(objTypeAndNames.getType())) {
						names = objTypeAndNames.getNames();
						// Returns a new list built from the first matching non-empty name set; the
						// other entries are not examined.
						return new ArrayList<String>(names);
					}
				}
			}

			return new ArrayList<String>();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(
							ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
	}

	/**
	 * Same walk as getRequisiteTypesForObject, but it locates the entry list by the joined source
	 * and destination hierarchy names.
	 */
	@Override
	public Set<ExportList.Type> getRequisiteTypesForHierarchyMap(
			String sourceHierarchyName, String destinationHierarchyName) {
		APIUtils.checkParameterForNullOrEmpty(sourceHierarchyName,
				PARAM_NAME_SOURCE_HIERARCHY_NAME);
		APIUtils.checkParameterForNullOrEmpty(destinationHierarchyName,
				PARAM_NAME_DESTINATION_HIERARCHY_NAME);

		try {
			if (!isHierarchyMapInImportList(sourceHierarchyName,
					destinationHierarchyName)) {
				throw new IllegalArgumentException(AustinContext
						.getCurrentContext()
						.getMessage(
								ResourceList.JAVAAPI_ERROR_HIERARCHY_MAP_DOESNOT_EXISTS_IN_IMPORT_LIST));
			}
			Set<ExportList.Type> types = EnumSet.noneOf(ExportList.Type.class);
			HashMap objDependents = (HashMap) hmDependencies
					.get(ExportTypeEnum.HIERARCHYMAPS_ENUM.db);

			if (objDependents == null) {
				return types;
			}

			// if hierarchy map exists in the import list,
			// process the dependents for the hierarchy map.
			ArrayList<ObjTypeAndNames> objList = (ArrayList<ObjTypeAndNames>) objDependents
					.get(sourceHierarchyName + destinationHierarchyName);

			if (objList == null)
				return types;

			for (ObjTypeAndNames objTypeAndNames : objList) {
				if (objTypeAndNames.getNames().size() > 0) {
					types.add(ExportListImpl
							.convertInternalTypeToAPIType(objTypeAndNames
									.getType()));
				}
			}

			return types;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(
							ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
	}

	/**
	 * True only when some import-list entry of the converted type has a String name equal to
	 * objectName. Non-String names are ignored, and a null list gives false.
	 */
	private boolean isObjectInImportList(ExportList.Type type, String objectName) {
		ArrayList<ObjNameModeAndStatus> objects = explorer
				.getObjectNamesByType(ExportListImpl
						.convertAPITypeToInternalType(type));
		if (objects != null) {
			for (ObjNameModeAndStatus objNameModeAndStatus : objects) {
				Object name = objNameModeAndStatus.getObjName();
				if (name instanceof String) {
					if (objectName.equals((String) name)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Each hierarchy-map entry in the import list carries a map from source to destination
	 * hierarchy name. A match requires the entry to map sourceHierarchyName exactly to
	 * destinationHierarchyName.
	 */
	private boolean isHierarchyMapInImportList(String sourceHierarchyName,
			String destinationHierarchyName) {
		String destinationHierarchy = null;
		ArrayList<ObjNameModeAndStatus> objects = explorer
				.getObjectNamesByType(ExportTypeEnum.HIERARCHYMAPS_ENUM.db);
		if (objects != null) {
			for (ObjNameModeAndStatus objNameModeAndStatus : objects) {
				HashMap<String, String> hierarchyMap = (HashMap<String, String>) objNameModeAndStatus
						.getObjName();
				if (hierarchyMap != null) {
					destinationHierarchy = hierarchyMap.get(sourceHierarchyName);
					if (destinationHierarchy != null) {
						if (destinationHierarchy
								.equals(destinationHierarchyName)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
}
