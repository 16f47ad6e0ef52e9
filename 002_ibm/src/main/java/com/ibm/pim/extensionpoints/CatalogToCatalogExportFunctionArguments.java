package com.ibm.pim.extensionpoints;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.spec.SpecMap;
import com.ibm.pim.system.PIMProgress;
import com.ibm.pim.system.ScriptStatistics;

import java.io.PrintWriter;
import java.util.Map;

/**
 * Context for a catalog-to-catalog export; getItems and getInputs throw outside that script
 * context, so call them only there.
 */
public interface CatalogToCatalogExportFunctionArguments extends FunctionArguments {

    /**
     * Licence text constant.
     */
    static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public PrintWriter getOutput();

    public PrintWriter getErrors();

    public PrintWriter getWarnings();

    public PIMProgress getProgress();

    public ScriptStatistics getScriptStats();

    /**
     * Catalog items are read from; getDestinationCatalog is the catalog written to.
     */
    public Catalog getSourceCatalog();

    public Catalog getDestinationCatalog();

    /**
     * Retrieve items passed to the catalog-to-catalog export script.
     *
     * @return Collection of items.
     * @throws NullPointerException if the method is called in a non-catalog-to-catalog script context.
     */
    public PIMCollection<Item> getItems();


    /**
     * The method returns a Map that the users can add inputs to that are bound to the localInputs of the script.
     * <p>
     * The Map is instantiated if necessary.  After the export script run, the 'inputs' map will be checked for values.
     * For each entry in the map, the key will be the name of the attribute (in the target catalog) that needs to be updated,
     * and the object will be the value to place in the updated attribute. The script engine will then perform the attribute update.
     * </p>
     * <p>
     * A null return value indicates that the current export context does not support additional input values. For example
     * if this method is called in a non-catalog-to-catalog export script context a NullPointerException will be thrown.
     * </p>
     *
     * @return Map containing script inputs or null
     * @throws NullPointerException    if the method is called in a non-catalog-to-catalog export script context.
     * @throws IllegalStateException    if the method is called in a catalog-to-catalog onCategoryCreate script context.
     */
    public Map getInputs();

    /**
     * Maps attributes of the source spec to the destination spec for the copy.
     */
    public SpecMap getSpecMap();
}
