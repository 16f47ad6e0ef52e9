// Stand-in for the product server core: an item of a catalog.
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.serialized.common.ModelBasedSerializedTree;
import com.ibm.ccd.workflow.common.WorkflowState;
import com.ibm.ccd.workflow.common.events.callbacks.AddEntryCallback;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.List;

public interface IItem extends IEntry {

    ICatalog getCatalog();

    int getCatalogId();

    INode getNode(String path);

    void setAttributeValue(String path, String value);

    ArrayList<ICategory> getCategories();

    ArrayList getCategoriesForCategoryTreeId(int categoryTreeId);

    List getParentCategoryIds();

    ArrayList<ICategory> getOrganizations();

    void addToCategoryMap(ICategory category);

    void addToCategoryMapAndCCMCategories(ICategory category);

    void addToCategoryMapAndCCMCategories(ICategory category, boolean unused);

    void addToCategoryMapAndCCMCategories(ArrayList categories);

    void removeFromCategoryMap(ICategory category);

    void moveToCategories(ArrayList categories);

    ICategoryTree getLightCategoryTree(int categoryTreeId);

    boolean hasDataForLocation(int categoryId);

    boolean isAvailableInLocation(int categoryId);

    void makeAvailableInLocation(int categoryTreeId, int categoryId, boolean recursive);

    void makeUnavailableInLocation(int categoryTreeId, int categoryId, boolean recursive);

    void setIgnoreCategorySpecificAttributes(boolean ignore);

    ModelBasedSerializedTree getModelBasedSerializedTree();

    List getItemsLinkedToThisItem();

    IItem getLinkedItemForNode(String path);

    EntryValidationErrors getErrorsFromLastSave();

    void setWorkflowState(WorkflowState state);

    void validate(EntryValidationErrors errors);

    void validate(IWorkflowStep step, EntryValidationErrors errors);

    int toDB(DatabaseActionEnum action, EntryValidationErrors errors, SaveEventTypeEnum event);

    int toDB(DatabaseActionEnum action, EntryValidationErrors errors, SaveEventTypeEnum event, AddEntryCallback callback);

    int toDB(DatabaseActionEnum action, EntryValidationErrors errors, boolean a, SaveEventTypeEnum event,
             IStepAtPath step, ICollaborationArea area, boolean b);
}
