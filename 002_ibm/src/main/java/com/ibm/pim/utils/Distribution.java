package com.ibm.pim.utils;

/**
 * <code>Distribution</code> represents a way to get data out of PIM.
 * 
 * <code>Property</code> contains the pre-defined property names.
 */
public interface Distribution {

   public static final String copyright =
                       "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved." +
                       " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
                       " GSA ADP Schedule Contract with IBM Corp.";

   /**
    * The nested enum is implicitly public even though it is written with only static.
    */
   static enum Type {
       /** Send files via FTP */
       FTP,
       /**
        * Deliver by email; the EMAIL property names the address.
        */
       EMAIL,
       /**
        * Deliver by HTTP POST to the URL property, using POST_TYPE.
        */
       POST,
       /**
        * Delivery is done by custom logic and uses no predefined property.
        */
       CUSTOM
    }

   /**
    * The trailing comma after the last constant is legal Java and changes nothing.
    */
   static enum Property {
    /** Email to attach to */    		
      EMAIL,
    /** FTP hostname */    		
      HOSTNAME,
    /** FTP userID */    		
      USERID,
    /** FTP password */    		
      PASSWORD,
    /** Location of file on server */    		
      PATH,
    /** Receiving URL */
      URL,
    /** Type of HTTP/POST request */
      POST_TYPE,
    }

    /**
     * These methods are unannotated; they mirror DataSource, so get and set property work in the
     * same way, and save commits the changes.
     */
    String getName();
    Type getType();
    String getProperty(Property property);
    void setProperty(Property property, String value);
    void delete();
    void save();
}
