package com.ibm.pim.job;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.spec.FileSpec;
import com.ibm.pim.spec.SpecMap;

/**
 * <code>ItemImport</code> represents the item import object.
 */
public interface ItemImport extends Import {

    /**
     * Returns the import semantics.
     * 
     * @return import semantics
     */
    public ImportSemantics getSemantics();
	
    /**
     * Returns the source spec.
     *
     * @return the import source specification
     */
    public FileSpec getFileSpec();

    /**
     * Returns the specmap used in this import. This specmap is null when the system spec is used in
     * this import.
     * @return specmap
     */
    public SpecMap getSpecMap();
    
    /**
     * Returns the destination catalog for the import.
     * 
     * @return destination catalog for the import
     */
    public Catalog getCatalog();

    /**
     * Import semantics
     */
    public enum ImportSemantics {
        /**
         * Defines how each imported record is applied to the destination catalog. Callers select
         * one through Import.OptionalArguments.IMPORT_SEMANTICS, whose value must be one of these
         * constants.
         */
        UPDATE,
        REPLACE,
        DELETE
    }

}
