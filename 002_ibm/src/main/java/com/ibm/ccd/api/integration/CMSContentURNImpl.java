package com.ibm.ccd.api.integration;

import com.ibm.ccd.api.integration.cms.ContentIntegratorImpl;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.integration.CMSContentURN;

/**
 * Implements the CMSContentURN
 * 
 */
public class CMSContentURNImpl implements CMSContentURN {

    /* The URN associated with the CMSContentURN. */
    private String urn = null;

    /**
     * Creates a CMSContentURN for the given URN.
     * 
     * @param urn
     */
    public CMSContentURNImpl(String urn) {
        // The URN is stored as given; null or empty is not checked here, and getCMSContentURN is
        // the path that rejects both.
        this.urn = urn;
    }

    /**
     * Checks that a particular URN is valid using the content integrator
     * 
     * @return returns true if valid else false
     */
    public boolean isValid() {
        try {
            // A new ContentIntegratorImpl is built on every call, so this check does not reuse any
            // logon held by a CMSInstanceImpl.
            ContentIntegratorImpl contentIntegratorImpl = new ContentIntegratorImpl();
            return contentIntegratorImpl.isUrnValid(getURN());
        } catch (AustinException e) {
            // AustinException is rethrown unchecked as PIMInternalException, keeping the cause, so
            // API callers need no checked handling.
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Checks that a particular URN is existing using the content integrator
     * 
     * @return returns true if existing else false
     */
    public boolean isExisting() {
        try {
            // As in isValid, each call builds its own integrator instance.
            ContentIntegratorImpl contentIntegratorImpl = new ContentIntegratorImpl();
            return contentIntegratorImpl.isUrnExisting(getURN());
        } catch (AustinException e) {
            throw new PIMInternalException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Returns the URN
     * 
     * @return returns the URN...
     */
    public String getURN() {
        return urn;
    }

}
