package com.ibm.pim.utils;

import java.util.Collection;
import java.util.List;

/**
 * The <code>IISIntegration</code> service is used to exchange business
 * glossary information between PIM and Information Server Suite.
 *
 */
public interface IISIntegration {

    /**
     * The export methods write XML for Information Server Suite. The matching get methods then
     * read back the XML stored for a folder or collection name, so an export has to run before its
     * get.
     */
    public static final String copyright =
        "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved." +
        " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
        " GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Create XML defining business glossary objects (attributes and categories) from a specified set of attributes
     * and categories. The business glossary XML is formatted to conform to Information Server Suite's
     * business glossary interface.
     * @param businessGlossaryObjects a collection of attributes and categories to process
     */
    public void exportBusinessGlossary(Collection<String> businessGlossaryObjects);

    /**
     * Retrieve XML defining the business glossary objects.  The XML has been formatted to conform to
     * the Information Server Suite business glossary schema.
     * @param businessGlossaryFolderName folder containing the attribute/category XML
     * @return the business glossary XML
     */
    public String getBusinessGlossary(String businessGlossaryFolderName);

    /**
     * Create XML defining associations between attributes and attribute collections
     * and between categories and category content definitions.
     * The runtime attribute XML is formatted to conform to Information Server Suite's
     * attribute collection interface.
     * @param attributeCollections a collection of attribute collection names to process
     */
    public List<String> exportAttributeCollectionMetadata(Collection<String> attributeCollections);

    /**
     * Retrieve the XML defining the attribute collection metadata.
     * @param attributeCollectionName folder containing the attribute collection metadata XML
     * @return the attribute collection metadata XML
     */
    public String getAttributeCollectionMetadata(String attributeCollectionName);
}
