// Stand-in for the product server core: a map from the categories of one hierarchy to those of
// another.
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.util.MultiTypeList;

import java.util.Set;

public interface ICategoryTreeMap {

    ICategoryTree getSrc();

    ICategoryTree getDst();

    void addMapping(ICategory source, ICategory destination);

    void removeMapping(int sourceCategoryId, int destinationCategoryId);

    void removeAllMappings();

    Set getSrcCategoryIdSet();

    MultiTypeList getDstCategoryIdList(int sourceCategoryId);

    void toDB(Object unused);
}
