/*
 * Gives the public routing API access to data sources, distributions and distribution groups.
 * Lookups by name and list calls read the current company's rows, using the current thread's
 * database context and the current context's company ID. Each found ID is wrapped in a new API
 * object built with this manager's context. Create calls pass the name and type on to new API
 * objects. Most methods rethrow the lower layer's exceptions as PIMInternalException with a
 * localized unexpected-internal-error message. The two inner resolvers turn IDs into data sources
 * and distribution groups, while the manager's own getByID builds distributions.
 */
package com.ibm.ccd.api.utils;

import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.common.AbstractManager;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSource;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSourceTable;
import com.ibm.ccd.common.gendb.GenDisDgpDistributionGroup;
import com.ibm.ccd.common.gendb.GenDisDgpDistributionGroupTable;
import com.ibm.ccd.common.gendb.GenDisDstMktDistribution;
import com.ibm.ccd.common.gendb.GenDisDstMktDistributionTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.utils.DataSource;
import com.ibm.pim.utils.Distribution;
import com.ibm.pim.utils.DistributionGroup;
import com.ibm.pim.utils.RoutingManager;

import java.util.ArrayList;
import java.util.Collection;

public class RoutingManagerImpl extends AbstractManager implements RoutingManager {

    public RoutingManagerImpl(DefaultContextImpl context) {
        super(context);
    }

    /**
     * As the manager's own resolver, this turns an ID into a distribution, built straight from the
     * ID with no name lookup here.
     */
    @Override
    public PIMObject getByID(int id) {
        return new DistributionImpl(getContext(), id);
    }
    
    /**
     * A non-static inner class, so each resolver belongs to one RoutingManagerImpl and reuses that
     * manager's context instead of holding its own. It turns an ID into a data source.
     */
    public class DataSourceIDResolver implements PIMIDResolver {

        public PIMObject getByID(int id) {
            return new DataSourceImpl(getContext(), id);
        }

        public DefaultContextImpl getContext() {
            return RoutingManagerImpl.this.getContext();
        }
        
    }

    /**
     * Same pattern as DataSourceIDResolver, but IDs become distribution groups.
     */
    public class DistributionGroupIDResolver implements PIMIDResolver {

        public PIMObject getByID(int id) {
            return new DistributionGroupImpl(getContext(), id);
        }

        public DefaultContextImpl getContext() {
            return RoutingManagerImpl.this.getContext();
        }
        
    }


    /* (non-Javadoc)
     * @see com.ibm.pim.utils.RoutingManager#createDataSource(java.lang.String, com.ibm.pim.utils.DataSource.Type)
     */
    public DataSource createDataSource(String name, DataSource.Type type) {
        // Both name and type must be non-null and the name non-empty before anything is built. The
        // type is reported under the label Type.
        APIUtils.checkParameterForNull(name, "name");
        APIUtils.checkParameterForNull(type, "Type");
        APIUtils.checkParameterForNullOrEmpty(name, "name");

        try
        {
            // Building the DataSourceImpl from name and type is the only work done here. Any
            // lower-layer exception it throws becomes a PIMInternalException.
            return new DataSourceImpl(getContext(), name, type);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.utils.RoutingManager#createDistributionGroup(java.lang.String)
     */
    public DistributionGroup createDistributionGroup(String name) {
        APIUtils.checkParameterForNull(name, "name");
        APIUtils.checkParameterForNullOrEmpty(name, "name");

        try {
            return new DistributionGroupImpl(getContext(), name);
        }catch(AustinException ae)
        {        	
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.utils.RoutingManager#getDistributionGroup(java.lang.String)
     */
    public DistributionGroup getDistributionGroup(String name) {
        APIUtils.checkParameterForNull(name, "name");
        APIUtils.checkParameterForNullOrEmpty(name, "name");

        com.ibm.ccd.connectivity.common.DistributionGroup dis = null;
        try
        {
        	try {
        		// A NullPointerException from the name lookup is treated like no match, so the
        		// caller gets null instead of an exception.
        		dis = com.ibm.ccd.connectivity.common.DistributionGroup.getByName(name);
        	}catch (NullPointerException e) {
        		dis = null;
        	}
        	if (dis == null) return null;
        	// Only the found group's ID is passed on, and the API object is built anew from that
        	// ID with this manager's context.
        	return new DistributionGroupImpl(getContext(), dis.getDistributionGroupId());
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.utils.RoutingManager#getDistribution(java.lang.String)
     */
    public Distribution getDistribution(String name) {
        APIUtils.checkParameterForNull(name, "name");
        APIUtils.checkParameterForNullOrEmpty(name, "name");

        try
        {
	        com.ibm.ccd.connectivity.common.Distribution dis = com.ibm.ccd.connectivity.common.Distribution.getByName(name);
	        // A null lookup result is handed back to the caller as null.
	        if(dis == null) return null;
	        return new DistributionImpl(getContext(), dis.getDistributionId());
        }catch(AustinException ae)
        {        	
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.utils.RoutingManager#getDataSource(java.lang.String)
     */
    public DataSource getDataSource(String name) {
        APIUtils.checkParameterForNull(name, "name");
        APIUtils.checkParameterForNullOrEmpty(name, "name");

        try
        {
            // The lookup passes the current company ID along with the name and uses the current
            // thread's database context.
            GenCtgDsoDataSource[] dss = GenCtgDsoDataSourceTable.getByName(ThreadResource.getResourceForCurrentThread().getDBContext(),
                AustinContext.getCurrentContext().getCompanyId(), name);
            
            // A null array and an empty array both mean no match. When several rows share the
            // name, only the first is used.
            if (dss == null || dss.length == 0)
                return null;
            
            return new DataSourceImpl(getContext(), dss[0].getId());
            
        }catch(AustinException ae)
        {        	
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.utils.RoutingManager#getDataSources()
     */
    public Collection<DataSource> getDataSources() {
        try
        {
            
            IDBContext idbContext = ThreadResource.getResourceForCurrentThread().getDBContext();
            // Every row for the current company becomes one DataSourceImpl built from its ID, in
            // the order the table call returns them. No rows gives an empty list.
            GenCtgDsoDataSource[] dsts = GenCtgDsoDataSourceTable.getDataSourcesList(idbContext, AustinContext.getCurrentContext().getCompanyId());
            
            Collection<DataSource> alDatasources = new ArrayList<DataSource>();
            for (int i = 0; i < dsts.length; i++) {
                
                alDatasources.add(new DataSourceImpl(getContext(), dsts[i].getId()));
                
            }//end for
                
            return alDatasources;
            
        }catch(AustinException ae)
        {        	
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.utils.RoutingManager#getDistributions()
     */
    public Collection<Distribution> getDistributions() {
        try
        {
            
            IDBContext idbContext = ThreadResource.getResourceForCurrentThread().getDBContext();
            // Same pattern as getDataSources, but with distribution rows and their distribution
            // IDs.
            GenDisDstMktDistribution[] dsts = GenDisDstMktDistributionTable.getByCompany(idbContext, AustinContext.getCurrentContext().getCompanyId());
            
            Collection<Distribution> alDistributions = new ArrayList<Distribution>();
            for (int i = 0; i < dsts.length; i++) {
                
                alDistributions.add(new DistributionImpl(getContext(), dsts[i].getDistributionId()));
                
            }//end for
                
            return alDistributions;
            
        }catch(AustinException ae)
        {        	
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.utils.RoutingManager#getDistributionGroups()
     */
    public Collection<DistributionGroup> getDistributionGroups() {
        try
        {
            
            IDBContext idbContext = ThreadResource.getResourceForCurrentThread().getDBContext();
            // Each group row is wrapped by its distribution-group ID, and the result is a new
            // ArrayList that the caller may change.
            GenDisDgpDistributionGroup[] dsts = GenDisDgpDistributionGroupTable.getByCompany(idbContext, AustinContext.getCurrentContext().getCompanyId());
            
            int[] distArray = new int[dsts.length];
            
            Collection<DistributionGroup> alDisGroups = new ArrayList<DistributionGroup>();
            for (int i = 0; i < dsts.length; i++) {
                
                alDisGroups.add(new DistributionGroupImpl(getContext(), dsts[i].getDistributionGroupId()));
                
            }//end for
                
            return alDisGroups;
            
        }catch(AustinException ae)
        {        	
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * The name returned is the public RoutingManager interface's class name, not this
     * implementation's.
     */
    public String getManagerName() 
    { 
        return RoutingManager.class.getName();
    }
    
    /* (non-Javadoc)
	 * @see com.ibm.pim.utils.RoutingManager#createDistribution(java.lang.String, com.ibm.pim.utils.Distribution.Type)
	 */
	public Distribution createDistribution(String name, Distribution.Type type) {
		APIUtils.checkParameterForNull(name, "name");
        APIUtils.checkParameterForNull(type, "Type");
        APIUtils.checkParameterForNullOrEmpty(name, "name");

		// No exception translation is done here, so whatever the DistributionImpl constructor
		// throws reaches the caller unchanged.
		return new DistributionImpl(getContext(), name, type);
	}

}
