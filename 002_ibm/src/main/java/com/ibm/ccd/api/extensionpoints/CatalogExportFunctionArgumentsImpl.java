/*
 * Runs a catalog export user function and supplies its arguments. checkAuthorization first stores
 * the context, then checks two permissions against the catalog held in it: viewing items, and the
 * catalog attributes permission used for version info. run wraps the same context in a
 * DefaultArgumentMappings and calls catalogExport. It writes the boolean that call returns into
 * the context under the bypass-approval key, then hands each of the three writers back to the
 * mapping together with the context. Some getters read a context key once and cache it with a
 * separate flag, so a null result is remembered too.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.extensionpoints.CatalogExportFunction;
import com.ibm.pim.extensionpoints.CatalogExportFunctionArguments;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.spec.SpecMap;
import com.ibm.pim.system.PIMProgress;
import com.ibm.pim.system.PIMScript;
import com.ibm.pim.system.PIMWriter;
import com.ibm.pim.system.ScriptStatistics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * CatalogExportFunctionArgumentsImpl
 * 
 */
public class CatalogExportFunctionArgumentsImpl
	extends AbstractUserFunctionInvoker
	implements CatalogExportFunctionArguments {

	private DefaultArgumentMappings defaultMapping;
	private CatalogExportFunction scriptClass;
 
	/* Cached responses */
	private boolean bypassApprovalWorkflowCached = false;
	/**
	 * Held as a Boolean so that an absent context value stays null; the flag above records whether
	 * the context has been read yet.
	 */
	private Boolean bypassApprovalWorkflow = null;
  
	private boolean diffStatusCached = false;
	private CatalogExportDiffStatus diffStatus = null;
  
	private boolean originalDocFolderCached = false;
	private String originalDocFolder = null;

	private boolean specMapScriptCached = false;
	private PIMScript specMapScript = null;

	/**
	 * Looks up the export diff status of items by their id.
	 */
	class DiffStatusHelper implements CatalogExportDiffStatus {
		/**
		 * Keyed by Integer item id, with String statuses as values.
		 */
		private HashMap diffStatus = null;
		public DiffStatusHelper(HashMap diffStatus) {
			this.diffStatus = diffStatus;
		}

		/**
		 * Simple lookup for the item.
		 * 
		 * @see com.ibm.pim.extensionpoints.CatalogExportFunctionArguments.CatalogExportDiffStatus#getStatusForItem(com.ibm.pim.catalog.item.Item)
		 */
		public String getStatusForItem(Item item) {
			String status = null;
			// Items that are not ItemImpl get a null status.
			if( item instanceof ItemImpl ) {
				ItemImpl i = (ItemImpl)item;
				// The key is boxed as an Integer from the base item's id. An item whose base id is
				// 42 is found only under Integer 42, not under a Long 42.
				status = (String)diffStatus.get(new Integer( i.getBaseItem().getId() ));
			}			
			return status;
		}    	
	}

	/**
	 * 
	 * @see com.ibm.ccd.api.extensionpoints.AbstractUserFunctionInvoker#run(java.lang.Object, java.util.HashMap, java.util.ArrayList, java.lang.String)
	 */
	public Object run(Object scriptClass, HashMap hmContext, ArrayList args,
      String methodName) {  
		this.hmContext = hmContext;
    
		defaultMapping = new DefaultArgumentMappings( hmContext );
		
		this.scriptClass = (CatalogExportFunction)scriptClass;
		// If the function called getBypassApprovalWorkflow, that cached answer was read from the
		// context before the put below. Later calls on this object therefore still return the
		// earlier value, not the flag returned here.
		boolean bypass = this.scriptClass.catalogExport( this );
		
		hmContext.put(ScriptContextEnum.BYPASS_APPROVAL_WORKFLOW_ENUM.db,
          new Boolean( bypass ) );
		// These run only after catalogExport has returned, once the function has finished writing
		// to output, errors and warnings.
		defaultMapping.updateContextForWPCWriter(hmContext, getOutput());
		defaultMapping.updateContextForWPCWriter(hmContext, getErrors());
		defaultMapping.updateContextForWPCWriter(hmContext, getWarnings());
		return null;
	}

	/**
	 * 
	 * @see com.ibm.ccd.api.extensionpoints.AbstractUserFunctionInvoker#checkAuthorization(java.util.HashMap)
	 */
	@Override
	public void checkAuthorization( HashMap hmContext )
	throws PIMAuthorizationException {
		// Given null, the parent checks fall back to the catalog in hmContext, so the field is set
		// from the argument first. With no catalog in the context, both checks return without
		// checking.
		this.hmContext = hmContext;
		
		// The first failing check throws PIMAuthorizationException, so the version-info check is
		// reached only when viewing items is allowed.
		this.checkViewItemsInCatalog(null);
		
		this.checkGetVersionInfo(null);
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogExportFunctionArguments#getBypassApprovalWorkflow()
	 */
	public Boolean getBypassApprovalWorkflow() {
		if( !bypassApprovalWorkflowCached ) {
			bypassApprovalWorkflow = 
				(Boolean)hmContext.get(ScriptContextEnum.BYPASS_APPROVAL_WORKFLOW_ENUM.db);
			
			bypassApprovalWorkflowCached = true;
		}
		
		return bypassApprovalWorkflow;
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogExportFunctionArguments#getCatalog()
	 */
	public Catalog getCatalog() {
		return defaultMapping.getCatalog( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogExportFunctionArguments#getHierarchy()
	 */
	public Hierarchy getHierarchy() {
		return defaultMapping.getCategoryTree( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogExportFunctionArguments#getCharset()
	 */
	public String getCharset() {
		return defaultMapping.getCharset( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogExportFunctionArguments#getDiffStatus()
	 */
	public CatalogExportDiffStatus getDiffStatus() {
		if( !diffStatusCached ) {
			HashMap hmDiffStatus = 
	            (HashMap)hmContext.get(ScriptContextEnum.DIFF_STATUS_ENUM.db);
			// The helper is built even if the context has no diff-status map, and it is reused on
			// later calls.
			diffStatus = new DiffStatusHelper( hmDiffStatus );
			
			diffStatusCached = true;
		}
		
		return diffStatus;
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogExportFunctionArguments#getEndVersion()
	 */
	public VersionInfo getEndVersion() {
		return defaultMapping.getEndVersion( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogExportFunctionArguments#getItems()
	 */
	public PIMCollection<Item> getItems() {
		// Unlike the cached getters, this reads the item sets from the context on every call.
		IItemSet[] is =
      (IItemSet[])hmContext.get(ScriptContextEnum.ITEMS_ENUM.db);
		return defaultMapping.getItems( is );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogExportFunctionArguments#getOriginalDocFolder()
	 */
	public String getOriginalDocFolder() {
		if( !originalDocFolderCached ) {
			originalDocFolder = (String)hmContext.get(
        ScriptContextEnum.ORIGINAL_DOC_FOLDER_ENUM.db);
			originalDocFolderCached = true;
		}
		
		return originalDocFolder;
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogExportFunctionArguments#getErrors()
	 */
	public PIMWriter getErrors() {
		return defaultMapping.getWPCErrors( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogExportFunctionArguments#getOutput()
	 */
	public PIMWriter getOutput() {
		return defaultMapping.getWPCOutput( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogExportFunctionArguments#getWarnings()
	 */
	public PIMWriter getWarnings() {
		return defaultMapping.getWPCWarnings( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogExportFunctionArguments#getProgress()
	 */
	public PIMProgress getProgress() {
		return defaultMapping.getProgress( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogExportFunctionArguments#getScriptStats()
	 */
	public ScriptStatistics getScriptStats() {
		return defaultMapping.getScriptStats( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogExportFunctionArguments#getSpecMap()
	 */
	public SpecMap getSpecMap() {
		return defaultMapping.getSpecMap( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogExportFunctionArguments#getStartVersion()
	 */
	public VersionInfo getStartVersion() {
		return defaultMapping.getStartVersion( null );
	}
}
