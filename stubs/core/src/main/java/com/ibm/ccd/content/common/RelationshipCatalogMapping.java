// Stand-in for the product server core: the catalogs a relationship attribute may point to, read
// from the node's facets (destination catalog ids, default catalog and hierarchy ids; -100 as
// default catalog means the source catalog).
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.List;

public class RelationshipCatalogMapping {
    private static final int USE_SOURCE_CATALOG = -100;
    private final INode node;

    public RelationshipCatalogMapping(INode node) {
        this.node = node;
    }

    public List<Integer> getDestinationCatalogIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (Object id : node.getAttributeValues(SchemaFacetEnum.RELATIONSHIP_DESTINATION_CATALOGS_ENUM.db)) {
            ids.add(Integer.valueOf((String) id));
        }
        return ids;
    }

    public Integer getDefaultCatalogId() {
        return intFacet(SchemaFacetEnum.RELATIONSHIP_DEFAULT_CATALOG_ENUM.db);
    }

    public Integer getDefaultHierarchyId() {
        return intFacet(SchemaFacetEnum.RELATIONSHIP_DEFAULT_HIERARCHY_ENUM.db);
    }

    public int getResolvedDefaultCatalogId(int sourceCatalogId) {
        Integer id = getDefaultCatalogId();
        return id == null || id == USE_SOURCE_CATALOG ? sourceCatalogId : id;
    }

    private Integer intFacet(String facet) {
        String value = node.getAttributeValue(facet);
        return value == null ? null : Integer.valueOf(value);
    }
}
