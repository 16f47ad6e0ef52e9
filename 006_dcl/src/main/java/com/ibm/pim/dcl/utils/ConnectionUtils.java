/*
 * Finds common.properties under CCD_ETC_DIR for the service named by the svc_name system property,
 * falling back to the default service, and opens a JDBC connection from its db_class_name, db_url,
 * db_userName and db_password entries. getDatabaseConnection also stores in the static dbType
 * whether the driver is Oracle or DB2, which getDbType then reads, so that value reflects the last
 * connection attempt. Failures to read the file, load the driver or connect surface as
 * DCLException.
 */
package com.ibm.pim.dcl.utils;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Opens the connection to the DCL tables from the db_* settings of
 * $CCD_ETC_DIR/&lt;svc_name|default/&gt;common.properties (the twin of mdmexport's ConnectionUtils).
 */
public class ConnectionUtils {

	/**
	 * Null until getDatabaseConnection has run; it is set before the driver is loaded, so a failed
	 * load still leaves it set.
	 */
	private static String dbType = null;

	private static Logger logger = PIMContextFactory.getCurrentContext().getLogger("DCL_Logger");

	private static final String SVC_NAME = "svc_name";

	private static final String DEFAULT_SVC_NAME = "default/";

	private static final String CCD_ETC_DIR = "CCD_ETC_DIR";

	private static final String COMMON_PROPERTIES_FILE_NAME = "common.properties";

	/**
	 * Reads common.properties of the service named by svc_name, or of the default service when
	 * that file is missing.
	 */
	static Properties readCommonProperties() throws DCLException {
		String svcName = System.getProperty(SVC_NAME);
		if (svcName == null) {
			svcName = DEFAULT_SVC_NAME;
		}
		// svc_name is joined to the file name as it stands, so like the default it must end with a
		// separator: svc_name=svc1/ gives $CCD_ETC_DIR/svc1/common.properties.
		String propertiesFileName = System.getProperty(CCD_ETC_DIR) + File.separator + svcName
				+ COMMON_PROPERTIES_FILE_NAME;
		// A missing service file falls back to default/; if that file is missing too, opening it
		// below fails with DCLException.
		if (!new File(propertiesFileName).exists()) {
			propertiesFileName = System.getProperty(CCD_ETC_DIR) + File.separator + DEFAULT_SVC_NAME
					+ COMMON_PROPERTIES_FILE_NAME;
		}
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(propertiesFileName)) {
			props.load(in);
		} catch (FileNotFoundException e) {
			throw new DCLException(e);
		} catch (IOException ioe) {
			throw new DCLException(ioe);
		}
		return props;
	}

	public static String getDbType() {
		return dbType;
	}

	public static Connection getDatabaseConnection() throws DCLException {
		Properties props = readCommonProperties();
		String dbDriver = props.getProperty("db_class_name");
		try {
			// Any driver class name containing "oracle" counts as ORACLE; everything else is DB2.
			if (dbDriver.toLowerCase().indexOf("oracle") > -1) {
				dbType = "ORACLE";
			} else {
				dbType = "DB2";
			}
			// Loads the driver class so that DriverManager can find a driver for db_url.
			Class.forName(dbDriver);
			return DriverManager.getConnection(props.getProperty("db_url"), props.getProperty("db_userName"),
					props.getProperty("db_password"));
		} catch (ClassNotFoundException e) {
			logger.logError(e);
			throw new DCLException(e);
		} catch (SQLException e) {
			logger.logError(e);
			throw new DCLException(e);
		}
	}

	public static void cleanupConnection(Connection conn) throws SQLException {
		// Null or already closed connections are ignored, so cleanup may be called on any path.
		if (conn != null && !conn.isClosed()) {
			conn.close();
		}
	}
}
