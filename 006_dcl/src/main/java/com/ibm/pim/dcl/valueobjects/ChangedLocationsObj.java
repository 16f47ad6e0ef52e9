/*
 * Collects three lists of LocationObj entries: locations newly made available, locations removed
 * from availability and locations whose data changed. toXML serializes them into one
 * LocationDataChanges XML fragment, using flags built from null and size checks. The added and
 * removed lists go inside a LocationAvailablityChanges element and the changed list inside
 * LocationsHavingChanges. Private helpers wrap each list around getLocationsXMLPart, which
 * concatenates each entry's own toXML. When all three lists are null or empty the result is the
 * empty string.
 */
package com.ibm.pim.dcl.valueobjects;

import java.util.Iterator;
import java.util.List;

public class ChangedLocationsObj 
{
	/**
	 * Any of the three lists may be null, and toXML treats null like an empty list.
	 */
	private List<LocationObj> addedAvailableLocations;
	private List<LocationObj> removedAvailableLocations;
	private List<LocationObj> changedLocations;
	/**
	 * Returned by toXML when no list has entries.
	 */
	private static final String EMPTY = "";
	private static final String XML_END_ADDED_LOCATIONS_AS_AVAILABLE = "</AddedLocationsAsAvailable>";
	private static final String XML_START_ADDED_LOCATIONS_AS_AVAILABLE = "<AddedLocationsAsAvailable>";
	private static final String XML_END_REMOVED_LOCATIONS_AS_UN_AVAILABLE = "</RemovedLocationsAsUnAvailable>";
	private static final String XML_START_REMOVED_LOCATIONS_AS_UN_AVAILABLE = "<RemovedLocationsAsUnAvailable>";
	private static final String XML_END_LOCATIONS_HAVING_CHANGES = "</LocationsHavingChanges>";
	private static final String XML_START_LOCATIONS_HAVING_CHANGES = "<LocationsHavingChanges>";
	private static final String XML_END_LOCATION_DATA_CHANGES = "</LocationDataChanges>";
	private static final String XML_END_LOCATION_AVAILABLITY_CHANGES = "</LocationAvailablityChanges>";
	private static final String XML_START_LOCATION_AVAILABLITY_CHANGES = "<LocationAvailablityChanges>";
	private static final String XML_START_LOCATION_DATA_CHANGES = "<LocationDataChanges>";
	/**
	 * @return Returns the addedAvailableLocations.
	 */
	public List<LocationObj> getAddedAvailableLocations() {
		return addedAvailableLocations;
	}
	/**
	 * @param addedAvailableLocations The addedAvailableLocations to set.
	 */
	public void setAddedAvailableLocations(List<LocationObj> addedAvailableLocations) {
		this.addedAvailableLocations = addedAvailableLocations;
	}
	
	
	/**
	 * @return Returns the changedLocations.
	 */
	public List<LocationObj> getChangedLocations() {
		return changedLocations;
	}
	/**
	 * @param changedLocations The changedLocations to set.
	 */
	public void setChangedLocations(List<LocationObj> changedLocations) {
		this.changedLocations = changedLocations;
	}
	/**
	 * @return Returns the removedAvailableLocations.
	 */
	public List<LocationObj> getRemovedAvailableLocations() {
		return removedAvailableLocations;
	}
	/**
	 * @param removedAvailableLocations The removedAvailableLocations to set.
	 */
	public void setRemovedAvailableLocations(
			List<LocationObj> removedAvailableLocations) {
		this.removedAvailableLocations = removedAvailableLocations;
	}
	/**
	 * @param addedAvailableLocations
	 * @param removedAvailableLocations
	 * @param changedLocations
	 */
	public ChangedLocationsObj(List<LocationObj> addedAvailableLocations,
			List<LocationObj> removedAvailableLocations,
			List<LocationObj> changedLocations) 
	{
		super();
		// The lists are stored by reference, not copied.
		this.addedAvailableLocations = addedAvailableLocations;
		this.removedAvailableLocations = removedAvailableLocations;
		this.changedLocations = changedLocations;
	}

	/**
	 * Leaves all three lists null, so toXML returns EMPTY until setters supply entries.
	 */
	public ChangedLocationsObj() 
	{
		super();
	}
	public String toXML() 
	{
		String sChangedLocationsXML = EMPTY;
		boolean isLocationsAdded = (addedAvailableLocations != null && addedAvailableLocations.size() > 0);
		boolean isLocationsRemoved = (removedAvailableLocations != null && removedAvailableLocations.size() > 0);
		boolean isLocationsChanged = (changedLocations != null && changedLocations.size() > 0);
		
		// The outer LocationDataChanges element is written only when at least one list has
		// entries.
		if(isLocationsAdded || isLocationsRemoved || isLocationsChanged)
		{
			sChangedLocationsXML = XML_START_LOCATION_DATA_CHANGES;
			// The availability wrapper appears only for added or removed entries. With only
			// changed locations, say two of them, the result is LocationDataChanges holding just a
			// LocationsHavingChanges element with two location fragments.
			if(isLocationsAdded || isLocationsRemoved)
			{
				sChangedLocationsXML+=XML_START_LOCATION_AVAILABLITY_CHANGES;
				// Within the availability wrapper, added locations are always written before
				// removed ones.
				if(isLocationsAdded)
					sChangedLocationsXML+=getAddedLocationsAsAvailableXMLPart(addedAvailableLocations);
				if(isLocationsRemoved)
					sChangedLocationsXML+=getRemovedLocationsAsUnAvailableXMLPart(removedAvailableLocations);
				sChangedLocationsXML+=XML_END_LOCATION_AVAILABLITY_CHANGES;
			}
			if(isLocationsChanged)
			{
				sChangedLocationsXML+=getLocationsHavingChangedDataXMLPart(changedLocations);
			}
			sChangedLocationsXML+=XML_END_LOCATION_DATA_CHANGES;
		}
		return sChangedLocationsXML;
	}
	private String getLocationsHavingChangedDataXMLPart(List<LocationObj> locationsHavingChangedData)
	{
		StringBuffer locationsHavingChanged = new StringBuffer();
		locationsHavingChanged.append(XML_START_LOCATIONS_HAVING_CHANGES);
		locationsHavingChanged.append(getLocationsXMLPart(locationsHavingChangedData));
		locationsHavingChanged.append(XML_END_LOCATIONS_HAVING_CHANGES);
		return locationsHavingChanged.toString();
	}
	
	/**
	 * Shared by all three sections. Callers pass only lists checked for null, since iterator() on
	 * null would throw NullPointerException. Entries are joined in list order with no separators.
	 */
	private String getLocationsXMLPart(List<LocationObj> locations)
	{
		StringBuffer locationsXMLPart = new StringBuffer();
		
		Iterator iter = locations.iterator();
		while(iter.hasNext())
		{
			LocationObj catObj = (LocationObj)iter.next();
			locationsXMLPart.append(catObj.toXML());
		}
		return locationsXMLPart.toString();
	}
	
	private String getRemovedLocationsAsUnAvailableXMLPart(List<LocationObj> removedAvailableLocations)
	{
		StringBuffer removedLocations = new StringBuffer();
		removedLocations.append(XML_START_REMOVED_LOCATIONS_AS_UN_AVAILABLE);
		removedLocations.append(getLocationsXMLPart(removedAvailableLocations));
		removedLocations.append(XML_END_REMOVED_LOCATIONS_AS_UN_AVAILABLE);
		return removedLocations.toString();
	}
	
	private String getAddedLocationsAsAvailableXMLPart(List<LocationObj> addedAvailableLocations)
	{
		
		return XML_START_ADDED_LOCATIONS_AS_AVAILABLE+getLocationsXMLPart(addedAvailableLocations)+XML_END_ADDED_LOCATIONS_AS_AVAILABLE;
	}
}
