// Stand-in for the product server core: an entry (an item or a category) with its values.
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.enums.gen.RelationshipDirectionEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.serialized.common.EntryChangedData;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.EntryNodeManager;
import com.ibm.ccd.serialized.common.EntryPath;
import com.ibm.ccd.serialized.common.EntryPathManager;
import com.ibm.ccd.workflow.common.WorkflowState;

import java.util.Collection;
import java.util.List;

public interface IEntry extends ITrigoObject {

    int getId();

    String getName();

    String getPrimaryKey();

    boolean setPrimaryKey(String primaryKey);

    boolean isNew();

    IContainer getContainer();

    EntryTypeEnum getEntryType();

    EntryNode getMasterNode();

    EntryNode getEntryNode(String path);

    EntryNode getLocationEntryNode(ICategory location, String path, boolean createOccurrences);

    EntryNodeManager getEntryNodeManager();

    EntryPathManager getEntryPathManager();

    INode getNode(Object idOrPath);

    Object getAttributeValueAdjustingForAPIUsage(EntryPath path);

    List getSpecsDefiningMyAttrs();

    IEntry getOriginalEntry();

    IEntry cloneEntry(boolean avoidUniqueAttributes);

    EntryChangedData getEntryChangedDataSinceLastSave();

    int getSaveResult();

    long getLastModifiedTimeMillis();

    String getDisplayValueForLocale();

    WorkflowState getWorkflowState();

    boolean isCheckedOut();

    Object getColAreaInfoString();

    void setColAreaInfoString(Object info);

    Object getColAreaInfoGroups();

    LockObjectEnum getLockEntityType();

    ScriptContextEnum getScriptContextType();

    IEntrySet getRelatedEntries(RelationshipDirectionEnum direction, IContainer container, MapTypeEnum mapType);

    String getEntryXMLRepresentation(ISpec spec, boolean a, boolean b, String c, Collection d, Collection e);

    String getEntryXMLRepresentationWithNodeNames();
}
