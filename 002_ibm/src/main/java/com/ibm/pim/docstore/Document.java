package com.ibm.pim.docstore;

import com.ibm.pim.common.PIMObject;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.utils.CharSet;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Date;

/**
 * A document.
 * 
 *  
 */
public interface Document
	extends PIMObject

{
	/**
	 * Licence text constant, inherited by every implementation of Document.
	 */
	static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	/**
	 * Type tag for documents; implementations can report this string to identify the object kind.
	 */
	static final String OBJECT_TYPE = "DOCUMENT";

	/**
	 * Property keys for document metadata. Each constant's name can also serve as the string key
	 * of getProperty(String) and setProperty(String, String), though only the enum overloads take
	 * the constant directly.
	 */
	public enum Property {
	    /** Attribute Autogeneration Spec Name */
	    ATTR_AUTO_GEN_SPEC,
	    /**
	     * Attribute-related keys without their own description keep the meaning of their names and
	     * are stored as plain strings like all other properties.
	     */
	    ATTR_COL_COUNT,
	    ATTR_INPUT_TYPE,
	    ATTR_JSPLIKE,
        ATTR_LOOKUP_NAME,
	    ATTR_MARKETPLACE_NAME,
	    ATTR_PO_STATUS,
	    ATTR_PO_STATUS_POST_URL,
	    /** Script content*/
	    ATTR_SCRIPT,
	    /** Input Spec used by an attribute*/
	    ATTR_SCRIPT_INPUT_SPEC_NAME,
	    /** Search Parameters Input Spec used by an attribute*/
	    ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME,
	    /** Number of search parameters used by an attribute*/
	    ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS,
	    /** Search type used by an attribute*/
	    ATTR_SEARCHPARAMETERS_SEARCH_TYPE,
	    /** Input spec*/
	    ATTR_SPEC_NAME,
	    /** Document type*/
	    ATTR_TYPE,
	    /** Catalog name*/
	    CATALOG_NAME,
	    /** Category Tree name*/
	    CATEGORY_TREE_NAME,
	    /** Character set*/
	    CHARSET,
	    /** Whether document is compressed* */
	    COMPRESSED,
	    /** Content Type*/
	    CONTENT_TYPE,
	    /** Data Source name*/
	    DATA_SOURCE_NAME,
	    /** Date Uploaded*/
	    DATE_UPLOADED,
	    /** Delete After Distribution flag*/
	    DELETE_AFTER_DISTRIBUTION,
	    /** Delimiter (CSV property)*/
	    DELIMITER,
	    /**Document Permission*/
	    DOCUMENT_PERMISSION,
	    /** Feed Name associated with a document*/
	    FEED_NAME,
        /**
         * Separator used when the content is split into fields; values are strings, so any
         * multi-character separator must be parsed by the reader.
         */
        FIELD_SEPARATOR,
        /** Timestamp on a file object*/
        FILESYSTEM_TIMESTAMP,
	    /** Original file name that was uploaded*/
	    FILE_NAME,
	    /** Original path of the document*/
	    FILE_PATH,
	    /** What is the file format (JPEG, GIF, etc.)*/
	    FILE_SEMANTICS,
	    /** Is this document generated*/
	    GENERATED,
        /**
         * Flag stored as a string, so callers must agree on its true/false spelling when reading
         * it back.
         */
        IGNORE_HEADER,
	    /** When was the document last modified*/
	    LAST_MODIFIED_TIMESTAMP,
	    /** Who modified this document last*/
	    LAST_MODIFIED_USERNAME,
	    /** Timestamp of the file object for Feed Processing, used for stateless service*/
	    SOURCE_TIMESTAMP_FOR_FEED,
	    /** Original file type (import specs)*/
	    SPEC_NAME,
        /** Source catalog for the catalog export*/
        CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME,
        /** Destination catalog for the catalog export*/
        CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME,
        /** import message name*/
        MSG_NAME,
        /** The edmsg object has this property set to store the name attachment to the message */
        MSG_ATTACHMENT_NAME,
        /** The name of the container to which this edmsg belongs */
        CONTAINER_NAME,
        /** The type of container to which this edmsg belongs */
        CONTAINER_TYPE
	};

	/**
	 * <p>Retrieve the contents of the file. <p1> For character sets whose
	 * byte-to-unicode character conversion code does not handle DOC binary
	 * format files, the raw bytes in the DOC are manually convertered assuming
	 * IBM SingleByte Latin1 encoding system only. </p1>
	 * @return the contents of the file
	 */
	public String getContent();

	/**
	 * Write the contents of the file to the supplied OutputStream
	 * @param output
	 * @return the supplied OutputStream 
	 */
    public OutputStream getContent(OutputStream output);
	
	/**
	 * <p>Create a Reader object to retrieve the contents of the file.
	 * <p1>For character sets whose byte-to-unicode character conversion code does not
	 * handle DOC binary format files, the raw bytes in the DOC are manually convertered
	 * assuming IBM SingleByte Latin1 encoding system only.</p1>
	 * @return a Reader object that can fetch the contents of the file.
	 */
    public Reader getContentReader();

    /**
     * <p>Create a Reader object to retrieve the contents of the file.
     * <p1>For character sets whose byte-to-unicode character conversion code does not
     * handle DOC binary format files, the raw bytes in the DOC are manually convertered
     * assuming IBM SingleByte Latin1 encoding system only.</p1>
     * <p>This is method is useful when specifying the character set to override property CHARSET
     * @param charSet override charset
     * @return a Reader object that can fetch the contents of the file.
     */
    public Reader getContentReader(CharSet charSet);

	/**
	 * Get all property names of a document
	 * @return names - Collection containing the List of Properties for a document
	 */
	public Collection<String> getPropertyNames();
	
	/**
	 * 
	 * @param property - Property Object
	 * @return the value of the document property, null if the property does not exists
	 */
	public String getProperty(Property property);


	/**
	 * 
	 * @param propName - the name of the document property
	 * @return the value of the document property, null if the property does not exists
	 */
	public String getProperty(String propName);


	/**
	 * Get the ACG of the Document
	 * @return the ACG associated with this document
	 */
	public AccessControlGroup getAccessControlGroup();
	
	/**
	 * @return the time the document contect was last modified.
	 */
	public Date getLastModifiedTimestamp();
	
    /**
     * @return the size of the document in bytes
     */
    public long size();
	
	/**
	 * 
	 * @return the audit log of the Document
	 */
	public Collection<DocumentAuditLog> getAuditLog();

	/**
	 * @return the path of the document
	 */
	public String getPath();

	/**
	 * Return URL to retrive document content 
	 * @return a URL related to a servlet
	 * @throws UnsupportedEncodingException
	 */
	public String getURL() throws UnsupportedEncodingException;
		
	/**
	 * Get the physical path of the document.
	 * For files stored on the filesystem will return the dir / fiile name
	 * For files stored in the database will return the repository / oid
	 * @return the document's physical path
	 */
	public String getRealPath();

	/**
	 * Set the document content
	 */
	public void setContent(final String content);
	
	/**
	 * Set the document content
	 */
	public void setContent(InputStream content);

	/**
	 * Set the value of a document property
	 * @param property - Property Object
	 * @param value - the property value for the document
	 */
	public void setProperty(Property property, String value);
	
    /**
     * Set the value of a document property
     * @param key - the name of the document property
     * @param value - the property value for the document
     */
    public void setProperty(String key, String value);
    
	/**
	 * Set the Access control group
	 * @param accessControlGroup 
	 */
	public void setAccessControlGroup(AccessControlGroup accessControlGroup);
	
	/**
	 * Remove a document
	 */
	public void delete();

    /**
     * Make a physical copy of the document.
     *
     * @param destinationPath Destination where data will be copied to.
     * @return The new document.
     */
    public Document copyTo(String destinationPath);

    /**
     * Move a document.
     *
     * @param destinationPath Destination where data will be moved to.
     * @return The new document.
     */
    public Document moveTo(String destinationPath);

}
