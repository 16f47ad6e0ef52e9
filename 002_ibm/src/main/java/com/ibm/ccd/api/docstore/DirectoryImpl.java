/*
 * Wraps a docstore directory path and gives access to the documents and subdirectories under it.
 * The path is kept exactly as given. Documents are found by appending a name directly to it, so
 * lookups rely on the path ending in a slash, as the paths built by
 * DocstoreManagerImpl.getDirectory and getRootDirectory do. Listing calls go to the docstore
 * manager of the current AustinContext, and any AustinException they raise is rethrown as a
 * PIMInternalException with a localized unexpected-error message. Two instances are equal when
 * their paths match, ignoring case.
 */
package com.ibm.ccd.api.docstore;

import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.docstore.Directory;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.organization.Permission;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The PIM Java API implementation of an Austin directory.
 */
public class DirectoryImpl implements Directory {

    /** The standard copyright string */
    public static final String copyright =
            "Licensed Material - Property of Example Corp , 5725-E59. "
                    + "Copyright Example Corp. 2000, 2010 - All Rights Reserved. "
                    + "US Government Users Restricted Rights - Use, duplication"
                    + " or disclosure restricted by GSA ADP Schedule "
                    + "Contract with Example Corp.";

    /**
     * Parameter name for document name.
     */
    private static final String PARAM_NAME_DOCUMENT_NAME = "name";
    
    /**
     * Context handed to every DirectoryImpl created for a subdirectory, and used to reach the
     * docstore manager for document lookups and id conversion.
     */
    private final DefaultContextImpl context;

    /**
     * The path of this directory.
     */
    private String m_directoryPath;

    /**
     * Creates an instance of a DirectoryImpl.
     *
     * @param context the context this objects is associated with
     * @param directoryPath the DocStore directory path for this directory.
     */
    public DirectoryImpl(DefaultContextImpl context, String directoryPath) {
        this.context = context;
        m_directoryPath = directoryPath;
    }
	 public final DefaultContextImpl getContext()
	    {
	        return this.context;
	    }

    /**
     * Builds the full path by plain concatenation with no separator. For directory "/a/" and name
     * "b.txt", the manager is asked for "/a/b.txt". A null or empty name is rejected before any
     * lookup.
     */
    public Document getDocument(String name) {
        APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_DOCUMENT_NAME);                
        return getContext().getDocstoreManager().getDocument(m_directoryPath + name);
    }

    /**
     * Uses the same concatenation as above and passes forceSync through to the context's docstore
     * manager unchanged.
     */
    public Document getDocument(String name, boolean forceSync) {
        APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_DOCUMENT_NAME);        
        return getContext().getDocstoreManager().getDocument(m_directoryPath + name, forceSync);
    }

    public String getPath() {
        return m_directoryPath;
    }

    /**
     * Returns an empty list, never null, when the docstore reports no subdirectories or returns
     * null. Each reported path becomes a new DirectoryImpl that shares this object's context.
     */
    public Collection<Directory> getSubDirectories() {
        Collection<Directory> directorySubDirs = null;
        try {
            directorySubDirs = new ArrayList<Directory>();
            // The listing comes from the docstore manager of AustinContext.getCurrentContext(),
            // not from the manager reached through this object's context.
            String[] subDirs =
                    AustinContext.getCurrentContext().getDocStoreMgr().getDirsInDir(m_directoryPath);
            if (subDirs != null && subDirs.length > 0) {
                for (int i = 0; i < subDirs.length; i++) {
                    Directory subDir = new DirectoryImpl(getContext(), subDirs[i]);
                    directorySubDirs.add(subDir);
                }
            }
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return directorySubDirs;
    }

    /**
     * Each row of docPaths holds the document path at index 0 and an object group id at index 1.
     * Only rows whose group grants DOCSTORE_VIEW_FILES are kept, converted to document ids. An
     * empty or null listing gives an empty collection.
     */
    public PIMCollection<Document> getDocuments() {
        try {
            String[][] docPaths =
                    AustinContext.getCurrentContext().getDocStoreMgr().getFilesInDirWithPriv(
                            m_directoryPath);
            FastIntArrayList idsList = new FastIntArrayList();
            if (docPaths != null && docPaths.length > 0) {
                for (int i = 0; i < docPaths.length; i++) {
                    // Integer.parseInt throws NumberFormatException, which is not caught here, if
                    // the group column is not a decimal integer.
                    int obgId = Integer.parseInt(docPaths[i][1]);
                    if (AuthorizationHelperImpl.getInstance().hasAccess(
                        Permission.DOCSTORE_VIEW_FILES,
                                                                        obgId)) {
                        // The collection holds ids rather than document objects, so each path is
                        // turned into its document id here.
                        idsList.add(DocumentImpl.getDocumentIdFromDocumentPath(
                                getContext(),
                                            docPaths[i][0]));
                    }
                }
            }
            // The collection is backed by the context's manager, cast to DocstoreManagerImpl. That
            // manager is what turns the stored ids back into documents.
            return new PIMCollectionImpl<Document>(
                    (DocstoreManagerImpl)getContext().getDocstoreManager(), 
                    idsList.toNativeArray());
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Default equals implementation for DirectoryImpl.
     *
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object objectToCompare) {
        boolean equalsResult;
        equalsResult = false;

        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // DirectoryImpl.
        if ((objectToCompare != null) && (objectToCompare.getClass() == this.getClass())) {
            DirectoryImpl other;

            other = (DirectoryImpl) objectToCompare;
            // this.getPath() cannot null
            equalsResult = m_directoryPath.equalsIgnoreCase(other.m_directoryPath);
        }
        return equalsResult;
    }

    /**
     * Default hashcode implementation for DirectoryImpl.
     *
     * @return the hashcode of the DirectoryImpl object.
     */
    @Override
    public int hashCode() {
    	
    	// Sums each character times its index, so the first character contributes nothing. For
    	// "/a" this gives '/'*0 + 'a'*1 = 97.
    	int hashCode = 0;
		for (int i = 0; i< m_directoryPath.length(); i++)
			
			hashCode += m_directoryPath.charAt(i)*i;
		return hashCode;    	
    }

   
	   /**
	    * Orders by the difference of the two hash codes, so two directories whose codes match
	    * compare as 0. Any argument that is not a Directory raises a ClassCastException with a
	    * localized message.
	    */
	   public int compareTo(Object o)
	    {
	    if(o instanceof Directory){
			   Directory other = (Directory)o;			   
			   return hashCode() - other.hashCode();
		   } 
	   throw new ClassCastException(AustinContext.getCurrentContext().getMessage(
               ResourceList.JAVAAPI_ERROR_INVALID_COMPARISON));	   
	
	    }

    @Override
    public String toString() {
        // Localized detail text built from Object.toString and the directory path.
        return AustinContext.getCurrentContext().getMessage(
            ResourceList.JAVAAPI_ERROR_DIRECTORY_INSTANCE_DETAIL, 
                                                            new Object[] { super.toString(),
                                                                          m_directoryPath });
    }
}
