/*
 * Runs a catalog preview user function. checkAuthorization stores the context and checks the
 * permission to view items in the catalog held in it. run stores the context again, wraps it in a
 * DefaultArgumentMappings and passes this object to catalogPreview, ignoring what it returns. The
 * getters read the catalog, writers and item sets through the mapping, so they need run to have
 * started.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.extensionpoints.CatalogPreviewFunction;
import com.ibm.pim.extensionpoints.CatalogPreviewFunctionArguments;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * CatalogPreviewFunctionArgumentsImpl
 * 
 */
public class CatalogPreviewFunctionArgumentsImpl
	extends AbstractUserFunctionInvoker
	implements CatalogPreviewFunctionArguments {
  private DefaultArgumentMappings defaultMapping;
  private CatalogPreviewFunction scriptClass;
  /**
   * @see com.ibm.ccd.api.extensionpoints.AbstractUserFunctionInvoker#run(java.lang.Object, java.util.HashMap, java.util.ArrayList, java.lang.String)
   */
    public Object run(Object scriptClass, HashMap hmContext, ArrayList args,
      String methodName) {
      // Set here as well as in _run, so the item lookup in getItems also works when run is called
      // directly.
      this.hmContext = hmContext;
      defaultMapping = new DefaultArgumentMappings( hmContext );
      this.scriptClass = (CatalogPreviewFunction)scriptClass;
      this.scriptClass.catalogPreview( this );
      return null;
    }

    
    /**
     * 
     * @see com.ibm.ccd.api.extensionpoints.AbstractUserFunctionInvoker#checkAuthorization(java.util.HashMap)
     */
    @Override
    public void checkAuthorization( HashMap hmContext )
	throws PIMAuthorizationException {
    	// Stored so that checkViewItemsInCatalog(null) can fall back to the catalog under the
    	// context's catalog key. If none is there, no check is made and nothing is thrown.
    	this.hmContext = hmContext;
	
    	this.checkViewItemsInCatalog(null);
    }

    /**
     * @see com.ibm.pim.extensionpoints.CatalogPreviewFunctionArguments#getCatalog()
     */
    public Catalog getCatalog() {
      return defaultMapping.getCatalog( null );
    }

    /**
     * @see com.ibm.pim.extensionpoints.CatalogPreviewFunctionArguments#getErrors()
     */
    public PrintWriter getErrors() {
        return defaultMapping.getErrors( null );
    }

    /**
     * @see com.ibm.pim.extensionpoints.CatalogPreviewFunctionArguments#getItems()
     */
    public PIMCollection<Item> getItems() {
      // Read fresh from the context on each call and handed to the mapping as an IItemSet array.
      IItemSet[] is = (IItemSet[])hmContext.get(ScriptContextEnum.ITEMS_ENUM.db);
      return defaultMapping.getItems( is );
    }

    /**
     * @see com.ibm.pim.extensionpoints.CatalogPreviewFunctionArguments#getOutput()
     */
    public PrintWriter getOutput() {
        return defaultMapping.getOutput( null );
    }

    /**
     * @see com.ibm.pim.extensionpoints.CatalogPreviewFunctionArguments#getWarnings()
     */
    public PrintWriter getWarnings() {
        return defaultMapping.getWarnings( null );
    }

}
