package com.ibm.pim.mdmexport.entity;

import java.sql.Timestamp;

/**
 * Holds one delta log row: its id, company, container, entity key, event type, log text and event
 * time.
 */
public class DeltaEntity {

	private int deltaLogId;
	private String companyCode;
	private String containerName;
	private String entityPK;
	private String eventType;
	private String deltaLog;
	private Timestamp timestamp;
	
	/**
	 * The eventTime argument is stored as the timestamp field, so getTimestamp returns it.
	 */
	public DeltaEntity(int deltaLogId, String companyCode, String containerName, 
			String entityPK, String eventType, String deltaLog, Timestamp eventTime){
		this.deltaLogId = deltaLogId;
		this.companyCode = companyCode;
		this.containerName = containerName;
		this.entityPK = entityPK;
		this.eventType = eventType;
		this.deltaLog = deltaLog;
		this.timestamp = eventTime;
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
	 * @return the containerName
	 */
	public String getContainerName() {
		return containerName;
	}


	/**
	 * @param containerName the containerName to set
	 */
	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}


	/**
	 * @return the deltaLog
	 */
	public String getDeltaLog() {
		return deltaLog;
	}


	/**
	 * @param deltaLog the deltaLog to set
	 */
	public void setDeltaLog(String deltaLog) {
		this.deltaLog = deltaLog;
	}


	/**
	 * @return the deltaLogId
	 */
	public int getDeltaLogId() {
		return deltaLogId;
	}


	/**
	 * @param deltaLogId the deltaLogId to set
	 */
	public void setDeltaLogId(int deltaLogId) {
		this.deltaLogId = deltaLogId;
	}


	/**
	 * @return the entityPK
	 */
	public String getEntityPK() {
		return entityPK;
	}


	/**
	 * @param entityPK the entityPK to set
	 */
	public void setEntityPK(String entityPK) {
		this.entityPK = entityPK;
	}


	/**
	 * @return the eventType
	 */
	public String getEventType() {
		return eventType;
	}


	/**
	 * @param eventType the eventType to set
	 */
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}


	/**
	 * @return the timestamp
	 */
	public Timestamp getTimestamp() {
		return timestamp;
	}


	/**
	 * @param timestamp the timestamp to set
	 */
	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}
	
	
	
}
