// Stand-in for the product server core: a category of a hierarchy (also an organization of an
// organization hierarchy).
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.common.WorkflowState;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public interface ICategory extends IEntry {

    ICategoryTree getCategoryTree();

    int getCategoryTreeId();

    int getVersionId();

    boolean isRoot();

    boolean isNewCategory();

    boolean hasChildren();

    HashMap<String, ICategory> getChildren();

    ArrayList<ICategory> getChildren(boolean ordered, ICatalog catalog, boolean restrictToSubtreeWithItems);

    MultiTypeList getChildrenIds();

    HashMap<String, ICategory> getParents();

    MultiTypeList getParentIds();

    void addChild(ICategory child);

    void removeChild(ICategory child);

    ArrayList<String> getFullPaths(String delimiter, boolean includeRootName);

    Collection<String[]> getFullDisplayPathsAndRawPathsSorted(String displayDelimiter, String rawDelimiter, String idDelimiter);

    List getLevels();

    void mapToCategories(ArrayList categories, boolean unused);

    Collection<Integer> getMappedCategoryIds();

    ArrayList<ICategory> getOrganizations();

    ArrayList<ISpec> getItemSpecs();

    ArrayList<ISpec> getItemSpecs(ICatalog catalog, boolean unused);

    void addItemSpec(ISpec spec, ArrayList catalogIds);

    void removeItemSpec(ISpec spec);

    void onSavePushItemSpecToChildren(ISpec spec);

    void onSavePushItemSpecToCousins(ISpec spec);

    ArrayList<ISpec> getSecondarySpecsDefiningMyAttrs();

    void addSecondarySpecDefiningMyAttr(ISpec spec);

    void removeSecondarySpecDefiningMyAttrs(ISpec spec);

    void setWorkflowState(WorkflowState state);

    void validate(IWorkflowStep step, EntryValidationErrors errors);

    void delete();
}
