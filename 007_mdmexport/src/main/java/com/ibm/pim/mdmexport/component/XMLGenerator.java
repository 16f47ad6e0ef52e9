/*
 * Turns one data change into an XML message for export. generateXML picks an action from the event
 * type and from whether a delta log is present, then joins a header for that action, a body and a
 * footer. Subclasses supply those pieces through the abstract methods. getXMLGenerator hands out
 * one lazily created subclass instance per container type, kept in static fields and reused on
 * later calls.
 */
package com.ibm.pim.mdmexport.component;

import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.mdmexport.valueobject.DataChange;
import com.ibm.pim.mdmexport.valueobject.Event;

import java.util.Collection;

public abstract class XMLGenerator {
	/**
	 * Action written into the entity header; generateXML maps each event type onto one of these.
	 */
	protected enum Action {INSERT, UPDATE, REFRESH, DELETE};
	protected final static String XML_START_PRIMARY_KEY = "<PrimaryKey>";
	protected final static String XML_END_PRIMARY_KEY = "</PrimaryKey>";
	protected final static String XML_START_OLD_PRIMARY_KEY = "<OldPrimaryKey>";
	protected final static String XML_END_OLD_PRIMARY_KEY = "</OldPrimaryKey>";
	/**
	 * Each generator is created on its first request in getXMLGenerator and then shared by every
	 * later caller for the same container type.
	 */
	private static XMLGenerator itemXMLGenerator = null;
	private static XMLGenerator categoryXMLGenerator = null;
	private static XMLGenerator lkpEntryXMLGenerator = null;
	
	/**
	 * Event types are compared as exact strings and the branches are tried in order, so an "I"
	 * event with no delta reaches the data-log branch before the general "I" branch. Anything no
	 * earlier branch matches, such as "U" with a delta, becomes an UPDATE carrying the delta log
	 * unchanged.
	 */
	public StringBuilder generateXML(DataChange dataChange, Collection<String>attrPaths, Collection<String> hierarchyNames)
	{
		StringBuilder xml = new StringBuilder();
		Event event = dataChange.getEvent();
		// D = delete, R = refresh, I = insert, U = update
		if(event.getEventType().equals("D"))
		{
			xml.append(getEntityHeader(Action.DELETE));
			xml.append(getEntityDetailXML(event.getContainerName(), event.getOldEntityPK()));
		}
		else if (event.getEventType().equals("R"))
		{
			if (event.getEntityPK()==null) //if entity pk is null, the entity no longer exists, hence this should be treated as a delete action
			{
				xml.append(getEntityHeader(Action.DELETE));
				xml.append(getEntityDetailXML(event.getContainerName(), event.getOldEntityPK()));
			}
			else
			{
				xml.append(getEntityHeader(Action.REFRESH));
				// A refresh rebuilds the body from current entity data instead of a delta, passing
				// both the current and the old key.
				xml.append(getDataLogXML(event.getContainerName(), event.getEntityPK(), event.getOldEntityPK(), attrPaths, hierarchyNames));
			}
		}
		else if (event.getEventType().equals("U") && dataChange.getDelta()== null) // update without a delta log is sent as a refresh
		{
			xml.append(getEntityHeader(Action.REFRESH));
			xml.append(getDataLogXML(event.getContainerName(), event.getEntityPK(), event.getOldEntityPK(), attrPaths, hierarchyNames));
		}
		else if (event.getEventType().equals("I") && dataChange.getDelta()==null)
		{
			xml.append(getEntityHeader(Action.INSERT));
			// Unlike the refresh branches, an insert without a delta uses the overload that takes
			// no old key.
			xml.append(getDataLogXML(event.getContainerName(), event.getEntityPK(), attrPaths, hierarchyNames));
			
		}
		else if (event.getEventType().equals("I"))
		{
			xml.append(getEntityHeader(Action.INSERT));
			xml.append(dataChange.getDelta().getDeltaLog());
			
		}
		else
		{
			xml.append(getEntityHeader(Action.UPDATE));
			xml.append(dataChange.getDelta().getDeltaLog());
		}

		xml.append(getEntityFooter());

		return xml;
	}
	
	protected abstract StringBuilder getEntityHeader(Action action);
	protected abstract StringBuilder getEntityFooter();
	protected abstract StringBuilder getEntityDetailXML(String containerName, String primaryKey);
	protected abstract StringBuilder getEntityDetailXML(String containerName, String primaryKey, String oldPrimaryKey);
	
	/**
	 * Returns the cached ItemXMLGenerator, CategoryXMLGenerator or LookupEntryXMLGenerator for
	 * CATALOG, HIERARCHY or LOOKUP_TABLE. Any other container type gets null, so callers must
	 * check before calling generateXML.
	 */
	public static XMLGenerator getXMLGenerator(DataChangeConfiguration.ContainerType containerType)
	{
		if (containerType.equals(DataChangeConfiguration.ContainerType.CATALOG))
		{
			if (itemXMLGenerator==null)
			{
				itemXMLGenerator = new ItemXMLGenerator();
			}
			
			return itemXMLGenerator;
		}
		else if (containerType.equals(DataChangeConfiguration.ContainerType.HIERARCHY))
		{
			if (categoryXMLGenerator==null)
			{
				categoryXMLGenerator = new CategoryXMLGenerator();
			}
			return categoryXMLGenerator;
		}
		else if(containerType.equals(DataChangeConfiguration.ContainerType.LOOKUP_TABLE))
		{
			if (lkpEntryXMLGenerator==null)
			{
				lkpEntryXMLGenerator = new LookupEntryXMLGenerator();
			}
			return lkpEntryXMLGenerator;
		}
		return null;
	}
	
	/**
	 * Of these overloads, generateXML calls only the four- and five-argument forms.
	 */
	public abstract StringBuilder getDataLogXML(String containerName, String entityPK);
	public abstract StringBuilder getDataLogXML(String containerName, String entityPK, Collection<String>attrPaths);
	public abstract StringBuilder getDataLogXML(String containerName, String entityPK, Collection<String>attrPaths, Collection<String> hierarchyNames);
	public abstract StringBuilder getDataLogXML(String containerName, String entityPK, String oldEntityPK, Collection<String>attrPaths, Collection<String> hierarchyNames);
}
