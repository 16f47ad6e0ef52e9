package com.ibm.ccd.api.job;

import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.job.CategoryImport;

/** This class has the implementation for the CategoryImport interface.
 */
public class CategoryImportImpl extends ImportImpl implements CategoryImport {

    //------------------------------------------------------------------------------------------------------------------
    //  Constructors
    //------------------------------------------------------------------------------------------------------------------

    /** Create a CategoryImportImpl (i.e. an Import) pulling the hierarchy details from the connectivity feed.
     * 
     *  @param context The context
     *  @param feed the connectivity feed
     */
    public CategoryImportImpl(Context context, Feed feed) {
        // The feed supplies the container id used by getHierarchy.
        super(context, feed);
    }
    
    
    //------------------------------------------------------------------------------------------------------------------
    //  Methods
    //------------------------------------------------------------------------------------------------------------------

    /** Get the hierarchy associated with this import.
     *  
     *  <br />Interface: com.ibm.pim.job.CategoryImport
     * 
     *  @return The hierarchy which contains the category structure which will be updated by this import.
     * 
     *  @throws PIMInternalException Unexpected error occured gettting the information
     * 
     *  @see com.ibm.pim.job.CategoryImport#getHierarchy()
     */
    public Hierarchy getHierarchy() {
        try {
            // A new HierarchyImpl is built on every call from the feed's container id; nothing is
            // cached.
            return new HierarchyImpl(getContext(), m_feed.getCtrId());
        } catch (AustinException ae) {
            // The underlying message is replaced by a generic localized error, with the original
            // kept as the cause.
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

}
