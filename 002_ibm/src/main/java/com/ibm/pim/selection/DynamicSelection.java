package com.ibm.pim.selection;

/**
 * This is the common parent of the dynamic selections. Their contents are defined by an XML query,
 * not by a fixed list of members. Static selections come from StaticSelection, a sibling type.
 */
public interface DynamicSelection extends Selection {
	/** The copyright notice */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Gets the query for the selection defined in an xml format.
	 *  
	 * @return the query for the selection. 
	 * @ibm-spi 
	 */
	public String getQuery();
}
