package com.ibm.ccd.api.integration;

import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.integration.cms.ContentIntegratorHelper;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.integration.CMSInstance;
import com.ibm.pim.integration.CMSManager;

import java.util.Collection;

/** This class has the implementation for the CMSManager interface.
 */
public class CMSManagerImpl implements CMSManager {
    
    /** Once initialised, this instance is re-used for every later request. */
    private CMSInstance instImpl = null;

/*----------------------------------------------------------------------------------------------------------------+
| Methods                                                                                                         |
+----------------------------------------------------------------------------------------------------------------*/


	/** Get the CMSInstance, creating it on first use.
	 *  
	 *  <br />Interface: com.ibm.pim.integration.CMSManager
	 * 
	 *  @return the CMS instance
     * 
     *  @throws PIMInternalException Internal error occured */
	public CMSInstance getCMSInstance() { 
        try {
            // The lazy creation is not synchronized, so two threads calling this at once on the
            // same manager may each build an instance and the later assignment wins.
            if (this.instImpl == null) {
                // The constructor may throw AustinException, which is rewrapped below as the
                // unchecked PIMInternalException the interface declares; on failure the field
                // stays null and the next call retries.
                this.instImpl = new CMSInstanceImpl();
            }
            return this.instImpl;
        } catch (AustinException ae) {
            throw new PIMInternalException(ae.getLocalizedMessage(), ae);
        }
	}


    /** Return the name of the data map used when resolving variables in references.
     *  
     *  <br />Interface: com.ibm.pim.integration.CMSManager
     * 
     *  @return the Datamap
     * 
     *  @throws PIMInternalException Internal error occured */
    public String getDataMapName () {
        try {
            // Every method here follows the same rule: checked AustinException from the helper is
            // turned into PIMInternalException, keeping the localized message and the cause.
            return ContentIntegratorHelper.getDataMap();
        } catch (AustinException ae) {
            throw new PIMInternalException(ae.getLocalizedMessage(), ae);
        }
    }
    

    /** Get the URN for the default CM System folder for an item coming from the specified repository.
     *  
     *  <br />Interface: com.ibm.pim.integration.CMSManager
     * 
     *  @param repositoryName The name of the repository for which we are trying to obtain the default cm system 
     *      folder.
     * 
     *  @return the default folder for this repository
     * 
     *  @throws IllegalArgumentException <br />- repositoryName is null or empty
     *  @throws PIMInternalException Internal error occurred */
    public String getFolderURN (String repositoryName) {
        try {
            // Validation runs inside the try, but its IllegalArgumentException is not an
            // AustinException, so it reaches the caller unwrapped.
            APIUtils.checkParameterForNullOrEmpty(repositoryName, "repositoryName");
            return ContentIntegratorHelper.getFolderURNForRepository(repositoryName);
        } catch (AustinException ae) {
            throw new PIMInternalException(ae.getLocalizedMessage(), ae);
        }
    }
    

    /** Get the name of the CMSItem class for this repository; the name of the class can be used as the name of
     *  a custom attribute type.
     *  
     *  <br />Interface: com.ibm.pim.integration.CMSManager
     * 
     *  @param repositoryName Name of the repository you wish to obtain item class name for.
     * 
     *  @return the Item class name
     * 
     *  @throws IllegalArgumentException <br />- repositoryName is null or empty
     *  @throws PIMInternalException Internal error occurred */
    public String getItemClassName (String repositoryName) {
        try {
            // Same check as getFolderURN: a null or empty name fails with IllegalArgumentException
            // before the helper is consulted.
            APIUtils.checkParameterForNullOrEmpty(repositoryName, "repositoryName");
            return ContentIntegratorHelper.getItemClassForRepository(repositoryName);
        } catch (AustinException ae) {
            throw new PIMInternalException(ae.getLocalizedMessage(), ae);
        }
    }


    /** Returns a list of the known repositories.
     * 
     *  <br />Interface: com.ibm.pim.integration.CMSManager
     * 
     *  @return a list of all the known repositories
     * 
     *  @throws PIMInternalException Internal error occurred */
    public Collection<String> getRepositoryNames () {
        try {
            return ContentIntegratorHelper.getAllRepositories();
        } catch (AustinException ae) {
            throw new PIMInternalException(ae.getLocalizedMessage(), ae);
        }
    }

    
    /** Will retrieve the path to the script associated with the named repository.
     *  
     *  <br />Interface: com.ibm.pim.integration.CMSManager
     * 
     *  @param repositoryName Name of the repository you wish to obtain script path for.
     * 
     *  @return the script path
     * 
     *  @throws PIMInternalException */
    public String getScriptName (String repositoryName) {
        try {
            // Unlike the folder and item class lookups, repositoryName is passed to the helper
            // without a null or empty check.
            return ContentIntegratorHelper.getScriptForRepository(repositoryName);
        } catch (AustinException ae) {
            throw new PIMInternalException(ae.getLocalizedMessage(), ae);
        }
    }


    /** Will return a string telling whether the script associated with the named repository should be 
     *  re-executed any time a saved item is loaded.
     *  
     *  <br />Interface: com.ibm.pim.integration.CMSManager
     * 
     *  @param repositoryName Name of the repository you wish to obtain ExecOnLoad for.
     * 
     *  @return whether the script is executed on load
     * 
     *  @throws PIMInternalException */
    public String isScriptExecOnLoad (String repositoryName) {
        try {
            // The result is a String rather than a boolean, as returned by the helper; callers
            // must parse it themselves.
            return ContentIntegratorHelper.isScriptExecOnLoad(repositoryName);
        } catch (AustinException ae) {
            throw new PIMInternalException(ae.getLocalizedMessage(), ae);
        }
    }
    
    
    /** Will return name of the default repository.
     *  
     *  <br />Interface: com.ibm.pim.integration.CMSManager
     * 
     *  @return the default repository
     * 
     *  @throws PIMInternalException Internal error occurred */
    public String getDefaultRepository() {
        try {
            return ContentIntegratorHelper.getDefaultRepository();
        } catch (AustinException ae) {
            throw new PIMInternalException(ae.getLocalizedMessage(), ae);
        }
    }
    

}
