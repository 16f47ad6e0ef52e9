/*
 * Builds and hands out JDBC prepared statements for an export process that reads data-change event
 * logs, keeps last-export timestamps and manages propagation groups with their containers, filter
 * hierarchies and attribute collections. A static factory picks a DB2 or Oracle subclass from the
 * configured database type. Subclasses supply dialect-specific SQL through abstract getters, while
 * shared SQL lives here as constants. Every statement is prepared through getPreparedStatement on
 * one shared connection, which is reopened if found closed. Delta-log and update-count statements
 * are prepared lazily, cached and closed by cleanUp; all other getters prepare a new statement per
 * call that this class does not track.
 */
package com.ibm.pim.mdmexport.entityprocessor;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.mdmexport.exception.MDMExportException;
import com.ibm.pim.mdmexport.utils.ConnectionUtils;
import com.ibm.pim.utils.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

abstract public class AbstractQueryHelper implements QueryHelper
{

    /**
     * Matching is case-sensitive, so "db2" would fall through to the unsupported-type exception.
     */
    private static final String DB2 = "DB2";
    /**
     * Compared with ConnectionUtils.getDbType() by equals, in the same way as DB2.
     */
    private static final String ORACLE = "ORACLE";

    /**
     * Parameters are company code, then group name. The subquery resolves the group id within the
     * same company, and as a scalar subquery it may yield at most one row. MAX returns one row
     * holding NULL when no export time is recorded for the group, for example right after
     * DELETE_LET_FOR_PROPAGATION_GROUP runs, so callers get a null timestamp rather than an empty
     * result.
     */
    private static final String READ_LAST_EXPORT_TIME = "SELECT MAX(LET_LAST_EXPORT_TIME) FROM "
                    + "TEXP_LET_LAST_EXPORT_TIME WHERE LET_COMPANY_CODE = ? AND "
                    + "LET_PRG_ID = (SELECT PRG_ID FROM TEXP_PRG_PROPAGATION_GROUP WHERE "
                    + "PRG_NAME = ? AND PRG_COMPANY_CODE = LET_COMPANY_CODE)";

    /**
     * Parameters are company pattern, catalog pattern, then lower and upper event time. The window
     * is open below and closed above: with a last export at T1 and a run at T2, an event at
     * exactly T1 was taken by the previous run and is skipped now, while one at T2 is included.
     * Ordering by item id, then event id, keeps each item's events together and in sequence.
     */
    private static final String READ_IEL_FOR_ITEM =
                    "SELECT * FROM TDCL_IEL_ITEM_EVENT_LOG WHERE IEL_COMPANY_CODE LIKE ? AND "
                                    + "IEL_CATALOG_NAME LIKE ? AND IEL_EVENT_TIME > ? AND IEL_EVENT_TIME <= ? "
                                    + "ORDER BY IEL_ITEM_ID, IEL_EVENT_ID";

    /**
     * Same window and parameter order as the item query, over category events, with the hierarchy
     * name pattern second and rows grouped by entry id.
     */
    private static final String READ_CEL_FOR_CATEGORY =
                    "SELECT * FROM TDCL_CEL_CATEGORY_EVENT_LOG WHERE CEL_COMPANY_CODE LIKE ? AND "
                                    + "CEL_HIERARCHY_NAME LIKE ? AND CEL_EVENT_TIME > ? AND CEL_EVENT_TIME <= ? "
                                    + "ORDER BY CEL_ENTRY_ID, CEL_EVENT_ID";

    /**
     * Lookup-table counterpart of the item query: the table-name pattern is second, and rows are
     * grouped by lookup entry id.
     */
    private static final String READ_LEL_FOR_LKP_ENTRY =
                    "SELECT * FROM TDCL_LEL_LKP_ENTRY_EVENT_LOG WHERE LEL_COMPANY_CODE LIKE ? AND "
                                    + "LEL_LKPTBL_NAME LIKE ? AND LEL_EVENT_TIME > ? AND LEL_EVENT_TIME <= ? "
                                    + "ORDER BY LEL_LKP_ENTRY_ID, LEL_EVENT_ID";

    /**
     * Positional insert with no column list, so the four bound values must follow the table's
     * column order.
     */
    private static final String WRITE_EXPORT_TIME = "INSERT INTO TEXP_LET_LAST_EXPORT_TIME VALUES (?, ?, ?, ?)";

    /**
     * Reads the time from the database server rather than the JVM; subclasses can replace it by
     * overriding getReadCurrentTime.
     */
    private static final String READ_CURRENT_TIME = "SELECT CURRENT_TIMESTAMP FROM DUAL";

    /**
     * Takes the same two parameters as READ_LAST_EXPORT_TIME and removes every recorded export
     * time for the group, after which that query returns NULL.
     */
    private static final String DELETE_LET_FOR_PROPAGATION_GROUP =
                    "DELETE FROM TEXP_LET_LAST_EXPORT_TIME WHERE LET_COMPANY_CODE = ? AND "
                                    + "LET_PRG_ID = (SELECT PRG_ID FROM TEXP_PRG_PROPAGATION_GROUP WHERE "
                                    + "PRG_NAME = ? AND PRG_COMPANY_CODE = LET_COMPANY_CODE)";

    /**
     * Fetched from the PIM context only when an SQLException has to be logged; null until then.
     */
    private Logger logger = null;

    /**
     * The one connection behind every statement; getPreparedStatement and
     * checkAndInitializeConnection replace it when it is found closed.
     */
    private Connection connection = null;

    /**
     * Prepared on first use and cached per helper; cleanUp closes it and resets it to null. The
     * two fields below follow the same rule.
     */
    private PreparedStatement readIDLForItemStatement = null;

    private PreparedStatement readCDLForCategoryStatement = null;

    private PreparedStatement readLDLForLkpEntryStatement = null;

    /**
     * Cached like the delta-log statements, but built from the subclass's update-count SQL.
     */
    private PreparedStatement countCDLUpdateForCategoryStatement = null;

    private PreparedStatement countIDLUpdateForItemStatement = null;

    private PreparedStatement countLDLUpdateForLkpEntryStatement = null;

    /**
     * Opens the connection first and then reads the database type. The chosen subclass receives
     * that connection and releases it in cleanUp or close.
     */
    public static QueryHelper getQueryHelper() throws MDMExportException
    {
        Connection conn = ConnectionUtils.getDatabaseConnection();
        String dbType = ConnectionUtils.getDbType();
        if (DB2.equals(dbType)) return new DB2QueryHelper(conn);
        else if (ORACLE.equals(dbType)) return new OracleQueryHelper(conn);
        else
            throw new MDMExportException("The DB Type " + dbType + " is not supported.");
    }

    /**
     * Protected, so helpers are created only through the factory or by subclasses; the connection
     * is stored as given, without a check.
     */
    protected AbstractQueryHelper(Connection connection)
    {
        this.connection = connection;
    }

    /**
     * Dialect SQL for reading item delta logs; getReadIDLForItemStatement prepares it once and
     * caches it.
     */
    abstract protected String getReadIDLForItem();

    abstract protected String getReadCDLForCategory();

    abstract protected String getReadLDLForLkpEntry();
    
    /**
     * Dialect SQL for the next value of the LET sequence; each call of getNextValForLETStatement
     * prepares it anew.
     */
    abstract protected String getNextValueForSequenceLET();
    
    /**
     * Closes each cached statement that exists and resets its field to null, so a later getter
     * prepares it again, then releases the connection. An SQLException from any step ends the
     * sequence at that point; it is logged and rethrown wrapped in MDMExportException.
     */
    public void cleanUp() throws MDMExportException
    {
        try
        {
            if (readIDLForItemStatement != null)
            {
                readIDLForItemStatement.close();
                readIDLForItemStatement = null;
            }
            if (readCDLForCategoryStatement != null)
            {
                readCDLForCategoryStatement.close();
                readCDLForCategoryStatement = null;
            }
            if (readLDLForLkpEntryStatement != null)
            {
                readLDLForLkpEntryStatement.close();
                readLDLForLkpEntryStatement = null;
            }
            if (countCDLUpdateForCategoryStatement != null)
            {
                countCDLUpdateForCategoryStatement.close();
                countCDLUpdateForCategoryStatement = null;
            }
            if (countIDLUpdateForItemStatement != null)
            {
                countIDLUpdateForItemStatement.close();
                countIDLUpdateForItemStatement = null;
            }
            if (countLDLUpdateForLkpEntryStatement != null)
            {
                countLDLUpdateForLkpEntryStatement.close();
                countLDLUpdateForLkpEntryStatement = null;
            }

            // Runs after the cached statements are closed, since they were all prepared on this
            // connection.
            ConnectionUtils.cleanupConnection(connection);
        }
        catch (SQLException e)
        {
            logger = PIMContextFactory.getCurrentContext().getLogger("MDMExport");
            logger.logError(e);
            throw new MDMExportException(e);
        }
    }

    /**
     * Not cached: each call prepares a new statement from the subclass's sequence SQL.
     */
    public PreparedStatement getNextValForLETStatement() throws MDMExportException
    {
        return getPreparedStatement(getNextValueForSequenceLET());
    }

    public PreparedStatement getDeleteLETForPropagationGroupStatement() throws MDMExportException
    {
        return getPreparedStatement(getDeleteLETForPropagationGroup());
    }

    /**
     * Protected hooks like this one let a subclass replace shared SQL while keeping the public
     * getter unchanged.
     */
    protected String getReadExportTimeQuery()
    {
        return READ_LAST_EXPORT_TIME;
    }

    protected String getDeleteLETForPropagationGroup()
    {
        return DELETE_LET_FOR_PROPAGATION_GROUP;
    }

    /**
     * The first call prepares the subclass SQL and later calls return the same object, so
     * parameters bound earlier stay set until they are rebound. cleanUp closes it.
     */
    private PreparedStatement getReadIDLForItemStatement() throws MDMExportException
    {
        if (readIDLForItemStatement == null) readIDLForItemStatement = getPreparedStatement(getReadIDLForItem());
        return readIDLForItemStatement;
    }

    private PreparedStatement getReadCDLForCategoryStatement() throws MDMExportException
    {
        if (readCDLForCategoryStatement == null) readCDLForCategoryStatement =
                        getPreparedStatement(getReadCDLForCategory());
        return readCDLForCategoryStatement;
    }

    private PreparedStatement getReadLDLForLkpEntryStatement() throws MDMExportException
    {
        if (readLDLForLkpEntryStatement == null) readLDLForLkpEntryStatement =
                        getPreparedStatement(getReadLDLForLkpEntry());
        return readLDLForLkpEntryStatement;
    }

    protected String getReadIELForItem()
    {
        return READ_IEL_FOR_ITEM;
    }

    protected String getReadCELForCategory()
    {
        return READ_CEL_FOR_CATEGORY;
    }

    protected String getReadLELForLkpEntry()
    {
        return READ_LEL_FOR_LKP_ENTRY;
    }

    /**
     * Unlike the delta-log getters, a new statement is prepared on every call, and cleanUp does
     * not track it.
     */
    private PreparedStatement getReadIELForItemStatement() throws MDMExportException
    {
        return getPreparedStatement(getReadIELForItem());
    }

    private PreparedStatement getReadCELForCategoryStatement() throws MDMExportException
    {
        return getPreparedStatement(getReadCELForCategory());
    }

    private PreparedStatement getReadLELForLkpEntryStatement() throws MDMExportException
    {
        return getPreparedStatement(getReadLELForLkpEntry());
    }

    /**
     * Maps CATALOG to item events, HIERARCHY to category events and LOOKUP_TABLE to lookup-entry
     * events. Any other value, null included, yields null rather than an exception, so callers
     * must check the result.
     */
    public PreparedStatement getReadELStatement(DataChangeConfiguration.ContainerType containerType)
                    throws MDMExportException
    {
        PreparedStatement elQueryStatement = null;
        if (containerType == DataChangeConfiguration.ContainerType.CATALOG)
            elQueryStatement = getReadIELForItemStatement();
        else if (containerType == DataChangeConfiguration.ContainerType.HIERARCHY)
            elQueryStatement = getReadCELForCategoryStatement();
        else if (containerType == DataChangeConfiguration.ContainerType.LOOKUP_TABLE)
            elQueryStatement = getReadLELForLkpEntryStatement();

        return elQueryStatement;
    }

    /**
     * Uses the same three-way mapping as getReadELStatement, but returns the cached delta-log
     * statements, so repeated calls for one type give the same object; unknown types give null.
     */
    public PreparedStatement getReadDLStatement(DataChangeConfiguration.ContainerType containerType)
                    throws MDMExportException
    {
        PreparedStatement dlQueryStatement = null;
        if (containerType == DataChangeConfiguration.ContainerType.CATALOG)
            dlQueryStatement = getReadIDLForItemStatement();
        else if (containerType == DataChangeConfiguration.ContainerType.HIERARCHY)
            dlQueryStatement = getReadCDLForCategoryStatement();
        else if (containerType == DataChangeConfiguration.ContainerType.LOOKUP_TABLE)
            dlQueryStatement = getReadLDLForLkpEntryStatement();

        return dlQueryStatement;
    }

    /**
     * Bind company code and group name in that order, as READ_LAST_EXPORT_TIME expects.
     */
    public PreparedStatement getReadLastExportTimeStatement() throws MDMExportException
    {
        return getPreparedStatement(getReadExportTimeQuery());
    }

    protected String getWriteExportTimeQuery()
    {
        return WRITE_EXPORT_TIME;
    }

    /**
     * Prepared from the overridable getWriteExportTimeQuery; binds four values in table column
     * order.
     */
    public PreparedStatement getWriteExportTimeStatement() throws MDMExportException
    {
        return getPreparedStatement(getWriteExportTimeQuery());
    }

    protected String getReadCurrentTime()
    {
        return READ_CURRENT_TIME;
    }

    /**
     * Prepared from getReadCurrentTime, so a subclass override changes the statement without
     * touching this method.
     */
    public PreparedStatement getReadCurrentTimeStatement() throws MDMExportException
    {
        return getPreparedStatement(getReadCurrentTime());
    }

    /**
     * Every statement in the class passes through here. If the connection has been closed,
     * ConnectionUtils supplies a new one before preparing. Failures are logged under MDMExport and
     * rethrown wrapped.
     */
    protected PreparedStatement getPreparedStatement(String query) throws MDMExportException
    {
        PreparedStatement statement = null;
        try
        {
            if (connection.isClosed()) connection = ConnectionUtils.getDatabaseConnection();

            statement = connection.prepareStatement(query);
        }
        catch (SQLException e)
        {
            logger = PIMContextFactory.getCurrentContext().getLogger("MDMExport");
            logger.logError(e);
            throw new MDMExportException(e);
        }
        return statement;
    }

    /**
     * Dialect SQL that counts item delta-log updates; it is prepared lazily into
     * countIDLUpdateForItemStatement.
     */
    abstract protected String getIDLUpdateCountForItem();

    abstract protected String getCDLUpdateCountForCategory();

    abstract protected String getLDLUpdateCountForLkpEntry();

    private PreparedStatement getCDLUpdateCountForCategoryStatement() throws MDMExportException
    {
        if (countCDLUpdateForCategoryStatement == null) countCDLUpdateForCategoryStatement =
                        getPreparedStatement(getCDLUpdateCountForCategory());

        return countCDLUpdateForCategoryStatement;
    }

    /**
     * Chooses the cached update-count statement for the container type, with the same mapping as
     * getReadDLStatement; other types return null.
     */
    public PreparedStatement getDLUpdateCountStatement(DataChangeConfiguration.ContainerType containerType)
                    throws MDMExportException
    {
        PreparedStatement dlQueryStatement = null;
        if (containerType == DataChangeConfiguration.ContainerType.CATALOG)
            dlQueryStatement = getIDLUpdateCountForItemStatement();
        else if (containerType == DataChangeConfiguration.ContainerType.HIERARCHY)
            dlQueryStatement = getCDLUpdateCountForCategoryStatement();
        else if (containerType == DataChangeConfiguration.ContainerType.LOOKUP_TABLE)
            dlQueryStatement = getLDLUpdateCountForLkpEntryStatement();

        return dlQueryStatement;
    }

    private PreparedStatement getIDLUpdateCountForItemStatement() throws MDMExportException
    {
        if (countIDLUpdateForItemStatement == null) countIDLUpdateForItemStatement =
                        getPreparedStatement(getIDLUpdateCountForItem());

        return countIDLUpdateForItemStatement;
    }

    private PreparedStatement getLDLUpdateCountForLkpEntryStatement() throws MDMExportException
    {
        if (countLDLUpdateForLkpEntryStatement == null) countLDLUpdateForLkpEntryStatement =
                        getPreparedStatement(getLDLUpdateCountForLkpEntry());

        return countLDLUpdateForLkpEntryStatement;
    }

    /**
     * The Statement created here is closed before the method returns. The SQL runs as given,
     * with no parameter binding.
     */
    public int executeUpdate(String dynamicSql) throws SQLException
    {
        // Uses the connection as it stands, without the reopen check of getPreparedStatement, so
        // it needs an open connection.
        Statement stmt = connection.createStatement();
        try
        {
            return stmt.executeUpdate(dynamicSql);
        }
        finally
        {
            stmt.close();
        }

    }

    /**
     * This and the following getters prepare a fresh statement per call from the constants at the
     * end of the class; bind values in the order of the ? marks in each constant.
     */
    public PreparedStatement getDeleteFilterHierarchyStatement() throws MDMExportException
    {
        return getPreparedStatement(DELETE_PROPAGATION_HIERARCHY);
    }

    public PreparedStatement getDeletePropagationAttrCollStatement() throws MDMExportException
    {
        return getPreparedStatement(DELETE_PROPAGATION_ATTR_COLL);
    }

    public PreparedStatement getInsertFilerHierarchyStatement() throws MDMExportException
    {
        return getPreparedStatement(INSERT_PROPAGATION_HIERARCHY);
    }

    public PreparedStatement getInsertPropagationAttrCollStatement() throws MDMExportException
    {
        return getPreparedStatement(INSERT_PROPAGATION_ATTR_COLL);
    }

    public PreparedStatement getInsertPropagationContainerStatement() throws MDMExportException
    {
        return getPreparedStatement(INSERT_PROPAGATION_CONTAINER);
    }

    public PreparedStatement getInsertPropagationGroupStatement() throws MDMExportException
    {
        return getPreparedStatement(INSERT_PROPAGATION_GROUP);
    }

    /**
     * Public, unlike the other dialect hooks; supplies the SQL for the next propagation group id.
     */
    abstract public String getReadNextValForPropagationGroupId();

    public PreparedStatement getReadNextValForPropagationGroupStatement() throws MDMExportException
    {
        return getPreparedStatement(getReadNextValForPropagationGroupId());
    }

    public PreparedStatement getReadFilterAttrCollsByContainerId() throws MDMExportException
    {
        return getPreparedStatement(READ_FILTER_ATTR_COLLS_BY_CONTAINERID_AND_CMPCODE);
    }

    public PreparedStatement getReadFilterAttrCollsByPrgIdAndCmpCodeStatment() throws MDMExportException
    {
        return getPreparedStatement(READ_FILTER_ATTRCOLLS_GROUPID_AND_CMPCODE);
    }

    public PreparedStatement getReadPropagationContainersByGroupIdStatement() throws MDMExportException
    {
        return getPreparedStatement(READ_PROPAGATION_CONTAINER_BY_GROUPID);
    }

    public PreparedStatement getReadPropagationGroupByCompanyStatement() throws MDMExportException
    {
        return getPreparedStatement(READ_PROPAGATION_GROUP_BY_COMPANY);
    }

    public PreparedStatement getReadPropagationGroupById() throws MDMExportException
    {
        return getPreparedStatement(READ_PROPAGATION_GROUP_BY_ID);
    }

    public PreparedStatement getReadPropagationGroupByNameAndCompanyStatement() throws MDMExportException
    {
        return getPreparedStatement(READ_PROPAGATION_GROUP_BY_NAME_COMPANY);
    }

    public PreparedStatement getUpdatePropagationContainerForOrderOfExportStatement() throws MDMExportException
    {
        return getPreparedStatement(UPDATE_PROPAGATION_CONTAINER_FOR_ORDER_OF_EXPORT);
    }

    public PreparedStatement getUpdatePropagationGroupStatement() throws MDMExportException
    {
        return getPreparedStatement(UPDATE_PROPAGATION_GROUP);
    }

    public PreparedStatement getReadAvailableContainersForGroupIdStatement() throws MDMExportException
    {
        return getPreparedStatement(READ_AVAILABLE_CONTAINERS_FOR_GROUPID);
    }

    public PreparedStatement getReadAvailableContainersForNewGroupStatement() throws MDMExportException
    {
        return getPreparedStatement(READ_AVAILABLE_CONTAINER_FOR_NEW_GROUP);
    }

    public PreparedStatement getReadFilterHiersByCtgIdAndCmpCodeStatement() throws MDMExportException
    {
        return getPreparedStatement(READ_FILTER_HIERS_BY_CTGID_AND_CMPCODE);
    }

    public PreparedStatement getReadFilterHiersByPrgIdAndCmpCodeStatement() throws MDMExportException
    {
        return getPreparedStatement(READ_FILTER_HIERS_BY_GROUPID_AND_CMPCODE);
    }

    public PreparedStatement getDeletePropagationGroupStatement() throws MDMExportException
    {
        return getPreparedStatement(DELETE_PROPAGATION_GROUP);
    }

    public PreparedStatement getUpdateDeployStatusStatement() throws MDMExportException
    {
        return getPreparedStatement(UPDATE_DEPLOY_STATUS);
    }

    /**
     * Reopens when the connection is missing or closed; only setAutoCommit calls it.
     */
    private void checkAndInitializeConnection() throws SQLException, MDMExportException
    {
        if (connection == null || connection.isClosed()) connection = ConnectionUtils.getDatabaseConnection();
    }

    /**
     * Makes sure the connection is open first, so the setting applies to the connection later
     * statements will use. Errors are wrapped without logging.
     */
    public void setAutoCommit(boolean b) throws MDMExportException
    {
        try
        {
            checkAndInitializeConnection();
            connection.setAutoCommit(b);
        }
        catch (SQLException e)
        {
            throw new MDMExportException(e);
        }
    }

    /**
     * Releases only the connection; cached statements are left to cleanUp.
     */
    public void close() throws MDMExportException
    {
        try
        {
            ConnectionUtils.cleanupConnection(connection);
        }
        catch (SQLException e)
        {
            throw new MDMExportException(e);
        }
    }

    /**
     * Acts on the current connection without reopening it.
     */
    public void commit() throws MDMExportException
    {
        try
        {
            connection.commit();
        }
        catch (SQLException e)
        {
            throw new MDMExportException(e);
        }
    }

    /**
     * Prints the stack trace before wrapping the error, unlike the other transaction methods.
     */
    public boolean isClosed() throws MDMExportException
    {
        try
        {
            return connection.isClosed();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            throw new MDMExportException(e);
        }
    }

    public void rollback() throws MDMExportException
    {
        try
        {
            connection.rollback();
        }
        catch (SQLException e)
        {
            throw new MDMExportException(e);
        }
    }

    /**
     * Binds the group id. Run this before the delete from getDeleteContainersForGroupStatement:
     * the subquery finds the group's containers in TEXP_PCN_PROPAGATION_CONTAINER and matches
     * nothing once those rows are gone.
     */
    public PreparedStatement getDeletePropagationAttrCollForGroupStatement() throws MDMExportException
    {
        return getPreparedStatement(DELETE_PROPAGATION_ATTR_COLL_FOR_GROUP);
    }

    /**
     * Same ordering rule as the attribute-collection delete: it must run while the group's
     * container rows still exist.
     */
    public PreparedStatement getDeleteFilterHiersForGroupStatement() throws MDMExportException
    {
        return getPreparedStatement(DELETE_FILTER_HIERS_FOR_GROUP);
    }

    /**
     * Removes the group's containers; run it after the attribute-collection and filter-hierarchy
     * deletes that depend on these rows.
     */
    public PreparedStatement getDeleteContainersForGroupStatement() throws MDMExportException
    {
        return getPreparedStatement(DELETE_CONTAINERS_FOR_GROUP);
    }

    abstract protected String getReadNextSeqForPropagationContainerId();

    public PreparedStatement getReadNextSeqForPropagationContainerIdStatement() throws MDMExportException
    {
        return getPreparedStatement(getReadNextSeqForPropagationContainerId());
    }

    /**
     * Nine parameters in three blocks of company code, group id and company code, for CATALOG,
     * HIERARCHY and LOOKUP_TABLE in turn. A configured container is offered unless a different
     * group of the same company already holds a container with that name and type, so the group's
     * own containers stay listed. For example, with catalog C1 in group 5 and C2 in group 7,
     * binding group 5 returns C1 but not C2.
     */
    static final String READ_AVAILABLE_CONTAINERS_FOR_GROUPID =
                    "SELECT DLC_CONTAINER_NAME, DLC_CONTAINER_TYPE FROM TDCL_DLC_DATACHANGE_CONFIG WHERE "
                                    + "DLC_CONTAINER_NAME NOT IN ( SELECT PCN_CONTAINER_NAME FROM "
                                    + "TEXP_PCN_PROPAGATION_CONTAINER WHERE PCN_COMPANY_CODE = ? AND  "
                                    + "PCN_CONTAINER_TYPE= 'CATALOG' AND PCN_PRG_ID != ?) AND "
                                    + "DLC_CONTAINER_TYPE = 'CATALOG' AND DLC_COMPANY_CODE = ? "
                                    + "UNION  SELECT DLC_CONTAINER_NAME, DLC_CONTAINER_TYPE FROM "
                                    + "TDCL_DLC_DATACHANGE_CONFIG WHERE "
                                    + "DLC_CONTAINER_NAME NOT IN ( SELECT PCN_CONTAINER_NAME FROM "
                                    + "TEXP_PCN_PROPAGATION_CONTAINER WHERE PCN_COMPANY_CODE = ? AND  "
                                    + "PCN_CONTAINER_TYPE= 'HIERARCHY' AND PCN_PRG_ID != ?) AND "
                                    + "DLC_CONTAINER_TYPE = 'HIERARCHY' AND DLC_COMPANY_CODE = ? "
                                    + "UNION  SELECT DLC_CONTAINER_NAME, DLC_CONTAINER_TYPE FROM "
                                    + "TDCL_DLC_DATACHANGE_CONFIG WHERE "
                                    + "DLC_CONTAINER_NAME NOT IN ( SELECT PCN_CONTAINER_NAME FROM "
                                    + "TEXP_PCN_PROPAGATION_CONTAINER WHERE PCN_COMPANY_CODE = ? AND  "
                                    + "PCN_CONTAINER_TYPE= 'LOOKUP_TABLE' AND PCN_PRG_ID != ?) AND "
                                    + "DLC_CONTAINER_TYPE = 'LOOKUP_TABLE' AND DLC_COMPANY_CODE = ?";

    /**
     * Six parameters, company code twice per type. With no group to exempt, any container name
     * already in a propagation group of that company is left out.
     */
    static final String READ_AVAILABLE_CONTAINER_FOR_NEW_GROUP =
                    "SELECT DLC_CONTAINER_NAME, DLC_CONTAINER_TYPE FROM TDCL_DLC_DATACHANGE_CONFIG WHERE "
                                    + "DLC_CONTAINER_NAME NOT IN ( SELECT PCN_CONTAINER_NAME FROM "
                                    + "TEXP_PCN_PROPAGATION_CONTAINER WHERE PCN_COMPANY_CODE = ? AND  "
                                    + "PCN_CONTAINER_TYPE= 'CATALOG') AND "
                                    + "DLC_CONTAINER_TYPE = 'CATALOG' AND DLC_COMPANY_CODE = ? "
                                    + "UNION  SELECT DLC_CONTAINER_NAME, DLC_CONTAINER_TYPE FROM "
                                    + "TDCL_DLC_DATACHANGE_CONFIG WHERE "
                                    + "DLC_CONTAINER_NAME NOT IN ( SELECT PCN_CONTAINER_NAME FROM "
                                    + "TEXP_PCN_PROPAGATION_CONTAINER WHERE PCN_COMPANY_CODE = ? AND  "
                                    + "PCN_CONTAINER_TYPE= 'HIERARCHY') AND "
                                    + "DLC_CONTAINER_TYPE = 'HIERARCHY' AND DLC_COMPANY_CODE = ? "
                                    + "UNION  SELECT DLC_CONTAINER_NAME, DLC_CONTAINER_TYPE FROM "
                                    + "TDCL_DLC_DATACHANGE_CONFIG WHERE "
                                    + "DLC_CONTAINER_NAME NOT IN ( SELECT PCN_CONTAINER_NAME FROM "
                                    + "TEXP_PCN_PROPAGATION_CONTAINER WHERE PCN_COMPANY_CODE = ? AND  "
                                    + "PCN_CONTAINER_TYPE= 'LOOKUP_TABLE') AND "
                                    + "DLC_CONTAINER_TYPE = 'LOOKUP_TABLE' AND DLC_COMPANY_CODE = ?";

    /**
     * Parameters are company code, then container id.
     */
    static final String READ_FILTER_HIERS_BY_CTGID_AND_CMPCODE =
                    "SELECT * FROM TEXP_CHC_CTG_HIER_CONFIG WHERE CHC_COMPANY_CODE = ?  "
                                    + "AND CHC_PCN_ID = ?";

    /**
     * Parameters are company code, group id and company code again. Rows are sorted by container
     * id, so all hierarchies of one container are adjacent.
     */
    static final String READ_FILTER_HIERS_BY_GROUPID_AND_CMPCODE =
                    "SELECT * FROM TEXP_CHC_CTG_HIER_CONFIG WHERE CHC_COMPANY_CODE = ? "
                                    + "AND CHC_PCN_ID in "
                                    + "(select PCN_ID from TEXP_PCN_PROPAGATION_CONTAINER "
                                    + "where PCN_PRG_ID = ? AND PCN_COMPANY_CODE = ?) order by CHC_PCN_ID asc";

    /**
     * Three positional values in table column order.
     */
    public static final String INSERT_PROPAGATION_HIERARCHY =
                    "INSERT INTO TEXP_CHC_CTG_HIER_CONFIG VALUES(?,?,?)";

    /**
     * Binds container id first, then company code.
     */
    public static final String DELETE_PROPAGATION_HIERARCHY =
                    "DELETE FROM TEXP_CHC_CTG_HIER_CONFIG WHERE CHC_PCN_ID=? AND CHC_COMPANY_CODE=?";

    /**
     * Parameters are company code, then container id.
     */
    static final String READ_FILTER_ATTR_COLLS_BY_CONTAINERID_AND_CMPCODE =
                    "SELECT * FROM TEXP_PAC_PROPAGATION_ATTR_COLL WHERE "
                                    + "PAC_COMPANY_CODE = ? AND PAC_PCN_ID = ?";

    /**
     * Same three parameters and ordering as the filter-hierarchy query by group, so attribute
     * collections arrive grouped by container id.
     */
    static final String READ_FILTER_ATTRCOLLS_GROUPID_AND_CMPCODE =
                    "SELECT * FROM TEXP_PAC_PROPAGATION_ATTR_COLL WHERE PAC_COMPANY_CODE = ? AND "
                                    + "PAC_PCN_ID in (select PCN_ID from TEXP_PCN_PROPAGATION_CONTAINER where "
                                    + "PCN_PRG_ID = ? AND PCN_COMPANY_CODE = ?) order by PAC_PCN_ID asc";

    public static final String INSERT_PROPAGATION_ATTR_COLL =
                    "INSERT INTO TEXP_PAC_PROPAGATION_ATTR_COLL VALUES (?, ?, ?)";

    /**
     * Binds container id first, then company code.
     */
    public static final String DELETE_PROPAGATION_ATTR_COLL =
                    "DELETE FROM TEXP_PAC_PROPAGATION_ATTR_COLL WHERE PAC_PCN_ID=? AND PAC_COMPANY_CODE=?";

    /**
     * Parameters are group id, then company code.
     */
    static final String READ_PROPAGATION_CONTAINER_BY_GROUPID =
                    "SELECT * FROM TEXP_PCN_PROPAGATION_CONTAINER WHERE PCN_PRG_ID = ? AND PCN_COMPANY_CODE = ?";

    /**
     * Six positional values in table column order.
     */
    public static final String INSERT_PROPAGATION_CONTAINER =
                    "INSERT INTO TEXP_PCN_PROPAGATION_CONTAINER VALUES (?,?,?,?,?,?)";

    /**
     * Binds the new order first, then container id, group id and company code.
     */
    public static final String UPDATE_PROPAGATION_CONTAINER_FOR_ORDER_OF_EXPORT =
                    "UPDATE TEXP_PCN_PROPAGATION_CONTAINER SET PCN_CONTAINER_ORDER=? WHERE PCN_ID=? AND PCN_PRG_ID=? "
                                    + "AND PCN_COMPANY_CODE=?";

    /**
     * Binds container id, group id and company code.
     */
    public static final String DELETE_PROPAGATION_CONTAINER =
                    "DELETE FROM TEXP_PCN_PROPAGATION_CONTAINER WHERE PCN_ID=? AND PCN_PRG_ID=? AND PCN_COMPANY_CODE=?";

    private static final String READ_PROPAGATION_GROUP_BY_NAME_COMPANY =
                    "SELECT * FROM TEXP_PRG_PROPAGATION_GROUP WHERE PRG_NAME = ? AND PRG_COMPANY_CODE = ?";

    private static final String READ_PROPAGATION_GROUP_BY_ID =
                    "SELECT * FROM TEXP_PRG_PROPAGATION_GROUP WHERE PRG_ID = ?";

    private static final String READ_PROPAGATION_GROUP_BY_COMPANY =
                    "SELECT * FROM TEXP_PRG_PROPAGATION_GROUP WHERE PRG_COMPANY_CODE = ?";

    /**
     * Nine positional values in table column order.
     */
    private static final String INSERT_PROPAGATION_GROUP =
                    "INSERT INTO TEXP_PRG_PROPAGATION_GROUP VALUES (?,?,?,?,?,?,?,?,?)";

    /**
     * Nine parameters: seven new values from name through distribution key, then group id and
     * company code for the WHERE clause.
     */
    private static final String UPDATE_PROPAGATION_GROUP =
                    "UPDATE TEXP_PRG_PROPAGATION_GROUP SET PRG_NAME=?,  PRG_DESC=?, "
                                    + "PRG_SYNCHRONIZATION_STYLE=?,PRG_SYNCHRONIZATION_MODE=?, PRG_REPORT_NAME=?,"
                                    + "PRG_DEPLOYED_STATE=?,PRG_DISTRIBUTION_PARAM_KEY=? WHERE PRG_ID=? AND PRG_COMPANY_CODE=?";

    /**
     * Matches on id alone, without company code.
     */
    private static final String DELETE_PROPAGATION_GROUP =
                    "DELETE FROM TEXP_PRG_PROPAGATION_GROUP WHERE PRG_ID = ?";

    /**
     * Binds the deployed state first, then group id.
     */
    private static final String UPDATE_DEPLOY_STATUS =
                    "UPDATE TEXP_PRG_PROPAGATION_GROUP SET PRG_DEPLOYED_STATE = ? WHERE PRG_ID = ?";

    /**
     * Binds the group id and reaches attribute collections through the group's containers.
     */
    private static final String DELETE_PROPAGATION_ATTR_COLL_FOR_GROUP =
                    "delete from TEXP_PAC_PROPAGATION_ATTR_COLL where PAC_PCN_ID in "
                                    + "( select PCN_ID from TEXP_PCN_PROPAGATION_CONTAINER where pcn_prg_id = ? )";

    /**
     * Binds the group id and reaches filter hierarchies through the group's containers.
     */
    private static final String DELETE_FILTER_HIERS_FOR_GROUP =
                    "delete from TEXP_CHC_CTG_HIER_CONFIG where CHC_PCN_ID in "
                                    + "( select PCN_ID from TEXP_PCN_PROPAGATION_CONTAINER where pcn_prg_id = ? )";

    /**
     * Binds the group id; removes all of that group's containers in one statement.
     */
    private static final String DELETE_CONTAINERS_FOR_GROUP =
                    "DELETE FROM TEXP_PCN_PROPAGATION_CONTAINER WHERE PCN_PRG_ID = ?";

}
