/*
 * Holds one group's id, company code, name, description, report name, synchronization style and
 * mode, distribution parameter key and deployed status. Values go in through a constructor or
 * setters and come back unchanged through getters, with no checks or conversion, so any meaning of
 * the strings lies with the code that uses them.
 */
package com.ibm.pim.mdmexport.entity;

public class PropagationGroupEntity {

	private int propagationGroupId;
	private String companyCode;
	private String propagationName;
	private String propagationDesc;
	private String reportName;
	private String synchronizationStyle;
	private String synchronizationMode;
	private String distributionParamKey;
	private String deployedStatus;
	
	/**
	 * Sets the id to -1 rather than leaving Java's default 0, so an instance whose id was never
	 * set can be told apart from one with id 0; all strings stay null until set.
	 */
	public PropagationGroupEntity(){
		super();
		propagationGroupId = -1;
	}
	
	/**
	 * The parameter order puts deployedStatus before distributionParamKey, unlike the field order,
	 * so a call such as new PropagationGroupEntity(1, "C", "N", "D", "R", "S", "M", "Y", "K")
	 * stores "Y" as deployedStatus and "K" as distributionParamKey; swapping them compiles
	 * silently since both are strings.
	 */
	public PropagationGroupEntity(int propagationGroupId, String companyCode,
			String propagationName, String propagationDesc, String reportName,
			String synchronizationStyle, String synchronizationMode,
			String deployedStatus, String distributionParamKey) {
		super();
		this.propagationGroupId = propagationGroupId;
		this.companyCode = companyCode;
		this.propagationName = propagationName;
		this.propagationDesc = propagationDesc;
		this.reportName = reportName;
		this.synchronizationStyle = synchronizationStyle;
		this.synchronizationMode = synchronizationMode;
		this.distributionParamKey = distributionParamKey;
		this.deployedStatus = deployedStatus;
	}



	public String getCompanyCode() {
		return companyCode;
	}
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	public String getPropagationDesc() {
		return propagationDesc;
	}
	public void setPropagationDesc(String propagationDesc) {
		this.propagationDesc = propagationDesc;
	}
	public int getPropagationGroupId() {
		return propagationGroupId;
	}
	public void setPropagationGroupId(int propagationGroupId) {
		this.propagationGroupId = propagationGroupId;
	}
	public String getPropagationName() {
		return propagationName;
	}
	public void setPropagationName(String propagationName) {
		this.propagationName = propagationName;
	}
	public String getReportName() {
		return reportName;
	}
	public void setReportName(String reportName) {
		this.reportName = reportName;
	}
	public String getSynchronizationStyle() {
		return synchronizationStyle;
	}
	public void setSynchronizationStyle(String synchronizationStyle) {
		this.synchronizationStyle = synchronizationStyle;
	}
	public String getDeployedStatus() {
		return deployedStatus;
	}
	public void setDeployedStatus(String deployedStatus) {
		this.deployedStatus = deployedStatus;
	}

	public String getDistributionParamKey() {
		return distributionParamKey;
	}

	public void setDistributionParamKey(String distributionParamKey) {
		this.distributionParamKey = distributionParamKey;
	}

	public String getSynchronizationMode() {
		return synchronizationMode;
	}

	public void setSynchronizationMode(String synchronizationMode) {
		this.synchronizationMode = synchronizationMode;
	}
}
