package com.ibm.pim.mdmexport.entity;

import java.sql.Timestamp;

/**
 * Holds one event row, including the entity key before and after the event and the version pair it
 * moves between.
 */
public class EventEntity {

	private int eventId;
	private String companyCode;
	private int entityId;
	private String containerName;
	private String entityPK;
	private String eventType;
	private String oldEntityPK;
	private int versionId;
	private int nextVersionId;
	private Timestamp timestamp;
	
	/**
	 * Arguments are stored in the order given; entityPK and oldEntityPK share a type, as do
	 * entityId, versionId and nextVersionId, so swapped arguments compile without error.
	 */
	public EventEntity(int eventId, String companyCode, int entityId,
			String containerName, String entityPK, String eventType,
			String oldEntityPK, int versionId, int nextVersionId, Timestamp timestamp){
		super();
		this.eventId = eventId;
		this.companyCode = companyCode;
		this.entityId = entityId;
		this.containerName = containerName;
		this.entityPK = entityPK;
		this.eventType = eventType;
		this.oldEntityPK = oldEntityPK;
		this.versionId = versionId;
		this.nextVersionId = nextVersionId;
		this.timestamp = timestamp;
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
	 * @return the entityId
	 */
	public int getEntityId() {
		return entityId;
	}

	/**
	 * @param entityId the entityId to set
	 */
	public void setEntityId(int entityId) {
		this.entityId = entityId;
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
	 * @return the eventId
	 */
	public int getEventId() {
		return eventId;
	}

	/**
	 * @param eventId the eventId to set
	 */
	public void setEventId(int eventId) {
		this.eventId = eventId;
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
	 * @return the nextVersionId
	 */
	public int getNextVersionId() {
		return nextVersionId;
	}

	/**
	 * @param nextVersionId the nextVersionId to set
	 */
	public void setNextVersionId(int nextVersionId) {
		this.nextVersionId = nextVersionId;
	}

	/**
	 * @return the oldEntityPK
	 */
	public String getOldEntityPK() {
		return oldEntityPK;
	}

	/**
	 * @param oldEntityPK the oldEntityPK to set
	 */
	public void setOldEntityPK(String oldEntityPK) {
		this.oldEntityPK = oldEntityPK;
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

	/**
	 * @return the versionId
	 */
	public int getVersionId() {
		return versionId;
	}

	/**
	 * @param versionId the versionId to set
	 */
	public void setVersionId(int versionId) {
		this.versionId = versionId;
	}
	
	
}
