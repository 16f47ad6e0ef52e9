// Stand-in for the product server core: a hierarchy (category tree), also an organization
// hierarchy.
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.json.java.OrderedJSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public interface ICategoryTree extends IContainer {

    ISpec getSpec();

    CategoryTreeTypeEnum getCategoryTreeTypeEnum();

    int getVersionId();

    /** Reads the tree's newest version; a tree in the stand-in is always its newest version. */
    void getCurrentVersion();

    void setObjectGroupId(int objectGroupId);

    void setDisplayAttribute(INode node);

    INode getPathAttribute();

    Map getAttributes();

    ArrayList<String> getAttributeValues(String name);

    void addToAttributeValues(String name, String value, boolean unique);

    void deleteAttribute(String name);

    boolean isSystemAttribute(String name);

    ICategory getRootCategory();

    ICategory getCategory(int id);

    ICategory getLazyCategory(int id);

    ICategory getEntryByPrimaryKey(String primaryKey);

    ICategory getCategoryByPath(String path, String delimiter);

    ICategory getLazyCategoryByPath(String path, String delimiter, boolean a, boolean b);

    ICategorySet getCategorySetByLevel(int level, boolean ordered);

    ICategorySet getCategorySetByAttributeValue(String path, String value, boolean ordered);

    ICategorySet getCategorySetByFullNamePath(ArrayList paths, String delimiter);

    ICategorySet getCategorySetWithoutRootAndDuplicates(boolean ordered);

    ICategorySet getCategoriesHavingItemSecondarySpec(int specId);

    ICategorySet getCategoriesHavingStandAloneSpec(int specId);

    int[] getDescendantIds(int categoryId, boolean includeSelf);

    boolean itemsOnlyOnLeaves();

    void checkIfCanDelete(int unused);

    ICategoryTreeMap getCategoryTreeMap(ICategoryTree destination);

    ICategory newCategory(String primaryKey, String pathValue, boolean a, boolean b, boolean c, Collection parents);

    ICategory newCategoryWithoutParents(String primaryKey, String pathValue);

    ICategory newCategoryWithoutParentsAndWithoutNewCategoryId(String primaryKey, String pathValue);

    void toDB(int mode, EntryValidationErrors errors, SaveEventTypeEnum event);

    void toDB(int mode, EntryValidationErrors errors, SaveEventTypeEnum event, IStepAtPath step, ICollaborationArea area);

    OrderedJSONObject toJSON();
}
