/*
 * Sets up and drives an export test environment through static methods. On its first call, open
 * writes a properties file that points at an in-memory HSQLDB, sets the CCD_ETC_DIR and TOP system
 * properties and loads the two schema scripts; every call then returns a fresh admin context.
 * importBundle, loggedCatalog, lookupRow and deployedGroup create specs, script documents,
 * distributions, lookup tables, logged catalogs and deployed propagation groups through the API.
 * rows reads tables back over JDBC for assertions. The static top field guards the once-only
 * setup, so all tests in one JVM share the same database.
 */
package com.ibm.pim.mdmexport;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.configuration.DataChangeConfigComponent;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.job.Report;
import com.ibm.pim.mdmexport.component.PropagationGroupComponent;
import com.ibm.pim.mdmexport.valueobject.PropagationCatalog;
import com.ibm.pim.mdmexport.valueobject.PropagationGroup;
import com.ibm.pim.mdmexport.valueobject.PropagationGroupBean;
import com.ibm.pim.lookuptable.LookupTable;
import com.ibm.pim.lookuptable.LookupTableEntry;
import com.ibm.pim.spec.LookupSpec;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.ScriptInputSpec;
import com.ibm.pim.spec.Spec;
import com.ibm.pim.utils.Distribution;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * What the export runs on: $CCD_ETC_DIR/default/common.properties naming an in-memory HSQLDB in DB2
 * mode with the shipped DCL and export schemas, $TOP for the FTP staging folder, a logged-in
 * context, and the objects the MDMExport.zip bundle holds, made through the API.
 */
public class ExportWorld
{
    /**
     * sql.syntax_db2=true lets the DB2-flavoured schema scripts run on HSQLDB; the same URL is
     * written into common.properties, so the code under test and rows reach one database.
     */
    public static final String URL = "jdbc:hsqldb:mem:export;sql.syntax_db2=true";
    /**
     * Null until open first runs; after that it holds the FTP staging folder given as TOP and
     * marks the setup as done.
     */
    public static Path top;

    public static Context open() throws Exception
    {
        // Setup runs once per JVM, because the system properties and the mem: database outlive a
        // single test, and loading the schemas again would repeat CREATE statements on tables that
        // already exist.
        if (top == null) {
            Path etc = Files.createTempDirectory("ccd-etc");
            Files.createDirectories(etc.resolve("default"));
            // ISO-8859-1 matches how java.util.Properties reads files; the password entry is left
            // empty for the SA user.
            Files.write(etc.resolve("default/common.properties"), ("db_class_name=org.hsqldb.jdbc.JDBCDriver\n"
                    + "db_url=" + URL + "\ndb_userName=SA\ndb_password=\nDCLConfig_Cache_Time_Out=0\n").getBytes(StandardCharsets.ISO_8859_1));
            // Set before any context is obtained below, so the settings are in place when it is.
            System.setProperty("CCD_ETC_DIR", etc.toString());
            top = Files.createTempDirectory("top");
            System.setProperty("TOP", top.toString());
            try (Connection conn = DriverManager.getConnection(URL, "SA", ""); Statement st = conn.createStatement()) {
                for (String resource : new String[] { "/etc/dcl-schema.sql", "/etc/mdmexport-schema.sql" }) {
                    try (InputStream in = ExportWorld.class.getResourceAsStream(resource)) {
                        // Whole-line -- comments are blanked first, then statements are split at
                        // every semicolon. The scripts must therefore hold no semicolon inside a
                        // literal or a comment that follows code. Blank pieces, such as the one
                        // after the last semicolon, are skipped.
                        String sql = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
                        for (String statement : sql.split(";")) {
                            if (!statement.isBlank()) {
                                st.execute(statement);
                            }
                        }
                    }
                }
            }
        }
        // A new context on every call, including calls that skip the setup.
        return PIMContextFactory.getContext("Admin", "trinitron", "trigo");
    }

    /** The spec, report script, distributions and lookup tables of the MDMExport bundle. */
    public static void importBundle(Context ctx)
    {
        // The three attributes are the report's input parameters; tests later read
        // PropagationGroupName back from a created report.
        ScriptInputSpec input = (ScriptInputSpec) ctx.getSpecManager().createSpec("MDMReportInputSpec", Spec.Type.SCRIPT_INPUT_SPEC);
        input.createAttributeDefinition("MDMReportInputSpec/PropagationGroupName", 0);
        input.createAttributeDefinition("MDMReportInputSpec/ClearLogs", 1);
        input.createAttributeDefinition("MDMReportInputSpec/StartDate", 2);
        input.save();
        // The report script is a docstore document that names the Java class to run.
        ctx.getDocstoreManager().createAndPersistDocument("/scripts/reports/MDMReport")
                .setContent("japi:///com.ibm.pim.mdmexport.component.MDMReport.class");
        // Two custom distributions, each tied by its PATH property to a docstore script naming its
        // implementation class; tests pick them by these names as the synchronization style.
        distribution(ctx, "IIS Assisted", "DSDistribution", "com.ibm.pim.mdmexport.distribution.ds.DSDistributionImpl");
        distribution(ctx, "Direct", "MDMSDistribution", "com.ibm.pim.mdmexport.distribution.mdms.MDMSDistributionImpl");
        // DS Job Params holds FTP and ETL job settings per key, and MDM Server Details holds the
        // directories used by the Direct style; the rows themselves come from lookupRow.
        lookupTable(ctx, "DS Job Params", "DS Job Properties", "FTP Server Name", "FTP Port", "FTP User Id", "FTP Password",
                "FTP Destination Dir", "Export Base directory", "DSJob WS Operation", "DSJob WS URL");
        lookupTable(ctx, "MDM Server Details", "MDM Server Details Spec", "MDM Server Name", "Export Base directory",
                "MDM Input file base directory", " MDM Output file base directory", "MDMBatchShellScriptPath");
    }

    /**
     * The docstore document always lies under /scripts/distribution/, and the distribution stores
     * only the name below that folder.
     */
    private static void distribution(Context ctx, String name, String path, String className)
    {
        ctx.getDocstoreManager().createAndPersistDocument("/scripts/distribution/" + path).setContent("japi:///" + className + ".class");
        Distribution distribution = ctx.getRoutingManager().createDistribution(name, Distribution.Type.CUSTOM);
        distribution.setProperty(Distribution.Property.PATH, path);
        distribution.save();
    }

    /**
     * Builds a lookup spec whose primary key is specName/Key at position 0, followed by
     * specName/<attribute> at positions 1 to n in the given order, plus an empty table of that
     * spec. For example, DS Job Params gets DS Job Properties/Key and eight more attributes at
     * positions 1 to 8.
     */
    private static void lookupTable(Context ctx, String name, String specName, String... attributes)
    {
        LookupSpec spec = (LookupSpec) ctx.getSpecManager().createSpec(specName, Spec.Type.LOOKUP_SPEC);
        spec.createAttributeDefinition(specName + "/Key", 0);
        for (int i = 0; i < attributes.length; i++) {
            spec.createAttributeDefinition(specName + "/" + attributes[i], i + 1);
        }
        spec.setPrimaryKey(specName + "/Key");
        spec.save();
        ctx.getLookupTableManager().createLookupTable(spec, name).save();
    }

    /** Adds a row to a lookup table: its key, then attribute names and values. */
    public static void lookupRow(Context ctx, String table, String key, String... namesAndValues)
    {
        LookupTable lookupTable = ctx.getLookupTableManager().getLookupTable(table);
        // Attribute paths are prefixed by the spec name, not the table name, so it is looked up
        // from the table; for MDM Server Details the key path is MDM Server Details Spec/Key.
        String spec = lookupTable.getSpec().getName();
        LookupTableEntry entry = lookupTable.createEntry();
        entry.setAttributeValue(spec + "/Key", key);
        // Read as name, value pairs; an odd count fails on the last name, and attributes that are
        // not named are not set here.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            entry.setAttributeValue(spec + "/" + namesAndValues[i], namesAndValues[i + 1]);
        }
        entry.save();
    }

    /** A catalog (spec "<name> spec" with id and colour) whose saves are logged: DCL post-save script and configuration. */
    public static Catalog loggedCatalog(Context ctx, String name) throws Exception
    {
        // The spec is named after the catalog, so for Boots the attribute paths become Boots
        // spec/id and Boots spec/colour.
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec(name + " spec", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition(name + " spec/id", 0);
        spec.createAttributeDefinition(name + " spec/colour", 1);
        spec.setPrimaryKey(name + " spec/id");
        spec.save();
        Hierarchy hierarchy = ctx.getHierarchyManager().createHierarchy(spec, name + " hierarchy");
        hierarchy.save();
        Catalog catalog = ctx.getCatalogManager().createCatalog(spec, name, hierarchy);
        // Every call writes the /scripts/catalog/dcl document before attaching it, so several
        // logged catalogs point at one document path.
        ctx.getDocstoreManager().createAndPersistDocument("/scripts/catalog/dcl")
                .setContent("japi:///com.ibm.pim.dcl.postsave.DCLPostSave.class");
        catalog.setPostSaveScript(ctx.getDocstoreManager().getDocument("/scripts/catalog/dcl"));
        catalog.save();
        // Logging is enabled for company trigo under this catalog's name; here the boolean result
        // of persisting is not checked.
        DataChangeConfiguration config = new DataChangeConfiguration();
        config.setCompanyCode("trigo");
        config.setContainerName(name);
        config.setContainerType("CATALOG");
        config.setLoggingEnabled(true);
        config.setLogLevel("A");
        config.setDeltaChangeCalculatorName("com.ibm.pim.dcl.extractor.impl.ItemDeltaChangeCalculatorImpl");
        new DataChangeConfigComponent().persistDataChangeConfig(config);
        return catalog;
    }

    /** A propagation group of one catalog, saved and deployed: gives the report deploying made. */
    public static Report deployedGroup(Context ctx, String name, String style, String paramKey, String catalog) throws Exception
    {
        // The id -1 marks a group that is not yet stored; the id used for deploying is fetched by
        // name and company after persisting.
        PropagationGroup group = new PropagationGroup();
        group.setPropagationGroupId(-1);
        group.setCompanyCode("trigo");
        group.setPropagationName(name);
        group.setSynchronizationStyle(style);
        group.setSynchronizationMode("Scheduled");
        group.setReportName(name + " report");
        // N is the undeployed state, which PRG_DEPLOYED_STATE shows until the group is deployed.
        group.setDeployedStatus("N");
        group.setDistributionParamKey(paramKey);
        // The group's single catalog is keyed by its name in the catalog map.
        group.getPropagationCatalogs().put(catalog, new PropagationCatalog(catalog, "CATALOG", "trigo", -1, -1, 0));
        PropagationGroupBean bean = new PropagationGroupBean();
        bean.setPropagationGroup(group);
        PropagationGroupComponent component = new PropagationGroupComponent();
        // The finally block closes the component's query connection even when persisting or
        // deploying throws.
        try {
            component.persistPropagationGroup(bean);
            component.deployPropagationGroup(component.getPropagationGroupByNameAndCompany(name, "trigo", 0).getPropagationGroupId());
        } finally {
            component.closeQueryHelperConnection();
        }
        // Deploying makes a report named after the group plus " report", which is looked up here;
        // for example, Boots group gives Boots report.
        return ctx.getJobManager().getReport(name + " report");
    }

    /** The rows of a query, each as its columns' values joined by "|". */
    public static List<String> rows(String query) throws Exception
    {
        List<String> rows = new ArrayList<String>();
        try (Connection conn = DriverManager.getConnection(URL, "SA", ""); Statement st = conn.createStatement();
             ResultSet rs = st.executeQuery(query)) {
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
