package com.ibm.pim.mdmexport.entity;

import java.sql.Timestamp;

/**
 * Records, per company and propagation group, the time of the last export.
 */
public class LastExportTimeEntity {

	private int exportId;
	private String companyCode;
	private String propagationGroupName;
	private Timestamp lastExportTime;
	
	/**
	 * The time is kept as given and may be null.
	 */
	public LastExportTimeEntity(int exportId, String companyCode, String propagationGroupName, 
			Timestamp lastExportTime){
		this.exportId = exportId;
		this.companyCode = companyCode;
		this.propagationGroupName = propagationGroupName;
		this.lastExportTime = lastExportTime;
	}

	/**
	 * @return the companyCode
	 */
	public String getCompanyCode() {
		return companyCode;
	}

	/**
	 * @param companyCode the companyCode to set
	 */
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	/**
	 * @return the exportId
	 */
	public int getExportId() {
		return exportId;
	}

	/**
	 * @param exportId the exportId to set
	 */
	public void setExportId(int exportId) {
		this.exportId = exportId;
	}

	/**
	 * @return the lastExportTime
	 */
	public Timestamp getLastExportTime() {
		return lastExportTime;
	}

	/**
	 * @param lastExportTime the lastExportTime to set
	 */
	public void setLastExportTime(Timestamp lastExportTime) {
		this.lastExportTime = lastExportTime;
	}

	/**
	 * @return the propagationGroupName
	 */
	public String getPropagationGroupName() {
		return propagationGroupName;
	}

	/**
	 * @param propagationGroupName the propagationGroupName to set
	 */
	public void setPropagationGroupName(String propagationGroupName) {
		this.propagationGroupName = propagationGroupName;
	}
	
	
	
	
}
