/*
 * Holds one container's name, type, company code, its own id, the id of its group and an
 * export-order number, with plain getters and setters. It has no logic or checks, so each value is
 * kept exactly as set.
 */
package com.ibm.pim.mdmexport.entity;

public class PropagationContainerEntity {

	private String containerName;
	private String containerType;
	private String companyCode;
	private int propagationContainerId;
	private int propagationGroupId;
	/**
	 * Only stored here; this class neither sorts by it nor checks its range, and it stays 0 after
	 * the no-argument constructor.
	 */
	private int orderForExport;
	
	public String getCompanyCode() {
		return companyCode;
	}
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}	
	public String getContainerName() {
		return containerName;
	}
	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}
	public String getContainerType() {
		return containerType;
	}
	public void setContainerType(String containerType) {
		this.containerType = containerType;
	}			

	public int getOrderForExport() {
		return orderForExport;
	}
	public void setOrderForExport(int orderForExport) {
		this.orderForExport = orderForExport;
	}		


	public int getPropagationContainerId() {
		return propagationContainerId;
	}
	public void setPropagationContainerId(int propagationContainerId) {
		this.propagationContainerId = propagationContainerId;
	}
	public int getPropagationGroupId() {
		return propagationGroupId;
	}
	public void setPropagationGroupId(int propagationGroupId) {
		this.propagationGroupId = propagationGroupId;
	}
	/**
	 * Leaves every string null and every int 0, so values must be filled in through the setters
	 * afterwards.
	 */
	public PropagationContainerEntity(){
		
	}
	
	/**
	 * Arguments are assigned one to one in the order listed, with the container id before the
	 * group id, so two swapped ints would go unnoticed.
	 */
	public PropagationContainerEntity(String containerName, String containerType,
			String companyCode, int propagationContainerId, int propagationGroupId, 
			int orderForExport){
		this.containerName = containerName;
		this.containerType = containerType;
		this.companyCode = companyCode;
		this.propagationContainerId = propagationContainerId;
		this.propagationGroupId = propagationGroupId;
		this.orderForExport = orderForExport;
	}
}
