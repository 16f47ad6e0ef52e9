// Stand-in for the product server core: a node (attribute) of a spec.
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.content.common.RelationshipCatalogMapping;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public interface INode {

    int getId();

    String getName();

    String getPath();

    ISpec getSpec();

    INode getParent();

    List getChildrenList();

    boolean isRoot();

    boolean isLeaf();

    boolean isGrouping();

    boolean isPrimaryKey();

    boolean isSharedNode();

    boolean isEditable();

    boolean isIndexed();

    BasicTypeEnum getBasicType();

    int getMinOccurrence();

    int getMaxOccurrence();

    String getDefaultValue();

    String getAttributeValue(String facet);

    Collection getAttributeValues(String facet);

    String getEntryNodeDisplayName();

    String getDisplayNameForLocale(Locale locale);

    INode getLocaleNode(Locale locale);

    Collection<Locale> getLocales();

    String getLookupTableValueDisplayFormat();

    String getRelationshipValueDisplayFormat();

    RelationshipCatalogMapping getRelationshipCatalogMapping();
}
