/*
 * Builds an entity report by asking a reporting script which catalogs, hierarchies, lookup tables
 * and organization hierarchies to audit, and how many entities of each type they hold. run draws a
 * report id from the database sequence and stamps the creation time and user. It then processes
 * the four container types in that order and stores the report, with the summed entity count, in
 * the context map. For each type, processContainers records as not audited any container the
 * script names in neither list. For each applicable container it records the script's comment and
 * per-type counts. An empty entity type or a negative count from the script stops the run with an
 * exception.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.utils.JSONUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenRptEnrEntityReportTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.utils.MessageUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.report.common.EntityReport;
import com.ibm.ccd.report.interfaces.IEntityReport;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.CatalogManager;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.extensionpoints.EntityReportingFunction;
import com.ibm.pim.extensionpoints.EntityReportingFunction.ContainerType;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.HierarchyManager;
import com.ibm.pim.lookuptable.LookupTable;
import com.ibm.pim.lookuptable.LookupTableManager;
import com.ibm.pim.organization.OrganizationHierarchy;
import com.ibm.pim.organization.OrganizationManager;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class EntityReportingFunctionArgumentsImpl extends AbstractUserFunctionInvoker {

	private EntityReportingFunction scriptClass;
	/**
	 * Used by validateContainerExistenance to log container names that cannot be found.
	 */
	Logger logger = PIMContextFactory.getCurrentContext().getLogger(
			EntityReportingFunctionArgumentsImpl.class.getName());

	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.api.extensionpoints.AbstractUserFunctionInvoker#run(java.lang.Object, java.util.HashMap, java.util.ArrayList, java.lang.String)
	 */
	@Override
	public Object run(Object scriptClass, HashMap hmContext, ArrayList args,
			String methodName) {

		this.scriptClass = (EntityReportingFunction)scriptClass;		
		// The id comes from the entity report table's sequence, read through the current thread's
		// database context.
		int reportId = GenRptEnrEntityReportTable.getSequence(ThreadResource.getResourceForCurrentThread().getDBContext()); 

		IEntityReport entReport = new EntityReport(reportId);				
		// Stored as epoch milliseconds converted to a string.
		entReport.setCreationDateTime(String.valueOf(System.currentTimeMillis()));
		entReport.setCreatedBy(PIMContextFactory.getCurrentContext().getCurrentUser().getName());
		
		// The total is the sum of the four per-type totals. Each of those sums counts over
		// applicable containers only, so non-audited containers add nothing.
		int reportEntityCount = 0;
		reportEntityCount += handleCatalogType(entReport);		
		reportEntityCount += handleHierarchyType(entReport);
		reportEntityCount += handleLkpTableType(entReport);
		reportEntityCount += handleOrgHierarchyType(entReport);
		
		entReport.setTotalEntityCount(reportEntityCount);
		hmContext.put(JSONUtils.ENTITY_REPORT, entReport);
		
		return null;
	}

	private int handleCatalogType(IEntityReport entReport) {

		int totalEntityCountForCtg = 0;
		CatalogManager ctgMgr = PIMContextFactory.getCurrentContext().getCatalogManager();
		((DefaultContextImpl)PIMContextFactory.getCurrentContext()).disableAccessCheck(Permission.CATALOG_LIST);
		// The catalog listing check stays off for both the enumeration and the processing. The
		// finally block turns all checks back on even when the script throws.
		try {
			Collection<Catalog> allCatalogs = ctgMgr.getCatalogs();
			// A null or empty collection skips processing entirely. No non-audited entries are
			// then recorded for this type, and its total stays 0.
			if(allCatalogs != null && allCatalogs.size() != 0) {
				totalEntityCountForCtg = processContainers(allCatalogs, ContainerType.CATALOG, entReport);							
			}
		} finally {
			((DefaultContextImpl)PIMContextFactory.getCurrentContext()).enableAllAccessChecks();
		}		
		return totalEntityCountForCtg;			
	}

	private int handleHierarchyType(IEntityReport entReport) {		

		int totalEntityCountForHie = 0;
		HierarchyManager hieMgr = PIMContextFactory.getCurrentContext().getHierarchyManager();	
		((DefaultContextImpl)PIMContextFactory.getCurrentContext()).disableAccessCheck(Permission.HIERARCHY_LIST);
		try {
			Collection<Hierarchy> allHies = hieMgr.getHierarchies();
			if(allHies != null && allHies.size() != 0) {
				totalEntityCountForHie = processContainers(allHies , ContainerType.HIERARCHY, entReport);
			}
		} finally {
			((DefaultContextImpl)PIMContextFactory.getCurrentContext()).enableAllAccessChecks();
		}		
		return totalEntityCountForHie;	
	}
	
	private int handleLkpTableType(IEntityReport entReport) {
		
		int totalEntityCountForLkp = 0;
		LookupTableManager lkpMgr = PIMContextFactory.getCurrentContext().getLookupTableManager();
	
		// Unlike the other three types, lookup tables are listed without first disabling an access
		// check.
		Collection<LookupTable> allLkps = lkpMgr.getLookupTables(); 
		if(allLkps != null && allLkps.size() != 0) {
			totalEntityCountForLkp = processContainers(allLkps, ContainerType.LOOKUPTABLE, entReport);			
		}		
		return totalEntityCountForLkp;
	}
	
	private int handleOrgHierarchyType(IEntityReport entReport) {
		
		int totalEntityCountForOrgHie = 0;		
		OrganizationManager orgManager = PIMContextFactory.getCurrentContext().getOrganizationManager();
		((DefaultContextImpl)PIMContextFactory.getCurrentContext()).disableAccessCheck(Permission.HIERARCHY_LIST);
		// Organization hierarchies are listed with the hierarchy listing check disabled, the same
		// permission used for hierarchies.
		try {
			Collection<OrganizationHierarchy> allOrgHies = orgManager.getOrganizationHierarchies();			
			if(allOrgHies != null && allOrgHies.size() != 0) {
				totalEntityCountForOrgHie = processContainers(allOrgHies, ContainerType.ORGANIZATIONHIERARCHY, entReport);
			}
		} finally {
			((DefaultContextImpl)PIMContextFactory.getCurrentContext()).enableAllAccessChecks();
		}
		
		return totalEntityCountForOrgHie;
	}
	
	/**
	 * Returns the sum of entity counts over the applicable containers of one type. Along the way
	 * it writes non-audited ids, comments and per-type counts into the report.
	 */
	private int processContainers(Collection<?> allContainers, ContainerType containerType, IEntityReport entReport) {
		
		int totalEntityCountForContainer = 0;
		
		Collection<String> applContainerNames = scriptClass.getApplicableContainerNames(containerType);
		Collection<String> nonApplContainerNames = scriptClass.getNonApplicableContainerNames(containerType);
		
		// Names the script marks as not applicable are looked up only so that unknown names get
		// logged. The looked-up containers are not otherwise used.
		if (nonApplContainerNames != null) {
			for (String nonApplCtgName : nonApplContainerNames) {
				validateContainerExistenance(nonApplCtgName, containerType);
			}
		}
		
		// containers named in neither collection are reported as not audited
		Collection<String> nonAuditContainerNames = new ArrayList<String>();
		for(Object container : allContainers) {
			String containerName = ((PIMObject)container).getName();
			// A name found in either list is skipped. When both lists are null, every container
			// lands in the non-audited list.
			if((applContainerNames != null && applContainerNames.contains(containerName)) ||
			   (nonApplContainerNames != null && nonApplContainerNames.contains(containerName)) ) {
				continue;
			} else {
				nonAuditContainerNames.add(containerName);
			}
		}
		
		if(nonAuditContainerNames != null && nonAuditContainerNames.size() > 0) {
			Collection<Integer> nonAuditContainerIds = new ArrayList<Integer>();
			for(String nonAuditContainerName : nonAuditContainerNames) {
				// Each id is resolved again by name through the manager for this container type.
				nonAuditContainerIds.add(getContainerId(nonAuditContainerName, containerType));
			}
			// The enum name, such as CATALOG, tags the ids so the report can keep separate lists
			// per container type.
			entReport.setNonAuditedContainers(nonAuditContainerIds, containerType.name());
		}
		
		// A null applicable list means no container of this type is counted, and the method
		// returns 0.
		if(applContainerNames != null) {
			for (String containerName : applContainerNames) {
				PIMObject container = validateContainerExistenance(containerName, containerType);
				// An unknown applicable name is logged and skipped rather than stopping the
				// report.
				if (container == null) {
					continue;
				}
				int containerId = container.getId(); 
				String comment = scriptClass.getComment(container, containerType);
				if(comment != null) {
					entReport.setContainerComment(containerId, containerType.name(), comment);
				}				
						
				Collection<String> entityTypes = scriptClass.getEntityTypes(container, containerType);
				if(entityTypes != null) {
					for (String entityType : entityTypes) {
						// The null test comes first, so the empty check never sees null. In either
						// case the report is aborted with the offending value in the message.
						if (entityType == null || StringUtils.isEmpty(entityType)) {
							throw new AustinException(AustinContext.getCurrentContext().getErrorMessage(
									ResourceList.JAVAAPI_ERROR_ENTITY_TYPE_VALUE_INVALID,
									new Object[]{entityType}));
						}
						int entityCountByType = scriptClass.getEntityCountByType(container, containerType, entityType);						
						
						// Zero is accepted and recorded. For example, types "SKU" with 3 and
						// "Bundle" with 0 add 3 to this container's total.
						if(entityCountByType >= 0) {
							entReport.setContainerEntityCountByType(containerId, containerType.name(), 
																	entityType, entityCountByType);							
						} else {
							throw new AustinException(AustinContext.getCurrentContext().getErrorMessage(
									ResourceList.JAVAAPI_ERROR_ENTITY_COUNT_VALUE_INVALID,
									new Object[]{Integer.valueOf(entityCountByType)}));
							
						}
						totalEntityCountForContainer += entityCountByType;
					}
				}
			}
		}				
		((DefaultContextImpl)PIMContextFactory.getCurrentContext()).enableAllAccessChecks();			
		return totalEntityCountForContainer;
	}	
	
	/**
	 * Returns null both for a null or empty name and for a name that is not found, and logs an
	 * error in every null case.
	 */
	private PIMObject validateContainerExistenance(String containerName, ContainerType cType) {
		
		PIMObject container = null;
		
		if(containerName != null && ! StringUtils.isEmpty(containerName)) {
			switch(cType) {
			case CATALOG:	
				container = PIMContextFactory.getCurrentContext().getCatalogManager().getCatalog(containerName);
				break;				
			case HIERARCHY:
				container = PIMContextFactory.getCurrentContext().getHierarchyManager().getHierarchy(containerName);
				break;
			case LOOKUPTABLE:
				container = PIMContextFactory.getCurrentContext().getLookupTableManager().getLookupTable(containerName);
				break;
			case ORGANIZATIONHIERARCHY:
				container = PIMContextFactory.getCurrentContext().getOrganizationManager().getOrganizationHierarchy(containerName);
				break;
			}
		}				
		if(container == null) {
			logger.logError(MessageUtils.getErrorMessage(ResourceList.JAVAAPI_ERROR_CONTAINER_WITH_NAME_NOT_FOUND, 
					new Object[]{containerName}));
		}
		return container;
	}
	
	/**
	 * Returns 0 for a null or empty name. Otherwise it looks the container up by name and reads
	 * its id directly.
	 */
	private int getContainerId(String containerName, ContainerType cType) {
		int containerId = 0;
		
		if(containerName != null && ! StringUtils.isEmpty(containerName)) {
			switch(cType) {
			case CATALOG:	
				containerId = PIMContextFactory.getCurrentContext().getCatalogManager().getCatalog(containerName).getId();
				break;				
			case HIERARCHY:
				containerId = PIMContextFactory.getCurrentContext().getHierarchyManager().getHierarchy(containerName).getId();
				break;
			case LOOKUPTABLE:
				containerId = PIMContextFactory.getCurrentContext().getLookupTableManager().getLookupTable(containerName).getId();
				break;
			case ORGANIZATIONHIERARCHY:
				containerId = PIMContextFactory.getCurrentContext().getOrganizationManager().getOrganizationHierarchy(containerName).getId();
				break;
			}
		}				
		return containerId;
	}
	
}
