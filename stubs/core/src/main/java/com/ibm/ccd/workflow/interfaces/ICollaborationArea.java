// Stand-in for the product server core: ICollaborationArea, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.interfaces;

public interface ICollaborationArea {

    String getAccessibleStepsInfoInXML(java.util.ArrayList a0);

    java.util.ArrayList<com.ibm.ccd.workflow.common.WorkflowPerformer> getAdminPerformers();

    com.ibm.ccd.element.interfaces.IEntrySet getAllEntries();

    int getAllEntriesCount();

    com.ibm.ccd.element.interfaces.IEntrySet getAllEntriesInStep(com.ibm.ccd.workflow.interfaces.IStepAtPath a0);

    boolean getCheckoutAndEditFlag();

    com.ibm.ccd.element.interfaces.IContainer getContainer();

    com.ibm.ccd.workflow.common.WorkflowDeadline getDeadline();

    boolean getDeleteOnExitFlag();

    String getDesc();

    com.ibm.ccd.element.interfaces.IEntry getEntryInStepForId(com.ibm.ccd.workflow.interfaces.IStepAtPath a0, int a1);

    com.ibm.ccd.common.gendb.GenWflCelCollEntryLock getEntryLockInfo(int a0, com.ibm.ccd.workflow.interfaces.IStepAtPath a1);

    int getId();

    java.util.Map<java.lang.String,java.lang.Object> getItemSetByAttrValue(String a0, String a1, String a2);

    String getItemsXMLInStep(String a0, java.util.ArrayList a1, int a2, java.util.ArrayList a3, String a4);

    String getItemsXMLInStep(String a0, java.util.ArrayList a1, java.util.ArrayList a2, String a3);

    String getName();

    int getObjectGroupId();

    int[] getReservedEntries(com.ibm.ccd.workflow.interfaces.IStepAtPath a0);

    int[] getReservedEntries(int[] a0, com.ibm.ccd.workflow.interfaces.IStepAtPath a1, int a2);

    com.ibm.ccd.element.interfaces.IContainer getSrcContainer();

    int getStepEntriesCount(com.ibm.ccd.workflow.interfaces.IStepAtPath a0);

    java.util.ArrayList<java.lang.String[]> getStepsAndCountForAttributeValueAndRole(String a0, String a1, String a2);


    java.util.List<com.ibm.ccd.workflow.common.steps.StepAtPath> getStepsForEntry(com.ibm.ccd.element.interfaces.IEntry a0);

    java.util.ArrayList<java.lang.String[]> getWflStepsForRole(String a0);

    java.util.ArrayList<java.lang.String[]> getWflStepsForUser(String a0);

    com.ibm.ccd.workflow.interfaces.IWorkflow getWorkflow();

    boolean isContainerTypeCatalog();

    boolean isEntryReserved(int a0);

    boolean isEntryReserved(int a0, com.ibm.ccd.workflow.interfaces.IStepAtPath a1);

    boolean isUnlocked();

    void lock();

    void setACG(String a0);

    void setAdminPerformers(java.util.ArrayList a0, com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum a1);

    void setCheckoutAndEditFlag(boolean a0);

    void setDeadline(com.ibm.ccd.workflow.common.WorkflowDeadline a0);

    void setDeleteOnExitFlag(boolean a0);

    void setDesc(String a0);

    void setName(String a0);

    void toDB(int a0);

    void unlock();
}
