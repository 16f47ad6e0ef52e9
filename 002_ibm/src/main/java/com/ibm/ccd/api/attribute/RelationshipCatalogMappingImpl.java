package com.ibm.ccd.api.attribute;

import com.ibm.ccd.content.common.RelationshipCatalogMapping;

import java.util.List;

/**
 * Wraps a RelationshipCatalogMapping; every getter delegates to it and does not check it for null.
 */
public class RelationshipCatalogMappingImpl {
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Negative sentinel IDs that cannot be real catalog or hierarchy IDs; a default set to one of
	 * them must be resolved before use.
	 */
	public static final Integer USE_SOURCE_CATALOG_AS_DEFAULT_ID = -100;
	public static final Integer USE_PRIMARY_HIERARCHY_AS_DEFAULT_ID = -101;
	
	private RelationshipCatalogMapping m_rcm;
	
	public RelationshipCatalogMappingImpl(RelationshipCatalogMapping rcm)
	{
		m_rcm = rcm;
	}
	
	/**
	 * Returns the list of destination catalog IDs that can be linked to
	 * @return List<Integer> the list of destination catalog IDs that can be linked to
	 */
	public List<Integer> getDestinationCatalogIds()
	{
		return m_rcm.getDestinationCatalogIds();
	}

	/**
	 * Return the default catalog ID. The default catalog is the one that the UI presents as the catalog to
	 * search in when first displaying a relationship attribute.  
	 * @return Integer the default catalog ID
	 */
	public Integer getDefaultCatalogId()
	{
		return m_rcm.getDefaultCatalogId();
	}

	/**
	 * Return the default hierarchy ID. The default hierarchy is the one used to display the parent and child category trees.
	 * @return Integer the default hierarchy ID
	 */
	public Integer getDefaultHierarchyId()
	{
		return m_rcm.getDefaultHierarchyId();
	}

	/**
	 * This method returns the ID of the default catalog assuming that the default catalog 
	 * has been set to USE_SOURCE_CATALOG_AS_DEFAULT_ID.
	 * @param sourceCatalogId The ID of the source catalog
	 * @return int the ID of the default catalog
	 */
	public int getResolvedDefaultCatalogId(int sourceCatalogId)
	{
		return m_rcm.getResolvedDefaultCatalogId(sourceCatalogId);
	}
}
