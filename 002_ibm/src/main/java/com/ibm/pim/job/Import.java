package com.ibm.pim.job;

import com.ibm.pim.common.PIMObject;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.User;
import com.ibm.pim.utils.CharSet;

/**
 * <code>Import</code> represents the import object.
 */
public interface Import extends UserJob, PIMObject {

    /**
     * Keys for the Map<Import.OptionalArguments, Object> passed to the JobManager import
     * factories. The values are untyped Object, so callers must supply the type each constant
     * documents. Any key left out takes its stated default. IMPORT_SEMANTICS applies only to item
     * imports, and its value must be an ItemImport.ImportSemantics.
     */
    public enum OptionalArguments {

        /**
         * charset (optional; default is null).
         */
        CHARSET,
        
        /**
         * Parameters, if supported by the specified SourceSpec (optional).
         */
        PARAMS_DOCPATH, // String
        
        /**
         * Import semantics. (optional; valid in ItemImport only). Actual type is ItemImport.ImportSemantics
         */
        IMPORT_SEMANTICS,
        
        /**
         * approver user (optional; default is null which means the current user is passed in to checkforapproval())
         */
        APPROVER_USER,

        /**
         * AccessControlGroup (optional; default is null which means the default access will be provided)
         */
        ACCESSCONTROLGROUP,
        
        /**
         * SpecMap for the import. (optional; If not present, the system spec
         * is used, and the importspec has to be a system spec. This true only for ItemImport)
         */
        SPECMAP,
        
        /**
         * This script will be run on either the source spec script or on the source spec file if
         * there is no spec script to be run. This path can be relative (relative to ROOT PRE_IMPORT DROP folder) 
         * or absolute.
         */
        DOCSTOREPATH_TO_SCRIPT, //String
        
        /**
         * Specify the original source feed file for this import. (optional)
         * <p>
         * The feed file must be located in the default directory:
         * <code>import/[Company ID]/</code>
         * <p>
         * If this optional argument is not specified, the path in the source
         * spec parameter will be used to locate the feed file.
         */
        FEEDFILE_PATH
        
    }
    
    /**
     * Returns the source file name for the import.
     * 
     * @return source file name for the import
     */
    public String getSourceFileName();

    /**
     * Returns the charset.
     */
    public CharSet getCharset();

    /**
     * Returns the access control group that is used by created and updated item.
     */
    public AccessControlGroup getAccessControlGroup();

    /**
     * Returns the authorized user that is used by created and updated item.
     */
    public User getAuthorizedUser();

    /**
     * Pseudo object type
     */
    public static final String OBJECT_TYPE = "IMPORT";
}
