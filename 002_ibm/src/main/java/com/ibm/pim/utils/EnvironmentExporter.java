package com.ibm.pim.utils;

/** 
 * The <code>EnvironmentExporter</code> service is used to
 * create a zip file of a PIM environment for loading into another,
 * or the same, environment.
 *
 */
public interface EnvironmentExporter {
	/**
	 * Each export overload returns a transaction ID, which callers use to follow the operation.
	 * The overloads differ only in compress and zip name; the target is the folder that will hold
	 * the zip.
	 */
	static final String copyright =
	                    "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved." +
	                    " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
	                    " GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Creates a list of objects that will be exported with other related
	 * objects.
	 * @see ExportList
	 */
	public ExportList createExportList();

    /**
	 * Create an export zip file based on the scope list
	 * @param target full path of folder to place zip
	 * @param scope list of objects to export
	 * @return transaction ID for this export operation
	 * @see ExportList
	 */
	public String export(ExportList scope, String target);

    /**
	 * Create an export zip file based on the scope list
	 * @param target full path of folder to place zip
	 * @return transaction ID for this export operation
	 */
	public String export(ExportList scope, String target, boolean compress);

	/**
	 * Create an export zip file of all of the objects in PIM
	 * @param target full path of folder to place zip
	 * @return transaction ID for this export operation
	 */
	public String exportAll(String target);
	
	/**
	 * Create an export zip file based on the scope list
	 * @param target full path of folder to place zip
	 * @param scope list of objects to export
	 * @param name of zip file
	 * @return transaction ID for this export operation
	 * @see ExportList
	 */
	public String export(ExportList scope, String target, String name);

    /**
	 * Create an export zip file based on the scope list
	 * @param target full path of folder to place zip
	 * @return transaction ID for this export operation
	 */
	public String export(ExportList scope, String target, boolean compress, String name);

	/**
	 * Create an export zip file of all of the objects in PIM
	 * @param target full path of folder to place zip
	 * @param name of zip file
	 * @return transaction ID for this export operation
	 */
	public String exportAll(String target, String name);
}
