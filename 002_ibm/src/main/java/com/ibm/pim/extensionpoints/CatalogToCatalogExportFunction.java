/*
 * Declares one void callback taking a CatalogToCatalogExportFunctionArguments bundle, which
 * carries source and destination catalogs, items, progress, statistics and an inputs map.
 */
package com.ibm.pim.extensionpoints;

public interface CatalogToCatalogExportFunction {
    static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public void catalogToCatalogExport(CatalogToCatalogExportFunctionArguments catalogToCatalogExportArgs);
}
