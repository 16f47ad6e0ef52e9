/*
 * Declares one callback that receives a CatalogExportFunctionArguments bundle.
 */
package com.ibm.pim.extensionpoints;

public interface CatalogExportFunction {
    static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Returns a boolean, unlike the void preview and catalog-to-catalog export callbacks beside
     * it.
     */
    public boolean catalogExport(CatalogExportFunctionArguments catalogExportArgs);
}
