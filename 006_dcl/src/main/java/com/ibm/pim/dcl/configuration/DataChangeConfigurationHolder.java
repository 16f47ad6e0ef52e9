package com.ibm.pim.dcl.configuration;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.entityprocessor.AbstractQueryHelper;
import com.ibm.pim.dcl.entityprocessor.DataChangeConfigQueryProcessor;
import com.ibm.pim.dcl.entityprocessor.PLPProcQueryProcessor;
import com.ibm.pim.dcl.entityprocessor.QueryHelper;
import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.utils.Configuration;
import com.ibm.pim.dcl.utils.StringUtils;
import com.ibm.pim.utils.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is a main class which can be called by any module in the application, to load the data
 * change configuration information for a given container. The configuration information includes
 * the log level and the processors associated.
 * 
 */
public class DataChangeConfigurationHolder {

    /*
     * Holds the cache information for all the data change log configurations for the catalogs the
     * previous time they fetched from DB.
     */

    private static Map<String, Map<String, DataChangeConfiguration>> catalogDataChangeConfigurations =
            new HashMap<String, Map<String, DataChangeConfiguration>>();


    private static Map<String, Map<String, DataChangeConfiguration>> hierarchyDataChangeConfigurations =
            new HashMap<String, Map<String, DataChangeConfiguration>>();


    private static Map<String, Map<String, DataChangeConfiguration>> lookupTableDataChangeConfigurations =
            new HashMap<String, Map<String, DataChangeConfiguration>>();


    private static Map<String, Map<String, DCLCacheInfo>> catalogDCLCacheInfo =
            new HashMap<String, Map<String, DCLCacheInfo>>();

    private static Map<String, Map<String, DCLCacheInfo>> hierarchyDCLCacheInfo =
            new HashMap<String, Map<String, DCLCacheInfo>>();

    private static Map<String, Map<String, DCLCacheInfo>> lookupTableDCLCacheInfo =
            new HashMap<String, Map<String, DCLCacheInfo>>();

    private static DCLCacheInfo defaultPLPCacheInfo = null;

    private static boolean dataChangeConfigurationLoaded = false;

    private static Logger logger = PIMContextFactory.getCurrentContext().getLogger("DCL_Logger");

    private static final long DCL_CACHE_TIMEOUT = StringUtils
            .checkLong(Configuration.getProperty("DCLConfig_Cache_Time_Out"), 0l);

    private static final String ATTRIBUTE_LOG_LEVEL = "A";

    private static PLPProcessor defaultPLPProcessor = null;

    private static final String TIMEOUT_PROPERTY_NAME = "DCLConfig_Cache_Time_Out";



    /**
     * Loads all of the DCL configurations. The method does its work only during the initial load.
     * In case the data change log configurations are updated in the database while the PIM server
     * application is running, the cache should be updated by calling
     * <code>invalidateCacheForConfig()</code>.
     * 
     * @param queryHelper
     *        the query helper used to read the configurations
     * @throws DCLException
     *         if the configurations could not be read
     * 
     */

    private static synchronized void loadConfiguration(QueryHelper queryHelper) throws DCLException {

        try {
            if (!dataChangeConfigurationLoaded) {
                // The default processor is fetched before the configurations, so later cache hits
                // in getDefaultPluggableProcessor have a value to return.
                defaultPLPProcessor = getDefaultPluggableProcessor(queryHelper);
                List<DataChangeConfiguration> dclConfigs =
                        getAllDataChangeConfigurations(queryHelper);

                for (DataChangeConfiguration dataChangeConfiguration : dclConfigs) {
                    String containerType = dataChangeConfiguration.getContainerType();

                    // valueOf throws IllegalArgumentException for a type name that is not a
                    // ContainerType constant, and that aborts the whole load.
                    switch (DataChangeConfiguration.ContainerType.valueOf(containerType)) {
                        case CATALOG:
                            populateDataChangeConfigurations(catalogDataChangeConfigurations,
                                    catalogDCLCacheInfo,
                                    dataChangeConfiguration.getContainerName(),
                                    dataChangeConfiguration);
                            break;
                        case HIERARCHY:
                            populateDataChangeConfigurations(hierarchyDataChangeConfigurations,
                                    hierarchyDCLCacheInfo,
                                    dataChangeConfiguration.getContainerName(),
                                    dataChangeConfiguration);
                            break;
                        case LOOKUP_TABLE:
                            populateDataChangeConfigurations(lookupTableDataChangeConfigurations,
                                    lookupTableDCLCacheInfo,
                                    dataChangeConfiguration.getContainerName(),
                                    dataChangeConfiguration);
                            break;


                    }

                }
                // The flag is set only after every configuration has been stored. If an
                // SQLException is thrown first, the next call retries the full load.
                dataChangeConfigurationLoaded = true;
            }
        } catch (SQLException e) {
            logger.logError(e);
            throw new DCLException(e);

        }

    }

    /**
     * updates the information in dataChangeConfigurations(Hash map that contains
     * dataChangeConfiguration information for all the catalogs)
     */
    private static void populateDataChangeConfigurations(
            Map<String, Map<String, DataChangeConfiguration>> containerDataChangeConfig,
            Map<String, Map<String, DCLCacheInfo>> containerCacheInfo, String containerName,
            DataChangeConfiguration dataChangeConfiguration) {

        // The per-company inner maps are created on first use, so lookups elsewhere must allow for
        // a missing company entry.
        Map<String, DataChangeConfiguration> containerMapforCompany = null;
        Map<String, DCLCacheInfo> containerMapToCacheInfo = null;
        String companyCode = dataChangeConfiguration.getCompanyCode();
        containerMapforCompany = containerDataChangeConfig.get(companyCode);
        containerMapToCacheInfo = containerCacheInfo.get(companyCode);

        if (containerMapforCompany == null) {
            containerMapforCompany = new HashMap<String, DataChangeConfiguration>();
            containerDataChangeConfig.put(companyCode, containerMapforCompany);
        }

        if (containerMapToCacheInfo == null) {
            containerMapToCacheInfo = new HashMap<String, DCLCacheInfo>();
            containerCacheInfo.put(companyCode, containerMapToCacheInfo);
        }

        // A later configuration with the same company and container name replaces the earlier one.
        // The verification time is set to now, and the database modification time is kept for
        // change detection.
        containerMapforCompany.put(containerName, dataChangeConfiguration);
        containerMapToCacheInfo.put(containerName, new DCLCacheInfo(System.currentTimeMillis(),
                dataChangeConfiguration.getLastModifiedTimestamp().getTime()));
    }

    /**
     * Gets the data change configuration information for the specified container of the current
     * user's company. If the data change log configurations tables are modified in the database
     * while the PIM server application is running then it is necessary to update the cache (in this
     * class) by calling the <code>invalidateCacheForConfig</code> method. The type of the
     * container can be either catalog or hierarchy or lookup table, so based on the type of the
     * container, we use the value specified in
     * {@linkplain DataChangeConfiguration.ContainerType}
     * 
     * @param containerType
     *        the type of the container
     * @param containerName
     *        name of the container for which the data change configuration information is loaded
     * @return the data change configuration information for the specified container.
     * @throws DCLException
     *        DCLException.
     */
    public static synchronized DataChangeConfiguration getDataChangeConfiguration(
            DataChangeConfiguration.ContainerType containerType, String containerName)
            throws DCLException {

        DataChangeConfiguration dataChangeConfiguration = null;
        DataChangeConfiguration clonedDCLConfig = null;
        QueryHelper queryHelper = null;
        try {

            // The flag is checked here while holding the class lock, and loadConfiguration checks
            // it again under the same lock so the full load runs only once.
            if (!dataChangeConfigurationLoaded) {
                queryHelper = AbstractQueryHelper.getQueryHelper();
                loadConfiguration(queryHelper);
            }

            String companyCode =
                    PIMContextFactory.getCurrentContext().getCurrentUser().getCompany().getCode();
            boolean cachedObjectTimedOut = isCacheTimedOutForConfig(companyCode,
                    containerType.name(), containerName);

            if (cachedObjectTimedOut) {
                if (queryHelper == null) {
                    queryHelper = AbstractQueryHelper.getQueryHelper();
                }
                DataChangeConfigQueryProcessor dlcProcessor =
                        new DataChangeConfigQueryProcessor(queryHelper);
                dataChangeConfiguration = dlcProcessor.getDataChangeConfiguration(containerName,
                        containerType.name(), companyCode);

                if (dataChangeConfiguration != null) {
                    DCLCacheInfo cacheInfo =
                            getDCLCacheInfo(companyCode, containerType.name(), containerName);
                    // Processors are re-read only when there is no cache entry or the modified
                    // timestamp differs from the cached one. Otherwise the freshly read
                    // configuration takes the processor list the cached copy had.
                    if (cacheInfo == null || cacheInfo.lastUpdatedTimeInMillis != dataChangeConfiguration
                            .getLastModifiedTimestamp().getTime()) {
                        if (ATTRIBUTE_LOG_LEVEL.equals(dataChangeConfiguration.getLogLevel())) {
                            PLPProcQueryProcessor plpProcessor =
                                    new PLPProcQueryProcessor(queryHelper);
                            List<PLPProcessor> processors =
                                    plpProcessor.getPluggableProcessorsByConfigId(dataChangeConfiguration
                                            .getConfigId());
                            dataChangeConfiguration.setProcessors(processors);
                        }
                    } else {
                        Map<String, Map<String, DataChangeConfiguration>> cachedConfigs = containerType == DataChangeConfiguration.ContainerType.CATALOG
                                ? catalogDataChangeConfigurations : containerType == DataChangeConfiguration.ContainerType.HIERARCHY
                                ? hierarchyDataChangeConfigurations : lookupTableDataChangeConfigurations;
                        dataChangeConfiguration.setProcessors(cachedConfigs.get(companyCode).get(containerName).getProcessors());
                    }

                    // Storing the entry again resets its verification time, so the next lookups
                    // within the timeout are served from the map.
                    switch (containerType) {
                        case CATALOG:
                            populateDataChangeConfigurations(catalogDataChangeConfigurations,
                                    catalogDCLCacheInfo,
                                    dataChangeConfiguration.getContainerName(),
                                    dataChangeConfiguration);
                            break;
                        case HIERARCHY:
                            populateDataChangeConfigurations(hierarchyDataChangeConfigurations,
                                    hierarchyDCLCacheInfo,
                                    dataChangeConfiguration.getContainerName(),
                                    dataChangeConfiguration);
                            break;
                        case LOOKUP_TABLE:
                            populateDataChangeConfigurations(lookupTableDataChangeConfigurations,
                                    lookupTableDCLCacheInfo,
                                    dataChangeConfiguration.getContainerName(),
                                    dataChangeConfiguration);
                            break;
                    }
                }
            } else {
                switch (containerType) {
                    case CATALOG: {
                        Map<String, DataChangeConfiguration> catalogMapForCompany =
                                catalogDataChangeConfigurations.get(companyCode);
                        if (catalogMapForCompany != null) {
                            dataChangeConfiguration = catalogMapForCompany.get(containerName);
                        }
                    }

                        break;
                    case HIERARCHY: {
                        Map<String, DataChangeConfiguration> hierarchyMapForCompany =
                                hierarchyDataChangeConfigurations.get(companyCode);
                        if (hierarchyMapForCompany != null) {
                            dataChangeConfiguration = hierarchyMapForCompany.get(containerName);
                        }
                    }

                        break;
                    case LOOKUP_TABLE: {
                        Map<String, DataChangeConfiguration> lookupTblMapForCompany =
                                lookupTableDataChangeConfigurations.get(companyCode);
                        if (lookupTblMapForCompany != null) {
                            dataChangeConfiguration = lookupTblMapForCompany.get(containerName);
                        }
                    }
                        break;
                }
            }
            // A copy is returned so callers can change the processor list without altering the
            // cached configuration. A null result means no configuration exists for this company
            // and container.
            if (dataChangeConfiguration != null) {
                clonedDCLConfig = new DataChangeConfiguration(dataChangeConfiguration);
                if (ATTRIBUTE_LOG_LEVEL.equals(clonedDCLConfig.getLogLevel())) {
                    List<PLPProcessor> processors = clonedDCLConfig.getProcessors();
                    if (processors == null) {
                        processors = new ArrayList<PLPProcessor>();
                    }
                    // An empty or missing processor list on an attribute-level configuration falls
                    // back to the single default processor. The list is filled only on the copy
                    // and never on the cached entry.
                    if (processors.size() == 0) {
                        if (queryHelper == null) {
                            queryHelper = AbstractQueryHelper.getQueryHelper();
                        }
                        processors.add(getDefaultPluggableProcessor(queryHelper));
                    }

                    clonedDCLConfig.setProcessors(processors);
                }
            }

        } catch (DCLException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new DCLException(e);
        } catch (SQLException e) {
            throw new DCLException(e);
        } finally {
            // The helper is released only if this call obtained one, so a call served entirely
            // from the cache opens no database access.
            if (queryHelper != null) {
                queryHelper.cleanup();
                queryHelper = null;
            }
        }


        return clonedDCLConfig;

    }

    private static DCLCacheInfo getDCLCacheInfo(String cmpCode, String containerType,
            String containerName) {
        Map<String, DCLCacheInfo> dclCache = null;
        DCLCacheInfo cacheInfo = null;
        if (containerType.equals(DataChangeConfiguration.ContainerType.CATALOG.name())) {
            dclCache = catalogDCLCacheInfo.get(cmpCode);
        } else if (containerType.equals(DataChangeConfiguration.ContainerType.HIERARCHY.name())) {
            dclCache = hierarchyDCLCacheInfo.get(cmpCode);
        } else if (containerType.equals(DataChangeConfiguration.ContainerType.LOOKUP_TABLE.name())) {
            dclCache = lookupTableDCLCacheInfo.get(cmpCode);
        }
        if (dclCache != null) {
            cacheInfo = dclCache.get(containerName);
        }
        return cacheInfo;
    }

    private static boolean isCacheTimedOutForConfig(String cmpCode, String containerType,
            String containerName) {

        DCLCacheInfo cacheInfo = getDCLCacheInfo(cmpCode, containerType, containerName);
        return isCacheTimeout(cacheInfo);
    }

    /**
     * With no entry the result is always true, so a container never loaded or just invalidated is
     * read from the database. A timeout of 0, the default when the property is missing or
     * unparsable, makes every lookup a timeout, since the difference is never below 0.
     */
    private static boolean isCacheTimeout(DCLCacheInfo cacheInfo) {
        boolean bTimeOut = true;
        long currentTimeInMillis = System.currentTimeMillis();
        if (cacheInfo != null) {
            // With a timeout of 60000 ms, an entry verified at 1000 counts as fresh for lookups up
            // to 60999 and as timed out from 61000.
            if ((currentTimeInMillis - cacheInfo.getLastVerifiedTimeInMillis()) < DCL_CACHE_TIMEOUT) {
                bTimeOut = false;
            }
        }
        return bTimeOut;

    }

    /**
     * This method should be called, when the data change configuration information or PLP
     * information is updated for the given container.
     * 
     * @param cmpCode
     *        code of the company owning the container
     * @param containerType
     *        name of the container type
     * @param containerName
     *        data change configuration information can be updated for this container.
     */

    public static synchronized void invalidateCacheForConfig(String cmpCode, String containerType,
            String containerName) {
        Map<String, DCLCacheInfo> dclCacheMap = null;
        Map<String, DataChangeConfiguration> dclConfigMap = null;
        if (containerType.equals(DataChangeConfiguration.ContainerType.CATALOG.name())) {
            dclCacheMap = catalogDCLCacheInfo.get(cmpCode);
            dclConfigMap = catalogDataChangeConfigurations.get(cmpCode);
        } else if (containerType.equals(DataChangeConfiguration.ContainerType.HIERARCHY.name())) {
            dclCacheMap = hierarchyDCLCacheInfo.get(cmpCode);
            dclConfigMap = hierarchyDataChangeConfigurations.get(cmpCode);

        } else if (containerType.equals(DataChangeConfiguration.ContainerType.LOOKUP_TABLE.name())) {
            dclCacheMap = lookupTableDCLCacheInfo.get(cmpCode);
            dclConfigMap = lookupTableDataChangeConfigurations.get(cmpCode);

        }
        // This branch is entered only when the cache map exists, and it assumes the configuration
        // map exists for the same company too, since both are always created together. An unknown
        // type name leaves both maps null and does nothing.
        if (dclCacheMap != null) {
            dclCacheMap.remove(containerName);
            dclConfigMap.remove(containerName);

        }

    }


    /**
     * This method should be called, when the default pluggable processor value is changed in the
     * database.
     */
    public static synchronized void invalidateCacheForDefaultProcessor() {
        // Clearing the entry forces the next getDefaultPluggableProcessor call to read from the
        // database.
        defaultPLPCacheInfo = null;

    }

    /**
     * Returns a list of all Data change configurations.
     * 
     * @return all data change configurations, with their processors attached
     * @throws DCLException
     * @throws SQLException
     */
    public static List<DataChangeConfiguration> getAllDataChangeConfigurations(
            QueryHelper queryHelper) throws DCLException, SQLException {

        DataChangeConfigQueryProcessor dlcProcessor =
                new DataChangeConfigQueryProcessor(queryHelper);

        PLPProcQueryProcessor plpProcessor = new PLPProcQueryProcessor(queryHelper);
        List<DataChangeConfiguration> lsDCLConfig =
                dlcProcessor.getAllDataChangeConfigurations();

        Map<Integer, List<PLPProcessor>> hmConfigIdToProcessors =
                plpProcessor.getAllProcessors();

        for (DataChangeConfiguration configuration : lsDCLConfig) {
            int dclConfigId = configuration.getConfigId();
            // Processors are attached only to attribute-level configurations that have at least
            // one processor. The others keep whatever processor list they were built with.
            if (ATTRIBUTE_LOG_LEVEL.equals(configuration.getLogLevel())) {
                List<PLPProcessor> processors = hmConfigIdToProcessors.get(dclConfigId);
                if (processors != null && processors.size() > 0) {
                    configuration.setProcessors(processors);
                }
            }
        }

        return lsDCLConfig;
    }


    public static synchronized PLPProcessor getDefaultPluggableProcessor(QueryHelper queryHelper)
            throws DCLException, SQLException {
        PLPProcessor defaultProcessor = null;
        // A null cache entry and a timed-out entry both re-read the default processor from the
        // database and keep it in the defaultPLPProcessor field. Otherwise the value comes from
        // that field.
        if (defaultPLPCacheInfo == null || isCacheTimeout(defaultPLPCacheInfo)) {
            PLPProcQueryProcessor plpProcessor = new PLPProcQueryProcessor(queryHelper);
            // Config id -1 selects the default processor. Only the first row is used, and an empty
            // result makes get(0) throw an IndexOutOfBoundsException.
            List<PLPProcessor> processors = plpProcessor.getPluggableProcessorsByConfigId(-1);
            defaultPLPProcessor = defaultProcessor = processors.get(0);
            // The new entry is stamped with the current time, so the value is re-read once
            // DCL_CACHE_TIMEOUT milliseconds have passed.
            defaultPLPCacheInfo =
                    new DCLCacheInfo(System.currentTimeMillis(), defaultProcessor.getTimestamp()
                            .getTime());

        } else {
            defaultProcessor = defaultPLPProcessor;
        }

        return defaultProcessor;
    }


}
