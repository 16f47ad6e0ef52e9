// Stand-in for the product server core: a catalog (a container of items of one primary spec,
// categorized in hierarchies).
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.json.java.OrderedJSONObject;

import java.util.ArrayList;
import java.util.List;

public interface ICatalog extends IContainer {

    void setName(String name);

    ISpec getSpec();

    void setSpec(ISpec spec);

    void setObjectGroupId(int objectGroupId);

    void setDisplayAttribute(INode node);

    void setCatalogType(String type);

    int getVersionId();

    ICategoryTree getPrimaryCategoryTree();

    int getPrimaryCategoryTreeId();

    void setPrimaryCategoryTree(ICategoryTree tree);

    ArrayList<ICategoryTree> getCategoryTreeList();

    List getCategoryTreeListIds();

    void addToCategoryTreeList(ICategoryTree tree);

    void removeFromCategoryTreeList(ICategoryTree tree);

    String[][] getCategorySpecs();

    Attributes getAttributes();

    ArrayList getAttributeValues(String name);

    void addToAttributeValues(String name, String value, boolean unique);

    void deleteAttribute(String name);

    boolean isSystemAttribute(String name);

    void addLinkedCatalog(int catalogId, int srcNodeId, int destNodeId);

    void deleteLinkedCatalog(int catalogId);

    RelationContainer[] getRelationContainers();

    IItem newItem();

    IItem newItem(boolean runEntryBuildScript, boolean a, boolean b);

    IItem getItemById(int id);

    IItem getItemById(int id, boolean runEntryBuildScript);

    IItem getEntryById(int id, boolean runEntryBuildScript);

    IItem getEntryByPrimaryKey(String primaryKey);

    int getItemIdByPrimaryKey(String primaryKey);

    boolean containsByPrimaryKey(String primaryKey);

    IItemSet getItemSet(boolean ordered);

    IItemSet getItemSetByAttributeValue(String path, String value, boolean ordered);

    boolean isEmpty();

    boolean isLocked();

    boolean getOrdered();

    boolean isCached();

    void setCached(boolean cached);

    boolean getIgnoreCache();

    void setIgnoreCache(boolean ignore);

    /** 0 inserts, 2 updates. */
    void toDB(int mode);

    OrderedJSONObject toJSON();
}
