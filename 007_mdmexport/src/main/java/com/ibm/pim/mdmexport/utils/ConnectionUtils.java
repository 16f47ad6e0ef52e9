/*
 * Opens JDBC connections from database settings read from a common.properties file. Each call to
 * getDatabaseConnection rereads the file through DatabaseProperties, sets the shared static dbType
 * from the driver class name, loads the driver class and asks DriverManager for a connection.
 * getDbType returns whatever the latest call set, so it is null until one has run.
 */
package com.ibm.pim.mdmexport.utils;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.mdmexport.exception.MDMExportException;
import com.ibm.pim.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class ConnectionUtils {

	/**
	 * Shared by all callers and overwritten by each attempt that gets past reading the properties
	 * file.
	 */
	private static String dbType = null;

	private static Logger logger = PIMContextFactory.getCurrentContext().getLogger("DCL_Logger");

	private static class DatabaseProperties {

		// set up DB Properties...
		String dbUserName;
		String dbPassword;
		// java class name of Database specific Driver
		String dbDriver;
		// URL containing protocol, server, port and database...
		String dbURL;

		private static final String SVC_NAME = "svc_name";

		private static final String DEFAULT_SVC_NAME = "default/";

		private static final String CCD_ETC_DIR = "CCD_ETC_DIR";

		private static final String COMMON_PROPERTIES_FILE_NAME = "common.properties";

		private static final String DB_CLASSNAME = "db_class_name";

		private static final String DB_URL = "db_url";

		private static final String DB_USERNAME = "db_userName";

		private static final String DB_PASSWORD = "db_password";

		/**
		 * The path joins the CCD_ETC_DIR system property, a separator, the svc_name system
		 * property and the file name with nothing in between, so svc_name must end in its own
		 * separator. When svc_name is unset it defaults to default/, giving for example /opt/etc +
		 * / + default/ + common.properties. If that file is missing, the default/ location is used
		 * instead, and failure to open it is wrapped in a DCLException.
		 */
		private static DatabaseProperties readDatabaseProperties() throws DCLException {

			DatabaseProperties dbProperties = new DatabaseProperties();

			// first get service name
			String svcName = System.getProperty(DatabaseProperties.SVC_NAME);
			if (svcName == null) {
				svcName = DatabaseProperties.DEFAULT_SVC_NAME;
			}
			// find property file
			String fileSeparator = System.getProperty("file.separator");
			// escape "\" so propertiesFileName is correct on windows
			if (fileSeparator.equals("\\")) {
				// Replaces the single backslash with two backslash characters.
				fileSeparator = "\\\\";
			}
			String propertiesFileName = System.getProperty(DatabaseProperties.CCD_ETC_DIR) + fileSeparator + svcName
					+ DatabaseProperties.COMMON_PROPERTIES_FILE_NAME;
			if (!new File(propertiesFileName).exists()) {
				propertiesFileName = System.getProperty(DatabaseProperties.CCD_ETC_DIR) + fileSeparator
						+ DatabaseProperties.DEFAULT_SVC_NAME + DatabaseProperties.COMMON_PROPERTIES_FILE_NAME;

			}

			Properties props = new Properties();
			try {
				props.load(new FileInputStream(propertiesFileName));
			} catch (FileNotFoundException e) {
				throw new DCLException(e);
			} catch (IOException ioe) {
				throw new DCLException(ioe);
			}

			// Any key absent from the file leaves its field null.
			dbProperties.dbDriver = props.getProperty(DatabaseProperties.DB_CLASSNAME);
			dbProperties.dbURL = props.getProperty(DatabaseProperties.DB_URL);
			dbProperties.dbUserName = props.getProperty(DatabaseProperties.DB_USERNAME);
			dbProperties.dbPassword = props.getProperty(DatabaseProperties.DB_PASSWORD);
			return dbProperties;
		}
	}

	public static String getDbType() {
		return dbType;
	}
	public static Connection getDatabaseConnection() throws MDMExportException {

		Connection databaseConnection = null;
		try {
			DatabaseProperties dbProperties = DatabaseProperties.readDatabaseProperties();
			// Case-insensitive substring test on the driver class name; any other driver gets the
			// second label.
			if (dbProperties.dbDriver.toLowerCase().indexOf("oracle") > -1)
			{
				dbType = "ORACLE";
			}
			else
			{
				dbType = "DB2";
			}

			Class.forName(dbProperties.dbDriver);
			databaseConnection = DriverManager.getConnection(dbProperties.dbURL, dbProperties.dbUserName,
					dbProperties.dbPassword);
			return databaseConnection;
		} catch (ClassNotFoundException e) {
			// All three failure kinds are logged before being rethrown wrapped in
			// MDMExportException.
			logger.logError(e);
			throw new MDMExportException(e);
		} catch (SQLException e) {
			logger.logError(e);
			throw new MDMExportException(e);
		} catch (DCLException e) {
			logger.logError(e);
			throw new MDMExportException(e);
		}
	}

	/**
	 * Closes only a non-null connection that is still open, so null or an already closed
	 * connection is skipped.
	 */
	public static void cleanupConnection(Connection conn) throws SQLException {
		if (conn != null) {
			if (!conn.isClosed())
				conn.close();

			conn = null;
		}

	}

}
