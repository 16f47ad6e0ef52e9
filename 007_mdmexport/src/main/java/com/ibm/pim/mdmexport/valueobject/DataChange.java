/*
 * Ties one Event to the container it occurred in and, once setDelta is called, to the Delta
 * describing the change. Changes sort by their event's id, so sorting a list of them puts it in
 * event order.
 */
package com.ibm.pim.mdmexport.valueobject;

import com.ibm.pim.dcl.configuration.DataChangeConfiguration;

public class DataChange implements Comparable<DataChange>{
	
	private String containerName;
	private DataChangeConfiguration.ContainerType containerType;
	private Delta delta;
	private Event event;
	
	//Codes of event type
	protected static final String INSERT = "I";
	protected static final String UPDATE = "U";
	protected static final String DELETE = "D";
	protected static final String ROLLBACK = "R";
	
	/**
	 * No delta is taken here, so getDelta returns null until setDelta is called.
	 */
	public DataChange(DataChangeConfiguration.ContainerType containerType, String containerName, Event event){
		this.containerType = containerType;
		this.containerName = containerName;
		this.event = event;		
	}

	public Delta getDelta() {
		return delta;
	}

	public void setDelta(Delta delta) {
		this.delta = delta;
	}

	public Event getEvent() {
		return event;
	}

	@Override
	public int compareTo(DataChange dataChange) {
		return this.event.getEventId() - dataChange.event.getEventId();
	}

	public String getContainerName() {
		return containerName;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public DataChangeConfiguration.ContainerType getContainerType() {
		return containerType;
	}

	public void setContainerType(DataChangeConfiguration.ContainerType containerType) {
		this.containerType = containerType;
	}

}
