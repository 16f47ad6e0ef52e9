/*
 * Describes a stored search: its name, description, default flag, TEMPLATE or QUERY type, owning
 * container id and kind, and its query held as a string, with save, update and delete to persist
 * or remove it.
 */
package com.ibm.pim.search;

/**
 * Interface which represents a saved PIM search.
 * 
 * 
 */
public interface SavedSearch {

	/** The copyright notice */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * No setter exists here for this type; it is chosen when SearchHelper.createSavedSearch makes
	 * the search.
	 */
	public static enum Type {
		TEMPLATE,
		QUERY
	}

	public void save();

	public void delete();

	public void update();

	public String getName();

	public void setName(String name);

	public String getDescription();

	public void setDescription(String description);

	public boolean isDefault();

	public void setDefault(boolean isDefault);

	public Type getType();

	public int getContainerId();

	public SearchHelper.ContainerType getContainerType();

	public String getSearchQueryAsString();

	public void setSearchQueryAsString(String query);
}
