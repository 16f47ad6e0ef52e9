/*
 * Runs a catalog-to-catalog export user function. checkAuthorization looks up the source catalog
 * in the given context and checks the permission to view its items. run wraps the context in a
 * DefaultArgumentMappings and passes this object to catalogToCatalogExport. The source and
 * destination catalogs are each fetched from the mapping by their own context key on first
 * request, then kept in this object. The writers, inputs, items, progress, statistics and spec map
 * are fetched anew on every call.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.extensionpoints.CatalogToCatalogExportFunction;
import com.ibm.pim.extensionpoints.CatalogToCatalogExportFunctionArguments;
import com.ibm.pim.spec.SpecMap;
import com.ibm.pim.system.PIMProgress;
import com.ibm.pim.system.ScriptStatistics;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * CatalogToCatalogExportFunctionArgumentsImpl
 * 
 */
public class CatalogToCatalogExportFunctionArgumentsImpl
	extends AbstractUserFunctionInvoker
	implements CatalogToCatalogExportFunctionArguments {

	private DefaultArgumentMappings defaultMapping;
	private CatalogToCatalogExportFunction scriptClass;
 
 
	/**
	 * Each flag marks that its catalog has been looked up, so a null result is not looked up
	 * again.
	 */
	private boolean dstCatalogCached = false;
	private Catalog dstCatalog = null;
  
	private boolean srcCatalogCached = false;
	private Catalog srcCatalog = null;
  
	/**
	 * @see com.ibm.ccd.api.extensionpoints.AbstractUserFunctionInvoker#run(java.lang.Object, java.util.HashMap, java.util.ArrayList, java.lang.String)
	 */
	public Object run(Object scriptClass, HashMap hmContext, ArrayList args,
      String methodName) {  
		this.hmContext = hmContext;
		defaultMapping = new DefaultArgumentMappings( hmContext );
		this.scriptClass = (CatalogToCatalogExportFunction)scriptClass;
		this.scriptClass.catalogToCatalogExport( this );
		return null;
	}

	/**
	 * 
	 * @see com.ibm.ccd.api.extensionpoints.AbstractUserFunctionInvoker#checkAuthorization(java.util.HashMap)
	 */
	@Override
	public void checkAuthorization( HashMap hmContext )
	throws PIMAuthorizationException {
		// Unlike the other catalog invokers, this override does not store hmContext; it passes the
		// catalog explicitly, so no context fallback is needed. With a null context or no source
		// catalog, nothing is checked and nothing is thrown.
		if( hmContext != null ) {
			final ICatalog cat = (ICatalog)hmContext.get(
					ScriptContextEnum.SOURCE_CATALOG_ENUM.db);
			
			// Only the source catalog is checked; the destination catalog is not.
			if( cat != null ) {			
				this.checkViewItemsInCatalog(cat);
			}
		}
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogToCatalogExportFunctionArguments#getDestinationCatalog()
	 */
	public Catalog getDestinationCatalog() {
		// getUncachedCatalog takes the context key, so one mapping serves both the destination and
		// source catalogs, and the result is cached here instead.
		if( !dstCatalogCached ) {
			dstCatalog = 
				defaultMapping.getUncachedCatalog( ScriptContextEnum.DESTINATION_CATALOG_ENUM.db );
       
			dstCatalogCached = true;
		}
		
		return dstCatalog;
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogToCatalogExportFunctionArguments#getErrors()
	 */
	public PrintWriter getErrors() {
		return defaultMapping.getErrors( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogToCatalogExportFunctionArguments#getInputs()
	 */
	public HashMap getInputs() {
		return defaultMapping.getInputs( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogToCatalogExportFunctionArguments#getItems()
	 */
	public PIMCollection<Item> getItems() {
		// The item sets are read on each call from hmContext, which run sets.
		IItemSet[] is = (IItemSet[])hmContext.get(ScriptContextEnum.ITEMS_ENUM.db);    
		return defaultMapping.getItems( is );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogToCatalogExportFunctionArguments#getOutput()
	 */
	public PrintWriter getOutput() {
		return defaultMapping.getOutput( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogToCatalogExportFunctionArguments#getProgress()
	 */
	public PIMProgress getProgress() {
		return defaultMapping.getProgress( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogToCatalogExportFunctionArguments#getScriptStats()
	 */
	public ScriptStatistics getScriptStats() {
		return defaultMapping.getScriptStats( null );
	}
        
	/**
	 * @see com.ibm.pim.extensionpoints.CatalogToCatalogExportFunctionArguments#getSpecMap()
	 */
	public SpecMap getSpecMap() {
		return defaultMapping.getSpecMap( null );
	}
             
        
       
	/**
	 * @see com.ibm.pim.extensionpoints.CatalogToCatalogExportFunctionArguments#getSourceCatalog()
	 */
	public Catalog getSourceCatalog() {
		if( !srcCatalogCached ) {
			srcCatalog = 
				defaultMapping.getUncachedCatalog( ScriptContextEnum.SOURCE_CATALOG_ENUM.db );
       
			srcCatalogCached = true;
		}
		
		return srcCatalog;
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CatalogToCatalogExportFunctionArguments#getWarnings()
	 */
	public PrintWriter getWarnings() {
		return defaultMapping.getWarnings( null );
	}
}
