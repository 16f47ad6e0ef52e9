/*
 * Base class for the catalog and hierarchy containers. It holds one PropagationContainerEntity
 * with the name, type, company code, container id, group id and export order, and forwards every
 * accessor to it. The entity field is protected, so subclasses can reach it directly. Here the
 * container type is a plain string.
 */
package com.ibm.pim.mdmexport.valueobject;

import com.ibm.pim.mdmexport.entity.PropagationContainerEntity;

public class PropagationContainer {
	protected PropagationContainerEntity containerEntity = null;
	
	/**
	 * Builds a new entity from the six values, passed straight through in the same order.
	 */
	public PropagationContainer(String containerName,String containerType, String cmpCode, int containerId,
			int groupId,int orderForExport){
		containerEntity = new PropagationContainerEntity(containerName, containerType, cmpCode, containerId, groupId, orderForExport);
	}
	
	/**
	 * Shares the given entity, so changes made through these setters are visible to every holder
	 * of that entity.
	 */
	public PropagationContainer(PropagationContainerEntity container){
		containerEntity = container;
	}
	
	public String getCompanyCode() {
		return containerEntity.getCompanyCode();
	}
	public String getContainerName() {
		return containerEntity.getContainerName();
	}
	public String getContainerType() {
		return containerEntity.getContainerType();
	}
	public int getOrderForExport() {
		return containerEntity.getOrderForExport();
	}
	public int getPropagationContainerId() {
		return containerEntity.getPropagationContainerId();
	}
	public int getPropagationGroupId() {
		return containerEntity.getPropagationGroupId();
	}
	public void setCompanyCode(String companyCode) {
		containerEntity.setCompanyCode(companyCode);
	}
	public void setContainerName(String containerName) {
		containerEntity.setContainerName(containerName);
	}
	public void setContainerType(String containerType) {
		containerEntity.setContainerType(containerType);
	}
	public void setOrderForExport(int orderForExport) {
		containerEntity.setOrderForExport(orderForExport);
	}
	public void setPropagationContainerId(int propagationContainerId) {
		containerEntity.setPropagationContainerId(propagationContainerId);
	}
	public void setPropagationGroupId(int propagationGroupId) {
		containerEntity.setPropagationGroupId(propagationGroupId);
	}
	
}
