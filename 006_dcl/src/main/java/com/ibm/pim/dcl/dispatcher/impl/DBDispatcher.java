/*
 * Writes formatted change output to the database as one delta row per saved entry. dispatchChanges
 * delegates to persistChanges, which acts only when the output is a String. It takes a
 * QueryHelper, picks a prepared statement by entry type or Category instance, binds six parameters
 * in a fixed order, executes and closes the statement, and releases the helper in finally. An
 * SQLException is logged and rethrown as DCLException; otherwise the method returns true, even
 * when no row was written.
 */
package com.ibm.pim.dcl.dispatcher.impl;

import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.data.FormattedChanges;
import com.ibm.pim.dcl.dispatcher.Dispatcher;
import com.ibm.pim.dcl.entityprocessor.AbstractQueryHelper;
import com.ibm.pim.dcl.entityprocessor.QueryHelper;
import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.utils.Logger;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DBDispatcher implements Dispatcher
{
  /**
   * Codes bound as the fourth statement parameter: "I" for a newly added entry, "U" for every
   * other save result.
   */
  private static final String UPDATE_EVENT_TYPE = "U";
  private static final String INSERT_EVENT_TYPE = "I";
  
  
  /**
   * Resolved once, when the class loads, from whatever context is current at that moment.
   */
  private static Logger logger = PIMContextFactory.getCurrentContext().getLogger("DCL_Logger");
  
  public boolean dispatchChanges(FormattedChanges changes, AttributeOwner entry) throws DCLException
  {
    return persistChanges(changes,entry);
  }

  private boolean persistChanges(FormattedChanges formattedChanges, AttributeOwner entry) throws DCLException
  {
    QueryHelper queryObj = null;
    try
    {
      Object formattedOutput = formattedChanges.getFormattedOutput();
      
      // Null or non-String output skips every write, yet the method still returns true.
      if ( formattedOutput != null && formattedOutput instanceof String )
      {
        // Obtained only when there is output to write; the finally block releases it.
        queryObj = AbstractQueryHelper.getQueryHelper();
        
        // Both the ITEM and LOOKUP_ENTRY branches cast entry to Item, so a mismatched entry throws
        // ClassCastException, which the SQLException handler does not catch.
        if ( FormattedChanges.EntryType.ITEM.equals(formattedChanges.getEntryType()))
        {
          Item item = ( Item ) entry ;
          
          String itemPk = item.getPrimaryKey();
        
          String ctgName = item.getCatalog().getName();
          
          String companyCode = PIMContextFactory.getCurrentContext().getCurrentUser().getCompany().getCode();
          // Parameters 1 to 6 follow the order company code, container name, primary key, event
          // type, XML text, last-modified millis, and must match the helper's statement.
          PreparedStatement prepStmt = queryObj.getDeltaItemStatement();
          prepStmt.setString(1,companyCode);
          prepStmt.setString(2,ctgName);
          prepStmt.setString(3,itemPk);
          
          // For example, a save result of ADDED binds "I"; any other result, including null, binds
          // "U".
          String eventType = Item.SaveResult.ADDED.equals(item.getSaveResult()) ? INSERT_EVENT_TYPE : UPDATE_EVENT_TYPE;
          prepStmt.setString(4, eventType);
          prepStmt.setString(5, (String)formattedOutput);
          prepStmt.setLong(6,item.getLastModifiedTimeMillis());
          prepStmt.execute();
          prepStmt.close();
        }
        
        else if ( FormattedChanges.EntryType.LOOKUP_ENTRY.equals(formattedChanges.getEntryType()))
        {
          // Lookup entries are read through the Item API; the lookup table name comes from the
          // catalog name.
          Item item = ( Item ) entry ;          
          logger.logDebug("DBDispatcher.persistChanges()" + item.getCatalog().getPrimaryHierarchy());
          
          String lkpEntryPk = item.getPrimaryKey();
       
          String lkpTblName = item.getCatalog().getName();
          
          String companyCode = PIMContextFactory.getCurrentContext().getCurrentUser().getCompany().getCode();
          String eventType = Item.SaveResult.ADDED.equals(item.getSaveResult()) ? INSERT_EVENT_TYPE : UPDATE_EVENT_TYPE;
          
          PreparedStatement prepStmt = queryObj.getDeltaLkpEntryStatement();
          prepStmt.setString(1,companyCode);
          prepStmt.setString(2,lkpTblName);
          prepStmt.setString(3,lkpEntryPk);
          prepStmt.setString(4, eventType);
          prepStmt.setString(5, (String)formattedOutput);
          prepStmt.setLong(6,item.getLastModifiedTimeMillis());
          prepStmt.execute();
          prepStmt.close();
          
          
        }
        else if ( entry instanceof Category)
        {
          // Reached for any other entry type, but only when entry is a Category; anything else
          // writes nothing.
          Category category = ( Category ) entry ;
          String companyCode = PIMContextFactory.getCurrentContext().getCurrentUser().getCompany().getCode();
          String categoryPk = category.getPrimaryKey();
          
          String hierarchyName = category.getHierarchy().getName();
          
          
          PreparedStatement prepStmt = queryObj.getDeltaCategoryStatement();
          prepStmt.setString(1,companyCode);
          prepStmt.setString(2,hierarchyName);
          prepStmt.setString(3,categoryPk);
          // Same rule as for items: ADDED becomes "I", everything else "U".
          String eventType = Category.SaveResult.ADDED.equals(category.getSaveResult()) ? INSERT_EVENT_TYPE : UPDATE_EVENT_TYPE;
          prepStmt.setString(4, eventType);
          prepStmt.setString(5, (String)formattedOutput);
          prepStmt.setLong(6,category.getLastModifiedTimeMillis());
          
          logger.logDebug(formattedOutput);
          prepStmt.execute();
          prepStmt.close();
        }
      }
    }
    catch ( SQLException e )
    {
      // Logged before wrapping; the finally block still releases the helper.
      logger.logError(e);
      throw new DCLException ( e ) ;
    }
    finally 
    {
      // Runs once per call, whether the write succeeded, threw SQLException or threw any other
      // exception.
      if ( queryObj != null )
      {
        queryObj.cleanup() ;
        queryObj = null ;
      }
    }
   
    
    // True means only that no SQLException occurred, not that a row was inserted.
    return true;
  }

}
