/*
 * Wraps an EventEntity and forwards each getter and setter to it, keeping no other state. The id
 * returned by getEventId is the key DataChange sorts on. The version ids, old key and timestamp
 * are stored as given, with no checks.
 */
package com.ibm.pim.mdmexport.valueobject;

import com.ibm.pim.mdmexport.entity.EventEntity;

import java.sql.Timestamp;

public class Event {
	/**
	 * Every accessor dereferences this field, so an Event built from a null entity throws on first
	 * use.
	 */
	private EventEntity eventEntity = null;
	
	/**
	 * Shares the passed entity, so setters on this Event change that object for everything else
	 * that holds it.
	 */
	public Event(EventEntity eventEntity){
		this.eventEntity = eventEntity;
	}
	
	/**
	 * Creates its own entity from the ten values, passed through in the same order.
	 */
	public Event(int eventId, String companyCode, int entityId, String containerName, String entityPK, String eventType,
			String oldEntityPK, int versionId, int nextVersionId, Timestamp timestamp){
		this.eventEntity = new EventEntity(eventId, companyCode, entityId, containerName, entityPK, eventType,
				oldEntityPK, versionId, nextVersionId, timestamp);
	}

	public String getCompanyCode() {
		return eventEntity.getCompanyCode();
	}

	public void setCompanyCode(String companyCode) {
		eventEntity.setCompanyCode(companyCode);
	}

	public String getContainerName() {
		return eventEntity.getContainerName();
	}

	public void setContainerName(String containerName) {
		eventEntity.setContainerName(containerName);
	}

	public int getEntityId() {
		return eventEntity.getEntityId();
	}

	public void setEntityId(int entityId) {
		eventEntity.setEntityId(entityId);
	}

	public String getEntityPK() {
		return eventEntity.getEntityPK();
	}

	public void setEntityPK(String entityPK) {
		eventEntity.setEntityPK(entityPK);
	}

	public int getEventId() {
		return eventEntity.getEventId();
	}

	/**
	 * Changing the id here also changes where a DataChange holding this event sorts.
	 */
	public void setEventId(int eventId) {
		eventEntity.setEventId(eventId);
	}

	public String getEventType() {
		return eventEntity.getEventType();
	}

	public void setEventType(String eventType) {
		eventEntity.setEventType(eventType);
	}

	public int getNextVersionId() {
		return eventEntity.getNextVersionId();
	}

	public void setNextVersionId(int nextVersionId) {
		eventEntity.setNextVersionId(nextVersionId);
	}

	public String getOldEntityPK() {
		return eventEntity.getOldEntityPK();
	}

	public void setOldEntityPK(String oldEntityPK) {
		eventEntity.setOldEntityPK(oldEntityPK);
	}

	public Timestamp getTimestamp() {
		return eventEntity.getTimestamp();
	}

	public void setTimestamp(Timestamp timestamp) {
		eventEntity.setTimestamp(timestamp);
	}

	public int getVersionId() {
		return eventEntity.getVersionId();
	}

	public void setVersionId(int versionId) {
		eventEntity.setVersionId(versionId);
	}
}
