/*
 * Handles the requests of the propagation group setup screens and keeps the group being edited in
 * the HTTP session under "PROPAGATION_DETAILS". processRequestForPropagationSetup creates or loads
 * that session bean, and the container and filter handlers then read it without a null check, so
 * it has to run first. Those handlers record edits in the bean's modified and removed container
 * sets and raise its dirty flag; only a SAVE in processRequestForPropagationSetup sends the bean
 * to the database. Each method creates its own PropagationGroupComponent, closes its query helper
 * connection in a finally block, and wraps SQLException in MDMExportException. The text telling
 * the user what happened goes into the request attribute "MESSAGE_FOR_LAST_ACTION".
 */
package com.ibm.pim.mdmexport.view;

import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.utils.CustomMessageContext;
import com.ibm.pim.dcl.utils.StringUtils;
import com.ibm.pim.mdmexport.component.PropagationGroupComponent;
import com.ibm.pim.mdmexport.component.PropagationGroupComponent.ContainerType;
import com.ibm.pim.mdmexport.component.PropagationGroupComponent.DeleteStatus;
import com.ibm.pim.mdmexport.component.PropagationGroupComponent.DeployStatus;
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This helper class contains methods to allow operations on the propagation groups.
 */
public class PropagationGroupUIHelper {
	
	/** This method is responsible for handling all the tasks initiated from param.jsp.
	 * Potential tasks: Get the group details of an existing group and show it on param.jsp,
	 * Show the details of a newly created group with parameters set to defaults on param.jsp
	 * Save details of a group
	 * @param request
	 * @return PropagationGroupBean
	 * @throws MDMExportException 
	 * 
	 */
	public PropagationGroupBean processRequestForPropagationSetup(HttpServletRequest request) throws MDMExportException {
		// Only "SAVE" triggers any work here; a missing or different doit value simply returns the
		// bean.
		String doit = request.getParameter("doit");
		PropagationGroup groupDetails = null;
		HttpSession session = request.getSession();
		Context context = PIMContextFactory.getCurrentContext();
		String sGroupId = request.getParameter("groupId");
		// A bean already in the session wins over the request: while the attribute is set, the
		// groupId parameter is ignored and no other group is loaded.
		PropagationGroupBean group = (PropagationGroupBean)session.getAttribute("PROPAGATION_DETAILS");
		String cmpCode = context.getCurrentUser().getCompany().getCode();
		
		PropagationGroupComponent groupComponent = new PropagationGroupComponent();
		try {
			if(group==null) {
				// -1 marks a group that has not been stored yet;
				// processRequestForConfigureContainer reads the groupId "-1" the same way.
				int groupId = -1;
				if(sGroupId==null) {//this is a new group creation
					group = new PropagationGroupBean();
					groupDetails = new PropagationGroup();
					group.setPropagationGroup(groupDetails);
					groupDetails.setPropagationGroupId(groupId);
					groupDetails.setCompanyCode(cmpCode);
				}
				else {//leads to edit the parameters of an existing group
					// A non-numeric groupId makes parseInt throw NumberFormatException, which
					// neither catch block handles, so it propagates unwrapped.
					groupId = Integer.parseInt(request.getParameter("groupId"));
					groupDetails  = groupComponent.getPropagationGroupById(groupId, 1);
					group = new PropagationGroupBean();
					group.setPropagationGroup(groupDetails);
				}
				// Caching the bean lets the later container, filter and report-name requests work
				// on this same object.
				session.setAttribute("PROPAGATION_DETAILS", group);
			}
			else {
				groupDetails = group.getPropagationGroup();
				// The flag is sticky: it is ORed with the page's "dirtyFlag" parameter, so once
				// true it stays true until a save clears it; a missing parameter counts as false.
				group.setDirtyFlag(group.isDirtyFlag() || StringUtils.checkString(request.getParameter("dirtyFlag"), "").equals("true"));
				if(doit!=null && doit.equals("SAVE")) {//leads to persisting the new details to database
					String strDeployedStatus = group.getPropagationGroup().getDeployedStatus();
					// A group with no deployed status yet (null or empty) is stored with "N".
					if(StringUtils.checkString(strDeployedStatus, "").equals("")) {
						group.getPropagationGroup().setDeployedStatus("N");
					}
					// The whole bean is persisted, including the modified and removed container
					// sets gathered by the other handlers.
					boolean saveResult = groupComponent.persistPropagationGroup(group); // save details
					// The flag is cleared even when saveResult is false; the failure shows only in
					// the message.
					group.setDirtyFlag(false);
					String saveResultMessage = saveResult?CustomMessageContext.getMessage("INFO_PROPAGATION_GROUP_SAVE"):CustomMessageContext.getMessage("INFO_PROPAGATION_GROUP_SAVE_FAILED");
					request.setAttribute("MESSAGE_FOR_LAST_ACTION", saveResultMessage);
				}
			}
			
		} catch (MDMExportException e) {
			// Rethrown as it is, so the exception is not wrapped a second time.
			throw e;
		} catch (SQLException e) {
			throw new MDMExportException(e);
		}finally
        {
			// Runs on success and on every exception, so the connection is released either way.
			if (groupComponent!=null)
				groupComponent.closeQueryHelperConnection();           
        }
		return group;
	}
	
	/** This method is responsible for handling all the tasks initiated from the select group screen, i.e
	 * to get the list of groups available for a company. Other potential tasks would be to deploy/undeploy/delete a group
	 * @param request
	 * @return a list of propagation groups for a company
	 * @throws MDMExportException
	 */
	public List<PropagationGroup> processRequestForPrgList(HttpServletRequest request) throws MDMExportException {
		Context context = PIMContextFactory.getCurrentContext();
		String doit = StringUtils.checkString(request.getParameter("doit"), "");
		// A missing groupId becomes -1, the default passed to checkInt, and no action runs.
		int groupId = StringUtils.checkInt(request.getParameter("groupId"), -1);
		String cmpCode = context.getCurrentUser().getCompany().getCode();
		List<PropagationGroup> lsGroups = null;
		PropagationGroupComponent groupComponent = new PropagationGroupComponent();
		try {
			// The delete, deploy and undeploy actions need a group id; with -1 the method only
			// lists the company's groups.
			if(groupId!=-1){
				if(doit.equals("DELETE")) {
					// Each DeleteStatus maps to one message key; any status not listed leaves the
					// message as "".
					DeleteStatus deleteStatus = groupComponent.deletePropagationGroup(groupId);
					String deleteResult = "";
					if(deleteStatus.equals(DeleteStatus.DELETED)) {
						deleteResult = CustomMessageContext.getMessage("INFO_PROPAGATION_GROUP_DELETE");
					} else if(deleteStatus.equals(DeleteStatus.DELETE_FAILED)) {
						deleteResult = CustomMessageContext.getMessage("INFO_PROPAGATION_GROUP_DELETE_FAILED");
					} else if(deleteStatus.equals(DeleteStatus.DELETE_FAILED_DEPLOYED_GROUP)) {
						deleteResult = CustomMessageContext.getMessage("INFO_FAILED_DELETE_DEPLOYED_PROPAGATION_GROUP");
					} else if(deleteStatus.equals(DeleteStatus.DELETE_FAILED_PRG_DOES_NOT_EXISTS)) {
						deleteResult = CustomMessageContext.getMessage("INFO_FAILED_DELETE_PROPAGATION_GROUP_NOT_EXISTS");
					}
					request.setAttribute("MESSAGE_FOR_LAST_ACTION", deleteResult);
				}
				else if(doit.equals("DEPLOY")) {
					// Each DeployStatus maps to a message key in the same way; an unlisted status
					// sets an empty message.
					DeployStatus deployStatus = groupComponent.deployPropagationGroup(groupId);
					String deployResult = "";
					if(deployStatus.equals(DeployStatus.DEPLOYED)) {
						deployResult = CustomMessageContext.getMessage("INFO_REPORT_CREATED");
					}
					else if(deployStatus.equals(DeployStatus.ERROR_ALREADY_DEPLOYED)) {
						deployResult = CustomMessageContext.getMessage("INFO_REPORT_CREATED_FOR_GROUP");
					}
					else if(deployStatus.equals(DeployStatus.ERROR_REPORT_EXISTS)) {
						deployResult = CustomMessageContext.getMessage("INFO_REPORT_ALREADY_EXISTS");
					}
					else if(deployStatus.equals(DeployStatus.ERROR_DEPLOY)) {
						deployResult = CustomMessageContext.getMessage("INFO_REPORT_CREATE_FAILED");
					}
					request.setAttribute("MESSAGE_FOR_LAST_ACTION", deployResult);
				}
				else if(doit.equals("UNDEPLOY")) {
					// Both ERROR_ALREADY_UNDEPLOYED and ERROR_REPORT_NOT_EXISTS map to
					// INFO_REPORT_ALREADY_DELETED.
					DeployStatus undeployStatus = groupComponent.undeployPropagationGroup(groupId);
					String undeployResult = "";
					if(undeployStatus.equals(DeployStatus.UNDEPLOYED)) {
						undeployResult = CustomMessageContext.getMessage("INFO_REPORT_DELETED");
					} else if(undeployStatus.equals(DeployStatus.ERROR_ALREADY_UNDEPLOYED)) {
						undeployResult = CustomMessageContext.getMessage("INFO_REPORT_ALREADY_DELETED");;
					} else if(undeployStatus.equals(DeployStatus.ERROR_REPORT_NOT_EXISTS)) {
						undeployResult = CustomMessageContext.getMessage("INFO_REPORT_ALREADY_DELETED");;
					} else if(undeployStatus.equals(DeployStatus.ERROR_UNDEPLOY)) {
						undeployResult = CustomMessageContext.getMessage("INFO_REPORT_DELETE_FAILED");
					} else if(undeployStatus.equals(DeployStatus.ERROR_RUNNING_REPORT)) {
						undeployResult = CustomMessageContext.getMessage("INFO_REPORT_RUNNING");
					}
					request.setAttribute("MESSAGE_FOR_LAST_ACTION", undeployResult);
				}
			}
			// The list is read after any action, so it reflects a group that was just deleted or a
			// status that just changed.
			lsGroups = groupComponent.getPropagationGroupsByCompany(cmpCode);
		} catch (MDMExportException e) {
			throw e;
		} catch (SQLException e) {
			throw new MDMExportException(e);
		}finally
        {
			if (groupComponent!=null)
				groupComponent.closeQueryHelperConnection();           
        }
		return lsGroups;
	}
	
	/** This method is responsible for handling all the tasks initiated from selectSettings.jsp.
	 * Potential tasks: Showing the containers which have been selected for propagation,
	 * Showing the available containers for selection, saving the information related to containers in PropagationGroup */
	public Map<String, List<String>> processRequestForConfigureContainer(HttpServletRequest request) throws MDMExportException {
		/*Gets the doit from the request, to understand what action needs to be performed*/
		String doit = request.getParameter("doit");
		
		/*Gets the group id for the group for which the id is -1, that will be just created.*/
		String groupId = request.getParameter("groupId");
		HttpSession session = request.getSession();
		// Precondition: the setup handler has already stored the bean, because
		// group.getPropagationGroup() below needs it. The groupId parameter must also be present.
		PropagationGroupBean group = (PropagationGroupBean)session.getAttribute("PROPAGATION_DETAILS");
		PropagationGroup groupDetails  = null;
		Map<String, List<String>> typeToContainers = null;
		
		PropagationGroupComponent groupComponent = new PropagationGroupComponent();
		groupDetails = group.getPropagationGroup();
		
		try {
			// For a group not yet saved, the id is reset to -1 and every container of the company
			// is offered. Otherwise the lookup uses the id stored in the bean, not the request
			// parameter.
			if(groupId.equals("-1")) { //if the group is new
				groupDetails.setPropagationGroupId(-1);
				typeToContainers = groupComponent.getAvailablePropagationContainersForNewGroup(groupDetails.getCompanyCode());
			}
			else { //show the container details
				typeToContainers = groupComponent.getAvailablePropagationContainersForGroupId(groupDetails.getPropagationGroupId(), groupDetails.getCompanyCode());
			}
		} catch (MDMExportException e) {
			throw e;
		} catch (SQLException e) {
			throw new MDMExportException(e);
		}finally
        {
			if (groupComponent!=null)
				groupComponent.closeQueryHelperConnection();           
        }
		// These hold the current selections, so existing container objects, with their ids and
		// filters, are reused rather than rebuilt.
		LinkedHashMap<String, PropagationCatalog> nameToPropagationCtgs =  groupDetails.getPropagationCatalogs();
		LinkedHashMap<String, PropagationHierarchy> nameToPropagationHiers = groupDetails.getPropagationHierarchies();
		LinkedHashMap<String, PropagationLookup> nameToPropagationLkps = groupDetails.getPropagationLkps();
		
		// A SAVE rebuilds all three selection maps from the page's hidden fields. All six hidden
		// parameters must be sent, or split fails on null.
		if(doit!=null && doit.equals("SAVE")) {
			String selectedCtgs = request.getParameter("hiddenSelCtgs");
			String selectedLkps = request.getParameter("hiddenSelLkps");
			String selectedHiers = request.getParameter("hiddenSelHiers");
			// Names are joined with ":". For example, "A::B" splits to ["A","","B"]; the empty
			// entry is skipped but still uses up an index, so A gets export order 0 and B gets 2.
			// Trailing empty strings are dropped by split.
			String[] arrSelectedCtgs = selectedCtgs.split(":");
			String[] arrSelectedHiers = selectedHiers.split(":");
			String[] arrSelectedLkps = selectedLkps.split(":");
			LinkedHashMap<String, PropagationCatalog> nameToCtgs = new LinkedHashMap<String, PropagationCatalog>();
			// The sets are keyed by ContainerType name. The CATALOG, HIERARCHY and LOOKUP_TABLE
			// sets must already exist in the bean, since add is called on them directly.
			Map<String, HashSet<String>> mTypeToNameSet = group.getModifiedContainers();
			HashSet<String> ctgNameSet = mTypeToNameSet.get(ContainerType.CATALOG.name());
			for(int i=0; i<arrSelectedCtgs.length; i++) {
				String ctgName = arrSelectedCtgs[i];
				if(!ctgName.equals("")) {
					PropagationCatalog propagationCtg = nameToPropagationCtgs.get(ctgName);
					// A catalog not yet in the group is created with container id -1, the
					// request's groupId and its list position as export order, and is recorded as
					// modified.
					if(propagationCtg==null) {//this is a new entry created
						propagationCtg = new PropagationCatalog(ctgName, ContainerType.CATALOG.name(), groupDetails.getCompanyCode(), -1, Integer.parseInt(groupId), i);
						ctgNameSet.add(propagationCtg.getContainerName());
					}
					else if(propagationCtg.getOrderForExport()!=i) {//check if the order has changed
						ctgNameSet.add(propagationCtg.getContainerName());
						propagationCtg.setOrderForExport(i);
					}
					// Catalogs left out of the selection are absent from the new map; their
					// deletion is recorded only through the removed list that follows.
					nameToCtgs.put(ctgName, propagationCtg);
				}
			}
			//remove containers if any
			String removedCtgs = request.getParameter("hiddenRemovedCtgs");
			// Removed names build up in the bean's set across saves and stay in the modified set
			// if they were added there earlier.
			String[] arrRemovedCtgs = removedCtgs.split(":");
			Map<String, HashSet<String>> hmRemovedContainers = group.getRemovedContainers();
			HashSet<String> lsRemovedCtgs = hmRemovedContainers.get(ContainerType.CATALOG.name());
			for(int i=0; i<arrRemovedCtgs.length; i++) {
				if(!arrRemovedCtgs[i].equals(""))
					lsRemovedCtgs.add(arrRemovedCtgs[i]);
			}
			
			//store mapping for hierarchies
			LinkedHashMap<String, PropagationHierarchy> nameToHiers = new LinkedHashMap<String, PropagationHierarchy>();
			// Hierarchies follow the same create, reorder and mark steps as catalogs, with their
			// own modified set.
			HashSet<String> sHierNameSet = mTypeToNameSet.get(ContainerType.HIERARCHY.name());
			for(int i=0; i<arrSelectedHiers.length; i++) {
				String hierName = arrSelectedHiers[i];
				if(!hierName.equals("")) {
					PropagationHierarchy propagationHier = nameToPropagationHiers.get(hierName);
					if(propagationHier==null) {
						propagationHier = new PropagationHierarchy(hierName, ContainerType.HIERARCHY.name(), groupDetails.getCompanyCode(), -1, Integer.parseInt(groupId), i);
						sHierNameSet.add(propagationHier.getContainerName());
					}
					else if(propagationHier.getOrderForExport()!=i) {//check if the order has changed
						propagationHier.setOrderForExport(i);
						sHierNameSet.add(propagationHier.getContainerName());
					}
					nameToHiers.put(hierName, propagationHier);
				}
			}
			//remove hierarchies if any
			String removedHiers = request.getParameter("hiddenRemovedHiers");
			String[] arrRemovedHiers = removedHiers.split(":");
			HashSet<String> lsRemovedHiers = hmRemovedContainers.get(ContainerType.HIERARCHY.name());
			for(int i=0; i<arrRemovedHiers.length; i++) {
				if(!arrRemovedHiers[i].equals(""))
					lsRemovedHiers.add(arrRemovedHiers[i]);
			}
			
			//store mapping for tables
			LinkedHashMap<String, PropagationLookup> nameToLkps = new LinkedHashMap<String, PropagationLookup>();
			// Lookup tables follow the same steps again, using the LOOKUP_TABLE modified set.
			HashSet<String> sLkpNameSet = mTypeToNameSet.get(ContainerType.LOOKUP_TABLE.name());
			for(int i=0; i<arrSelectedLkps.length; i++) {
				String lkpTableName = arrSelectedLkps[i];
				if(!lkpTableName.equals("")) {
					PropagationLookup propagationLkp = nameToPropagationLkps.get(lkpTableName);
					if(propagationLkp==null) {
						propagationLkp = new PropagationLookup(lkpTableName, ContainerType.LOOKUP_TABLE.name(), groupDetails.getCompanyCode(), -1, Integer.parseInt(groupId), i);
						sLkpNameSet.add(propagationLkp.getContainerName());
					}
					else if(propagationLkp.getOrderForExport()!=i) {//check if the order has changed
						sLkpNameSet.add(propagationLkp.getContainerName());
						propagationLkp.setOrderForExport(i);
					}
					nameToLkps.put(lkpTableName, propagationLkp);
				}
			}
			//remove lookup tables if any
			String removedLkps = request.getParameter("hiddenRemovedLkps");
			String[] arrRemovedLkps = removedLkps.split(":");
			HashSet<String> lsRemovedLkps = hmRemovedContainers.get(ContainerType.LOOKUP_TABLE.name());
			for(int i=0; i<arrRemovedLkps.length; i++) {
				if(!arrRemovedLkps[i].equals(""))
					lsRemovedLkps.add(arrRemovedLkps[i]);
			}
			
			//set all the settings for the propagaiton group
			groupDetails.setPropagationCatalogs(nameToCtgs);
			groupDetails.setPropagationHierarchies(nameToHiers);
			groupDetails.setPropagationLkps(nameToLkps);
			//refresh the local variables
			nameToPropagationCtgs =  groupDetails.getPropagationCatalogs();
			nameToPropagationHiers = groupDetails.getPropagationHierarchies();
			nameToPropagationLkps = groupDetails.getPropagationLkps();
			// Marks the bean as having unsaved edits, so later setup requests keep the flag true
			// until a save.
			group.setDirtyFlag(true);
			request.setAttribute("MESSAGE_FOR_LAST_ACTION", CustomMessageContext.getMessage("INFO_CONTAINERS_SAVED_SAVE_PRG"));
		}
		
		// The available containers come from the database query made before the SAVE, not from the
		// new selection.
		return typeToContainers;
	}
	
	/** This method is responsible to handle all the tasks to be performed from editContainerSettings.jsp */
	public PropagationContainer processRequestForEditContainerSettings(HttpServletRequest request) throws MDMExportException{	
		Context context = PIMContextFactory.getCurrentContext();
		// Name and type pick an entry from the session group's maps. A type other than CATALOG or
		// HIERARCHY leaves the result null.
		String containerName = request.getParameter("containerName");
		String containerType = request.getParameter("containerType");
		String cmpCode = context.getCurrentUser().getCompany().getCode();
		String doit = request.getParameter("doit");
		HttpSession session = request.getSession();
		PropagationGroupBean groupBean = (PropagationGroupBean)session.getAttribute("PROPAGATION_DETAILS");
		PropagationGroup group = groupBean.getPropagationGroup();
		PropagationContainer propagationContainer = null;
		List<FilterAttrCollection> propagationAttrList = null;
		PropagationGroupComponent groupComponent = new PropagationGroupComponent();
		//marks the set of containers that have modified filters
		Map<String, HashSet<String>> mTypeToNameSet = groupBean.getContainersWithModifiedFilters();
		
		try {
			if(containerType.equals(ContainerType.CATALOG.name())) {
				// The container must be among the current selections. A newly added one still has
				// id -1, and its new filters refer to that id.
				propagationContainer = group.getPropagationCatalogs().get(containerName);
				List<FilterHierarchy> filterHiers = null;
				HashSet<String> hsCtgName = mTypeToNameSet.get(ContainerType.CATALOG.name());
				if(doit!=null && doit.equals("SAVE")) {
					// Both hidden fields use the same ":"-joined format as the container lists;
					// empty entries are skipped.
					String attrColl = request.getParameter("hiddenSelectedAttrColls");
					String hier = request.getParameter("hiddenSelectedHiers");
					
					String[] arrAttrColl = attrColl.split(":");
					propagationAttrList = new ArrayList<FilterAttrCollection>();
					for(int i=0; i<arrAttrColl.length; i++) {
						if(!arrAttrColl[i].equals(""))
							propagationAttrList.add(new FilterAttrCollection(arrAttrColl[i], propagationContainer.getCompanyCode(), propagationContainer.getPropagationContainerId()));
					}
					((PropagationCatalog)propagationContainer).setFilterAttrColl(propagationAttrList);
					
					// Catalogs also carry hierarchy filters, built the same way from the second
					// hidden field.
					String[] arrHier = hier.split(":");
					filterHiers = new ArrayList<FilterHierarchy>();
					for (int j=0; j<arrHier.length; j++) {
						if(!arrHier[j].equals(""))
							filterHiers.add(new FilterHierarchy(arrHier[j], propagationContainer.getPropagationContainerId(), propagationContainer.getCompanyCode()));
					}
					
					((PropagationCatalog)propagationContainer).setFilterHierarchy(filterHiers);
					
					// The name is recorded so the filter change is persisted with the group.
					hsCtgName.add(propagationContainer.getContainerName());
					groupBean.setDirtyFlag(true);
					request.setAttribute("MESSAGE_FOR_LAST_ACTION", CustomMessageContext.getMessage("INFO_FILTERS_SAVED_SAVE_PRG"));
				}
				else if(!groupBean.getContainerLoaded(containerName)){
					propagationAttrList = groupComponent.getFilterAttrCollectionsByContainerId(propagationContainer.getPropagationContainerId(), cmpCode);
					filterHiers = groupComponent.getFilterHierarchiesByCatalogId(propagationContainer.getPropagationContainerId(), cmpCode);
					((PropagationCatalog)propagationContainer).setFilterAttrColl(propagationAttrList);
					((PropagationCatalog)propagationContainer).setFilterHierarchy(filterHiers);
					groupBean.setContainerLoaded(containerName, true);
				}
				
			}	
			else if(containerType.equals(ContainerType.HIERARCHY.name())){
				// Hierarchies carry only attribute collection filters; no hierarchy filter is read
				// or stored for them.
				propagationContainer = group.getPropagationHierarchies().get(containerName);
				HashSet<String> hsHierName = mTypeToNameSet.get(ContainerType.HIERARCHY.name());
				if(doit!=null && doit.equals("SAVE")) {
					String attrColl = request.getParameter("hiddenSelectedAttrColls");
					
					String[] arrAttrColl = attrColl.split(":");
					propagationAttrList = new ArrayList<FilterAttrCollection>();
					for(int i=0; i<arrAttrColl.length; i++) {
						if(!arrAttrColl[i].equals(""))
							propagationAttrList.add(new FilterAttrCollection(arrAttrColl[i], propagationContainer.getCompanyCode(), propagationContainer.getPropagationContainerId()));
					}
					((PropagationHierarchy)propagationContainer).setFilterAttrColl(propagationAttrList);
					
					hsHierName.add(propagationContainer.getContainerName());
					groupBean.setDirtyFlag(true);
					request.setAttribute("MESSAGE_FOR_LAST_ACTION", CustomMessageContext.getMessage("INFO_FILTERS_SAVED_SAVE_PRG"));
				}
				else if(!groupBean.getContainerLoaded(containerName)){
					propagationAttrList = groupComponent.getFilterAttrCollectionsByContainerId(propagationContainer.getPropagationContainerId(), cmpCode);
					((PropagationHierarchy)propagationContainer).setFilterAttrColl(propagationAttrList);
					groupBean.setContainerLoaded(containerName, true);
				}
			}		
		}catch (MDMExportException e) {
			throw e;
		} catch (SQLException e) {
			throw new MDMExportException(e);
		}finally
        {
			if (groupComponent!=null)
				groupComponent.closeQueryHelperConnection();           
        }
		// The object returned is the one held in the session, so the page shows any edits made so
		// far.
		return propagationContainer;
	}
	
}
