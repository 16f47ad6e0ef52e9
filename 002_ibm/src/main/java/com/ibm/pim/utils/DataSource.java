package com.ibm.pim.utils;

/**
 * <code>DataSource</code> encapsulates a location from which data may
 * be received. Depending on the type of data another component needs,
 * it can define the data retriever differently based on the type of
 * source
 */
public interface DataSource {
   /**
    * Nested enums in an interface are implicitly public and static, so DataSource.Property and
    * DataSource.Type are reachable from any caller without a DataSource instance.
    */
   static final String copyright =
                      "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved." +
                      " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
                      " GSA ADP Schedule Contract with IBM Corp.";

   /**
    * The <code>Property</code> class defines standard names for connection properties.
    */
    enum Property {
		/** DNS or IP address of server */
		SERVER_ADDRESS,
		/** TCP port to connect to */
		SERVER_PORT,
		/** Login user name */
		USERNAME,
		/** Login password */
		PASSWORD,
       /** Name of the file */
		FILENAME,
		/** Folder containing the file */
		DIRECTORY,
		/** Document store folder path */
		DOC_STORE_PATH
	}

   /**
    * The supported services that a DataSource may offer.
    */
    enum Type {
		/**
		 * The data is fetched from a remote server over FTP.
		 */
		PULL_FTP,
		/**
		 * The data is sent to this source over the web.
		 */
		PUSH_WWW,
		/**
		 * The data is read from the document store, found through DOC_STORE_PATH.
		 */
		DOC_STORE
	}

    /** Get the name of this source */
    String getName();
    /** Get the connection type */
    Type getType();
    /** Get a configuration property */
    String getProperty(Property property);
    /** Set a configuration property */
    void setProperty(Property property, String value);
    /** delete this source */
    void delete();
    /** commits changes back to the database */
    void save();
}
