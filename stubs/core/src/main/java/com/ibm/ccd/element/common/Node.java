// Stand-in for the product server core: a node of a spec. Its facets (type, occurrences, length,
// pattern, default value...) are named by SchemaFacetEnum db names; a facet holds a list of
// values and reads as its last value.
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.content.common.RelationshipCatalogMapping;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Node implements INode, Serializable {
    private final int id;
    private final MutableSpec spec;
    private final Node parent;
    private final String name;
    final List<Node> children = new ArrayList<Node>();
    final Map<String, List<String>> facets = new LinkedHashMap<String, List<String>>();
    int order;
    NodeTypeEnum nodeType = NodeTypeEnum.ATTRIBUTE_ENUM;

    Node(int id, MutableSpec spec, Node parent, String name) {
        this.id = id;
        this.spec = spec;
        this.parent = parent;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return parent == null ? name : parent.getPath() + "/" + name;
    }

    public ISpec getSpec() {
        return spec;
    }

    public INode getParent() {
        return parent;
    }

    public List getChildrenList() {
        List<Node> sorted = new ArrayList<Node>(children);
        sorted.sort((a, b) -> Integer.compare(a.order, b.order));
        return sorted;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isGrouping() {
        return !isRoot() && (!children.isEmpty() || getBasicType() == BasicTypeEnum.GROUPING_ENUM);
    }

    public boolean isPrimaryKey() {
        return spec.getPrimaryKeyNode() == this;
    }

    public boolean isSharedNode() {
        return false;
    }

    public boolean isEditable() {
        return !"no".equalsIgnoreCase(getAttributeValue(SchemaFacetEnum.EDITABLE_ENUM.db));
    }

    public boolean isIndexed() {
        return "yes".equalsIgnoreCase(getAttributeValue(SchemaFacetEnum.INDEXED_ENUM.db));
    }

    /** The type named by the TYPE facet; a node without one is a string (the root a grouping). */
    public BasicTypeEnum getBasicType() {
        List<String> types = facets.get(SchemaFacetEnum.TYPE_ENUM.db);
        String type = types == null || types.isEmpty() ? null : types.get(types.size() - 1);
        if (type == null) {
            return isRoot() || !children.isEmpty() ? BasicTypeEnum.GROUPING_ENUM : BasicTypeEnum.STRING_ENUM;
        }
        return BasicTypeEnum.getEnumFromDbName(type.toUpperCase());
    }

    public int getMinOccurrence() {
        String min = getAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db);
        return min == null ? 0 : Integer.parseInt(min);
    }

    public int getMaxOccurrence() {
        String max = getAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db);
        return max == null ? 1 : Integer.parseInt(max);
    }

    public String getDefaultValue() {
        return getAttributeValue(SchemaFacetEnum.DEFAULT_VALUE_ENUM.db);
    }

    public String getAttributeValue(String facet) {
        if (SchemaFacetEnum.TYPE_ENUM.db.equals(facet) && !facets.containsKey(facet)) {
            return getBasicType().db;
        }
        List<String> values = facets.get(facet);
        return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
    }

    public Collection getAttributeValues(String facet) {
        List<String> values = facets.get(facet);
        return values == null ? Collections.emptyList() : new ArrayList<String>(values);
    }

    public String getEntryNodeDisplayName() {
        return name;
    }

    public String getDisplayNameForLocale(Locale locale) {
        String displayName = getAttributeValue(locale + "_display_name");
        return displayName != null ? displayName : name;
    }

    /** The node of a localized attribute for one locale; the stand-in keeps one node for all. */
    public INode getLocaleNode(Locale locale) {
        return this;
    }

    public Collection<Locale> getLocales() {
        return spec.getLocales();
    }

    public String getLookupTableValueDisplayFormat() {
        return getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_VALUE_DISPLAY_FORMAT_ENUM.db);
    }

    public String getRelationshipValueDisplayFormat() {
        return getAttributeValue(SchemaFacetEnum.RELATIONSHIP_VALUE_DISPLAY_FORMAT_ENUM.db);
    }

    public RelationshipCatalogMapping getRelationshipCatalogMapping() {
        return new RelationshipCatalogMapping(this);
    }

    /** Whether a facet holds one value (else a list, as enumerations and destination catalogs do). */
    public static boolean isSingleValued(SchemaFacetEnum facet) {
        return facet != SchemaFacetEnum.STRING_ENUMERATION_ENUM && facet != SchemaFacetEnum.NUMBER_ENUMERATION_ENUM
                && facet != SchemaFacetEnum.RELATIONSHIP_DESTINATION_CATALOGS_ENUM;
    }

    public String toString() {
        return getPath();
    }
}
