/*
 * Extends PropagationContainer with one list of attribute-collection filters, held and returned by
 * reference alongside the inherited entity.
 */
package com.ibm.pim.mdmexport.valueobject;

import com.ibm.pim.mdmexport.entity.PropagationContainerEntity;

import java.util.ArrayList;
import java.util.List;

public class PropagationHierarchy extends PropagationContainer {
	private List<FilterAttrCollection> lsFilterAttrColl = null;

	/**
	 * Stores the passed list itself, so later edits the caller makes to it show up here.
	 */
	public PropagationHierarchy(String containerName, String containerType, String companyCode, int propagationContainerId,
			int propagationGroupId,int orderForExport, List<FilterAttrCollection> lsFilterAttrColl){
		super(containerName, containerType, companyCode, propagationContainerId, propagationGroupId, orderForExport);
		this.lsFilterAttrColl = lsFilterAttrColl;
	}
	public PropagationHierarchy(String containerName, String containerType, String companyCode, int propagationContainerId,
			int propagationGroupId,int orderForExport){
		super(containerName, containerType, companyCode, propagationContainerId, propagationGroupId, orderForExport);
		// The list starts empty so callers can add filters through the getter.
		lsFilterAttrColl = new ArrayList<FilterAttrCollection>();
	}
	
	/**
	 * Unlike the other two constructors, this one leaves the filter list null, so
	 * getFilterAttrColl returns null until setFilterAttrColl is called.
	 */
	public PropagationHierarchy(PropagationContainerEntity container){
		super(container);
	}
	
	public List<FilterAttrCollection> getFilterAttrColl() {
		return lsFilterAttrColl;
	}
	public void setFilterAttrColl(List<FilterAttrCollection> lsPropagationAttrColl) {
		this.lsFilterAttrColl = lsPropagationAttrColl;
	}	
}
