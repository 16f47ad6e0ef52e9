package com.ibm.pim.extensionpoints;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.spec.SpecMap;
import com.ibm.pim.system.PIMProgress;
import com.ibm.pim.system.PIMWriter;
import com.ibm.pim.system.ScriptStatistics;

/**
 * Context for a catalog export script: the items to export, the version range for diff exports,
 * and where output and statistics go.
 */
public interface CatalogExportFunctionArguments extends FunctionArguments {
    /**
     * ScriptStatistics interface for incrementing the Catalog Export counters.
     */
    public interface CatalogExportDiffStatus {
        /**
         * The method that determines, for each item, the appropriate value that
         * needs to be added to the catalog export statistics.
         *
         * @param item for which to obtain the value to put in the export statistics.
         *
         * @return value to be put in the export statistics.
         */
        String getStatusForItem(Item item);
    }

    /**
     * Licence text constant.
     */
    static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public PIMWriter getOutput();

    public PIMWriter getErrors();

    public PIMWriter getWarnings();

    /**
     * Counters for the export; getDiffStatus supplies the value to add for each item.
     */
    public ScriptStatistics getScriptStats();

    /**
     * Charset name used to write the exported output.
     */
    public String getCharset();

    public Catalog getCatalog();

    public Hierarchy getHierarchy();

    public PIMCollection<Item> getItems();

    /**
     * Start and end versions bound a diff export; items changed between them are the candidates.
     */
    public VersionInfo getStartVersion();

    public VersionInfo getEndVersion();

    public CatalogExportDiffStatus getDiffStatus();

    public PIMProgress getProgress();

    /**
     * Docstore folder holding the original documents for the export.
     */
    public String getOriginalDocFolder();

    /**
     * Boxed Boolean, so it may be null as well as true or false; unboxing a null throws.
     */
    public Boolean getBypassApprovalWorkflow();

    public SpecMap getSpecMap();
}
