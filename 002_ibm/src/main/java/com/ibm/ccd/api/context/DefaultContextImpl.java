package com.ibm.ccd.api.context;

import com.ibm.ccd.api.attribute.AttributeCollectionManagerImpl;
import com.ibm.ccd.api.attribute.AttributePathHelperImpl;
import com.ibm.ccd.api.catalog.CatalogManagerImpl;
import com.ibm.ccd.api.collaboration.CollaborationAreaManagerImpl;
import com.ibm.ccd.api.common.BatchProcessor;
import com.ibm.ccd.api.docstore.DocstoreManagerImpl;
import com.ibm.ccd.api.hierarchy.HierarchyManagerImpl;
import com.ibm.ccd.api.history.HistoryManagerImpl;
import com.ibm.ccd.api.integration.CMSManagerImpl;
import com.ibm.ccd.api.job.JobManagerImpl;
import com.ibm.ccd.api.lookuptable.LookupTableManagerImpl;
import com.ibm.ccd.api.organization.OrganizationManagerImpl;
import com.ibm.ccd.api.organization.UserImpl;
import com.ibm.ccd.api.search.SearchHelperImpl;
import com.ibm.ccd.api.search.SearchQueryImpl;
import com.ibm.ccd.api.selection.SelectionManagerImpl;
import com.ibm.ccd.api.spec.SpecManagerImpl;
import com.ibm.ccd.api.system.AdminHelperImpl;
import com.ibm.ccd.api.system.PIMScriptManagerImpl;
import com.ibm.ccd.api.system.UIHelperImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.api.utils.EnvironmentExporterImpl;
import com.ibm.ccd.api.utils.EnvironmentImporterImpl;
import com.ibm.ccd.api.utils.IISIntegrationImpl;
import com.ibm.ccd.api.utils.LoggerImpl;
import com.ibm.ccd.api.utils.MessageBundleImpl;
import com.ibm.ccd.api.utils.RoutingManagerImpl;
import com.ibm.ccd.api.utils.TimezoneResolverImpl;
import com.ibm.ccd.api.webservice.WebServiceManagerImpl;
import com.ibm.ccd.api.workflow.WorkflowManagerImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.CurrencyHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.icu.util.Currency;
import com.ibm.pim.attribute.AttributeCollectionManager;
import com.ibm.pim.attribute.AttributePathHelper;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.CatalogManager;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationAreaManager;
import com.ibm.pim.common.Manager;
import com.ibm.pim.common.exceptions.PIMAlreadyInTransactionException;
import com.ibm.pim.common.exceptions.PIMAuthenticationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.docstore.DocstoreManager;
import com.ibm.pim.hierarchy.HierarchyManager;
import com.ibm.pim.history.HistoryManager;
import com.ibm.pim.integration.CMSManager;
import com.ibm.pim.job.JobManager;
import com.ibm.pim.lookuptable.LookupTableManager;
import com.ibm.pim.organization.OrganizationManager;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.organization.User;
import com.ibm.pim.search.SearchHelper;
import com.ibm.pim.search.SearchQuery;
import com.ibm.pim.selection.SelectionManager;
import com.ibm.pim.spec.SpecManager;
import com.ibm.pim.system.AdminHelper;
import com.ibm.pim.system.PIMScriptManager;
import com.ibm.pim.system.UIHelper;
import com.ibm.pim.utils.EnvironmentExporter;
import com.ibm.pim.utils.EnvironmentImporter;
import com.ibm.pim.utils.IISIntegration;
import com.ibm.pim.utils.Logger;
import com.ibm.pim.utils.MessageBundle;
import com.ibm.pim.utils.RoutingManager;
import com.ibm.pim.utils.TimezoneResolver;
import com.ibm.pim.webservice.WebServiceManager;
import com.ibm.pim.workflow.WorkflowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * The Context class is the root entry point for the API.
 * 
 * This context provides access to the database for the
 * associated user and instantiates all Pim* object managers.
 * 
 * Internal use only.
 * 
 */
public class DefaultContextImpl implements Context {
	// ==========================================================
	// Constants
	// ==========================================================

	/**
	 * 
	 * Copyright Header Check
	 * 
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. "
			+ "Copyright IBM Corp. 2000, 2010 - All Rights Reserved. US Government Users "
			+ "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with IBM Corp.";

	/*
	 * Pim* managers available through this context 
	 */
	private static final String[] m_availableManagers =  {
		"com.ibm.pim.catalog.CatalogManager", 
		"com.ibm.pim.hierarchy.HierarchyManager", 
		"com.ibm.pim.lookuptable.LookupTableManager", 
		"com.ibm.pim.spec.SpecManager", 
		"com.ibm.pim.docstore.DocstoreManager", 
		"com.ibm.pim.system.PIMScriptManager", 
		"com.ibm.pim.workflow.WorkflowManager", 
		"com.ibm.pim.webservice.WebServiceManager", 
		"com.ibm.pim.attribute.AttributeCollectionManager", 
		"com.ibm.pim.collaboration.CollaborationAreaManager", 
		"com.ibm.pim.job.JobManager", 
		"com.ibm.pim.organization.OrganizationManager", 
		"com.ibm.pim.selection.SelectionManager", 
		"com.ibm.pim.utils.LoggerManager", 
		"com.ibm.pim.utils.RoutingManager", 
		"com.ibm.pim.history.HistoryManager"
	};

	/**
	 * String that represents the context when the toString method is called on 
	 * the context.
	 */
	private String s_toStringValue = null;
	
	/**
	 * Batch processor used to run a set of API calls in a batch; created lazily.
	 */
	protected BatchProcessor         m_batchProcessor  = null;

	// ==========================================================
	// Constructors
	// ==========================================================
	/**
	 * Constructor which accepts user credentials to allow context to 
	 * be set to any desired user.  If the optional password parameter
	 * is used then the specified credentials are checked against those
	 * in the database to verify this user's authenticity.
	 *
	 * @param userName name (login name!) of user associated with this context
	 * @param userPassword password to be used to for authentication (or null skip authentication)
	 * @param userCompany company name of user associated with this context
	 * @exception PIMAuthenticationException if the credentials could not be used or the optional password was invalid. 
	 */
	public DefaultContextImpl(String userName, String userPassword, String userCompany) {
		// All login checks run here, and s_toStringValue is set only if they pass.
		constructContextFromCredentials(userName, userPassword, userCompany);
	}// Context() + 3 params


	/**
	 * Constructor which uses the current context; its security context
	 * must be valid.
	 * 
	 * @exception PIMInternalException if the current security context is not valid
	 */
	public DefaultContextImpl() {
		// Nothing is logged in here. This wraps whatever context is already attached to the
		// current thread.
		AustinContext coreContext = AustinContext.getCurrentContext();
		ISecurityContext securityContext = coreContext.getSecurityContext();

		// Checked first because setToStringValue reads the current user through this security
		// context.
		if (securityContext.isValid()) {
			// remember the current user and company for toString
			setToStringValue();
		} else {// this security context wasn't valid!!!
			throw new PIMInternalException(
				coreContext.getMessage(
					ResourceList.JAVAAPI_ERROR_NO_CURRENT_CONTEXT_AVAILABLE));
		}
	}// Context() + 0 params

	/**
	 * Constructor for subclasses that log in with credentials they read themselves.
	 */
	protected DefaultContextImpl(boolean credentialsFollow) {
	}

	/**
	 * Common routine for both Context and WebServicesContext classes.
	 * Both constructors need to do the same work however WebServicesContext
	 * constructor needs to extract the user name and password from the current
	 * web service message context.
	 * 
	 * @param name name (login name!) of user associated with this context
	 * @param password password to be used to for authentication (or null skip authentication)
	 * @param company company name of user associated with this context
	 * @exception PIMAuthenticationException if the credentials could not be used or the optional password was invalid. 
	 */
	protected final void constructContextFromCredentials(String name, String password, String company)  {
		try {
			// Creates or fetches the base context for this user and company. A null password ends
			// the work here, with no credential check.
			AustinContext baseContext = AustinContext.getInitializedContext(company, name);

			if (password != null) {
				ISecurityContext securityContext = baseContext.getSecurityContext();
				
				// Any non-null password, including an empty one, is validated against the stored
				// credentials.
				if (!securityContext.validate(name, password, company)) {
					throw (
						new PIMAuthenticationException(
							baseContext.getMessage(
								ResourceList.JAVAAPI_ERROR_INVALID_CREDENTIALS_ENTERED)));
				}
			} 
		} catch (AustinException ex) {
			// A failed lookup may leave no usable base context, so a temporary one is made only to
			// read the message. It is cleaned up before throwing.
			AustinContext context = new AustinContext();
			String message = context.getMessage(ResourceList.JAVAAPI_ERROR_INVALID_CREDENTIALS_ENTERED);
			context.cleanUp();
			throw (new PIMAuthenticationException(message));
		}
		// Reached only when nothing above threw.
		setToStringValue(name, company);
	}
	
	/**
	 * Method which sets the value to be returned from the toString method
	 * for this context.
	 */
	private void setToStringValue(String name, String company) {
		// Uses the runtime class so subclasses show their own name, e.g.
		// "com.ibm.ccd.api.context.DefaultContextImpl[user1][comp1]".
		s_toStringValue =  new StringBuilder().append(this.getClass().getName()).append("[").append(name).append("]")
		.append("[").append(company).append("]").toString();
	}
	/**
	 * Method which sets the value to be returned from the toString method
	 * for this context.
	 */
	private void setToStringValue() {
		// Needs a valid security context on the current thread.
		User user = getCurrentUser();
		String s_userName = user.getUserName();
		String s_companyName = user.getCompany().getName();
		setToStringValue(s_userName, s_companyName);
	}
	
	
	/**
	 * Returns a new manager object of the specified type.
	 *
	 * This class is designed so that all Manager interfaces 
	 * can be retrieved through the Context object.
	 * 
	 * @param managerId the fully qualified class name of the manager interface
	 * @return an object that can be cast to the specified manager interface or null if the manager is not available
	 */
	public Manager getManager(String managerId) {
		// Each call builds a new manager and nothing is cached. An id that matches no branch
		// returns null, and a null id throws NullPointerException from equals.
		Manager mgr = null;
		// Every branch is tested, not just the first match, so the ids must stay distinct.
		if (managerId.equals("com.ibm.pim.catalog.CatalogManager")) {
			mgr =  new CatalogManagerImpl(this);
		}
		if (managerId.equals("com.ibm.pim.hierarchy.HierarchyManager")) {
			mgr =   new HierarchyManagerImpl(this);
		}
		if (managerId.equals("com.ibm.pim.lookuptable.LookupTableManager")) {
			mgr =  new LookupTableManagerImpl(this);
		}
		if (managerId.equals("com.ibm.pim.spec.SpecManager")) {
			mgr =   new SpecManagerImpl(this);
		}
		if (managerId.equals("com.ibm.pim.docstore.DocstoreManager")) {
			mgr =   new DocstoreManagerImpl(this);
		}
		if (managerId.equals("com.ibm.pim.system.PIMScriptManager")) {
			mgr =    new PIMScriptManagerImpl(this);
		}
		if (managerId.equals("com.ibm.pim.workflow.WorkflowManager")) {
			mgr =    new WorkflowManagerImpl(this);
		}
		if (managerId.equals("com.ibm.pim.job.JobManager")) {
			mgr =     new JobManagerImpl(this);
		}
		if (managerId.equals("com.ibm.pim.webservice.WebServiceManager")) {
			mgr =   new WebServiceManagerImpl(this);
		}
		if (managerId.equals("com.ibm.pim.attribute.AttributeCollectionManager")) {
			mgr =      new com.ibm.ccd.api.attribute.AttributeCollectionManagerImpl(this);
		}
		if (managerId.equals("com.ibm.pim.collaboration.CollaborationAreaManager")) {
			mgr =     new com.ibm.ccd.api.collaboration.CollaborationAreaManagerImpl(this);
		}
		if (managerId.equals("com.ibm.pim.organization.OrganizationManager")) {
			mgr =    new OrganizationManagerImpl(this);
		}
		if (managerId.equals("com.ibm.pim.selection.SelectionManager")) {
			mgr =    new SelectionManagerImpl(this);
		}
		if (managerId.equals("com.ibm.pim.utils.RoutingManager")) {
			mgr =     new RoutingManagerImpl(this);
		}
		if (managerId.equals("com.ibm.pim.history.HistoryManager")) {
			mgr =     new HistoryManagerImpl(this);
		}
		return mgr;
	}
	
	/**
	 * Returns a string array of all Pim* manager interfaces available
	 * through the getManager method.
	 * @return String[]
	 */
	public String[] getAvailableManagers() {
		// The same array instance is returned on every call, not a copy.
		return m_availableManagers;
	}// getAvailableManagers
	 	
	/**
     * Returns the base context of the current thread. This context connects the PIM layer with
     * the common code base.
     * Usage of this method by clients is not recommended, because the methods of the base context
     * become directly available to them.
     * @return AustinContext     
     */	
	public AustinContext getBaseContext() {
		// Read from the current thread on each call. This object holds no base context of its own,
		// so a call made on another thread sees that thread's context.
		return AustinContext.getCurrentContext();
	}
	
	/**
	 * Gets the CatalogManager object that enables the management of Catalogs with 
	 * this context. 
	 * @return Pim* object
	 */
	public CatalogManager getCatalogManager() {
		// Like the other getters, this returns a fresh manager bound to this context on every
		// call.
		return (new CatalogManagerImpl(this));
	}// getCatalogManager
	
	/**
	 * Gets the HierarchyManager object that enables the management of Hierarchies with 
	 * this context. 
	 * @return Pim* object
	 */
	public HierarchyManager getHierarchyManager() {
		return (new HierarchyManagerImpl(this));
	}// getHierarchyManager

	/**
	 * Gets the LookupTableManager object that enables the management of LookupTables with 
	 * this context. 
	 * @return Pim* object
	 */
	public LookupTableManager getLookupTableManager()  {
		return (new LookupTableManagerImpl(this));
	}// getLookupTableManager

	/**
	 * Gets the SpecManager object that enables the management of Specs with 
	 * this context. 
	 * @return Pim* object
	 */
	public SpecManager getSpecManager()  {
		return (new SpecManagerImpl(this));
	}// getSpecManager
	

	/**
	 * Returns a string that represents this context instance

	 * @return representative string
	 */
	@Override
	public String toString() {
		// Still null when the protected constructor was used and no login has run yet.
		if (null == s_toStringValue) {
			return super.toString();
		}
		return s_toStringValue;
	}
	
	/**
	 * Starts a database transaction.
	 * @exception PIMAlreadyInTransactionException if a database transaction is already open.
	 */
	public void startTransaction() throws PIMAlreadyInTransactionException{
		// Nested transactions are refused. Callers that may already be in one should check
		// inTransaction first.
		if (ThreadResource.getResourceForCurrentThread().getDBContext()
				.inTransaction()) {
			throw new PIMAlreadyInTransactionException(AustinContext
					.getCurrentContext().getMessage(
							ResourceList.JAVAAPI_ERROR_ALREADY_IN_TRANSACTION));
		} else {
			// Transactions live on the current thread's database context, so the commit, rollback
			// and savepoint calls must run on this same thread.
			ThreadResource.getResourceForCurrentThread().getDBContext()
					.startTransaction();
		}//else

	}//startTransaction


	/**
	 * Commit the changes made so far to the database.
	 * @exception PIMInternalException if an unexpected internal error occurs
	 */
	public void commit() {
		try {
			// With no open transaction, commit is a no-op rather than an error.
			if (inTransaction()){
				ThreadResource.getResourceForCurrentThread().getDBContext().commit();
			}
		} catch (com.ibm.ccd.common.error.AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}//catch
	}//commit


	/**
	 * Rolls back all changes made within the current transaction.
	 * @exception PIMInternalException if an unexpected internal error occurs
	 */
	public void rollback() {
		try {
			// As in commit, rollback does nothing when no transaction is open.
			if (inTransaction()){
				ThreadResource.getResourceForCurrentThread().getDBContext().rollback();
			}
		} catch (com.ibm.ccd.common.error.AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(
							ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}//catch
	}//rollback

	/**
	 * Determines whether or not we are currently in a transaction.
	 * This method should be used to check if we are in a transaction, instead of startTransaction(),
	 * which throws an exception if we are currently in a transaction.
	 *
	 * @return True if currently in a transaction, false otherwise
	 * @exception PIMInternalException if an unexpected internal error occurs
	 */
	public boolean inTransaction() {
		// Stays false unless the thread's database context reports an open transaction.
		boolean retFlag = false;
		try {

			if(ThreadResource.getResourceForCurrentThread().getDBContext().inTransaction()){
				retFlag = ThreadResource.getResourceForCurrentThread().getDBContext().inTransaction();
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return retFlag;

	}//inTransaction()

	/**
	 * Rolls back database changes to a savepoint within the current transaction.
	 * @param name [String] the name of the savepoint
	 * @exception PIMInternalException if an unexpected internal error occurs
	 */
	public void rollbackToSavepoint(String name) {
		// Null or empty names are rejected before the database is touched.
		APIUtils.checkParameterForNullOrEmpty(name, "name");
		try {
			ThreadResource.getResourceForCurrentThread().getDBContext().rollbackToSavepoint(name);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}//catch
	}//rollbackToSavepoint(String name)

	/**
	 * Sets a savepoint in the current transaction and returns its name.
	 * @return savepoint [String] the name of the savepoint created
	 * @exception PIMInternalException if an unexpected internal error occurs
	 */
	public String setSavepoint() {
		String name = null;
		try {
			// The name is produced by the database context. Pass it back unchanged to
			// rollbackToSavepoint.
			name = ThreadResource.getResourceForCurrentThread().getDBContext().setSavepoint();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return name;
	}//setSavepoint

	/**
	 * Gets the TimezoneResolver object.
	 * @return Pim* object
	 */
	public TimezoneResolver getTimezoneResolver(){
		// Takes no context, unlike the managers.
		return (new TimezoneResolverImpl());
	}//getTimezoneResolver


	/**
	 * Gets the IISIntegration object with this context.
	 * @return Pim* object
	 */
	public IISIntegration getIISIntegration(){
		return (new IISIntegrationImpl(this));
	}//getIISIntegration

	/**
	 * Gets the DocstoreManager object that enables the management of the docstore with 
	 * this context. 
	 * @return Pim* object
	 */
	public DocstoreManager getDocstoreManager() {
		return (new DocstoreManagerImpl(this));
	}//getDocstoreManager
	
	/**
	 * 
	 * @return Pim* object
	 */
	public PIMScriptManager getPIMScriptManager() {
		return (new PIMScriptManagerImpl(this));
	}
	/**
	 * 
	 * @return Pim* object
	 */
	public WorkflowManager getWorkflowManager() {
		return (new WorkflowManagerImpl(this));
	}

	/**
	 * Gets the CollaborationAreaManager object that enables the management of collaboration areas with 
	 * this context. 
	 * @return the Pim* object to the caller
	 */
	public CollaborationAreaManager getCollaborationAreaManager(){
		CollaborationAreaManager manager = null;
		manager = new CollaborationAreaManagerImpl(this);
		return manager;
	}//getCollaborationAreaManager

	/**
	 * Creates a SearchQuery for the given query string.
	 *  
	 * @return SearchQuery object
	 * @param queryString The query to run
	 */
	public SearchQuery createSearchQuery(
			String queryString){
		return (new SearchQueryImpl(this, queryString));
	}//createSearchQuery(....)
	
	/**
	 * Creates a catalog scoped search query using an Item collection.
	 * 
	 * @param queryString The query to run
	 * @param scope Limits the search results to the items contained in this collection
	 * @param queryCatalog Query Catalog 
	 * @return  SearchQuery Returns a SearchQuery object
	 */	
	public SearchQuery createSearchQuery(String queryString, 
								Collection<Item> scope, 
								Catalog queryCatalog) {
		return (new SearchQueryImpl(this, queryString, scope, queryCatalog));
	}//createSearchQuery(...) (collection)


	/**
	 * Gets the JobManager object that enables the management of jobs with 
	 * this context. 
	 * @return Pim* object
	 */
	public JobManager getJobManager() {
		return (new JobManagerImpl(this));
	}

	/**
	 * Gets the OrganizationManager object that enables the management of organizations with 
	 * this context. 
	 * @return Pim* object
	 */
	public OrganizationManager getOrganizationManager(){
		return (new OrganizationManagerImpl(this));

	}//getOrganizationManager


	/**
	 * Gets the AttributePathHelper object for this context. 
	 * @return the AttributePathHelper object to the caller
	 */	
	public AttributePathHelper getAttributePathHelper(){

		// The only getter here that goes through getInstance instead of new.
		return AttributePathHelperImpl.getInstance(this);
	}//getAttributePathHelper
		

	/**
	 * Gets the <code>WebServiceManager</code> object which enables the management of 
	 * web services.
	 * @return the <code>WebServiceManager</code> object to the caller
	 */
	public WebServiceManager getWebServiceManager(){
		return(new WebServiceManagerImpl(this));
	}

	/**
	 * Gets the <code>AttributeCollectionManager</code> object that enables the
	 * management of <code>AttributeCollection</code>s with this context. 
	 * @return AttributeCollectionManagerImpl Pim* object
	 */
	public AttributeCollectionManager getAttributeCollectionManager() {
		return(new AttributeCollectionManagerImpl(this));
	}

	
	/**
	 * Gets the <code>SelectionManager</code> object that enables the
	 * management of selections with this context. 
	 * @return SelectionManager object
	 */
	public SelectionManager getSelectionManager() {
		return(new SelectionManagerImpl(this));
	}// getSelectionManager
	
	/**
	 * Gets the <code>RoutingManager</code> object with this context. 
	 * @return RoutingManagerImpl RoutingManager object
	 */
	public RoutingManager getRoutingManager() {
		return new RoutingManagerImpl(this);
		
	}
	public AdminHelper getAdminHelper(){
		return new AdminHelperImpl();
	}
	
	public UIHelper getUIHelper(){
		return new UIHelperImpl();
	}
	
	/**
	 * Gets the SearchHelper object.
	 * @return SearchHelper object
	 */
	public SearchHelper getSearchHelper(){
		return new SearchHelperImpl();
	}
	
	/**
	 * Creates an implementation of the EnvironmentExporter interface which can be used to export
	 * the metadata of an environment. 
	 * @return EnvironmentExporter is the PIM object which implements the EnvironmentExporter interface  
	 */
	public EnvironmentExporter getEnvironmentExporter(){
		return new EnvironmentExporterImpl(this);
	}
	
    /**
     * Creates an implementation of the EnvironmentImporter interface which can be used to import
     * environment metadata. 
     * @return EnvironmentImporter is the PIM object which Implements the  EnvironmentImporter interface
     * 
     */
	public EnvironmentImporter getEnvironmentImporter(){
		return new EnvironmentImporterImpl(this);
	}

	/**
	 * @return <code>List</code> of <code>Currency</code> objects for the currencies
	 * known to the system.
	 */
	public List<Currency> getCurrencies() {
		try {
			List<Currency> currencies = new ArrayList<Currency>();
			// Builds one Currency per code, in the order returned. No codes gives an empty list.
			String[] currencyCodes = CurrencyHelper.getDbNames();
    	
			for(int i = 0; i < currencyCodes.length; i++) {
				Currency currency = Currency.getInstance(currencyCodes[i]);
				currencies.add(currency);
			}
			
			return currencies;
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);			
		}
	}


	/**
	 * @return the sorted <code>List</code> of the <code>Locale</code> objects available in this instance.
	 */
	public List<Locale> getLocales() {
		try {
			Locale[] locales = LocaleUtils.getAvailableLocalesToSortedArray();
			// Arrays.asList is a fixed-size view over the array, so it is copied into an ArrayList
			// the caller can grow or change.
			return new ArrayList<Locale>(Arrays.asList(locales));
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);			
		}
	}


	/**
	 * @return User the current user
	 */
	public User getCurrentUser() {
		try {
			// Builds a new UserImpl on each call, from the current thread's security context.
			return new UserImpl(this, AustinContext.getCurrentContext().getSecurityContext().getUser());
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);			
		}
	}

	/**
	 * @return Logger a logger with the provided name
	 */
	public Logger getLogger(String loggerName) {
		// Null or empty names are rejected here. Use getDefaultLogger for the default logger.
		APIUtils.checkParameterForNullOrEmpty(loggerName, "loggerName");

		try {
			return new LoggerImpl(this, loggerName);
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);			
		}
	}

	/**
	 * @return Logger the default logger
	 */
	public Logger getDefaultLogger() {
		try {
			// Null selects the default logger.
			return new LoggerImpl(this, null);
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);			
		}		
	}

	/**
	 * @return MessageBundle the default message bundle for the current locale.
	 */
	public MessageBundle getMessageBundle() {
		try {
			// Null selects the bundle for the current locale.
			return new MessageBundleImpl(this, null);
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);			
		}
	}

	/**
	 * @return MessageBundle the default message bundle for the provided locale
	 */
	public MessageBundle getMessageBundle(Locale locale) {
		// Null is rejected here. The no-argument overload covers the current locale.
		APIUtils.checkParameterForNull(locale, "locale");

		try {
			return new MessageBundleImpl(this, locale);
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);			
		}
	}

	/**
	 * @return CMSManager a manager to allow Integration with a Content Management System
	 */
	public CMSManager getCMSManager() {
		return new CMSManagerImpl();
	}

	
	/**
	 * {@inheritDoc}
	 */
	public void cleanUp() {
		try {
			AustinContext coreContext = AustinContext.getCurrentContext();
			// Cleans up the current thread's base context, not state held by this object.
			coreContext.cleanUp();
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);			
		}
	}
	
	/**
	 * Gets a new HistoryManager object for this context.
	 * 
	 * @return a HistoryManager object
	 */
	public HistoryManager getHistoryManager(){
		return (new HistoryManagerImpl(this));
	}

	/**
	 * Holds one permission at a time, so a second disableAccessCheck replaces the first. The
	 * setting is per instance, not per thread.
	 */
	private Permission m_permissionForTempDisable = null;
	
	/**
	 * {@inheritDoc}
	 */
	public void disableAccessCheck(Permission disablePermission) {
		m_permissionForTempDisable = disablePermission;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void enableAllAccessChecks() {
		// Restores all checks, whatever permission was disabled before.
		m_permissionForTempDisable = null;
	}
	
	/**
	 * Returns permission object which indicates all permission to be overriden
	 * @return Permission
	 */
	public Permission getPermissionForTempDisable() {
		// Null means no access check is disabled.
		return m_permissionForTempDisable;
	}

	/**
	 * {@inheritDoc}
	 */
	public BatchProcessor getBatchProcessor() {
		// The first check avoids taking the lock once the processor exists.
		if (m_batchProcessor == null) {
			synchronized(this) {
				// Checked again inside the lock so two threads that both saw null do not each
				// create a processor.
				if (m_batchProcessor == null) {
					m_batchProcessor = new BatchProcessor();
				}
			}
		}
		return m_batchProcessor;
	}
}// Context
