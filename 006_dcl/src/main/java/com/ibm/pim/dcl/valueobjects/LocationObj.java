/*
 * Renders a location as a Location element holding Hierarchy and PrimaryKey children. Both values
 * come from the inherited ChangedCategoryObj getters and each passes through
 * StringUtils.escapeValueWithCData.
 */
package com.ibm.pim.dcl.valueobjects;

import com.ibm.pim.dcl.utils.StringUtils;

/**
 * This class holds location specific attributes.   
 * 
 *
 */

public class LocationObj extends ChangedCategoryObj
{
    //locations related messages
    private static final String XML_END_LOCATION = "</Location>";
    private static final String XML_START_LOCATION = "<Location>";

    public LocationObj()
	{
		super();
	}

	public LocationObj(String hierarchyName, String primaryKey)
	{
		super(hierarchyName, primaryKey);
	}

	/**
	 * Replaces the parent's toXML, so a LocationObj handled as a ChangedCategoryObj still writes
	 * Location tags.
	 */
	@Override
	public String toXML()
	{
		return XML_START_LOCATION
			 + "<Hierarchy>"
			 + StringUtils.escapeValueWithCData(getHierarchyName())
			 + "</Hierarchy>"
			 + "<PrimaryKey>"
			 + StringUtils.escapeValueWithCData(getPrimaryKey())
			 + "</PrimaryKey>"
			 + XML_END_LOCATION;
	}
}
