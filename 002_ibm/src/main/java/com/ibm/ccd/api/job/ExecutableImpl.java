package com.ibm.ccd.api.job;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.connectivity.common.CtgToDb;
import com.ibm.ccd.connectivity.common.DbToMkt;
import com.ibm.ccd.content.common.CatalogDelete;
import com.ibm.ccd.content.common.CatalogToCatalogExport;
import com.ibm.ccd.content.common.DeleteCtr;
import com.ibm.ccd.envexpimp.common.EnvironmentImporter;
import com.ibm.ccd.report.common.ReportExe;
import com.ibm.pim.job.Executable;

/** This class has the implementation for the Executable interface.
 */
public class ExecutableImpl implements Executable {

    //------------------------------------------------------------------------------------------------------------------
    //  Fields
    //------------------------------------------------------------------------------------------------------------------

    /** The wrapped executable object. */
    private IExecutable exe = null;

    /** Copyright notice. */
    public static final String copyright = "Licensed Material - Property of IBM" //$NON-NLS-1$
            + "" //$NON-NLS-1$
            + " , 5725-E59." //$NON-NLS-1$
            + " Copyright IBM Corp. " //$NON-NLS-1$
            + "2000, 2010" //$NON-NLS-1$
            + " - All Rights Reserved." //$NON-NLS-1$
            + " US Government Users Restricted" //$NON-NLS-1$
            + " Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    //------------------------------------------------------------------------------------------------------------------
    //  Constructors
    //------------------------------------------------------------------------------------------------------------------
    
    /** Creates a new instance of ExecutableImpl based on the IExecutable object passed in.
     * 
     *  @param exe the Executable object this wrapper will serve
     */
    public ExecutableImpl(IExecutable exe) {
        // The wrapped object is kept by reference; getType depends on its concrete class.
        this.exe = exe;
    }
    
    
    //------------------------------------------------------------------------------------------------------------------
    //  Methods
    //------------------------------------------------------------------------------------------------------------------

    /** The name of this executable.
     *  
     *  <br />Interface: com.ibm.pim.job.Executable
     * 
     *  @return the description of the wrapped executable
     */
    public String getName() {
        return this.exe.getDescription();
    }

    
    /** Retrieves the type of this executable.
     *  
     *  <br />Interface: com.ibm.pim.job.Executable
     * 
     *  @return the type
     * 
     *  @throws UnsupportedOperationException Unsupported type of executable
     */
    public Executable.Type getType() {
        // Checks go in this order; a class matching several of these types gets the first listed.
        if (this.exe instanceof CtgToDb) {
            return Type.CATALOG_IMPORT;
        } else if (this.exe instanceof DbToMkt) {
            return Type.CATALOG_EXPORT;
        } else if (this.exe instanceof CatalogToCatalogExport) {
            return Type.CATALOG_COPY;
        } else if (this.exe instanceof CatalogDelete) {
            return Type.CATALOG_DELETE;
        } else if (this.exe instanceof DeleteCtr) {
            return Type.HIERARCHY_DELETE;
        } else if (this.exe instanceof ReportExe) {
            return Type.REPORT;
        } else if (this.exe instanceof EnvironmentImporter) {
            return Type.IMPORT_COMPANY_ENV;
        } else {
            // Any other IExecutable implementation cannot be typed and fails here rather than
            // returning null.
            throw new UnsupportedOperationException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_OPERATION_NOT_SUPPORTED,
                    new Object[] {"getType"}), null); //$NON-NLS-1$
        }
    }
}
