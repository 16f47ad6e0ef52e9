/*
 * Wraps a core search result set behind the public SearchResultSet API, turning each cell of the
 * current row into an API value or wrapper object and core exceptions into PIM exceptions. A
 * caller positions the shared cursor with next(), moveCursor() or resetCursor() and then calls
 * typed getters. Every getter reads through the one m_resultSet, so the last cursor call decides
 * which row every later getter sees. For catalog, category, hierarchy and item columns, a
 * permission on the object's group is checked before the wrapper is built. Most getters map
 * failures the same way: a bad index or wrong type becomes PIMSearchException, a
 * NullPointerException becomes PIMUndefinedValueException, and any other AustinException becomes
 * PIMInternalException.
 */
package com.ibm.ccd.api.search;

import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.spec.SpecManagerImpl;
import com.ibm.ccd.api.userdefinedlog.CategoryUserDefinedLogImpl;
import com.ibm.ccd.api.userdefinedlog.ItemUserDefinedLogImpl;
import com.ibm.ccd.api.userdefinedlog.UserDefinedLogEntryImpl;
import com.ibm.ccd.api.userdefinedlog.UserDefinedLogImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.search.exceptions.SearchResultInvalidIndexException;
import com.ibm.ccd.search.exceptions.SearchResultInvalidTypeException;
import com.ibm.ccd.search.sql.SqlColumnType;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.common.exceptions.PIMSearchException;
import com.ibm.pim.common.exceptions.PIMUndefinedValueException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.search.SearchQuery;
import com.ibm.pim.search.SearchResultSet;
import com.ibm.pim.spec.Spec;
import com.ibm.pim.userdefinedlog.UserDefinedLogEntry;

import java.util.Date;

/**
 * Holds no row data of its own. The query is kept only to be returned by getSearchQuery and to
 * name declared column types in error messages; the context is handed to every wrapper it creates.
 */
public class SearchResultSetImpl implements SearchResultSet
{
    /*************************************************************************/
    /* Constants, static, and member variable definitions */
    /*************************************************************************/
    public static final String copyright
    = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

    /**
     * Context passed into each CatalogImpl, HierarchyImpl, CategoryImpl, ItemImpl, spec wrapper
     * and user-defined-log wrapper built by the getters.
     */
    private DefaultContextImpl m_ctx;

    /**
     * Query that produced the rows. Its getColumnTypes() list is read with columnIndex - 1 when a
     * type mismatch is reported, so column 1 maps to list element 0 and column 3 to element 2.
     */
    private SearchQuery m_searchQuery;

    /**
     * Core result set that owns the cursor and the row values; every read and every cursor move in
     * this class goes through it.
     */
    private com.ibm.ccd.search.query.SearchResultSet m_resultSet;

    /*************************************************************************/
    /* Constructor */
    /*************************************************************************/
    public SearchResultSetImpl(DefaultContextImpl ctx,
                               SearchQuery searchQuery, 
                               com.ibm.ccd.search.query.SearchResultSet searchResultSet)
    {
    	// Stores the three references without fetching or validating anything, so the cursor
    	// starts wherever the passed core set has it.
    	m_ctx = ctx;
    	m_searchQuery = searchQuery;
        m_resultSet = searchResultSet;
    }//End of constructor
    /*************************************************************************/
    /* Public methods */
    /*************************************************************************/
    public SearchQuery getSearchQuery()
    {
        // Returns the same query object given to the constructor.
        return m_searchQuery;
    }//End of getSearchQuery()

    public boolean next()
    {
        boolean result = false;
        try
        {
            // The boolean comes straight from the core set. next() declares no checked exceptions,
            // so PIMInternalException must be unchecked, and callers of next need no try block for
            // it.
            result = m_resultSet.next();
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return result;
    }//End of next()

    public int size()
    {
        // -1 is only a placeholder for definite assignment; when the core call fails, the catch
        // throws, so -1 is never returned.
        int result = -1;
        try
        {
            result = m_resultSet.size();
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return result;
    }//End of size()

    public boolean getBoolean(int columnIndex) throws PIMSearchException
    {
        boolean result = false;
        // The index is screened before the core set is touched, so a negative index never reaches
        // m_resultSet.
        APIUtils.checkParameterForNegative(columnIndex, "columnIndex");
        try
        {
            result = m_resultSet.getBoolean(columnIndex);
        }
        catch (SearchResultInvalidIndexException ae)
        {
            throwSearchResultInvalidIndexException(columnIndex);
        }
        catch (SearchResultInvalidTypeException ae)
        {
            // The message pairs the query's declared type for this column with BOOL as the
            // expected type; for columnIndex 2 the declared type is read from
            // getColumnTypes().get(1).
            convertToPIMSearchException(columnIndex,
                                        m_searchQuery.getColumnTypes().get(columnIndex - 1).toString(),
                                        SearchQuery.ColumnType.BOOL.toString(),
                                        ae);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        catch (NullPointerException ae)
        {
            // Any NullPointerException inside the try is reported as an undefined value for this
            // column rather than escaping as a raw runtime error.
            convertToPIMUndefinedValueException(columnIndex, ae);
        }

        // Reached only on success; each catch either throws directly or calls a helper that always
        // throws, so the default false is never handed back after a failure.
        return result;
    }//End of getBoolean()

    public Catalog getCatalog(int columnIndex) throws PIMSearchException
    {
        Catalog result = null;

        APIUtils.checkParameterForNegative(columnIndex, "columnIndex");
        try
        {
        	// Validating CATALOG type and index first makes those errors surface as the search
        	// exceptions handled below, before any access check runs.
        	m_resultSet.validateTypeAndIndex(SqlColumnType.CATALOG, columnIndex);
        	ICatalog ctg = m_resultSet.getCatalog(columnIndex);
        	// Requires CATALOG_LIST on the catalog's object group before the wrapper exists. If
        	// the core catalog is null, ctg.getObjectGroupId() throws NullPointerException, which
        	// the last catch turns into PIMUndefinedValueException.
        	APIUtils.checkAccess(Permission.CATALOG_LIST, ctg.getObjectGroupId());

        	result = new CatalogImpl(m_ctx, ctg);
        }
        catch (SearchResultInvalidIndexException ae)
        {
            throwSearchResultInvalidIndexException(columnIndex);
        }
        catch (SearchResultInvalidTypeException ae)
        {
            convertToPIMSearchException(columnIndex,
                                        m_searchQuery.getColumnTypes().get(columnIndex - 1).toString(),
                                        SearchQuery.ColumnType.CATALOG.toString(),
                                        ae);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        catch (NullPointerException ae)
        {
            convertToPIMUndefinedValueException(columnIndex, ae);
        }

        return result;
    }//End of getCatalog()

    /**
     * Always throws. The index is turned into a string message argument, so 7 becomes "7" in the
     * localized invalid-column-index text. The method is declared void, so each caller still needs
     * its own return after the catch.
     */
    protected void throwSearchResultInvalidIndexException(int columnIndex)
        throws PIMSearchException
    {
        Object [] objArray = new Object[1];
        objArray[0] = columnIndex + "";
        throw new PIMSearchException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_COLUMN_INDEX, objArray));
    }//End of throwSearchResultInvalidIndexException()

    public Category getCategory(int columnIndex) throws PIMSearchException
    {
        Category result = null;

        APIUtils.checkParameterForNegative(columnIndex, "columnIndex");
        try
        {
            // A null core category is returned as null here instead of being reported as an
            // undefined value, unlike the catalog, hierarchy and item getters.
            ICategory wpcCategory = m_resultSet.getCategory(columnIndex);
            if(wpcCategory == null)
            	return null;
            // The permission check and wrapping are shared with other callers through the static
            // helper below.
            result = getCategoryForCoreCategory(m_ctx, wpcCategory);
        }
        catch (SearchResultInvalidIndexException ae)
        {
            throwSearchResultInvalidIndexException(columnIndex);
        }
        catch (SearchResultInvalidTypeException ae)
        {
            convertToPIMSearchException(columnIndex,
                                        m_searchQuery.getColumnTypes().get(columnIndex - 1).toString(),
                                        SearchQuery.ColumnType.CATEGORY.toString(),
                                        ae);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        catch (NullPointerException ae)
        {
            convertToPIMUndefinedValueException(columnIndex, ae);
        }
        return result;
    }//End of getCategory()

    /**
     * Builds a HierarchyImpl from the category's tree and checks HIERARCHY_VIEW_HIERARCHY_NODES on
     * that tree's object group. Only if that succeeds does it wrap the category together with the
     * same hierarchy. It is static and takes the context explicitly, so it needs no result set
     * instance.
     */
    public static Category getCategoryForCoreCategory(DefaultContextImpl ctx, ICategory wpcCategory)
    {
        HierarchyImpl apiHierarchy = new HierarchyImpl(ctx, wpcCategory.getCategoryTree());
    	ICategoryTree ctgTree = apiHierarchy.getBaseHierarchy();
    	APIUtils.checkAccess(Permission.HIERARCHY_VIEW_HIERARCHY_NODES, ctgTree.getObjectGroupId());
    	
        return new CategoryImpl(ctx, apiHierarchy, wpcCategory);
    }//End of getCategoryForCoreCategory()

    /**
     * Always throws. It names the column in the message and keeps the original
     * NullPointerException as the cause, so the failing dereference stays visible in the stack
     * trace.
     */
    protected void convertToPIMUndefinedValueException(int columnIndex, NullPointerException ae)
        throws PIMUndefinedValueException
    {
        Object [] objArray = new Object[1];
        objArray[0] = columnIndex + "";
        throw new PIMUndefinedValueException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNDEFINED_VALUE_FOR_COLUMN, objArray), ae);
    }//End of convertToPIMUndefinedValueException()

    public Date getDate(int columnIndex) throws PIMSearchException
    {
        Date result = null;
        APIUtils.checkParameterForNegative(columnIndex, "columnIndex");
        try
        {
            // Whatever Date the core set returns is passed through unchanged; a type mismatch is
            // reported against DATE.
            result = m_resultSet.getDate(columnIndex);
        }
        catch (SearchResultInvalidIndexException ae)
        {
            throwSearchResultInvalidIndexException(columnIndex);
        }
        catch (SearchResultInvalidTypeException ae)
        {
            convertToPIMSearchException(columnIndex,
                                        m_searchQuery.getColumnTypes().get(columnIndex - 1).toString(),
                                        SearchQuery.ColumnType.DATE.toString(),
                                        ae);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        catch (NullPointerException ae)
        {
            convertToPIMUndefinedValueException(columnIndex, ae);
        }
        return result;
    }//End of getDate()

    public double getDouble(int columnIndex) throws PIMSearchException
    {
        // Placeholder for definite assignment only; the catches never let 0 escape after a
        // failure.
        double result = 0;

        APIUtils.checkParameterForNegative(columnIndex, "columnIndex");
        try
        {
            result = m_resultSet.getDouble(columnIndex);
        }
        catch (SearchResultInvalidIndexException ae)
        {
            throwSearchResultInvalidIndexException(columnIndex);
        }
        catch (SearchResultInvalidTypeException ae)
        {
            // All numeric getters share this helper, so a mismatch is reported against NUMBER
            // rather than against double specifically.
            convertToPIMSearchExceptionForNumber(columnIndex, ae);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        catch (NullPointerException ae)
        {
            convertToPIMUndefinedValueException(columnIndex, ae);
        }
        return result;
    }//End of getDouble()

    public float getFloat(int columnIndex) throws PIMSearchException
    {
        float result = 0;
        APIUtils.checkParameterForNegative(columnIndex, "columnIndex");
        try
        {
            result = m_resultSet.getFloat(columnIndex);
        }
        catch (SearchResultInvalidIndexException ae)
        {
            throwSearchResultInvalidIndexException(columnIndex);
        }
        catch (SearchResultInvalidTypeException ae)
        {
            // Same NUMBER mapping as getDouble, getInt and getLong.
            convertToPIMSearchExceptionForNumber(columnIndex, ae);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        catch (NullPointerException ae)
        {
            convertToPIMUndefinedValueException(columnIndex, ae);
        }
        return result;
    }//End of getFloat()

    protected void convertToPIMSearchException(int columnIndex,
                                               String columnTypeInUse,
                                               String targetColumnType,
                                               SearchResultInvalidTypeException ae)
        throws PIMSearchException
    {
        // Always throws PIMSearchException carrying three message arguments: the index as a
        // string, the declared type name and the expected type name. For example, index 4 read by
        // getDate gives {"4", declared name, DATE's name}. The original exception is kept as the
        // cause.
        Object [] objArray = new Object[3];
        objArray[0] = columnIndex + "";
        objArray[1] = columnTypeInUse;
        objArray[2] = targetColumnType;
        throw new PIMSearchException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_COLUMN_TYPE, objArray), ae);
    }//End of convertToPIMSearchException()

    protected void convertToPIMSearchExceptionForNumber(int columnIndex, SearchResultInvalidTypeException ae)
            throws PIMSearchException
    {
        // Looks up the declared type at columnIndex - 1 and always names NUMBER as the expected
        // type; getInt, getLong, getFloat and getDouble call it.
        convertToPIMSearchException(columnIndex,
                                    m_searchQuery.getColumnTypes().get(columnIndex - 1).toString(),
                                    SearchQuery.ColumnType.NUMBER.toString(),
                                    ae);
    }//End of convertToPIMSearchExceptionForNumber()

    public Hierarchy getHierarchy(int columnIndex) throws PIMSearchException
    {
        Hierarchy result = null;
        APIUtils.checkParameterForNegative(columnIndex, "columnIndex");
        try
        {
        	// Type and index are validated for HIERARCHY before the tree is read, as in
        	// getCatalog.
        	m_resultSet.validateTypeAndIndex(SqlColumnType.HIERARCHY, columnIndex);
        	ICategoryTree ctgTree = m_resultSet.getHierarchy(columnIndex);
        	// Requires HIERARCHY_LIST on the fetched tree's object group. A null tree fails at
        	// getObjectGroupId and is reported as an undefined value.
        	APIUtils.checkAccess(Permission.HIERARCHY_LIST, ctgTree.getObjectGroupId());
        	// The wrapper is built from the same column read again through getInt, not from the
        	// ctgTree fetched above; the tree is used only for the permission check.
        	result = new HierarchyImpl(m_ctx, m_resultSet.getInt(columnIndex));
        }
        catch (SearchResultInvalidIndexException ae)
        {
            throwSearchResultInvalidIndexException(columnIndex);
        }
        catch (SearchResultInvalidTypeException ae)
        {
            convertToPIMSearchException(columnIndex,
                                        m_searchQuery.getColumnTypes().get(columnIndex - 1).toString(),
                                        SearchQuery.ColumnType.HIERARCHY.toString(),
                                        ae);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        catch (NullPointerException ae)
        {
            convertToPIMUndefinedValueException(columnIndex, ae);
        }
        return result;
    }//End of getHierarchy()

    public int getInt(int columnIndex) throws PIMSearchException
    {
        int result = 0;

        APIUtils.checkParameterForNegative(columnIndex, "columnIndex");
        try
        {
            // A type mismatch is mapped through the shared NUMBER helper, like the other numeric
            // getters.
            result = m_resultSet.getInt(columnIndex);
        }
        catch (SearchResultInvalidIndexException ae)
        {
            throwSearchResultInvalidIndexException(columnIndex);
        }
        catch (SearchResultInvalidTypeException ae)
        {
            convertToPIMSearchExceptionForNumber(columnIndex, ae);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        catch (NullPointerException ae)
        {
            convertToPIMUndefinedValueException(columnIndex, ae);
        }
        return result;
    }//End of getInt()

    public Item getItem(int columnIndex) throws PIMSearchException
    {
        Item result = null;
        APIUtils.checkParameterForNegative(columnIndex, "columnIndex");
        try
        {
        	// No explicit validateTypeAndIndex call here; index and type errors come from the core
        	// getItem itself.
        	IItem wpcItem = m_resultSet.getItem(columnIndex);
        	// The owning catalog is loaded by the item's catalog id so that its object group can
        	// be checked; a null item fails at getCatalogId and is reported as
        	// PIMUndefinedValueException.
        	CatalogImpl apiCatalog = new CatalogImpl(m_ctx, wpcItem.getCatalogId());
        	ICatalog ctg = apiCatalog.getBaseCatalog();
        	// CATALOG_VIEW_ITEMS is required on the owning catalog, not on the item, before the
        	// ItemImpl is created.
        	APIUtils.checkAccess(Permission.CATALOG_VIEW_ITEMS, ctg.getObjectGroupId());
        	
            result = new ItemImpl(m_ctx, wpcItem);
        }
        catch (SearchResultInvalidIndexException ae)
        {
            throwSearchResultInvalidIndexException(columnIndex);
        }
        catch (SearchResultInvalidTypeException ae)
        {
            convertToPIMSearchException(columnIndex,
                                        m_searchQuery.getColumnTypes().get(columnIndex - 1).toString(),
                                        SearchQuery.ColumnType.ITEM.toString(),
                                        ae);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        catch (NullPointerException ae)
        {
            convertToPIMUndefinedValueException(columnIndex, ae);
        }
        return result;
    }//End of getItem()

    public long getLong(int columnIndex) throws PIMSearchException
    {
        long result = 0;

        APIUtils.checkParameterForNegative(columnIndex, "columnIndex");
        try
        {
            // Numeric read mapped like getInt; a mismatch names NUMBER as the expected type.
            result = m_resultSet.getLong(columnIndex);
        }
        catch (SearchResultInvalidIndexException ae)
        {
            throwSearchResultInvalidIndexException(columnIndex);
        }
        catch (SearchResultInvalidTypeException ae)
        {
            convertToPIMSearchExceptionForNumber(columnIndex, ae);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        catch (NullPointerException ae)
        {
            convertToPIMUndefinedValueException(columnIndex, ae);
        }
        return result;
    }//End of getLong()

    public Spec getSpec(int columnIndex) throws PIMSearchException
    {
        Spec result = null;

        APIUtils.checkParameterForNegative(columnIndex, "columnIndex");
        try
        {
            ISpec wpcSpec = m_resultSet.getSpec(columnIndex);
            // Wrapping is delegated to SpecManagerImpl.getSpecImplObj with the shared context; no
            // permission check is made on spec columns here.
            result = SpecManagerImpl.getSpecImplObj(m_ctx, wpcSpec);
        }
        catch (SearchResultInvalidIndexException ae)
        {
            throwSearchResultInvalidIndexException(columnIndex);
        }
        catch (SearchResultInvalidTypeException ae)
        {
            convertToPIMSearchException(columnIndex,
                                        m_searchQuery.getColumnTypes().get(columnIndex - 1).toString(),
                                        SearchQuery.ColumnType.SPEC.toString(),
                                        ae);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        catch (NullPointerException ae)
        {
            convertToPIMUndefinedValueException(columnIndex, ae);
        }
        return result;
    }//End of getSpec()

    public String getString(int columnIndex) throws PIMSearchException
    {
        String result = null;

        APIUtils.checkParameterForNegative(columnIndex, "columnIndex");
        try
        {
            // The core value is returned unchanged; index errors, internal errors and
            // NullPointerExceptions are mapped as in the other getters.
            result = m_resultSet.getString(columnIndex);
        }
        catch (SearchResultInvalidIndexException ae)
        {
            throwSearchResultInvalidIndexException(columnIndex);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        catch (NullPointerException ae)
        {
            convertToPIMUndefinedValueException(columnIndex, ae);
        }
        return result;
    }//End of getString()

    public UserDefinedLogEntry getUserDefinedLogEntry(int columnIndex) throws PIMSearchException
    {
        UserDefinedLogEntry udlEntry = null;
        APIUtils.checkParameterForNegative(columnIndex, "columnIndex");
        try
        {
        	// The core cell holds only a log id and an entry id. The log is loaded by id first,
        	// and the entry row is then fetched from that log.
        	com.ibm.ccd.content.common.UserDefinedLogEntry logEntry = m_resultSet.getUserLogEntry(columnIndex);
        	// If getLogById returns null, the next line's udl.getLogEntryById throws
        	// NullPointerException, which becomes an undefined-value error for this column.
        	UserDefinedLog udl = UserDefinedLog.getLogById(logEntry.getUserDefinedLogId());
        	GenCtgUleUserLogEntry ule = udl.getLogEntryById(logEntry.getLogEntryId());
        	UserDefinedLogImpl udlImpl = null;
        	// container type 0 is an item log, anything else a category log
        	if(udl.getContainerType() == 0)
        	{
        		udlImpl = new ItemUserDefinedLogImpl(m_ctx, udl);
        	}
        	else
        	{
        		udlImpl = new CategoryUserDefinedLogImpl(m_ctx, udl);
        	}
    		// The entry is wrapped together with the typed log wrapper chosen above and the
    		// fetched entry row.
    		udlEntry = new UserDefinedLogEntryImpl(m_ctx, udlImpl, ule);
        	
            // On success the method returns from inside the try. The trailing return after the
            // catches exists only for the compiler, since each catch throws.
            return udlEntry;
        }
        catch (SearchResultInvalidIndexException ae)
        {
            throwSearchResultInvalidIndexException(columnIndex);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        catch (NullPointerException ae)
        {
            convertToPIMUndefinedValueException(columnIndex, ae);
        }
        return udlEntry;
    }//End of getUserDefinedLogEntry()

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SearchResultSet#moveCursor(int)
     */
    public void moveCursor(int rowIndex) throws PIMSearchException
    {
        // The row index is screened like the column indexes before the shared cursor is moved.
        APIUtils.checkParameterForNegative(rowIndex, "rowIndex");
        // The core set reports failure by returning false rather than by throwing.
        boolean moveSuccess = m_resultSet.moveCursor(rowIndex);
        if (!moveSuccess)
        {
            // A failed move becomes an unchecked PIMInternalException with a localized message;
            // the cursor position after a failed move is whatever the core set leaves.
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_MOVE_CURSOR_FAILED_IN_RESULTSET));
        }
    }//End of moveCursor()

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SearchResultSet#resetCursor()
     */
    public void resetCursor() throws PIMSearchException
    {
        // Delegates straight to the core reset with no exception translation; the getters then
        // read from wherever the reset leaves the shared cursor.
        m_resultSet.reset();
    }//End of resetCursor()

}//End of SearchResultSetImpl
