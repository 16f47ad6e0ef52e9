package com.ibm.pim.context;

import com.ibm.icu.util.Currency;
import com.ibm.pim.attribute.AttributeCollectionManager;
import com.ibm.pim.attribute.AttributePathHelper;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.CatalogManager;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationAreaManager;
import com.ibm.pim.common.exceptions.PIMAlreadyInTransactionException;
import com.ibm.pim.docstore.DocstoreManager;
import com.ibm.pim.hierarchy.HierarchyManager;
import com.ibm.pim.history.HistoryManager;
import com.ibm.pim.integration.CMSManager;
import com.ibm.pim.job.JobManager;
import com.ibm.pim.lookuptable.LookupTableManager;
import com.ibm.pim.organization.OrganizationManager;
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

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * <p>Context is the central API class. The instance holds location, currency, transaction and user information and acts as 
 * entry point to other API classes.</p>
 * <p>To obtain a context object use the PIMContextFactory</p>
 */
public interface Context
{
  static final String copyright = "Copyright Example Corp. All Rights Reserved.";
  
 
  /**
   * Returns all currencies.
   * @return The currencies
   */
  List<Currency> getCurrencies();
  
  /**
   * Returns all available locales.
   * @return List of available Locales.
   */
  List<Locale> getLocales();

  /**
   * Returns the current user.
   * @return The current User
   */
  User getCurrentUser();
  
  /**
   * Returns the CatalogManager that allows you to obtain catalogModels and catalogs.  
   * @return The CatalogManager
   */
  CatalogManager getCatalogManager();

  /**
   * Returns the attributeCollectionManager allowing you to obtain attributeCollections.
   * @return The AttributeCollectionManager
   */
  AttributeCollectionManager getAttributeCollectionManager();
  
  /**
   * Returns the HierarchyManager allowing you to obtain Hierarchies.
   * @return The HierarchyManager
   */
  HierarchyManager getHierarchyManager();
  
  /**
   * Returns the LookupTableManager allowing you to access lookup tables.
   * @return The LookupTableManager
   */
  LookupTableManager getLookupTableManager();
  
  /**
   * Return a SearchQuery that allows you to search items or other objects.
   * @param name The name of the SearchQuery
   * @return The SearchQuery
   */
  SearchQuery createSearchQuery(String name);
  
  /**
   * Return a SearchQuery that allows you to search items or other objects.
   * @param name The name of the SearchQuery
   * @param items The Collection of items to search in
   * @param catalog The catalog
   * @return The SearchQuery
   */
  SearchQuery createSearchQuery(String name, Collection<Item> items, Catalog catalog);

  /**
   * Returns the SpecManager. 
   * @return The SpecManager
   */
  SpecManager getSpecManager();
  
  /**
   * Start a transaction.
   * @throws PIMAlreadyInTransactionException 
   */
  void startTransaction() throws PIMAlreadyInTransactionException;

  /**
   * Commit a transaction.
   */
  void commit();

  /**
   * Rollback a transaction.
   */
  void rollback();  
  
  /**
   * Checks if we are currently in a transaction
   * @return true if we are in a transaction
   */
  boolean inTransaction();
  
  /**
   * Sets a savepoint in the current transaction.
   * 
   * @return the savepoint
   */
  String setSavepoint();
	
  /**
   * Rolls back the transaction to the given savepoint.
   * @param savepoint the savepoint created by setSavepoint()
   */  
  void rollbackToSavepoint(String savepoint);	  

  /**
   * Returns the TimezoneResolver of this context.
   * @return The TimezoneResolver for this context.
   */
  TimezoneResolver getTimezoneResolver();
  
  /**
   * Returns the DocstoreManager, which is used to obtain Docstores.
   * @return The DocstoreManager
   */
  DocstoreManager getDocstoreManager();
  
  /**
   * Returns the PIMScriptManager.
   * @return The PIMScriptManager
   */
  PIMScriptManager getPIMScriptManager();
  
  /**
   * Returns the WorkflowManager.
   * @return The WorkflowManager
   */  
  WorkflowManager getWorkflowManager();

  /**
   * Returns the CollaborationAreaManager.
   * @return The CollaborationAreaManager
   */    
  CollaborationAreaManager getCollaborationAreaManager();
  
  /**
   * this gives access to the IISIntegration 
   * @return The IISIntegration of this context
   */
  IISIntegration getIISIntegration();
  
  /**
   * this gives access to the JobManager
   * @return The JobManager 
   */
  JobManager getJobManager();
  
  /**
   * this gives access to the OrganizationManager
   * @return The OrganizationManager 
   */
  OrganizationManager getOrganizationManager();
  
  /**
   * this gives access to the AttributePathHelper
   * @return The AttributePathHelper for this context
   */
  AttributePathHelper getAttributePathHelper();
  
  /**
   * this gives access to the WebServiceManager
   * @return The WebServiceManager
   */
  WebServiceManager getWebServiceManager();
  
  /**
   * this gives access to the SelectionManager
   * @return The SelectionManager 
   */
  SelectionManager getSelectionManager();
  
  /**
   * this gives access to the RoutingManager
   * @return The RoutingManager
   */
  RoutingManager getRoutingManager();
  
  /**
   * this gives access to the AdminHelper
   * @return The AdminHelper
   */
  AdminHelper getAdminHelper();
  
  /**
   * this gives access to the UIHelper
   * @return The UIHelper
   */  
  UIHelper getUIHelper();
  
  /**
   * this gives access to the SearchHelper
   * @return The SearchHelper
   */  
  SearchHelper getSearchHelper();
  
  /**
   * this gives access to the EnvironmentExporter
   * @return The EnvironmentExporter
   */  
  EnvironmentExporter getEnvironmentExporter();
  
  /**
   * this gives access to the EnvironmentImporter
   * @return The EnvironmentImporter
   */  
  EnvironmentImporter getEnvironmentImporter();
  
  /**
   * this gives access to a default logger for the context
   * to get a logger for a specific class, use getLogger(String)
   * @return The default logger for the context 
   */  
  Logger getDefaultLogger();
  
  /**
   * this gives access to CMSManager
   * @return the CMSManager
   */
  CMSManager getCMSManager();
  
  /**
   * this gives access to HistoryManager
   * @return the HistoryManager
   */
  HistoryManager getHistoryManager();
  
  /**
   * this gives access to a logger for the context
   * @param objectName the class where the logger is created
   * @return the logger for the context
   */    
  Logger getLogger(String objectName);
  
  /**
   * this gives access to a common message bundle for the context
   * @return the message bundle for the context
   */
  MessageBundle getMessageBundle();
  
  /**
   * this gives access to a common message bundle for the context for the given locale
   * @param locale
   * @return the message bundle for the context for the given locale
   */
  MessageBundle getMessageBundle(Locale locale);
  /**
   * clean up part of the context for which the life cycle is connected to this context 
   * 
   */
  void cleanUp();  
}
