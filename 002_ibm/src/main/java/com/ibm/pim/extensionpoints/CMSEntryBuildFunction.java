/*
 * Declares a single void callback that receives a CMSEntryBuildFunctionArguments bundle, so an
 * implementation works only through the writers and objects that bundle exposes.
 */
package com.ibm.pim.extensionpoints;

public interface CMSEntryBuildFunction {
	static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	public void cmsEntryBuild(CMSEntryBuildFunctionArguments CMSEntryBuildArgs);
}
