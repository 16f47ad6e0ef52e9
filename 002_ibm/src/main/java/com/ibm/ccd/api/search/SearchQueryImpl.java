/*
 * Adapts an internal search query to the public SearchQuery interface. A query is built in one of
 * three ways: from a prepared base query, from a query string, or from a query string plus a fixed
 * set of items in one catalog, which becomes an SQL restriction. After construction, execute,
 * getColumnTypes and isItemQuery all delegate to the same wrapped query. Each of them turns an
 * AustinException into a PIMInternalException with a localized message. Column metadata is mapped
 * onto the public ColumnType values, and some source types are folded together on the way.
 */
package com.ibm.ccd.api.search;

import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.catalog.item.ItemImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.StaticItemSelection;
import com.ibm.ccd.search.sql.SqlColumnType;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.search.SearchQuery;
import com.ibm.pim.search.SearchResultSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchQueryImpl implements SearchQuery
{
    public static final String copyright =
            "Licensed Material - Property of Acme Holdings , 5725-E59. " +
            "Copyright Acme Holdings 2000, 2010 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
            "by GSA ADP Schedule Contract with Acme Holdings.";

    // The name of the dynamically created table upon which a restriction is defined
    private final static String ITEMSELECTION = "itemselection";

    /**
     * Every SearchResultSetImpl created by execute receives this context; each constructor sets it
     * exactly once.
     */
    protected final DefaultContextImpl m_ctx;
    /**
     * All public methods delegate to this wrapped query, and getBaseSearchQuery hands out this
     * same reference rather than a copy.
     */
    private com.ibm.ccd.search.query.SearchQuery m_searchQuery;

    /**
     * Only the first constructor sets this flag, so the two string-based constructors leave it at
     * its default of true.
     */
    private boolean m_bIsAtomic = true;


    /**
     * Wraps an already built base query as given, without parsing anything, and records the
     * caller's atomic flag.
     */
    public SearchQueryImpl(DefaultContextImpl ctx, com.ibm.ccd.search.query.SearchQuery baseSearchQuery, boolean isAtomic)
    {
        m_ctx = ctx;
        m_bIsAtomic = isAtomic;
        try
        {
            m_searchQuery = baseSearchQuery;
        }
        catch (AustinException ae)
        {
            //  Make Austin Exception an internal exception.
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Parses queryString into a new base query. If parsing or setup fails, the caller sees a
     * PIMInternalException instead of the base exception.
     */
    public SearchQueryImpl(DefaultContextImpl context, String queryString) throws PIMInternalException, PIMAuthorizationException
    {
        m_ctx = context;
        try
        {
            m_searchQuery = new com.ibm.ccd.search.query.SearchQuery(queryString);
        }
        catch (AustinException ae)
        {
            //  Make Austin Exception an internal exception.
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

    }

    /**
     * Limits the query to the given items. Their base item IDs are collected into a static
     * selection under the ITEMSELECTION name within the base catalog. That selection is rendered
     * as SQL and passed along with the query string. Both parameter checks run before any field is
     * set, so a null or empty items collection, or a null catalog, fails first with
     * IllegalArgumentException. The catalog must be a CatalogImpl and every item an ItemImpl,
     * because both are cast to reach their base objects.
     */
    public SearchQueryImpl(DefaultContextImpl context, String queryString, Collection<Item> items, Catalog catalog) throws PIMInternalException, PIMAuthorizationException, IllegalArgumentException
    {
        // Check if the user passes null or empty items list
        APIUtils.checkParameterForNullOrEmpty(items, "items");

        // Check if the user passes null as the catalog
        APIUtils.checkParameterForNull(catalog, "catalog");

        m_ctx = context;
        try
        {
            StaticItemSelection staticItemSelection = new StaticItemSelection(((CatalogImpl)catalog).getBaseCatalog(), ITEMSELECTION);

            // Add all the item IDs to the object
            for (Item item : items)
            {
                staticItemSelection.addItemId(((ItemImpl)item).getBaseItem().getId());
            }

            // Get the list of items as a string to embed them with the catalog IDs in the restriction
            String sqlInitializer = staticItemSelection.toSql(false);
            m_searchQuery = new com.ibm.ccd.search.query.SearchQuery(queryString, sqlInitializer);
        }
        catch (AustinException ae)
        {
            //  Make Austin Exception an internal exception.
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

    }

    @Override
    public SearchResultSet execute()
    {
        SearchResultSetImpl searchResultSet = null;
        try
        {
            // The base query runs again on every call and nothing is cached, so two calls produce
            // two separate result sets.
            com.ibm.ccd.search.query.SearchResultSet resultSet = m_searchQuery.execute();
            // The new result set keeps a reference to this query as well as the context, so it can
            // reach back to the query that produced it.
            searchResultSet = new SearchResultSetImpl(m_ctx, this, resultSet);

        }
        catch (AustinException ae)
        {
            //  Make Austin Exception an internal exception.
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

        return searchResultSet;

    }

    @Override
    public List<ColumnType> getColumnTypes()
    {
        SqlColumnType[] columnType = null;
        try
        {
            // The base query may return a null array here; the converter turns null into an empty
            // list.
            columnType = m_searchQuery.getMetaData();
        }
        catch (AustinException ae)
        {
            //  Make Austin Exception an internal exception.
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

        return convertToAPISqlColumnType(columnType);

    }

    @Override
    public boolean isItemQuery()
    {
        boolean result = false;
        try
        {
            // Either the base query's answer replaces the initial false, or the catch block
            // throws, so the default is never what gets returned.
            result = m_searchQuery.isItemQuery();
        }
        catch (AustinException ae)
        {
            //  Make Austin Exception an internal exception.
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return result;
    }

    /**
     * Maps each source column type to a public ColumnType, keeping column order. TIMESTAMP becomes
     * DATE, MESSAGE becomes STRING and LOG is dropped. Any type not listed here throws
     * UnsupportedOperationException, with getColumnTypes named in the message. Example: [PK, LOG,
     * TIMESTAMP, MESSAGE] gives [PK, DATE, STRING]. The list can therefore be shorter than the
     * column count, and once a LOG column is skipped, positions no longer match the source
     * columns.
     */
    private List<ColumnType> convertToAPISqlColumnType(SqlColumnType[] columnType)
    {
        List<ColumnType> apiColumnType = new ArrayList<ColumnType>();
        if (columnType != null&&columnType.length>0)
        {
            for (int i = 0; i < columnType.length; i++)
            {
                if (SqlColumnType.PK.equals(columnType[i]))
                {
                    // Each recognised type is appended in source column order; skipped columns
                    // leave no entry.
                    apiColumnType.add(ColumnType.PK);
                }
                else if (SqlColumnType.ITEM.equals(columnType[i]))
                {
                    apiColumnType.add(ColumnType.ITEM);
                }
                else if (SqlColumnType.DATE.equals(columnType[i]))
                {
                    apiColumnType.add(ColumnType.DATE);
                }
                else if (SqlColumnType.NUMBER.equals(columnType[i]))
                {
                    apiColumnType.add(ColumnType.NUMBER);
                }
                else if (SqlColumnType.STRING.equals(columnType[i]))
                {
                    apiColumnType.add(ColumnType.STRING);
                }
                else if (SqlColumnType.BOOL.equals(columnType[i]))
                {
                    apiColumnType.add(ColumnType.BOOL);
                }
                else if (SqlColumnType.CATEGORY.equals(columnType[i]))
                {
                    apiColumnType.add(ColumnType.CATEGORY);
                }
                else if (SqlColumnType.SPEC.equals(columnType[i]))
                {
                    apiColumnType.add(ColumnType.SPEC);
                }
                else if (SqlColumnType.CATALOG.equals(columnType[i]))
                {
                    apiColumnType.add(ColumnType.CATALOG);
                }
                else if (SqlColumnType.HIERARCHY.equals(columnType[i]))
                {
                    apiColumnType.add(ColumnType.HIERARCHY);
                }
                else if (SqlColumnType.TIMESTAMP.equals(columnType[i]))
                {
                    apiColumnType.add(ColumnType.DATE);
                }
                else if (SqlColumnType.MESSAGE.equals(columnType[i]))
                {
                    apiColumnType.add(ColumnType.STRING);
                }
                else if (SqlColumnType.LOG_ENTRY.equals(columnType[i]))
                {
                    apiColumnType.add(ColumnType.LOGENTRY);
                }
                // LOG columns have no API column type and are skipped
                else if (!SqlColumnType.LOG.equals(columnType[i]))
                {
                    // This throw is also reached by a null entry in the array, because the null
                    // fails every equals check, including the LOG one.
                    throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
                            ResourceList.JAVAAPI_ERROR_OPERATION_NOT_SUPPORTED, new Object[] { "getColumnTypes" }), null);
                }
            }
            return apiColumnType;
        }
        else
        {
            // A null or empty array gives an empty ArrayList, never null, so callers can iterate
            // without a null check.
            return apiColumnType;
        }
    }
    
    /**
     * Returns the wrapped query object itself rather than a copy.
     */
    public com.ibm.ccd.search.query.SearchQuery getBaseSearchQuery()
    {
    	return m_searchQuery;
    }
}
