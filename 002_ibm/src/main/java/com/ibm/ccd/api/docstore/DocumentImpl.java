package com.ibm.ccd.api.docstore;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.context.common.DBContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenDocDadDocstoreAudit;
import com.ibm.ccd.common.gendb.GenDocDadDocstoreAuditTable;
import com.ibm.ccd.common.gendb.GenDocDhiDocHierarchy;
import com.ibm.ccd.common.gendb.GenDocDhiDocHierarchyTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.docstore.common.Doc;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.docstore.DocumentAuditLog;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.utils.CharSet;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class DocumentImpl extends PIMObject implements Document
{
    private static final String PARAM_NAME_DOCUMENT_PATH = "documentPath";
	private static final String PARAM_NAME_PROPERTY_NAME = "propertyName";
	private static final String PARAM_NAME_ACCESS_CONTROL_GROUP = "accessControlGroup";
	private static final String PARAM_NAME_CONTENT = "content";
	private static final String PARAM_NAME_CHARSET = "charSet";
	private IDoc m_document;

	private IDocStoreMgr m_docstoreMgr = null;
	
	public DocumentImpl(DefaultContextImpl ctx, int documentId)
	{
		super(ctx, documentId);		
		try {
			m_docstoreMgr = AustinContext.getCurrentContext().getDocStoreMgr();
			// The document is loaded eagerly, so a bad id surfaces at construction rather than on
			// first use, and an AustinException is rethrown as PIMInternalException.
			m_document = m_docstoreMgr.getById(documentId);
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

   /**
    * Gets a document for a specified path
    * 
    * @param ctx The <code>Context</code> that will be used to retrieve the
    *            Document.
    * @param documentPath document path
    */
   public DocumentImpl(DefaultContextImpl ctx, String documentPath){
		// -1 is a placeholder id, replaced by updateID below once the document is found.
		super(ctx, -1);		
		try {
			m_docstoreMgr = AustinContext.getCurrentContext().getDocStoreMgr();
			m_document = m_docstoreMgr.get(documentPath);
			// The superclass was built with id -1 because the id is known only after the path
			// lookup, so it is corrected here once the document is loaded.
			updateID(m_document.getId());
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}   	
   }

   /**
    * Constructs a document object using a given base doc 
    * @param ctx The <code>Context</code> that will be used to retrieve the
    *            Document.
    * @param document base IDoc object 
    */
	public DocumentImpl(DefaultContextImpl ctx, IDoc document)
	{
		// The id is taken from the given IDoc, so a null document fails here with
		// NullPointerException before any docstore access. No lookup is done; the caller's IDoc is
		// used as is.
		super(ctx, document.getId());		
		m_docstoreMgr = AustinContext.getCurrentContext().getDocStoreMgr();
		m_document = document;
	}	

	/**
	 * Copies this document to another document path
	 * 
	 * @param documentPath to copy to Java style path
	 * @return Document copied to
	 */
	public Document copyTo(String documentPath)
	{
		APIUtils.checkParameterForNullOrEmpty(documentPath, PARAM_NAME_DOCUMENT_PATH);
		try {
			// Copy returns a new IDoc wrapped in a separate DocumentImpl. This object still refers
			// to the source document.
			return new DocumentImpl(getContext(),m_docstoreMgr.copy(getBaseDocument(), documentPath));
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}

	/**
	 * Deletes this document. This object will throw an
	 * <code>IllegalStateException</code> if accessed or modified afterwards.
	 */
	public void delete()
	{
		// The permission check reads the object group through getBaseDocument(), which already
		// throws IllegalStateException on a deleted object. That means the explicit existence
		// check on the next line is reached only for a live document.
		checkAccess(Permission.DOCSTORE_DELETE_FILES, getBaseDocument().getObjectGroupId());
		checkBaseDocumentExists();
		try {
			m_docstoreMgr.delete(getBaseDocument().getPath());
			//mark the document as deleted
			m_document = null;
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}

	/**
	 * Returns a property for this document
	 * @param propertyName property name
	 * @return String property value
	 */
	public String getProperty(Property propertyName)
	{
		APIUtils.checkParameterForNull(propertyName, PARAM_NAME_PROPERTY_NAME);
		try {
			// The Property enum is mapped to the docstore attribute by its string form. Each
			// Property value's toString() must therefore match a DocAttrsEnum string value.
			return getBaseDocument().getAttribute(DocAttrsEnum.getEnumFromStrValue(propertyName.toString()));
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}


	/**
	 * Return the audit log for this document, as a Collection of 
    * DocumentAuditLog objects
    *
    * @return Collection
    */
	public Collection<DocumentAuditLog> getAuditLog()
	{
		try
		{
         Collection<DocumentAuditLog> docAuditLog = new ArrayList<DocumentAuditLog> ();
         GenDocDadDocstoreAudit [] auditLog =
         GenDocDadDocstoreAuditTable.getByDocPath(ThreadResource.getResourceForCurrentThread().getDBContext(),
            AustinContext.getCurrentContext().getCompanyId(),getBaseDocument().getPath());
         // The length check only skips an empty loop. An empty audit log yields an empty
         // collection, never null.
         if (auditLog.length > 0) {
            for (int i=0;i< auditLog.length; i++) {
               docAuditLog.add (new DocumentAuditLogImpl (getContext(), auditLog[i]));
            }   
         }
			return docAuditLog;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}


	/**
	 * Gets the content of this document as a string.
	 * 
	 * @return String containing the content of this document
	 */
	public String getContent()
	{
		try {
			return getBaseDocument().getContent();
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}

	/**
	 * Gets the timestamp of last time this document has been modified
	 * 
	 * @return <code>Date</code> of last time this document has been modified
	 * @see Date
	 */
	public Date getLastModifiedTimestamp()
	{
		try {
			return getBaseDocument().getLastModifiedTimeStamp();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}

	/**
	 * Gets the Java style path (separated with / ) to the document
	 * 
	 * @return String document path
	 */
	public String getPath()
	{
		try {
			return getBaseDocument().getPath();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}

	/**
	 * Gets the native path to the document
	 * 
	 * @return String native document path
	 */
	public String getRealPath()
	{
		try {
			return Doc.computeRealPath(getBaseDocument().getPath());
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}

	/**
	 * Gets the URL for this document
	 * 
	 * @return String containing the URL for this document
	 * @throws UnsupportedEncodingException if the path cannot be encoded
	 */
	public String getURL() throws UnsupportedEncodingException
	{
		try {
			return Tools.getDocURL(getBaseDocument().getPath());
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}

	/**
	 * Moves this document to another document path. This object is
	 * invalidated afterwards.
	 * 
	 * @param documentPath document path
	 * @return Document to which this document was moved
	 */
	public Document moveTo(String documentPath)
	{
		APIUtils.checkParameterForNullOrEmpty(documentPath, PARAM_NAME_DOCUMENT_PATH);
		try {
			IDoc doc = m_docstoreMgr.move(getBaseDocument(), documentPath);
			// Clearing the reference makes every later call on this object fail in
			// getBaseDocument() with IllegalStateException. It is cleared only after move()
			// succeeds, so a failed move leaves this object usable.
			m_document = null;
			return new DocumentImpl(getContext(),doc);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}

	/**
	 * Sets a property for this document 
	 * @param propertyName the property name
	 * @param propertyValue the property value
	 */
	public void setProperty(Property propertyName, String propertyValue)
	{
		APIUtils.checkParameterForNull(propertyName, "propertyName");
		try {
			// Same mapping as getProperty(Property). A null propertyValue is passed through
			// unchecked.
			getBaseDocument().setAttribute(DocAttrsEnum.getEnumFromStrValue(propertyName.toString()), propertyValue);
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}

	/**
	 * Sets the content of this document as a string 
	 * @param content <code>String</code>
	 */
	public void setContent(String content)
	{
		APIUtils.checkParameterForNull(content, PARAM_NAME_CONTENT);
		try {
			getBaseDocument().setContent(content);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}

	/**
	 * Sets the content of this document as a <code>InputStream</code> 
	 * @param content <code>InputStream</code> containing the content to set
	 */
	public void setContent(InputStream content)
	{
		APIUtils.checkParameterForNull(content, PARAM_NAME_CONTENT);
		try {			
			getBaseDocument().setContent(content);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}

	/**
	 * Gets the content size of this document
	 * 
	 * @return long content size
	 */
	public long size()
	{
		try {
			return getBaseDocument().getContentSize();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}

	/**
	 * Writes the file content to the given OutputStream
	 * 
	 * @param content <code>OutputStream</code> object that will be used for
	 *            writing the document content
	 * @return the given <code>OutputStream</code>
	 */
	public OutputStream getContent(OutputStream content)
	{
		APIUtils.checkParameterForNull(content, PARAM_NAME_CONTENT);
		try {
			getBaseDocument().getContent(content);
			return content;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}
	
	/**
	 * Gets the value of a property whose name is provided by a string
	 * @param propertyName property name
	 * @return the property value
	 */
	public String getProperty(String propertyName) 
	{
		APIUtils.checkParameterForNullOrEmpty(propertyName, PARAM_NAME_PROPERTY_NAME);
		try {
			return getBaseDocument().getAttribute(propertyName);
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}

	/**
	 * Returns the property names that have been set for a document
	 * @return the names of the properties that have been set
	 */
	@SuppressWarnings("unchecked")
	public Collection<String> getPropertyNames() 
	{
		try {
			//Remove the internal id attributes from the attribute names
			Collection<String> ids = getBaseDocument().getAttributes().keySet();
			// getAttributes() gives a copy, so the removals leave the document's attributes as
			// they are.
			ids.remove(DocAttrsEnum.ATTR_LOOKUP_ID_ENUM.db);
			ids.remove(DocAttrsEnum.ATTR_MARKETPLACE_ID_ENUM.db);
			ids.remove(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db);
			ids.remove(DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID_ENUM.db);
			ids.remove(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db);
			ids.remove(DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID_ENUM.db);
			ids.remove(DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID_ENUM.db);
			ids.remove(DocAttrsEnum.CATALOG_ID_ENUM.db);
			ids.remove(DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db);
			ids.remove(DocAttrsEnum.CONTAINER_ID_ENUM.db);
			ids.remove(DocAttrsEnum.DATA_SOURCE_ID_ENUM.db);
			ids.remove(DocAttrsEnum.FEED_ID_ENUM.db);
			ids.remove(DocAttrsEnum.MSG_ID_ENUM.db);
			ids.remove(DocAttrsEnum.SPEC_ID_ENUM.db);
			return ids;
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}

	/**
	 * Sets the value of a property whose name is provided by a string.
	 * 
	 * @param propertyName property name
	 * @param propertyValue property value
	 */
	public void setProperty(String propertyName, String propertyValue)
	{
		APIUtils.checkParameterForNullOrEmpty(propertyName, PARAM_NAME_PROPERTY_NAME);
		try {
			getBaseDocument().setAttribute(propertyName, propertyValue);
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}
	
	/**
	 * Gets the access control group that this document belong to.
	 * 
	 * @return AccessControlGroup
	 */
	public AccessControlGroup getAccessControlGroup()
	{
		try	{
			return new AccessControlGroupImpl(getContext(), getBaseDocument().getObjectGroupId());
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}
	
	/**
	 * Sets the access control group that this document belong to.
	 * @param accessControlGroup AccessControlGroup
	 */
	public void setAccessControlGroup(AccessControlGroup accessControlGroup)
	{
		APIUtils.checkParameterForNull(accessControlGroup, PARAM_NAME_ACCESS_CONTROL_GROUP);
		// The cast assumes every AccessControlGroup passed in is an AccessControlGroupImpl. Any
		// other implementation causes a ClassCastException.
		APIUtils.checkParameterForIllegalObjectState((AccessControlGroupImpl)accessControlGroup, PARAM_NAME_ACCESS_CONTROL_GROUP);
		try {
			getBaseDocument().setObjectGroupId(((AccessControlGroupImpl)accessControlGroup).getID());
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}	
	}
	
	/**
	 * Gets the content as Reader object
	 * 
	 * @return Reader that will be used for reading the document content
	 */
	public Reader getContentReader()
	{
		try {
			// The boolean argument is always true in both reader variants; the charset overload
			// adds only the encoding name.
			return getBaseDocument().getContentReader(true);
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}
	
    /**
     * Verifies that the base doc exists  
     */
	private void checkBaseDocumentExists() {
		if (null == m_document) {
			throw new IllegalStateException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
        }
	}

	/**
     * Returns base doc    
     */
	public IDoc getBaseDocument()
	{
		checkBaseDocumentExists();
		return m_document;
	}

	/**
	 * Gets the document id for a specified document path
	 * 
	 * @param documentPath <code>Document</code> path
	 * @return int document id
	 */
	static int getDocumentIdFromDocumentPath(DefaultContextImpl ctx, final String documentPath) 
	{
		// The lookup runs in a fresh DB context rather than the caller's, and uses the current
		// company's id. docHierRec is dereferenced without a null check, so an unknown path fails
		// on the return line.
		GenDocDhiDocHierarchy docHierRec = (GenDocDhiDocHierarchy)DBContext.runInNewDBContext(new DBContext.DBContextRunnable()
		{
			public Object run(IDBContext dbc) 
			{
				return GenDocDhiDocHierarchyTable.getByPath(dbc, AustinContext.getCurrentContext().getCompanyId(), documentPath);
			}
		}, null);
		return docHierRec.getDocId();
	}
	
	
	/**
	 * Gets the content as Reader object
	 * 
	 * @param charSet represents the charset to be used to get the reader
	 * @return Reader that will be used for reading the document content
	 */
	public Reader getContentReader (CharSet charSet) 
	{
		APIUtils.checkParameterForNull(charSet, PARAM_NAME_CHARSET);
		try {
			// The encoding name comes from CharSet.toString(), so that text must be a name the
			// docstore reader accepts.
			return getBaseDocument().getContentReader (true,charSet.toString());
		}
		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
		}
	}
	
	public int getId() 
	{
		// The id is read from the live document, not the id held by the superclass, so it throws
		// once the object has been deleted or moved.
		return getBaseDocument().getId();
	}

	public String getName() 
	{
		// The name of a document is its full path, so renaming through moveTo changes the name of
		// the returned object.
		return getPath();
	}

	public String getObjectType() 
	{
		return "DOCUMENT";
	}
}
