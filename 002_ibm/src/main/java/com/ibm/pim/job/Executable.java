/*
 * Describes the runnable unit that a Job returns from getExecutable, exposing its name and one
 * kind from a fixed set.
 */
package com.ibm.pim.job;

public interface Executable
{
    /**
     * Fixed list of runnable kinds that getType reports.
     */
    enum Type {
        CATALOG_IMPORT, CATALOG_EXPORT, CATALOG_COPY, CATALOG_ROLLBACK, CATALOG_DELETE,
        HIERARCHY_ROLLBACK, HIERARCHY_DELETE, REPORT, SEARCH, 
        DOCSTORE_COPY, IMPORT_COMPANY_ENV, FETCH_DB_FILE, FETCH_DOCSTORE, FETCH_FTP_FILE, 
        IMG_TO_FS, ORDER_IMPORT, PO_EXPORT, CCM_UPDATE_ITEMS, SYNC;
    }

    /**
     * Returns the executable type.
     */
    public Type getType();

    /**
     * Returns the name of the executable.
     */
    public String getName();

}
