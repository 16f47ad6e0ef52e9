package com.ibm.pim.job;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.User;
import com.ibm.pim.selection.Selection;
import com.ibm.pim.spec.Spec;
import com.ibm.pim.spec.SpecMap;
import com.ibm.pim.utils.CharSet;
import com.ibm.pim.utils.Distribution;
import com.ibm.pim.utils.DistributionGroup;

import java.util.Collection;

/**
 * <code>Export</code> represents the export object.
 */
public interface Export extends UserJob, PIMObject {

    /**
     * Export types
     */
    public enum Type {
        /**
         * Export all Items
         */
        ALL,

        /**
         * Export Items and images/binary files associated with them (no Item Values are exported)
         */
        ALL_IMAGES_AND_BINARY_FILES,

        /**
         * Export Items and their Item Values associated with them based on the differences found between two given versions
         */
        CONTENT_DIFFS_BETWEEN_TWO_VERSIONS,

        /**
         * Same as CONTENT_DIFFS_BETWEEN_TWO_VERSIONS, but the given version is the version of the first export.
         * The other version is always null, representing the current version of the catalog in PIM.
         */
        CONTENT_DIFFS_SINCE_LAST_EXPORT,

        /**
         * Export images and binary files based on whose Item Values differed between two given versions (no
         * Item Values are exported) and this includes image styles as well. An image is exported even if its image
         * style was changed between the given versions which may also be recorded in the system.
         */
        IMAGES_BINARY_FILES_BETWEEN_TWO_VERSIONS,

        /**
         * Same as IMAGES_BINARY_FILES_BETWEEN_TWO_VERSIONS, but the given version is the version of the first
         * export. The other version is always null, representing the current version of the catalog in PIM.
         */
        IMAGES_BINARY_FILES_SINCE_LAST_EXPORT

    }
    
    /**
     * Optimization-related
     */
    public enum ContentDiffType {
        /**
         * Export all items and item values.
         */
        ALL,

        /**
         * Export only those data records that were added between the given versions or after the last export.
         */
        ADDED,

        /**
         * Export only those data records that were deleted between the given versions or after the last export.
         */
        DELETED,

        /**
         * Export only those data records that were modified between the given versions or after the last export.
         */
        MODIFIED,

        /**
         * Export only those data records that were unchanged between the given versions.
         */
        UNCHANGED, 
        
        /**
         * Export only those data records whose attributes were modified between the given versions or after
         * the last export.
         */
        MODIFIED_ATTRIBUTES, 
        
        /**
         * Export only those data records that were grouped or ungrouped (moved from one folder to
         * another) between the given versions or after the last export, but whose attributes were not modified between the given versions.
         */
        MODIFIED_ITEM_TO_CATEGORY_MAPS;

    }    

    /**
     * Optional arguments
     * 
     */

    public enum OptionalArguments {
        
        /**
         * charset (optional; default is null)
         */
        CHARSET, 

        /**
         * Distributions (optional; default is null) which indicated who receives this export (can be one or more)
         */
        DISTRIBUTION,

        /**
         * DistributionGroups  (optional; default is null) which indicated who receives this export (can be one or more)
         */
        DISTRIBUTION_GROUP, // String[]
        
        /**
         * Parameters, if supported by the specified DestinationSpec (optional)
         */
        PARAMS_DOCPATH, // String

        /**
         * Selection or query (optional; default is null specifying that all included items are exported)
         */
        SELECTION, // Selection or String

        /**
         * approver user (required only if the spec is a web store spec and if 
         * spec.treatAsSystemSpec() returns false) 
         */
        APPROVER_USER, // User

        /**
         * first version (optional; default is null which is equivalent to an a missing version history)
         */
        FIRST_VERSION, // int

        /**
         * second version (optional; default is null which represents the current state of the catalog in
         * PIM)
         */
        SECOND_VERSION, // int

        /**
         * Optimization-related (optional; default is {@code ContentDiffType.ALL} which is equivalent to
         * not specifying a ContentDiffType). Only applicable when content differences are retrieved with 
         * Export.Type.CONTENT_DIFFS_BETWEEN_TWO_VERSIONS or Export.Type.CONTENT_DIFFS_SINCE_LAST_EXPORT.
         */
        CONTENTDIFF_TYPE, // ContentDiffType

        /**
         * Specify a Script that is applicable to all export types for which get a post-processing script
         * is obtained from the docstore. This script path can be relative (relative to ROOT POST_EXPORT
         * folder) or absolute.(optional)
         */
        DOCSTOREPATH_TO_SCRIPT //String
    }

    /**
     * Returns the export type
     * 
     * @return export type
     */
    public Type getType();

    /**
     * Returns the destination spec.
     *
     * @return the export destination
     */
    public Spec getDestinationSpec();

    /**
     * Returns the source catalog
     * 
     * @return source catalog for the export
     */
    public Catalog getSourceCatalog();

    /**
     * Returns the version information associated with this job.
     * 
     * @return version info
     */
    public VersionInfo getVersionInfo();

    /**
     * Returns the version information associated with this job if the export type
     * involves the use of two different versioned states of the catalog (for example,
     * exporting between two versions).
     * 
     * @return version info
     */
    public VersionInfo getSecondVersionInfo();

    /**
     * Returns the selection or query.
     * 
     * @return selection or query
     */
    public Selection getItemSelection();

    /**
     * Returns the destination hierarchy. The associated hierarchy is the
     * hierarchy that will be used to export item's hierarchical relationships.
     * This method can also return <code>null</code> when it is not needed to export
     * the hierarchy (or if it is inappropriate, such as when exporting to a flat
     * file)
     * @return hierarchy
     */
    public Hierarchy getHierarchy();
    
    /**
     * Returns the specmap used in this export. This specmap is null when the system spec is used in
     * this export.
     * @return specmap
     */
    public SpecMap getSpecMap();
    
    /**
     * Returns the charset.
     */
    public CharSet getCharset();

    /**
     * Returns a list of distributions for this export.
     */
    public Collection<Distribution> getDistributions();

    /**
     * Returns a list of distribution groups for this export.
     */
    public Collection<DistributionGroup> getDistributionGroups();

    /**
     * Returns the approving user if any.
     */
    public User getApprovingUser();

    /**
     * Pseudo object type
     */
    public static final String OBJECT_TYPE = "EXPORT";

}
