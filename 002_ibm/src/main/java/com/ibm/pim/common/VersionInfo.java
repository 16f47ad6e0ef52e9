package com.ibm.pim.common;

import java.util.Date;

/**
 * Versioninfo contains additional information about a version. The information here is read
 * only.
 */

public interface VersionInfo {
	
	/**
	 * A version record is read only, and getVersionType reports which of the Type values below
	 * produced it.
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Possible types of version.
	 */
	public enum Type {
		/** Attributes of the first version of an item were saved. */
		FIRST_VERSION,
		/** The current version. */
		LATEST_VERSION,
		/** An automatically generated version to reflect changes that were introduced outside of PIM check in/commit processing. */
		NON_TAGGED_VERSION,
		/** A version created as part of catalog upload. */
		CATALOG_UPLOAD,
		/** A version created as a result of manual modifications of data (e.g. catalog explorer). */
		MANUAL_MODIFICATIONS,
		/** A version created as a result of aggregate update. */
		AGGREGATE_UPDATE,
		/** A version created as a result of syndication. */
		SYNDICATION,
		/** A version created as a result of checkout. */
		CHECKOUT,
		/** A version created as a result of checkin. */
		CHECKIN
	}
	
	/**
	 * @return when the version was saved
	 */
	public Date getVersionDate();
	
	/**
	 * @return the name of the version
	 */
	public String getVersionName();
	
	/**
	 * @return type of the version
	 */
	public Type getVersionType();

}
