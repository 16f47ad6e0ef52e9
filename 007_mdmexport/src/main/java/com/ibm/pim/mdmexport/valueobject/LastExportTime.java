/*
 * Wraps a LastExportTimeEntity that stores an export timestamp for one export id, company code and
 * propagation group name. All accessors read and write that entity.
 */
package com.ibm.pim.mdmexport.valueobject;

import com.ibm.pim.mdmexport.entity.LastExportTimeEntity;

import java.sql.Timestamp;

public class LastExportTime {
	private LastExportTimeEntity lastExportTimeEntity;
	
	/**
	 * Builds its own entity from the four values, in the order given.
	 */
	public LastExportTime(int exportId, String companyCode, String propagationGroupName, Timestamp lastExportTime){
		lastExportTimeEntity = new LastExportTimeEntity(exportId, companyCode, propagationGroupName, lastExportTime);
	}
	
	/**
	 * Takes the passed entity as is, so a call to setLastExportTime changes that same object, and
	 * any other reference to it sees the change.
	 */
	public LastExportTime(LastExportTimeEntity lastExportTimeEntity){
		this.lastExportTimeEntity = lastExportTimeEntity;
	}

	public String getCompanyCode() {
		return lastExportTimeEntity.getCompanyCode();
	}

	public void setCompanyCode(String companyCode) {
		lastExportTimeEntity.setCompanyCode(companyCode);
	}

	public int getExportId() {
		return lastExportTimeEntity.getExportId();
	}

	public void setExportId(int exportId) {
		lastExportTimeEntity.setExportId(exportId);
	}

	public Timestamp getLastExportTime() {
		return lastExportTimeEntity.getLastExportTime();
	}

	public void setLastExportTime(Timestamp lastExportTime) {
		lastExportTimeEntity.setLastExportTime(lastExportTime);
	}

	public String getPropagationGroupName() {
		return lastExportTimeEntity.getPropagationGroupName();
	}

	public void setPropagationGroupName(String propagationGroupName) {
		lastExportTimeEntity.setPropagationGroupName(propagationGroupName);
	}
}
