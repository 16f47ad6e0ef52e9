/*
 * Wraps a FilterAttrCollectionEntity that names one attribute collection for a company and links
 * it by id to a propagation container. Every accessor forwards to that entity.
 */
package com.ibm.pim.mdmexport.valueobject;

import com.ibm.pim.mdmexport.entity.FilterAttrCollectionEntity;

public class FilterAttrCollection {
	private FilterAttrCollectionEntity attrColl;

	public FilterAttrCollection(String attrCollectionName, String companyCode, int propagationContainerId){
		attrColl = new FilterAttrCollectionEntity(attrCollectionName, companyCode, propagationContainerId);
	}

	/**
	 * Keeps the given entity itself, so setters change it for every holder. A null entity makes
	 * every accessor throw.
	 */
	public FilterAttrCollection(FilterAttrCollectionEntity filterAttrColl){
		attrColl = filterAttrColl;
	} 

	public String getAttrCollectionName() {
		return attrColl.getAttrCollectionName();
	}
	public String getCompanyCode() {
		return attrColl.getCompanyCode();
	}
	public int getPropagationContainerId() {
		return attrColl.getPropagationContainerId();
	}
	public void setAttrCollectionName(String attrCollectionName) {
		attrColl.setAttrCollectionName(attrCollectionName);
	}
	public void setCompanyCode(String companyCode) {
		attrColl.setCompanyCode(companyCode);
	}
	public void setPropagationContainerId(int propagationContainerId) {
		attrColl.setPropagationContainerId(propagationContainerId);
	}

}
