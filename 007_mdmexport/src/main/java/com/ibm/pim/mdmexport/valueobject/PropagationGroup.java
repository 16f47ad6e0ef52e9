/*
 * Holds one propagation group. The group's own fields live in a PropagationGroupEntity and are
 * read and written through accessors that forward to it. The group's catalogs, hierarchies and
 * lookups sit in three maps keyed by string. The maps are LinkedHashMaps, so iteration returns
 * entries in insertion order, and they are returned and stored by reference, so callers can edit a
 * group's members in place. The constructor used decides whether the maps start empty, come from
 * the caller, or stay null.
 */
package com.ibm.pim.mdmexport.valueobject;

import com.ibm.pim.mdmexport.entity.PropagationGroupEntity;

import java.util.LinkedHashMap;

public class PropagationGroup {
	private PropagationGroupEntity groupEntity = null;
	/**
	 * Each map keeps insertion order. A second put with the same key replaces the value but keeps
	 * the key in its first position.
	 */
	private LinkedHashMap<String, PropagationLookup> propagationLkps = null;
	private LinkedHashMap<String, PropagationHierarchy> propagationHierarchies =null;
	private LinkedHashMap<String, PropagationCatalog> propagationCatalogs = null;
	
	/**
	 * Starts with an empty entity and three empty maps, ready to be filled through the setters and
	 * the map getters.
	 */
	public PropagationGroup(){
		propagationCatalogs = new LinkedHashMap<String, PropagationCatalog>();
		propagationHierarchies = new LinkedHashMap<String, PropagationHierarchy>();
		propagationLkps = new LinkedHashMap<String, PropagationLookup>();
		groupEntity =  new PropagationGroupEntity();
	}
	
	/**
	 * Creates the entity from the nine values and starts with three empty maps.
	 */
	public PropagationGroup(int propagationGroupId, String companyCode, String propagationName,String propagationDesc,
			String reportName, String synchronizationStyle, String synchronizationMode,
			String deployedStatus, String distributionParamKey){
		groupEntity = new PropagationGroupEntity(propagationGroupId, companyCode, propagationName,propagationDesc,
				reportName, synchronizationStyle,synchronizationMode,deployedStatus, distributionParamKey);
		propagationCatalogs = new LinkedHashMap<String, PropagationCatalog>();
		propagationHierarchies = new LinkedHashMap<String, PropagationHierarchy>();
		propagationLkps = new LinkedHashMap<String, PropagationLookup>();
	}
	
	/**
	 * Here distributionParamKey comes before deployedStatus in the parameters, the reverse of the
	 * nine-argument constructor. Both constructors pass deployedStatus first to the entity. The
	 * three maps are kept as passed, so a null map stays null.
	 */
	public PropagationGroup(int propagationGroupId, String companyCode, String propagationName,String propagationDesc,
			String reportName, String synchronizationStyle, String synchronizationMode,
			String distributionParamKey, String deployedStatus, 
			LinkedHashMap<String, PropagationCatalog> propagationCtgs,
			LinkedHashMap<String, PropagationHierarchy> propagationHiers,
			LinkedHashMap<String, PropagationLookup> propagationLkps){
		groupEntity = new PropagationGroupEntity(propagationGroupId, companyCode, propagationName,propagationDesc,
				reportName, synchronizationStyle,synchronizationMode,deployedStatus, distributionParamKey);
		this.propagationCatalogs = propagationCtgs;
		this.propagationHierarchies = propagationHiers;
		this.propagationLkps = propagationLkps;
	}
	
	/**
	 * Only the entity is set. All three maps stay null, so their getters return null until the
	 * matching setter is called.
	 */
	public PropagationGroup(PropagationGroupEntity group){
		groupEntity = group;
	}

	/**
	 * Returns the live map, so a caller's puts and removes change this group.
	 */
	public LinkedHashMap<String, PropagationCatalog> getPropagationCatalogs() {
		return propagationCatalogs;
	}


	public void setPropagationCatalogs(LinkedHashMap<String, PropagationCatalog> propagationCatalogs) {
		this.propagationCatalogs = propagationCatalogs;
	}


	public LinkedHashMap<String, PropagationHierarchy> getPropagationHierarchies() {
		return propagationHierarchies;
	}


	public void setPropagationHierarchies(
			LinkedHashMap<String, PropagationHierarchy> propagationHierarchies) {
		this.propagationHierarchies = propagationHierarchies;
	}
	
	public LinkedHashMap<String, PropagationLookup> getPropagationLkps() {
		return propagationLkps;
	}


	public void setPropagationLkps(
			LinkedHashMap<String, PropagationLookup> propagationLkps) {
		this.propagationLkps = propagationLkps;
	}

	/**
	 * The group fields from here on are read and written straight through the entity. A group
	 * built from a null entity throws on any of them.
	 */
	public String getCompanyCode() {
		return groupEntity.getCompanyCode();
	}
	
	
	public void setCompanyCode(String companyCode) {
		groupEntity.setCompanyCode(companyCode);
	}
	
	
	public String getPropagationDesc() {
		return groupEntity.getPropagationDesc();
	}
	
	
	public void setPropagationDesc(String propagationDesc) {
		groupEntity.setPropagationDesc(propagationDesc);
	}
	
	
	public int getPropagationGroupId() {
		return groupEntity.getPropagationGroupId();
	}
	
	
	public void setPropagationGroupId(int propagationGroupId) {
		groupEntity.setPropagationGroupId(propagationGroupId);
	}
	
	
	public String getPropagationName() {
		return groupEntity.getPropagationName();
	}
	
	
	public void setPropagationName(String propagationName) {
		groupEntity.setPropagationName(propagationName);
	}
	
	
	public String getReportName() {
		return groupEntity.getReportName();
	}
	
	
	public void setReportName(String reportName) {
		groupEntity.setReportName(reportName);
	}

	public String getSynchronizationStyle() {
		return groupEntity.getSynchronizationStyle();
	}
	
	public void setSynchronizationStyle(String synchronizationStyle) {
		groupEntity.setSynchronizationStyle(synchronizationStyle);
	}

	public String getDeployedStatus() {
		return groupEntity.getDeployedStatus();
	}

	public void setDeployedStatus(String deployedStatus) {
		groupEntity.setDeployedStatus(deployedStatus);
	}
	
	public String getDistributionParamKey() {
		return groupEntity.getDistributionParamKey();
	}

	public void setDistributionParamKey(String distributionParamKey) {
		groupEntity.setDistributionParamKey(distributionParamKey);
	}

	public String getSynchronizationMode() {
		return groupEntity.getSynchronizationMode();
	}

	public void setSynchronizationMode(String synchronizationMode) {
		groupEntity.setSynchronizationMode(synchronizationMode);
	}
}
