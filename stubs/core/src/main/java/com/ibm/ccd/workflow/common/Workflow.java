// Stand-in for the product server core: Workflow, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common;

public class Workflow implements com.ibm.ccd.workflow.interfaces.IWorkflow {
    public static String DEFAULT_FIXIT_STEP_NAME = null;
    private String desc;
    private String name;
    private int objectGroupId;

    public com.ibm.ccd.workflow.interfaces.IWorkflowStep addNestedWorkflowStep(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9, Object a10) {
        return null;
    }

    public com.ibm.ccd.workflow.interfaces.IWorkflowStep addStep(Object a0, String a1) {
        return null;
    }

    public com.ibm.ccd.common.fastcollections.FastIntArrayList getCategoryTreeIdsForRecategorization() {
        return null;
    }

    public String getContainerType() {
        return null;
    }

    public String getDesc() {
        return desc;
    }

    public com.ibm.ccd.workflow.interfaces.IWorkflowStep getFailureStep() {
        return null;
    }

    public com.ibm.ccd.workflow.interfaces.IWorkflowStep getFixitStep() {
        return null;
    }

    public int getId() {
        return 0;
    }

    public com.ibm.ccd.workflow.interfaces.IWorkflowStep getInitialStep() {
        return null;
    }

    public String getName() {
        return name;
    }

    public int getObjectGroupId() {
        return objectGroupId;
    }

    public com.ibm.ccd.workflow.interfaces.IWorkflowStep getStep(String a0) {
        return null;
    }

    public java.util.Collection getStepNames() {
        return null;
    }

    public java.util.Collection<com.ibm.ccd.workflow.interfaces.IWorkflowStep> getSteps() {
        return null;
    }

    public com.ibm.ccd.workflow.interfaces.IWorkflowStep getSuccessStep() {
        return null;
    }

    public boolean hasCollaborationAreaEntries() {
        return false;
    }

    public Object isValid() {
        return null;
    }

    public static Object normalizedWorkflowStepName(String a0) {
        return null;
    }

    public void setCategoryTreesForRecategorization(com.ibm.ccd.common.fastcollections.FastIntArrayList a0) {
    }

    public void setDesc(String a0) {
        this.desc = a0;
    }

    public void setName(String a0) {
        this.name = a0;
    }

    public void setObjectGroupId(int a0) {
        this.objectGroupId = a0;
    }

    public boolean toDB(int a0) {
        return false;
    }
}
