package com.ibm.pim.integration;

import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.hierarchy.category.Category;
import com.venetica.vbr.client.Content;
import com.venetica.vbr.client.IResultSet;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

/**
 * Connection to one content management system instance. logon is expected before content calls and
 * logoff after them; both report success as a boolean rather than by throwing.
 */
public interface CMSInstance {
  /**
   * Returns false on failure, so check the result before issuing any other call.
   */
  public boolean logon();

  /**
   * Returns false if the session could not be closed.
   */
  public boolean logoff();

  /**
   * Stores the named source file under the given data map and returns its URN. The file is
   * identified by directory and file name, not by a full path.
   */
  public CMSContentURN addContent(String dataMapName, File sourceDirectory, String sourceFileName,
      Map<String, String> metadataAttributes);

  /**
   * Returns a stream over the content; the caller is responsible for closing it.
   */
  public InputStream getURNContentAsStream(CMSContentURN contentURN);

  /**
   * Metadata is keyed by the URN string here, unlike most other calls, which take a CMSContentURN.
   */
  public Map<String, String> getMetaDataAttributes(String urn);

  /**
   * The two flags widen the result to include books and foundation content, and attributes that
   * cannot be written.
   */
  public Map<String,String> getMetaDataAttributes(String urn,boolean includeBooksAndFoundationContent,boolean includeNonWritable);
  
  /**
   * Extracts the repository name from a URN, for use with the repository-scoped search calls.
   */
  public String getRepositoryNameFromURN(CMSContentURN urn);

  /**
   * toAttributes limits which attributes appear in the result set.
   */
  public  IResultSet search(String repository,String[] toAttributes, String searchExpression);

  /**
   * Searches the named repository with no attribute restriction.
   */
  public IResultSet search(String repository, String searchExpression);

  /*-----------------------------------------------------------------
    Returns the supported search operators for the given repository
   ------------------------------------------------------------------*/
  public Collection<String> getSupportedSearchOperators(String repository);

  /**
   * The operator used when a search expression names none; check it against
   * getSupportedSearchOperators for the target repository.
   */
  public String getDefaultSearchOperator();

  /*--------------------------------------------------------------------
   Returns the map between property index and value for given URN
    --------------------------------------------------------------------*/
  Map<String, String> getContentProperties(CMSContentURN cmsContentURN);

  /*--------------------------------------------------------------------
    Returns the Content class object for the given URN.
    --------------------------------------------------------------------*/
  Content getContentIntegratorContent(CMSContentURN cmsContentURN);

  /*--------------------------------------------------------------------
    Returns the map of dataMap name against Item Collection for the given URN
    --------------------------------------------------------------------*/
  public Map<String, PIMCollection<Item>> getItemsLinkedToUrn(CMSContentURN cmsContentURN);

  /**
   * Returns the data map properties as a name-to-value map.
   */
  public Map<String,String> getDataMapProperties();

  /*--------------------------------------------------------------------
    Returns the map of dataMap name against Category Collection for the given URN
    --------------------------------------------------------------------*/
  public Map<String, PIMCollection<Category>> getCategoriesLinkedToUrn(CMSContentURN cmsContentURN );

  /*------------------------------------------------------------------
    Executes the Script "scriptName".
    ------------------------------------------------------------------*/
  public void runCMSBuildScript(String scriptName, Map<String, String> attributesMeta,
      Map<String, String> attributesFilenet, Collection<String> itemIDs,
      String contentName, String dataMapName, String hierarchyName,String tableName, String columnValue);

  /*------------------------------------------------------------------
    Returns the CMSContentURN for the given String URN
    ------------------------------------------------------------------*/
  public CMSContentURN getCMSContentURN(String urn);

  /**
   * Returns the custom properties for one named data map; getCustomPropertiesForDataMap takes no
   * name.
   */
  public Map<String, String> getCustomProperties(String dataMapName);
  
  /**
   * Takes no data map name, unlike getCustomProperties(String).
   */
  public Map<String,String> getCustomPropertiesForDataMap();
}
