/*
 * Wraps a DeltaEntity and has getters and setters that read and write that entity directly, so a
 * Delta keeps no state of its own. One constructor builds a new entity from the field values; the
 * other takes an existing entity.
 */
package com.ibm.pim.mdmexport.valueobject;

import com.ibm.pim.mdmexport.entity.DeltaEntity;

import java.sql.Timestamp;

public class Delta {
	private DeltaEntity deltaEntity;
	
	public Delta(int deltaLogId, String companyCode, String containerName, String entityPK, String eventType,
			String deltaLog, Timestamp eventTime){
		// The new entity is reachable only through this Delta, since the class has no getter for
		// it.
		deltaEntity = new DeltaEntity(deltaLogId, companyCode, containerName, entityPK, eventType, deltaLog, eventTime);
	}
	
	/**
	 * Keeps the given entity itself, so the setters change that same object and every other
	 * reference to it sees the change.
	 */
	public Delta(DeltaEntity deltaEntity){
		this.deltaEntity = deltaEntity;
	}

	public String getCompanyCode() {
		return deltaEntity.getCompanyCode();
	}

	public void setCompanyCode(String companyCode) {
		deltaEntity.setCompanyCode(companyCode);
	}

	public String getContainerName() {
		return deltaEntity.getContainerName();
	}

	public void setContainerName(String containerName) {
		deltaEntity.setContainerName(containerName);
	}

	public String getDeltaLog() {
		return deltaEntity.getDeltaLog();
	}

	public void setDeltaLog(String deltaLog) {
		deltaEntity.setDeltaLog(deltaLog);
	}

	public int getDeltaLogId() {
		return deltaEntity.getDeltaLogId();
	}

	public void setDeltaLogId(int deltaLogId) {
		deltaEntity.setDeltaLogId(deltaLogId);
	}

	public String getEntityPK() {
		return deltaEntity.getEntityPK();
	}

	public void setEntityPK(String entityPK) {
		deltaEntity.setEntityPK(entityPK);
	}

	public String getEventType() {
		return deltaEntity.getEventType();
	}

	public void setEventType(String eventType) {
		deltaEntity.setEventType(eventType);
	}

	public Timestamp getTimestamp() {
		return deltaEntity.getTimestamp();
	}

	public void setTimestamp(Timestamp timestamp) {
		deltaEntity.setTimestamp(timestamp);
	}
}
