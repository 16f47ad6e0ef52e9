package com.ibm.pim.docstore;

import com.ibm.pim.common.Manager;
import com.ibm.pim.organization.AccessControlGroup;

/**
 * Manager used to manage documents and directories. The document store is
 * conceptually tree. The parent node of the top tree is the logical root, and
 * is named '/'. The leaves of the tree are the documents.
 * 
 *  
 */
public interface DocstoreManager extends Manager 
{

	/**
	 * Creates and persists a document with the given path. Note that paths are
	 * different than hierarchical objects such as categories or catalogs.
	 * Document paths contain the absolute path to the document, including the
	 * document name.
	 * 
	 * @param path
	 *            Path to document.
	 * @return the newly created document which already has been persisted.
	 */
	public Document createAndPersistDocument( String path );

	/**
	 * Creates and persists a document with the given path. Note that paths are
	 * different than hierarchical objects such as categories or catalogs.
	 * Document paths contain the absolute path to the document, including the
	 * document name.
	 * 
	 * @param path
	 *            Path to document.
	 * @param acg
     *            Access control group for the new document.
     * @return the newly created document which already has been persisted.
	 */
	public Document createAndPersistDocument( String path, AccessControlGroup acg );

	/**
	 * Finds an existing document with the given path.
	 * 
	 * @param path
	 *            Document path.
	 * @return null if no document is found.
	 */
	public Document getDocument( String path );

	/**
	 * Finds an existing document with the given path, or creates it depending
	 * on the create flag.
     *
	 * @param path
	 *            Document path.
     * @param create
     *            Create the document if it does not exist.
     * @return null if no document is found and the create flag is false.
	 */
	public Document getDocument( String path, boolean create );


  /**
   * Returns the root directory.
   *
   * @return the root directory.
   */
  public Directory getRootDirectory();
 
  /**
   * Returns the directory at the specified path or null if not found.
   * 
   * @param path Path to directory.
   * @return the directory at the specified path or null if not found.
   */
  public Directory getDirectory( String path );
  
}
