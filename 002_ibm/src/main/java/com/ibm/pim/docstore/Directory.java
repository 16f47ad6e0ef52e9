package com.ibm.pim.docstore;

import com.ibm.pim.collection.PIMCollection;

import java.util.Collection;

/**
 * Directory to contain documents.
 *
 */
public interface Directory
{
  /**
   * Licence text held as a constant of the interface; it is public, static and final, so every
   * implementing class inherits it.
   */
  static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /**
   * Returns all the subdirectories under this directory.
   * 
   * @return all the subdirectories under this directory.
   */
  public Collection<Directory> getSubDirectories();
  
  /**
   * Returns all the documents in this directory.
   * 
   * @return all the documents in this directory.
   */
  public PIMCollection <Document> getDocuments();

  /**
   * Returns the named document.
   * 
   * @param name Document name.
   * @return the named document.
   */
  public Document getDocument( String name );

  /**
   * Returns the named document, and optionally creates it if necessary.
   * 
   * @param name Document name.
   * @param create Should the document be created if not found.
   * @return the named document.
   */
  public Document getDocument( String name, boolean create );
  
  /**
   * Returns the path to this directory.
   * 
   * @return the path to this directory.
   */
  public String getPath();

}
