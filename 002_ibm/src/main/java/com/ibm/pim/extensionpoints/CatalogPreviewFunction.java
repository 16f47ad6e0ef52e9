/*
 * Declares one void callback that gets a CatalogPreviewFunctionArguments bundle holding a catalog,
 * its items and three writers for output, errors and warnings.
 */
package com.ibm.pim.extensionpoints;

public interface CatalogPreviewFunction {
    static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public void catalogPreview(CatalogPreviewFunctionArguments catalogPreviewArgs);
}
