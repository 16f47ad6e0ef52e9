/*
 * Creates and looks up docstore documents and directories for the PIM API, turning each
 * AustinException into a PIMInternalException. Paths given to getDirectory and getDocument first
 * get a leading slash, and directory paths also get a trailing one, so "a/b" becomes "/a/b/".
 * Creation and subtree checks go through the IDocStoreMgr captured at construction. getDocument
 * reads with Doc.get and, when a sync is forced, can create a missing entry from the file system
 * before checking view access. Directories and documents it returns share this manager's context.
 */
package com.ibm.ccd.api.docstore;

import com.ibm.ccd.api.common.AbstractManager;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.docstore.common.Doc;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.docstore.Directory;
import com.ibm.pim.docstore.DocstoreManager;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.Permission;

import java.util.HashMap;

public class DocstoreManagerImpl extends AbstractManager implements DocstoreManager {

    /** The standard copyright string */
    public static final String copyright =
            "Licensed Material - Property of Example Corp , 5725-E59. "
                    + "Copyright Example Corp. 2000, 2010 - All Rights Reserved. "
                    + "US Government Users Restricted Rights - Use, duplication"
                    + " or disclosure restricted by GSA ADP Schedule "
                    + "Contract with Example Corp.";

    /**
     * Parameter name for document path.
     */
    private static final String PARAM_NAME_DOCUMENT_PATH = "documentPath";

    /**
     * Parameter name for directory path.
     */
    private static final String PARAM_NAME_DIRECTORY_PATH = "directoryPath";

    /**
     * Parameter name for Access Control Group.
     */
    private static final String PARAM_NAME_ACCESS_CONTROL_GROUP = "accessControlGroup";

    /**
     * Forward slash
     */
    private static final String FORWARD_SLASH = "/";
    private static final String DOCSTORE_SCRIPTS_PATH = "/scripts";
    private static final String SPACE = " ";
    /**
     * Docstore manager used to create and look up documents.
     */
    private IDocStoreMgr m_docstoreMgr = null;

    /**
     * Constructs a new DocstoreManagerImpl. It initializes the IDocStoreMgr used to generate each
     * document.
     *
     * @param ctx the context this objects is associated with
     */
    public DocstoreManagerImpl(DefaultContextImpl ctx) {
        super(ctx);
        // Captured once from the AustinContext that is current at construction, then reused for
        // every create and subtree call.
        m_docstoreMgr = AustinContext.getCurrentContext().getDocStoreMgr();
    }
                      
    /**
     * Builds a DocumentImpl from the id alone, with no existence or access check in this method.
     */
    @Override
    public PIMObject getByID(int id) {        
        PIMObject document = null;
        document = new DocumentImpl(getContext(), id);
        return document;
    }

    /**
     * The path is passed to create as given. Unlike getDocument, no leading slash is added.
     */
    public Document createAndPersistDocument(String documentPath) {
        Document document = null;
        APIUtils.checkParameterForNullOrEmpty(documentPath, PARAM_NAME_DOCUMENT_PATH);
        try {
            IDoc doc = m_docstoreMgr.create(documentPath);
            document = new DocumentImpl(getContext(), doc);
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return document;
    }

    /**
     * {@inheritDoc}
     */
    public Document createAndPersistDocument(String documentPath,
            AccessControlGroup accessControlGroup) {
        Document document = null;
        APIUtils.checkParameterForNullOrEmpty(documentPath, PARAM_NAME_DOCUMENT_PATH);
        // The group must be non-null and pass the illegal-state check before its id is read. The
        // casts require an AccessControlGroupImpl, or they throw ClassCastException.
        APIUtils.checkParameterForNull(accessControlGroup, PARAM_NAME_ACCESS_CONTROL_GROUP);
        APIUtils.checkParameterForIllegalObjectState((AccessControlGroupImpl)accessControlGroup,
            PARAM_NAME_ACCESS_CONTROL_GROUP);
        try {
            IDoc doc = m_docstoreMgr.create(
                                            documentPath,
                                            false,
                                            ((AccessControlGroupImpl)accessControlGroup).getID());
            document = new DocumentImpl(getContext(), doc);
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return document;
    }

    public Directory getDirectory(String directoryPath) {
        Directory retValue = null;
        APIUtils.checkParameterForNullOrEmpty(directoryPath, PARAM_NAME_DIRECTORY_PATH);
        //check for correct docstore path
        directoryPath = checkDocstorePath( directoryPath );        
        try {
            // add a trailing "/" to directories if they don't have one
            if (!directoryPath.endsWith(FORWARD_SLASH)) {
                directoryPath = directoryPath + FORWARD_SLASH;
            }
            // A directory counts as existing only if getSubTree returns at least one entry.
            // Otherwise the method returns null rather than throwing.
            String[] directorySubTree = m_docstoreMgr.getSubTree(directoryPath);
            if (directorySubTree != null && directorySubTree.length > 0) {
                retValue = new DirectoryImpl(getContext(), directoryPath);
            }

        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return retValue;
    }

    /**
     * Delegates with forceSync false, so a missing entry gives null and nothing is created.
     */
    public Document getDocument(String documentPath) {
        return getDocument(documentPath, false);
    }

    public Document getDocument(String documentPath, boolean forceSync) {
        Document document = null;
        APIUtils.checkParameterForNullOrEmpty(documentPath, PARAM_NAME_DOCUMENT_PATH);
        
        //check for correct docstore path
        documentPath = checkDocstorePath( documentPath );        

        IDoc doc;
        try {
            // Reads the existing entry first. The create below runs only when no entry exists and
            // forceSync is set.
            doc = Doc.get(documentPath,false);
            if(doc == null  && forceSync ) {
                // The docstore path is mapped to a file system path, and an entry is created only
                // if a file exists there. When it does not, doc stays null and the method returns
                // null.
                String realPath = Doc.computeRealPath( documentPath );
                if( Doc.fileExistsInFileSystem( realPath)) {
                    doc = AustinContext.getCurrentContext().getDocStoreMgr().create(documentPath, false);
                }
                if( null != doc ) {  
                    // File system attributes form the base, and the entry's own attributes are put
                    // on top. For a key present in both, the entry's value wins.
                    HashMap<String,String> hmAttrs = Doc.getFileAttributes( realPath ); 
                    hmAttrs.putAll( doc.getAttributes() );
                    doc.setAttributes( hmAttrs );
                }
            }
                        
            // Returns null, not an exception, when no entry exists even after the optional sync.
            if(doc == null) {
                return null;
            }
            // The view-files permission is checked against the document's object group before the
            // document is wrapped and returned.
            checkAccess(Permission.DOCSTORE_VIEW_FILES, doc.getObjectGroupId());            
              
            document = new DocumentImpl(getContext(), doc);   
        
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }        
        return document;
    }

    public Directory getRootDirectory() {
        // The root is always "/", and is returned without the subtree check that getDirectory
        // applies.
        return new DirectoryImpl(getContext(), FORWARD_SLASH);
    }

    public String getManagerName() {
        return DocstoreManager.class.getName();
    }

    @Override
    public String toString() {
        return DocstoreManagerImpl.class.getName() + " " + getManagerName();
    }
    
    /**
     * Makes sure the given docstore path starts with a forward slash.
     */
    private String checkDocstorePath( String path) {
        // Only a leading slash is added: "docs/a.txt" becomes "/docs/a.txt", and a path already
        // starting with "/" is returned unchanged. Trailing slashes are handled by the caller.
        if (path.startsWith(FORWARD_SLASH)) {
            return path;
            
        } else {
            return FORWARD_SLASH + path;
            
        }
    }
    
}
