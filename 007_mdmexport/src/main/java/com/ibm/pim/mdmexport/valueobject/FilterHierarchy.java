/*
 * Wraps a FilterHierarchyEntity that names one hierarchy for a company and ties it by id to a
 * propagation container. Getters and setters forward to the entity.
 */
package com.ibm.pim.mdmexport.valueobject;

import com.ibm.pim.mdmexport.entity.FilterHierarchyEntity;

public class FilterHierarchy {
	private FilterHierarchyEntity filterHierEntity =  null;

	/**
	 * Arguments come in the order name, container id, company code. FilterAttrCollection instead
	 * takes the company code before the id.
	 */
	public FilterHierarchy(String hierarchyName, int propagationContainerId, String companyCode){
		filterHierEntity = new FilterHierarchyEntity(hierarchyName, propagationContainerId, companyCode);
	}

	/**
	 * Shares the passed entity rather than building a new one.
	 */
	public FilterHierarchy(FilterHierarchyEntity filterHierarchy){
		filterHierEntity = filterHierarchy;
	}

	public String getCompanyCode() {
		return filterHierEntity.getCompanyCode();
	}
	public String getHierarchyName() {
		return filterHierEntity.getHierarchyName();
	}
	public int getPropagationContainerId() {
		return filterHierEntity.getPropagationContainerId();
	}
	public void setCompanyCode(String companyCode) {
		filterHierEntity.setCompanyCode(companyCode);
	}
	public void setHierarchyName(String hierarchyName) {
		filterHierEntity.setHierarchyName(hierarchyName);
	}
	public void setPropagationContainerId(int propagationContainerId) {
		filterHierEntity.setPropagationContainerId(propagationContainerId);
	}

}
