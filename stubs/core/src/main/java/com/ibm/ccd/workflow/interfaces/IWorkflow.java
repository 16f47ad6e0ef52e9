// Stand-in for the product server core: IWorkflow, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.interfaces;

public interface IWorkflow {

    com.ibm.ccd.workflow.interfaces.IWorkflowStep addNestedWorkflowStep(int a0, String a1, String a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9, Object a10);

    com.ibm.ccd.workflow.interfaces.IWorkflowStep addStep(com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum a0, String a1);

    com.ibm.ccd.common.fastcollections.FastIntArrayList getCategoryTreeIdsForRecategorization();

    String getContainerType();

    String getDesc();

    com.ibm.ccd.workflow.interfaces.IWorkflowStep getFailureStep();

    com.ibm.ccd.workflow.interfaces.IWorkflowStep getFixitStep();

    int getId();

    com.ibm.ccd.workflow.interfaces.IWorkflowStep getInitialStep();

    String getName();

    int getObjectGroupId();

    com.ibm.ccd.workflow.interfaces.IWorkflowStep getStep(String a0);

    java.util.Collection<String> getStepNames();

    java.util.Collection<com.ibm.ccd.workflow.interfaces.IWorkflowStep> getSteps();

    com.ibm.ccd.workflow.interfaces.IWorkflowStep getSuccessStep();

    boolean hasCollaborationAreaEntries();

    java.util.List<String> isValid();

    void setCategoryTreesForRecategorization(com.ibm.ccd.common.fastcollections.FastIntArrayList a0);

    void setDesc(String a0);

    void setName(String a0);

    void setObjectGroupId(int a0);

    boolean toDB(int a0);
}
