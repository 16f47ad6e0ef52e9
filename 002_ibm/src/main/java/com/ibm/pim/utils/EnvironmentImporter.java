package com.ibm.pim.utils;

import com.ibm.pim.docstore.Document;

/** 
 * The <code>EnvironmentImporter</code> service is used to
 * import a zip file of a PIM environment.
 *
 */
public interface EnvironmentImporter {
	/**
	 * Both import forms take a zip, either as a docstore Document or as a file path, and return a
	 * transaction ID.
	 */
	static final String copyright =
	                    "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved." +
	                    " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
	                    " GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Import PIM objects (entire environment or subset, depending on zip).
	 * @param zipFile the document containing the zip file
	 * @return transaction ID for this import operation
	 * @see ImportList
	 */
	public String importEnvironment(Document zipFile);

	/**
	 * Import PIM objects (entire environment or subset, depending on zip).
	 * @param zipFilename full path and name of the zip file
	 * @return transaction ID for this import operation
	 * @see ImportList
	 */
	public String importEnvironment(String zipFilename);

	/**
	 * Get the list of objects in the environment zip file to be imported with
	 * other related objects.
	 * <p>The use of an <code>ImportList</code> is optional, but provides the
	 * client with a higher degree of control over what gets imported.
	 * @param zipFile from which to retrieve the objects
	 * @return the list of objects in the environment zip file
	 * @see ImportList
	 * 
	 */
	public ImportList getImportList(Document zipFile);

	/**
	 * Get the list of objects in the environment zip file to be imported with
	 * other related objects.
	 * <p>The use of an <code>ImportList</code> is optional, but provides the
	 * client with a higher degree of control over what gets imported.
	 * @param zipFilename full path and name of the zip file
	 * @return the list of objects in the environment zip file
	 * @see ImportList
	 * 
	 */
	public ImportList getImportList(String zipFilename);
}
