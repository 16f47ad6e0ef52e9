/*
 * Wraps one user's content-repository client session, taken from the current context when the
 * object is built. It stores files as new content items, reads content and its properties back by
 * URN, lists item-class and data-map properties, and runs multi-repository searches. Most public
 * methods resolve a repository through the protected hooks near the end, call the client, and turn
 * failures into an AustinException carrying a localized message. The repo and repoProfile fields
 * are replaced by each method that looks up a repository, and the data-map element lookup is
 * cached on the instance after its first call. The two static methods instead query the local
 * database for items and categories that refer to a URN.
 */
package com.ibm.ccd.api.integration.cms;

import com.ibm.ccd.api.integration.CMSUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.integration.cms.ContentIntegratorHelper;
import com.ibm.ccd.integration.cms.ContentIntegratorSSOMgr;
import com.venetica.vbr.client.Content;
import com.venetica.vbr.client.DataMap;
import com.venetica.vbr.client.DataMapElement;
import com.venetica.vbr.client.IResultSet;
import com.venetica.vbr.client.InvalidRepositoryException;
import com.venetica.vbr.client.ItemClass;
import com.venetica.vbr.client.ItemCreationException;
import com.venetica.vbr.client.ItemNotFoundException;
import com.venetica.vbr.client.MultiQuery;
import com.venetica.vbr.client.NotLoggedOnException;
import com.venetica.vbr.client.PermissionDeniedException;
import com.venetica.vbr.client.Property;
import com.venetica.vbr.client.PropertyDescription;
import com.venetica.vbr.client.RepoItem;
import com.venetica.vbr.client.RepoItemHandle;
import com.venetica.vbr.client.Repository;
import com.venetica.vbr.client.RepositoryProfile;
import com.venetica.vbr.client.User;
import com.venetica.vbr.client.VeniceBridgeException;
import com.venetica.vbr.client.VersionNotFoundException;
import com.venetica.vbr.configuration.BridgeConfig;
import com.venetica.vbr.configuration.ConfigurationTree;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ContentIntegratorImpl {
	/**
	 * Last repository looked up by addContent, viewContent, getMetaData, getPropertiesForContent
	 * or getContent, and each of those replaces it; performSearch and getDataMap use a local
	 * variable of the same name instead.
	 */
	private com.venetica.vbr.client.Repository repo = null;	
	/**
	 * Set once in the constructor through getUser and used by every repository, configuration and
	 * query lookup, so it must be non-null before any of them runs.
	 */
	private com.venetica.vbr.client.User repoUser = null;
	/**
	 * Profile of the repository held in repo, refreshed together with it and read to check
	 * capabilities such as content creation, class listing and versioning.
	 */
	private RepositoryProfile repoProfile = null;
	/**
	 * Filled by the first getDataMapElements call; while non-null, later calls on this instance
	 * return it without reading a data map again, whatever name they pass.
	 */
	private HashMap<String, DataMapElement> hmDataMapProps = null;
	
	/**
	 * constructor
	 */	
	public ContentIntegratorImpl(){
		/* Obtain ContentIntegratorSSOMgr object from context
		 * If exists, this contains a valid SSO user enabled VBR User */
		
		
		repoUser = getUser();
		
	}
	
	/**
	 * Fetches the user from the SSO manager held by the current context; the constructor calls
	 * this, so a subclass override runs before that subclass's own field initializers.
	 */
	protected User getUser() {
		ContentIntegratorSSOMgr ssoMgr = AustinContext.getCurrentContext().getContentIntegratorSSOMgr();
		return ssoMgr.getVbrUser();
	}

	/**
	 * addContent method 
	 *
	 * @param repositoryName String
	 * @param itemClassName String
	 * @param file java.io.File
	 * @param displayName String
	 * @param folderUrn String
	 * @param propsMap Map
	 * @throws Exception
	 * @return String contentUrn
	 */
	public String addContent(String repositoryName, String itemClassName, File file, String displayName, String folderUrn, Map<String,String> propsMap) throws Exception{
		byte[] bytes = null;		
		InputStream is = null;
		try {
			// The repository is resolved and profiled first, so a lookup failure happens before
			// the file is opened.
			repo = getRepository(repositoryName);			
			repoProfile = repo.getRepositoryProfile();
			is = new FileInputStream(file);
			// Get the size of the file
			long length = file.length();
			// Create the byte array to hold the data
			bytes = new byte[(int) length];
			// The whole file is buffered in memory because the client stores new content from a
			// byte array in saveNewFromByteArray below.
			int offset = 0;
			int numRead = 0;
			// read may return fewer bytes than asked for, so the loop advances offset until the
			// buffer is full or read returns -1; for a 10-byte file read could return 6 and then
			// 4, leaving offset at 10 and ending the loop.
			while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
				offset += numRead;
			}
			is.close();
			
			
			// check whether addcontent is supported			
			if (!repoProfile.getCanCreateContent()) {
				// The capability checks run after the file has been read, so a repository that
				// cannot create content still costs a full read of the file.
				throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_ADD_CONTENT_IS_NOT_SUPPORTED_IN_REPO));
			} 
			ItemClass  itemClass = null;
			// if itemClassName provided
			if (itemClassName == null){			
				// Only null is rejected here; an empty class name is passed on to
				// getItemClassByName.
				throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_INVALID_ITEM_CLASS_NAME));														
			}
			// check whether content class support
			if (!repoProfile.getCanListContentClasses()) {
				throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_QUERY_CONTENT_CLASS_IS_NOT_SUPPORTED_IN_REPO));				
			}
			itemClass = repo.getItemClassByName(itemClassName);			
			Content content = repo.createContent(itemClass);
			content.setName(displayName);
			// Only properties that exist on the new content and have a non-empty value are set;
			// unknown names and null or empty values are skipped without error.
			if (propsMap != null){
				String propName;
				String propValue;
				Property prop;
				Iterator<String> iterator = propsMap.keySet().iterator();  
				while (iterator.hasNext()) {   
					propName = iterator.next(); 
					propValue = propsMap.get(propName);		
					prop = content.getPropertyByName(propName);
				    if (prop!= null && !com.ibm.ccd.common.util.StringUtils.isEmpty(propValue)){				    			
				    	prop.setValue(propValue);
				    }
				}				
			}
			String folderID = null;
			// if folderUrn provided... 
			if (folderUrn != null){
				// The folder URN is parsed only for its item ID; a null folderUrn ends the call
				// with the invalid-URN error and nothing is saved.
				RepoItemHandle folderHandle = getHandle(folderUrn);
				folderID = folderHandle.getItemID();
				content.saveNewFromByteArray(displayName, bytes, folderID);
			} else
			// otherwise the folder urn is invalid
				throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_INVALID_URN));					

			// The returned URN is the latest-version URN of the item just saved, which viewContent
			// and getContent accept.
			RepoItemHandle contentHandle = content.getHandle();
			return contentHandle.getLatestURN();
		}  catch(com.venetica.vbr.client.ItemCreationException ice) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_ITEM_COULD_NOT_BE_CREATED_IN_REPO), ice);  
		}catch(FileNotFoundException fnfe) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.COMMON_ERROR_FILE_NOT_FOUND,new Object[] {displayName}), fnfe);  	
		}catch(IllegalArgumentException iae) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_INVALID_URN), iae);  
		}catch(RemoteException re) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), re);  
		}catch(VeniceBridgeException vbe) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), vbe);  
		}catch(Throwable e) {
			// Any failure not matched above is reported with the could-not-be-created message,
			// with the original kept as the cause.
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_ITEM_COULD_NOT_BE_CREATED_IN_REPO),e);
		}
	}
	
	/**
	 *  The method return an input stream of the content for the url specified
	 * */
	public InputStream viewContent(String urn) throws AustinException{
		InputStream inStream = null;
		try {
			//constructor handle
			RepoItemHandle handle = getHandle(urn);
			// The repository ID comes from the URN itself, so callers need only the URN.
			String repoId  = handle.getRepositoryID();
			// get instance of repo
			repo = getRepository(repoId);		
			//check for version
			repoProfile = repo.getRepositoryProfile();
			// Content is fetched by item and version ID, so a repository whose profile reports no
			// versioning is refused before the fetch.
			if (!repoProfile.getUsesVersions()){
				throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_CONTENT_VERSIONS_IS_NOT_SUPPORTED_IN_REPO));					
			}
			//get content and version Id
			String contentID = handle.getItemID();
			String versionID = handle.getVersionID();
			//get InputStream
			inStream = repo.getNativeContentAsStream(contentID,versionID);
			// The stream is returned open and this class keeps no reference to it, so the caller
			// owns it and must close it.
			return 	inStream;
		}
		catch(IllegalArgumentException iae) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_INVALID_URN), iae);  
		}catch(NotLoggedOnException nloe) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_USER_NOT_LOGGED_ON_TO_REPO), nloe);  
		}catch(VersionNotFoundException vnfe) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_INVALID_VERSION_ID), vnfe);  	 
		}catch (ItemNotFoundException infe){
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_ITEM_NOT_FOUND,new Object []{urn}), infe);		 
		}catch(PermissionDeniedException pde) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_PERMISSION_DENIED), pde);  
		}catch(VeniceBridgeException vbe) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), vbe);  
		}catch(RemoteException re) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), re);  
		} catch(Throwable e){
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER),e);  
		}	
	}
	
	/**
	 *  This method returns the repo id associated to the urn specified as the argument.
	 * */
	public String getRepositoryIdFromURN(String urn) throws AustinException{
		String repositoryID = null;
		try{
			RepoItemHandle handle = getHandle(urn);
			// The result is null only when getHandle yields null; a URN that raises
			// IllegalArgumentException becomes the invalid-URN AustinException instead.
			if(handle != null)
			{
				repositoryID = handle.getRepositoryID();
			}			
			return repositoryID;
		} catch(IllegalArgumentException iae) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_INVALID_URN), iae);  
		}
	}
	
	/**
	 * True when the attribute name appears as a value, not a key, among the repository connector's
	 * custom properties; getMetaData uses this to hide such attributes, and the properties are
	 * fetched again on every call.
	 */
	private boolean isItemClassAttributeCustomMappedRHS(String itemClassAttributeName, String repository) {
		Map hmAttrs = getCustomProperties(repository);
		return( hmAttrs != null && hmAttrs.containsValue( itemClassAttributeName) );
    }
	
	public Map<String, String> getCustomProperties(String repoId) throws  AustinException 	{
		HashMap<String,String> customs = null;
		try{
			// Reads the connector configuration for the repository's persistent ID from the user's
			// configuration tree and copies its custom properties into a new map, so changes to
			// the result leave the configuration untouched; any failure becomes the
			// communication-error exception.
			ConfigurationTree configTree = repoUser.getConfigTree();
			BridgeConfig connectorConfig = configTree.getConnector(getRepository(repoId).getPersistentID()); 
			customs = new HashMap<String, String>(connectorConfig.getCustomProperties());			
		} catch(RemoteException re) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), re);  
		}catch(VeniceBridgeException e) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), e);  
		}catch(Exception e){
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), e);
		}
		return(customs);			
	}
	
	public HashMap<String,String> getMetaData(String repoId, String itemClassName) throws AustinException	{
		// Defaults to hiding both system attributes and custom-mapped attributes.
		return (getMetaData(repoId, itemClassName, true, true));
	}
	/**
	 * getMetaData method 
	 *
	 * @param repoId String
	 * @param itemClassName String
	 * @param bfilterNonViewableAttrs boolean
	 * @param bfilterSystemAttrs boolean
	 * @throws AustinException
	 * @return HashMap metaDataAttribs
	 */
	public HashMap<String,String> getMetaData(String repoId, String itemClassName, boolean bfilterNonViewableAttrs, boolean bfilterSystemAttrs) throws AustinException	{
		ItemClass  itemClass = null;		
		HashMap<String, String> metaDataAttribs = new HashMap<String, String>();		
		try {
			repo = getRepository(repoId);
			repoProfile = repo.getRepositoryProfile();
			// check whether content class support
			if (!repoProfile.getCanListContentClasses()) {
				throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_QUERY_CONTENT_CLASS_IS_NOT_SUPPORTED_IN_REPO));				
			}
			itemClass = repo.getItemClassByName(itemClassName);
			int propCount = itemClass.getPropertyDescriptionCount();			
			PropertyDescription pd;
			int inputReqdPropCount = 0;
			pd = getPropertyDescription();
			// Each property description of the class is kept unless a requested filter removes it;
			// the map goes from name to description, so two properties with the same name keep
			// only the last one.
			for(int i = 0; i < propCount;i++)
			{
				pd = itemClass.getPropertyDescription(i);
				boolean bFilterSystem = false;
				if( bfilterSystemAttrs && pd.getIsSystemProperty() ) {
					bFilterSystem = true;
				}
				boolean bFilterNonViewable = false;
				// Because of the short-circuit, the connector configuration is queried only when
				// this filter is on, and then once per property, so a class with 20 properties
				// fetches it 20 times.
				if( bfilterNonViewableAttrs &&  isItemClassAttributeCustomMappedRHS(pd.getName(), repoId) ) {
					bFilterNonViewable = true;
				}
								
				if(!bFilterSystem && !bFilterNonViewable){
					metaDataAttribs.put(pd.getName(),pd.getDescription());
				}			
			}
		} catch(RemoteException re) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), re);  
		}catch(VeniceBridgeException e) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), e);  
		}catch(Exception e){
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), e);
		}
		return metaDataAttribs;			
	}
	
	/**
	 * performSearch method
	 *
	 * @param dataMapName String
	 * @param selectedRepos String[]
	 * @param criteria String
	 * 			
	 * @throws AustinException
	 * @return IResultSet irs
	 */	
	public IResultSet performSearch(String dataMapName, String[] selectedRepos, String criteria) throws AustinException{
		
		IResultSet irs = null;
		try{
			// The selection columns come from getPropertiesFromDataMap, which builds them from the
			// cached element map.
			String selectionProperties = getPropertiesFromDataMap(dataMapName);	
			Repository repo;
			// Create a MultiQuery object using the repoUser's factory method...
			MultiQuery query = getMultiQuery();
			// for every repository selected from the dialog add it to the query object
			for(int i=0;(i < selectedRepos.length) && (selectedRepos[i] != null);i++)
			{
				 // The loop stops at the array end or at the first null entry, so for {"A", null,
				 // "B"} only A is considered; repositories not logged on are dropped silently, and
				 // the query still runs if none remain.
				 repo = getRepository(selectedRepos[i]);
				if( repo.getIsLoggedOn() ) {
					query.addRepository(repo);
				}
			}
			// Set the preferred datamap
			query.setDataMapInUseName(dataMapName);
			// Let's include MIME types if we can...
			query.setIncludeMimeTypes(true);		
			// Let's include item names if we can...
			query.setIncludeItemNames(true);
			// Let's get the right attributes
			query.addSelectionProperties(selectionProperties);
			// Set the search criteria (if needed)
			query.setSelectionCriteria(criteria);
			// Execute the query and get back an IResultSet of items that match
			irs = executeQuery(query);
			return irs;
		} catch (com.ibm.ccd.common.error.AustinException e){
			// AustinExceptions from the helpers pass through unchanged so their own message
			// survives; every other throwable becomes the communication-error exception.
			throw e;
		} catch (Throwable e){
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), e);
		}   
	}
	
	/**
	 * getDataMap method 
	 *
	 * @param dataMapName String
	 * @throws AustinException
	 * @return DataMap datamap
	 */
	public DataMap getDataMap(String dataMapName) throws AustinException	{
		try{
			String[] repos = getRepositoriesInMap(dataMapName);
			Repository repo;
			DataMap datamap = null;
			
			// Returns the data map as seen by the first listed repository that is logged on; if
			// none is, or the list is empty, the result is null.
			for(int i = 0; i < repos.length; i++)
			{
				repo = getRepository(repos[i]);
				if(repo.getIsLoggedOn()){
					datamap = repo.getDataMapByName(dataMapName);
					return datamap;
				}						
			}
			
			return datamap;
		} catch(Throwable e){
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), e);
		}		
	}
	
	/**
	 *  Get data map elements that are selectable, queryable and not custom mapped, keyed by property name
	 * @throws AustinException
	 * @return HashMap 
	 * */	
	public HashMap<String,DataMapElement> getDataMapElements(String dataMapName) throws AustinException	{		
		try {
			if(hmDataMapProps == null) {
				HashMap<String,DataMapElement> hmProps = new HashMap<String,DataMapElement>();		
				// A null data map from getDataMap makes the next line throw, and the catch below
				// reports that as the communication-error exception.
				DataMap datamap = getDataMap(dataMapName);			
				int propCount = datamap.getDataMapElementCount();				
				//create handle for element
				DataMapElement element;
				PropertyDescription pd;
				for(int e = 0; e < propCount ; e++) {
					element = datamap.getDataMapElement(e);
					pd = element.getPropertyDescription();
					// An element is kept only if its property is both selectable and queryable and
					// its name is not a value among the custom properties of the data map named by
					// ContentIntegratorHelper, which need not be dataMapName.
					if(pd.getIsSelectable() && pd.getIsQueryable()){
						// The custom properties are fetched once per qualifying element, each time
						// through getDataMap.
						if(!isElementCustomMappedRHS( pd.getName() ) ) {
							hmProps.put(pd.getName(), element);
						}						
					}								
				}
				hmDataMapProps = hmProps;
			}		
			return hmDataMapProps;
		}catch (Throwable e){
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), e);				
		}		
	}
	
	/**
	 * Checks against the data map configured in ContentIntegratorHelper, not the one being
	 * scanned.
	 */
	private boolean isElementCustomMappedRHS( String customElement ) {
		Map hmAttrs = getCustomPropertiesForDataMap();
		return( hmAttrs != null && hmAttrs.containsValue( customElement) );
	}
	
	/**
	 *  Get data map property names mapped to their descriptions
	 * @throws AustinException
	 * @return HashMap 
	 * */	
	public HashMap<String,String> getDataMapProperties(String dataMapName) throws AustinException	{
		// Builds a fresh name-to-description map from the cached elements on every call, so it
		// reflects whichever data map filled the cache first.
		HashMap<String, DataMapElement> hmDataMapElements = getDataMapElements(dataMapName);				
		HashMap<String,String> dataMapProps = new HashMap<String,String>();
		PropertyDescription pd;
		Iterator<String> iterator = hmDataMapElements.keySet().iterator();  
		while (iterator.hasNext()) {   
			pd = hmDataMapElements.get(iterator.next()).getPropertyDescription();				 				    					
			dataMapProps.put(pd.getName(), pd.getDescription());
		}		
		return dataMapProps;	
	}
	
	/**
	 * getCustomPropertiesForDataMap method 
	 * @throws AustinException
	 * @return HashMap 
	 * */
	public Map<String, String> getCustomPropertiesForDataMap() {
		String dataMapName = null;
		try{
			// The data map name comes from ContentIntegratorHelper rather than from a caller; the
			// returned Properties are copied into a new HashMap, and a null data map ends in the
			// communication-error exception.
			dataMapName = ContentIntegratorHelper.getDataMap();
			DataMap dm = getDataMap(dataMapName);		
			Properties prop = dm.getCustomProperties();		
			return new HashMap(prop);
		} catch(Throwable e){
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), e);
		} 
	}
	
	/**
	 * getRepositoriesInDataMap method 
	 *
	 * @param dataMapName String
	 * @throws AustinException
	 * @return String [] repoNamesInDataMap
	 */
	public String [] getRepositoriesInDataMap(String dataMapName) throws AustinException	{
		try{
			// Delegates to the user session; the protected getRepositoriesInMap does the same but
			// wraps failures without a localized message.
			return repoUser.getRepositoriesInDataMap(dataMapName);
		} catch(Throwable e){
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), e);
		} 
	}	
	/**
	 * getPropertiesFromDataMap method 
	 *
	 * @param dataMap String
	 * @throws AustinException
	 * @return String selectionProperty
	 */
	 
	public String getPropertiesFromDataMap(String dataMap) throws AustinException	{ 
		// Called outside the try, so an AustinException from building the property map reaches the
		// caller unchanged.
		HashMap<String,String> dataMapProps = getDataMapProperties(dataMap);
		String selectionProperty = "";
		try{					
			String property = "";
			Iterator<String> iterator;							
			if(dataMapProps != null)
			{
				iterator = dataMapProps.keySet().iterator();
				while (iterator.hasNext()) {   		
					property = iterator.next();  
					// A comma is added before every key except the first, so keys title and author
					// give "title,author" or "author,title" because HashMap iteration fixes no
					// order; an empty map gives "".
					if (selectionProperty.trim().length() > 0){ 
						selectionProperty = selectionProperty +"," ;			
					}			
					selectionProperty  = selectionProperty + property;				
				}		
			}
			return selectionProperty;
		}catch (Throwable e){
			throw new com.ibm.ccd.common.error.AustinException(e);
		}		
	}
	/**
	 * executeQuery method 
	 *
	 * @param query MultiQuery
	 * @throws AustinException
	 * @return IResultSet results
	 */
	public IResultSet executeQuery(MultiQuery query) throws AustinException	
	{
		IResultSet results = null;
		boolean returned = false;
		try{
			results = query.execItemQuery(0);
			returned = true;
			return results;
		}catch(Throwable e)		{
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), e);
		} finally {
			// The result set is freed only if it was obtained and the method is leaving through an
			// exception; on a normal return the caller receives it and is responsible for freeing
			// it.
			if (results != null && !returned) {
				results.freeInstance();
			}
		}	
	}
	
	/**
	 * getPropertiesForContent method 
	 *
	 * @param urn String
	 * @throws Exception
	 * @return HashMap metaDataAttribs
	 */
	public HashMap<String,String> getPropertiesForContent(String urn) throws Exception {
		
		HashMap<String,String> metaDataAttribs = new HashMap<String, String>();
		RepoItem item;
		// Starts as an empty string so the invalid-repository message argument is never null.
		String repoId ="";
		try {
			//constructor handle
			RepoItemHandle handle = getHandle(urn);
			repoId  = handle.getRepositoryID();
			// get instance of repo
			repo = getRepository(repoId);				
			item = repo.getRepoItem(handle);	
			int propCount = item.getPropertyCount();
			Property prop = new Property();
			PropertyDescription pd= getPropertyDescription();
					
			for(int i = 0; i < propCount;i++)
			{
				prop = item.getProperty(i);
				pd = item.getPropertyDescription(i);
				// Keys are property descriptions rather than names, so two properties sharing a
				// description keep only the last value; unlike getMetaData, no system or
				// custom-mapped filtering is applied.
				metaDataAttribs.put(pd.getDescription(), prop.getValue());			
			}
			return metaDataAttribs;
		} catch (InvalidRepositoryException ire) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_INVALID_REPOSITORY_NAME,new Object[] {repoId}) , ire); 	
		} catch (ItemNotFoundException infe){
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_ITEM_NOT_FOUND,new Object []{urn}), infe); 
		} catch(Throwable e){
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), e);
		}	
	}
	
	/**
	 * getContent method 
	 *
	 * @param urn String
	 * @throws AustinException
	 * @return Content content
	 */
	public Content getContent(String urn) throws AustinException   {
		Content content;		
		String repoId = "";
		try{
			//constructor handle
			RepoItemHandle handle = getHandle(urn);
			repoId  = handle.getRepositoryID();
			// get instance of repo
			repo = getRepository(repoId);
			//get content and version Id
			String contentId = handle.getItemID();
			String versionId = handle.getVersionID();			
			// Fetches the exact version named in the URN; unlike viewContent, there is no
			// versioning capability check.
			content = repo.getContent(contentId, versionId);	
			return content;
		} catch (InvalidRepositoryException ire) {
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_INVALID_REPOSITORY_NAME,new Object[] {repoId}), ire);		 				
		} catch (ItemNotFoundException infe){
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_ITEM_NOT_FOUND,new Object []{urn}), infe);		 
		}catch(Throwable e){
			throw new AustinException(AustinContext.getCurrentContext().getMessage(ResourceList.INTEGRATION_ERROR_COMMUNICATING_WITH_SERVER), e);
		}
		
	}
	
	/**
	 * Get reference information from DB (content references)
	 * @param urn String
	 * @return String[][]
	 * @throws AustinException
	 */
	public static String[][] getItemsLinkedToThisUrn(String urn) throws AustinException{
		try{
			// Returns null without touching the database unless the enable_content_reference_check
			// setting equals "true" in any letter case; the setting defaults to "false".
			boolean CONTENT_REFERENCE_CHECK_ENABLED = Configuration.getValue("enable_content_reference_check","false").equalsIgnoreCase("true");
			String[][] res =null;
			if(CONTENT_REFERENCE_CHECK_ENABLED){			
				urn = CMSUtils.escapeForReferencedBy(urn);						
				AustinContext context = AustinContext.getCurrentContext();
				int companyId = context.getCompanyId();
				int versionId = 999999999;
				// The URN is escaped first and then upper-cased, the search is limited to the
				// current context's company, and the same versionId value is passed for both
				// version arguments.
				res = QueryExec.getItemsReferencedByThisUrn(ThreadResource.getResourceForCurrentThread().getDBContext(), urn.toUpperCase(), companyId, versionId, versionId);
			}
			return res;
		}catch(AustinException e){
			// Rewrapped, so callers see a new AustinException whose cause is the original.
			throw new AustinException(e);
		}
	}

	
	/**
	 * getCategoriesLinkedToThisUrn method 	
	 * @param urn String
	 * @return String[][]
	 * @throws AustinException
	 */
	public static String[][] getCategoriesLinkedToThisUrn(String urn) throws AustinException{
		try{
			boolean CONTENT_REFERENCE_CHECK_ENABLED = Configuration.getValue("enable_content_reference_check","false").equalsIgnoreCase("true");
			String[][] res =null;
			if(CONTENT_REFERENCE_CHECK_ENABLED){
				urn = CMSUtils.escapeForReferencedBy(urn);
				AustinContext context = AustinContext.getCurrentContext();
				int companyId = context.getCompanyId();
				int versionId = 999999999;
				// Same gating, escaping and company scoping as getItemsLinkedToThisUrn, but the
				// query returns categories instead of items.
				res = QueryExec.getCategoriesReferencedByThisUrn(ThreadResource.getResourceForCurrentThread().getDBContext(), urn.toUpperCase(), companyId, versionId, versionId);
			}
			return res;
		}catch(AustinException e){
			throw new AustinException(e);
		}
	}
	
	/**
	 * getPropertiesFromDataMap method
	 *
	 * @throws AustinException
	 * @return String [] prop
	 */
	public String[] getPropertiesFromDataMap() throws AustinException	{ 
		try{
			String dataMap = getDataMapName();		
			HashMap<String, String> dataMapProps = getDataMapProperties(dataMap);
			Set<String> keys = dataMapProps.keySet();
			Iterator<String> it = keys.iterator();
			// The array is sized to the key count and filled in HashMap iteration order, so
			// callers must not rely on the order of the names.
			String[] prop = new String[keys.size()];
			String p;
			int i=0;			
			while (it.hasNext()){
			   p= it.next();
			   prop[i]=p;
			   i++;
			}	
			return prop;
		}catch (AustinException e){
			throw new AustinException(e);
		}		
	}
	
	public boolean isUrnValid(String urn){
		boolean isValid = false;
		try{
			// matches needs the whole string to fit: "vbr:/" followed by at least three more
			// slashes, with any characters, even none, between them; "vbr:/a/b/c/d" passes,
			// "vbr:/a/b/c" fails, and a null urn throws NullPointerException, which this catch
			// does not handle.
			if(urn.matches("vbr:/.*/.*/.*/.*")){
				isValid=true;
			}
			return isValid;
		}catch(IndexOutOfBoundsException e){
			return false;
		}
	}
	
	public boolean isUrnExisting(String urn){
		Content content = null;
		boolean existing= false;
		String repoId;
		String contentId;
		String versionId;		
		try {
			//constructor handle
			RepoItemHandle handle = new RepoItemHandle(urn);
			repoId  = handle.getRepositoryID();
			contentId = handle.getItemID();
			versionId = handle.getVersionID();			
			Repository repo = repoUser.getRepositoryByID(repoId);
			content = repo.getContent(contentId, versionId);
			if(content != null){
				existing=true;
			}
			return existing;
		}catch (ItemNotFoundException infe){
			// A missing item means false; any other Exception is rethrown as an AustinException
			// without a localized message.
			return existing;
		}catch(Exception e){
			throw new AustinException(e);
		}		 		
	}
	
	protected com.venetica.vbr.client.Repository getRepository(String repoId) throws Exception {
		// addContent passes its repositoryName argument here, so that value must be one that
		// getRepositoryByID accepts.
		return repoUser.getRepositoryByID(repoId);
	}

	protected com.venetica.vbr.client.PropertyDescription getPropertyDescription() {
		return new com.venetica.vbr.client.PropertyDescription();
	}
		
	protected RepoItemHandle getHandle(String urn) {
		// URNs are parsed into handles here for every method except isUrnExisting.
		return new RepoItemHandle(urn);
	}
	
	protected String[] getRepositoriesInMap(String dataMapName) {
		try{
			return repoUser.getRepositoriesInDataMap(dataMapName);
		}catch (Throwable e){
			// Wraps any failure in an AustinException without a localized message; getDataMap
			// receives the list through this hook.
			throw new com.ibm.ccd.common.error.AustinException(e);
		}	
	}
	
	protected MultiQuery getMultiQuery() {
		try{
			// Each call asks the user session for a new query instance, which performSearch then
			// configures.
			return repoUser.getMultiQueryInstance();
		}catch (Exception e){
			throw new com.ibm.ccd.common.error.AustinException(e);
		}
	}
	
	protected String getDataMapName(){
		// Supplies the data map name only to the no-argument getPropertiesFromDataMap;
		// getCustomPropertiesForDataMap calls the helper directly instead of this hook.
		return ContentIntegratorHelper.getDataMap();
	}
	
}
