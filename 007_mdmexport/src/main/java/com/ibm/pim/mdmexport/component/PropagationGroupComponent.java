/*
 * Manages propagation groups through one shared QueryHelper. It saves a group with its catalogs,
 * hierarchies, lookup tables and their filters in one transaction, reads groups back at a chosen
 * depth, and deletes undeployed groups. It also deploys or undeploys a group by creating or
 * deleting its job report and changing the group's deployed flag. The static processor classes
 * issue the queries, each receiving this instance's helper. Deletion and deployment outcomes come
 * back as enum values rather than exceptions, and closeQueryHelperConnection releases the helper
 * when the caller is done.
 */
package com.ibm.pim.mdmexport.component;

import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.job.JobManager;
import com.ibm.pim.job.Report;
import com.ibm.pim.job.Schedule;
import com.ibm.pim.job.ScheduleStatus;
import com.ibm.pim.mdmexport.entityprocessor.AbstractQueryHelper;
import com.ibm.pim.mdmexport.entityprocessor.AvailableContainersProcessor;
import com.ibm.pim.mdmexport.entityprocessor.FilterAttrCollectionProcessor;
import com.ibm.pim.mdmexport.entityprocessor.FilterHierarchyProcessor;
import com.ibm.pim.mdmexport.entityprocessor.PropagationContainerProcessor;
import com.ibm.pim.mdmexport.entityprocessor.PropagationGroupProcessor;
import com.ibm.pim.mdmexport.entityprocessor.QueryHelper;
import com.ibm.pim.mdmexport.exception.MDMExportException;
import com.ibm.pim.mdmexport.valueobject.FilterAttrCollection;
import com.ibm.pim.mdmexport.valueobject.FilterHierarchy;
import com.ibm.pim.mdmexport.valueobject.PropagationCatalog;
import com.ibm.pim.mdmexport.valueobject.PropagationContainer;
import com.ibm.pim.mdmexport.valueobject.PropagationGroup;
import com.ibm.pim.mdmexport.valueobject.PropagationGroupBean;
import com.ibm.pim.mdmexport.valueobject.PropagationHierarchy;
import com.ibm.pim.mdmexport.valueobject.PropagationLookup;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Component to handle MDM Propagation Group.
 * 
 * 
 */
public class PropagationGroupComponent {

	/**
	 * The constant names double as the keys of the removed-container map and as the container type
	 * strings compared in persistContainer.
	 */
	public static enum ContainerType {
		CATALOG, HIERARCHY, LOOKUP_TABLE
	}

	/**
	 * Results of deployPropagationGroup and undeployPropagationGroup; each ERROR_ value names the
	 * check or step that ended the normal path.
	 */
	public static enum DeployStatus {
		UNDEPLOYED, DEPLOYED, ERROR_DEPLOY, ERROR_RUNNING_REPORT, ERROR_UNDEPLOY, ERROR_REPORT_EXISTS, ERROR_REPORT_NOT_EXISTS, ERROR_ALREADY_UNDEPLOYED, ERROR_ALREADY_DEPLOYED
	}

	public static enum DeleteStatus {
		DELETED, DELETE_FAILED, DELETE_FAILED_PRG_DOES_NOT_EXISTS, DELETE_FAILED_DEPLOYED_GROUP
	}

	/**
	 * Single helper used for every query and for the transaction calls in the persist and delete
	 * methods, so its auto-commit setting and any open transaction are shared by all of them.
	 */
	QueryHelper queryHelper = null;

	/**
	 * @throws MDMExportException
	 */
	public PropagationGroupComponent() throws MDMExportException {
		super();
		// Obtains the helper from the AbstractQueryHelper factory; the other constructor lets a
		// caller supply one instead.
		queryHelper = AbstractQueryHelper.getQueryHelper();
	}

	/**
	 * Constructor to get query helper instance
	 * 
	 * @param queryHelper
	 */
	public PropagationGroupComponent(QueryHelper queryHelper) {
		super();
		this.queryHelper = queryHelper;
	}

	/**
	 * @param propagationGroupBean
	 * @throws MDMExportException
	 */
	public boolean persistPropagationGroup(PropagationGroupBean propagationGroupBean) throws MDMExportException {
		// Writes the group row and then its containers in one transaction. Auto-commit is turned
		// off first, so a failure anywhere, including in container deletes, is rolled back as a
		// whole and reported as false instead of thrown. Containers are written after the group
		// row because they copy the group's id as it stands after that write.
		boolean saveResult = false;
		try {
			queryHelper.setAutoCommit(false);
			persistPropagationGroupRecord(propagationGroupBean.getPropagationGroup());
			persistPropagationContainersOfGroup(propagationGroupBean);
			// The commit happens only after both steps succeed, and true is returned only on this
			// path.
			queryHelper.commit();
			saveResult = true;
		} catch (Exception e) {
			queryHelper.rollback();
			e.printStackTrace();
			saveResult = false;
		}
		return saveResult;
	}

	/**
	 * @param cmpCode
	 * @throws MDMExportException
	 * @throws SQLException
	 */
	public List<PropagationGroup> getPropagationGroupsByCompany(String cmpCode) throws MDMExportException, SQLException {
		return PropagationGroupProcessor.getPropagationGroupsByCompany(cmpCode, queryHelper);
	}

	/**
	 * @param containerId
	 * @param cmpCode
	 * @throws MDMExportException
	 * @throws SQLException
	 */
	public List<FilterAttrCollection> getFilterAttrCollectionsByContainerId(int containerId, String cmpCode) throws MDMExportException,
			SQLException {
		return FilterAttrCollectionProcessor.getFilterAttrCollectionsByContainerId(containerId, cmpCode, queryHelper);
	}

	/**
	 * @param containerId
	 * @param cmpCode
	 * @throws MDMExportException
	 * @throws SQLException
	 */
	public List<FilterHierarchy> getFilterHierarchiesByCatalogId(int containerId, String cmpCode) throws MDMExportException, SQLException {
		return FilterHierarchyProcessor.getFilterHierarchiesByCatalogNameAndGroupId(containerId, cmpCode, queryHelper);
	}

	/**
	 * Method to query available containers for a new group
	 * 
	 * @param cmpCode
	 * @return
	 * @throws MDMExportException
	 * @throws SQLException
	 */
	public Map<String, List<String>> getAvailablePropagationContainersForNewGroup(String cmpCode) throws MDMExportException, SQLException {
		return AvailableContainersProcessor.getAvailablePropagationContainersForNewGroup(cmpCode, queryHelper);
	}

	/**
	 * Method to query available containers for the group id given.
	 * 
	 * @param groupId
	 * @param cmpCode
	 * @return
	 * @throws MDMExportException
	 * @throws SQLException
	 */
	public Map<String, List<String>> getAvailablePropagationContainersForGroupId(int groupId, String cmpCode) throws MDMExportException,
			SQLException {
		return AvailableContainersProcessor.getAvailablePropagationContainersForGroupId(groupId, cmpCode, queryHelper);
	}

	/**
	 * Persist all changes made to containers(catalogs,lookuptables,hierachies) under the given group.
	 * 
	 * @param propagationGroupBean
	 * @throws MDMExportException
	 * @throws SQLException
	 */
	private void persistPropagationContainersOfGroup(PropagationGroupBean propagationGroupBean) throws MDMExportException, SQLException {

		// Delete the containers that are removed by user
		Map<String, HashSet<String>> containers = propagationGroupBean.getRemovedContainers();
		// Removed containers are deleted by name, one call per type, before new and updated ones
		// are written; a null map, or a null or empty set for a type, skips that type's delete.
		if (containers != null) {
			HashSet<String> removedCtgs = containers.get(ContainerType.CATALOG.name());
			HashSet<String> removedHiers = containers.get(ContainerType.HIERARCHY.name());
			HashSet<String> removedLkps = containers.get(ContainerType.LOOKUP_TABLE.name());
			PropagationGroup group = propagationGroupBean.getPropagationGroup();
			if (removedCtgs != null && removedCtgs.size() > 0) {
				// Each delete call also receives the type name and the group id and company code
				// of the group being saved.
				PropagationContainerProcessor.deleteContainersByNameAndType(queryHelper, removedCtgs, ContainerType.CATALOG.name(),
						group.getPropagationGroupId(), group.getCompanyCode());
			}
			if (removedHiers != null && removedHiers.size() > 0) {
				PropagationContainerProcessor.deleteContainersByNameAndType(queryHelper, removedHiers,
						ContainerType.HIERARCHY.name(), group.getPropagationGroupId(), group.getCompanyCode());
			}
			if (removedLkps != null && removedLkps.size() > 0) {
				PropagationContainerProcessor.deleteContainersByNameAndType(queryHelper, removedLkps,
						ContainerType.LOOKUP_TABLE.name(), group.getPropagationGroupId(), group.getCompanyCode());
			}
		}

		// Persist the new and updated containers
		PropagationGroup group = propagationGroupBean.getPropagationGroup();
		// Every catalog, then hierarchy, then lookup table held by the group is written in the
		// maps' iteration order, each first stamped with the group's id so that new containers
		// attach to this group.
		LinkedHashMap<String, PropagationCatalog> nameToCatalog = group.getPropagationCatalogs();
		Iterator<PropagationCatalog> iterCatalog = nameToCatalog.values().iterator();
		while (iterCatalog.hasNext()) {
			PropagationCatalog ctg = iterCatalog.next();
			ctg.setPropagationGroupId(group.getPropagationGroupId());

			persistContainer(ctg);

		}

		LinkedHashMap<String, PropagationHierarchy> nameToHier = group.getPropagationHierarchies();
		Iterator<PropagationHierarchy> iterHier = nameToHier.values().iterator();
		while (iterHier.hasNext()) {
			PropagationHierarchy hier = iterHier.next();
			hier.setPropagationGroupId(group.getPropagationGroupId());
			persistContainer(hier);

		}

		LinkedHashMap<String, PropagationLookup> nameToLkp = group.getPropagationLkps();
		Iterator<PropagationLookup> iterLkp = nameToLkp.values().iterator();
		while (iterLkp.hasNext()) {
			PropagationLookup lkp = iterLkp.next();
			lkp.setPropagationGroupId(group.getPropagationGroupId());
			persistContainer(lkp);

		}
	}

	/**
	 * Inserts or updates the container and replaces its filter attribute collections and filter hierarchies.
	 * 
	 * @param container
	 */
	private void persistContainer(PropagationContainer container) throws SQLException, MDMExportException {

		// An id of -1 marks a container not yet stored, so it is inserted; any other id is updated
		// in place.
		if (container.getPropagationContainerId() == -1) {
			PropagationContainerProcessor.insertPropagationContainer(queryHelper, container);
		} else {
			PropagationContainerProcessor.updatePropagationContainer(queryHelper, container);
		}

		// Filter children are replaced, not merged: existing rows for the container are deleted
		// and the current lists reinserted, so the lists on the object must hold the full desired
		// set. A hierarchy has only attribute collections, a catalog has attribute collections and
		// filter hierarchies, and a lookup table or any other type gets no filter changes. A null
		// list leaves the container with no rows of that kind.
		if (container.getContainerType().equals(ContainerType.HIERARCHY.name())) {
			// The delete and the reinserted rows use the container id as read after the insert or
			// update above.
			FilterAttrCollectionProcessor.deleteFilterAttrCollForContainer(queryHelper, container.getCompanyCode(),
					container.getPropagationContainerId());
			List<FilterAttrCollection> lsAttrColl = ((PropagationHierarchy) container).getFilterAttrColl();
			if (lsAttrColl != null) {
				for (FilterAttrCollection attrCollection : lsAttrColl) {
					// Each child gets the same container id the delete above used before it is
					// inserted.
					attrCollection.setPropagationContainerId(container.getPropagationContainerId());
					FilterAttrCollectionProcessor.insertFilterAttrCollection(queryHelper, attrCollection);
				}
			}

		} else if (container.getContainerType().equals(ContainerType.CATALOG.name())) {
			FilterAttrCollectionProcessor.deleteFilterAttrCollForContainer(queryHelper, container.getCompanyCode(),
					container.getPropagationContainerId());
			List<FilterAttrCollection> lsAttrColl = ((PropagationCatalog) container).getFilterAttrColl();
			if (lsAttrColl != null) {
				for (FilterAttrCollection attrCollection : lsAttrColl) {
					attrCollection.setPropagationContainerId(container.getPropagationContainerId());
					FilterAttrCollectionProcessor.insertFilterAttrCollection(queryHelper, attrCollection);
				}
			}
			FilterHierarchyProcessor.deleteFilterHierarchyForContainer(queryHelper, container.getCompanyCode(),
					container.getPropagationContainerId());
			List<FilterHierarchy> lsHier = ((PropagationCatalog) container).getFilterHierarchy();
			if (lsHier != null) {
				for (FilterHierarchy hierarchy : lsHier) {
					hierarchy.setPropagationContainerId(container.getPropagationContainerId());
					FilterHierarchyProcessor.insertFilterHierarchy(queryHelper, hierarchy);
				}
			}
		}

	}

	/**
	 * @param depth
	 * @throws MDMExportException
	 * @throws SQLException
	 * 
	 */
	public PropagationGroup getPropagationGroupByNameAndCompany(String groupName, String cmpCode, int depth) throws SQLException,
			MDMExportException {
		// Depth 1 loads the containers only and depth 2 also loads their filters;
		// populateContainerDetailsForPropagationGroup numbers these two levels 0 and 1. Any other
		// depth, such as 0, returns just the group row, and a missing group returns null.
		PropagationGroup group = PropagationGroupProcessor.getPropagationGroupByNameAndCompany(groupName, cmpCode, queryHelper);
		// if depth==1 , need to populate containers,catalogs,hierarchies
		// if depth ==2 need to in addition to depth==1, populate the attribute
		// collections and filter hierarchies pertaining to catalogs/hierarchies
		if (group != null) {
			if (depth == 1) {
				populateContainerDetailsForPropagationGroup(group, 0);
			} else if (depth == 2) {
				populateContainerDetailsForPropagationGroup(group, 1);
			}
		}
		return group;
	}

	/**
	 * @param group
	 * @throws MDMExportException
	 * @throws SQLException
	 */
	private void persistPropagationGroupRecord(PropagationGroup group) throws MDMExportException, SQLException {
		if (group.getPropagationGroupId() == -1) {
			// Insert a new propagation group if propagation group id is -1
			PropagationGroupProcessor.insertPropagationGroup(group, queryHelper);
		} else {
			// Update an existing propagation group
			PropagationGroupProcessor.updatePropagationGroup(group, queryHelper);
		}
	}

	/**
	 * @throws MDMExportException
	 * @throws SQLException
	 */
	public PropagationGroup getPropagationGroupById(int groupId, int depth) throws MDMExportException, SQLException {

		// Same depth rules as the lookup by name: 1 adds containers, 2 adds containers and
		// filters, and any other value, such as the 0 used by delete, deploy and undeploy, returns
		// only the group row. Null is returned when no group has that id.
		PropagationGroup group = PropagationGroupProcessor.getPropagationGroupById(groupId, queryHelper);
		// if depth==1 , need to populate containers,catalogs,hierarchies
		// if depth ==2 need to in addition to depth==1, populate the attribute
		// collections and filter hierarchies pertaining to catalogs/hierarchies
		if (group != null) {
			if (depth == 1) {
				populateContainerDetailsForPropagationGroup(group, 0);
			} else if (depth == 2) {
				populateContainerDetailsForPropagationGroup(group, 1);
			}
		}
		return group;
	}

	/**
	 * @param propagationGroup
	 * @param depth
	 * @throws MDMExportException
	 * @throws SQLException
	 */
	private void populateContainerDetailsForPropagationGroup(PropagationGroup propagationGroup, int depth) throws SQLException,
			MDMExportException {
		// Here depth 0 means containers only and depth 1 means containers plus their filters.
		int groupId = propagationGroup.getPropagationGroupId();
		String cmpCode = propagationGroup.getCompanyCode();
		// Fetch the propagation containers by group Id
		Map<String, LinkedHashMap<String, ? extends PropagationContainer>> propagationContainers = PropagationContainerProcessor
				.getPropagationContainersByGroupId(groupId, cmpCode, queryHelper);

		// The processor returns one name-to-container map per type, keyed by ContainerType name;
		// the casts are unchecked, so each map must hold the container class that matches its key.
		propagationGroup.setPropagationCatalogs((LinkedHashMap<String, PropagationCatalog>) propagationContainers.get(ContainerType.CATALOG
				.name()));
		propagationGroup
				.setPropagationHierarchies((LinkedHashMap<String, PropagationHierarchy>) propagationContainers.get(ContainerType.HIERARCHY
						.name()));
		propagationGroup.setPropagationLkps((LinkedHashMap<String, PropagationLookup>) propagationContainers.get(ContainerType.LOOKUP_TABLE
				.name()));

		// All attribute collections and filter hierarchies of the group are fetched in two
		// group-wide queries and then handed out by container id, instead of one query per
		// container.
		if (depth == 1) {

			// get the Attribute Collections
			Map<Integer, List<FilterAttrCollection>> containerIdToAttrCollection = FilterAttrCollectionProcessor
					.getFilterAttrCollectionsByGroupId(groupId, cmpCode, queryHelper);

			// get the filter Hierarchy
			Map<Integer, List<FilterHierarchy>> containerIdToHier = FilterHierarchyProcessor.getFilterHierarchiesByGroupId(groupId, cmpCode,
					queryHelper);
			// set the attribute collections in the propagation containers
			LinkedHashMap<String, PropagationCatalog> containerNameToCatalog = propagationGroup.getPropagationCatalogs();
			Iterator<PropagationCatalog> iterCatalogs = containerNameToCatalog.values().iterator();

			while (iterCatalogs.hasNext()) {
				PropagationCatalog ctg = iterCatalogs.next();
				// A container with no entry keeps whatever filter list it already had, since null
				// lookups are skipped; for example, a catalog with id 7 is given a list only if
				// containerIdToAttrCollection has the key 7.
				List<FilterAttrCollection> lsFilterAttrColl = containerIdToAttrCollection.get(ctg.getPropagationContainerId());
				if (lsFilterAttrColl != null) {
					ctg.setFilterAttrColl(lsFilterAttrColl);
				}
				List<FilterHierarchy> lsFilterHierarchy = containerIdToHier.get(ctg.getPropagationContainerId());
				if (lsFilterHierarchy != null) {
					ctg.setFilterHierarchy(lsFilterHierarchy);
				}

			}

			// Hierarchies receive only attribute collections; filter hierarchies are attached to
			// catalogs alone.
			LinkedHashMap<String, PropagationHierarchy> containerNameToHier = propagationGroup.getPropagationHierarchies();
			Iterator<PropagationHierarchy> iterHiers = containerNameToHier.values().iterator();

			while (iterHiers.hasNext()) {
				PropagationHierarchy hier = iterHiers.next();
				List<FilterAttrCollection> lsFilterAttrColl = containerIdToAttrCollection.get(hier.getPropagationContainerId());
				if (lsFilterAttrColl != null) {
					hier.setFilterAttrColl(lsFilterAttrColl);
				}
			}
		}

	}

	/**
	 * @param groupId
	 * @return
	 */
	public DeleteStatus deletePropagationGroup(int groupId) throws SQLException, MDMExportException {
		// Refuses a deployed group (flag "Y") and an unknown id, each with its own status;
		// otherwise removes the group and its children in one transaction. Any exception,
		// including one from the initial lookup, is caught, followed by a rollback, and turned
		// into DELETE_FAILED rather than thrown.
		DeleteStatus returnValue = DeleteStatus.DELETED;

		try {
			PropagationGroup group = getPropagationGroupById(groupId, 0);
			if (group != null) {
				if (group.getDeployedStatus().equals("Y")) {
					returnValue = DeleteStatus.DELETE_FAILED_DEPLOYED_GROUP;
				} else {
					// Rows are deleted children first: attribute collections, filter hierarchies,
					// containers and then the group row itself, all within the transaction opened
					// here and committed only after the last delete.
					queryHelper.setAutoCommit(false);
					// first delete the attribute collections
					FilterAttrCollectionProcessor.deleteFilterAttrCollForGroup(queryHelper, groupId);

					// Then delete the Hierarchies
					FilterHierarchyProcessor.deleteFilterHierarchyForGroup(queryHelper, groupId);

					// Delete the propagation containers
					PropagationContainerProcessor.deleteContainersForGroup(queryHelper, groupId);

					// Delete the group
					PropagationGroupProcessor.deletePropagationGroupById(groupId, queryHelper);
					queryHelper.commit();
					returnValue = DeleteStatus.DELETED;
				}
			} else {
				returnValue = DeleteStatus.DELETE_FAILED_PRG_DOES_NOT_EXISTS;
			}
		} catch (Exception e) {
			queryHelper.rollback();
			returnValue = DeleteStatus.DELETE_FAILED;
		}
		return returnValue;
	}

	/**
	 * @param groupId
	 * @return
	 */
	public DeployStatus undeployPropagationGroup(int groupId) throws MDMExportException, SQLException {
		// The group is read without containers, since only its deployed flag and report name are
		// used; this lookup sits outside any try, so its exceptions reach the caller.
		PropagationGroup group = getPropagationGroupById(groupId, 0);
		DeployStatus returnValue = DeployStatus.UNDEPLOYED;

		// Only a group flagged "Y" is undeployed; any other flag value returns
		// ERROR_ALREADY_UNDEPLOYED without touching reports.
		if (group.getDeployedStatus().equals("Y")) {

			String reportName = group.getReportName();
			Context context = PIMContextFactory.getCurrentContext();
			JobManager jobManager = context.getJobManager();
			Report report = jobManager.getReport(reportName);
			if (report != null) {
				// A report whose last run schedule has a latest completed status of RUNNING is
				// left alone; with no schedule or no status the report counts as not running.
				Schedule schedule = report.getLastRunSchedule();
				ScheduleStatus status = null;
				if (schedule != null) {
					status = schedule.getLatestCompletedStatus();
				}
				if (status != null && status.getType().equals(ScheduleStatus.Type.RUNNING)) {
					returnValue = DeployStatus.ERROR_RUNNING_REPORT;
				} else {
					try {
						// The report is deleted before the flag is cleared; only a
						// RuntimeException is mapped to ERROR_UNDEPLOY here, so a SQLException
						// from the flag update propagates to the caller.
						report.delete();
						updatePropagationGroupForDeployStatus(groupId, false);
					} catch (RuntimeException e) {
						returnValue = DeployStatus.ERROR_UNDEPLOY;
					}
				}
			} else {
				try {
					// With no report to delete, the flag is still cleared, but the status stays
					// ERROR_REPORT_NOT_EXISTS so the caller learns the report was already gone; if
					// the update fails the status becomes ERROR_UNDEPLOY.
					returnValue = DeployStatus.ERROR_REPORT_NOT_EXISTS;
					updatePropagationGroupForDeployStatus(groupId, false);
				} catch (Exception e) {
					returnValue = DeployStatus.ERROR_UNDEPLOY;
				}
			}
		} else {
			returnValue = DeployStatus.ERROR_ALREADY_UNDEPLOYED;
		}

		return returnValue;
	}

	/**
	 * @param groupId
	 * @return
	 */
	public DeployStatus deployPropagationGroup(int groupId) throws MDMExportException, SQLException {

		DeployStatus returnValue = DeployStatus.DEPLOYED;
		try {
			// Every exception, including one from the group lookup, ends as ERROR_DEPLOY; a
			// PIMInternalException from the report step also has its stack trace printed first.
			PropagationGroup group = getPropagationGroupById(groupId, 0);
			// Only a group flagged "N" is deployed; any other value gives ERROR_ALREADY_DEPLOYED.
			if (group.getDeployedStatus().equals("N")) {
				String reportName = group.getReportName();
				String syncStyle = group.getSynchronizationStyle();
				String distributionName = null;
				// For the two known sync styles the distribution name is the style text itself;
				// any other style leaves it null, and null is passed on to createReport. For
				// example, a group with style "Direct" and report name R, where no report R exists
				// yet, gets report R on the "Direct" distribution, its flag set, and DEPLOYED.
				if (syncStyle.equals("IIS Assisted")) {
					distributionName = "IIS Assisted";
				} else if (syncStyle.equals("Direct")) {
					distributionName = "Direct";
				}
				String propagationGroupName = group.getPropagationName();
				try {
					Context context = PIMContextFactory.getCurrentContext();
					JobManager jobManager = context.getJobManager();
					Report report = jobManager.getReport(reportName);
					// An existing report with the group's report name is neither reused nor
					// replaced; deployment stops with ERROR_REPORT_EXISTS.
					if (report == null) {
						MDMReportGenerator reportGenerator = new MDMReportGenerator();
						report = reportGenerator.createReport(reportName, distributionName, propagationGroupName);
						report.save();
						// The deployed flag is set only after the report is created and saved, so
						// a failure during creation leaves the group flagged as undeployed.
						updatePropagationGroupForDeployStatus(groupId, true);
					} else {
						returnValue = DeployStatus.ERROR_REPORT_EXISTS;
					}
				} catch (PIMInternalException e) {
					e.printStackTrace();
					returnValue = DeployStatus.ERROR_DEPLOY;
				}
			} else {
				returnValue = DeployStatus.ERROR_ALREADY_DEPLOYED;
			}
		} catch (Exception e) {
			returnValue = DeployStatus.ERROR_DEPLOY;
		}
		return returnValue;
	}

	/**
	 * 
	 * @param groupId
	 * @param deployStatus
	 * @return
	 * @throws MDMExportException
	 * @throws SQLException
	 */
	private boolean updatePropagationGroupForDeployStatus(int groupId, boolean deployStatus) throws MDMExportException, SQLException {
		// Returns the processor's result, which both deploy and undeploy ignore.
		return PropagationGroupProcessor.updatePropagationGroupForDeployStatus(groupId, deployStatus, queryHelper);
	}

	/**
	 * Method to cleanup query helper
	 * 
	 * @throws MDMExportException
	 */
	public void closeQueryHelperConnection() throws MDMExportException {
		// Releases the shared helper; call this once the caller has finished with this component.
		queryHelper.cleanUp();
	}
}
