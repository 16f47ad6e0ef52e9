/*
 * Extends PropagationContainer with two filter lists, one of hierarchies and one of attribute
 * collections. Container fields go through the inherited accessors that forward to the entity. The
 * lists are held here and returned by reference, so callers can fill them in place.
 */
package com.ibm.pim.mdmexport.valueobject;

import com.ibm.pim.mdmexport.entity.PropagationContainerEntity;

import java.util.ArrayList;
import java.util.List;

public class PropagationCatalog extends PropagationContainer{
	private List<FilterHierarchy> lsFilterHierarchy = null;
	private List<FilterAttrCollection> lsFilterAttrColl = null;

	/**
	 * The attribute-collection list comes before the hierarchy list in the parameters. Both are
	 * stored as given, so passing null makes the matching getter return null.
	 */
	public PropagationCatalog(String containerName,String containerType, String companyCode, int propagationContainerId,
			int propagationGroupId, int orderForExport, 
			List<FilterAttrCollection> lsPropagationAttrColl, 
			List<FilterHierarchy> lsPropagationHierarchy){
		super(containerName, containerType, companyCode, propagationContainerId, propagationGroupId, orderForExport);
		this.lsFilterHierarchy = lsPropagationHierarchy;	
		this.lsFilterAttrColl = lsPropagationAttrColl;
	}

	/**
	 * This constructor and the entity-based one both start with empty lists, so callers can add to
	 * a getter's result at once.
	 */
	public PropagationCatalog(String containerName, String containerType, String cmpCode, int containerId, int groupId,
			int orderForExport) {
		super(containerName, containerType, cmpCode, containerId, groupId, orderForExport);
		lsFilterAttrColl = new ArrayList<FilterAttrCollection>();
		lsFilterHierarchy = new ArrayList<FilterHierarchy>();
	}
	
	public PropagationCatalog(PropagationContainerEntity container){
		super(container);
		lsFilterAttrColl = new ArrayList<FilterAttrCollection>();
		lsFilterHierarchy = new ArrayList<FilterHierarchy>();
	}

	public List<FilterHierarchy> getFilterHierarchy() {
		return lsFilterHierarchy;
	}

	public void setFilterHierarchy(List<FilterHierarchy> lsPropagationHierarchy) {
		this.lsFilterHierarchy = lsPropagationHierarchy;
	}

	public List<FilterAttrCollection> getFilterAttrColl() {
		return lsFilterAttrColl;
	}

	public void setFilterAttrColl(List<FilterAttrCollection> lsFilterAttrColl) {
		this.lsFilterAttrColl = lsFilterAttrColl;
	}
}
