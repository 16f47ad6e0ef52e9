// Stand-in for the product server core: NestedWorkflowStep, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common.steps;

public class NestedWorkflowStep extends com.ibm.ccd.workflow.common.steps.AbstractStep {
    private boolean addEntriesFlag;
    private com.ibm.ccd.workflow.common.WorkflowDeadline deadline;
    private String deadlineNotifications;
    private String desc;
    private String entryNotifications;
    private java.util.ArrayList<com.ibm.ccd.workflow.common.WorkflowPerformer> performers;
    private boolean recategorizeFlag;
    private boolean reserveEntriesFlag;
    private String scriptPath;

    public void addExitValue(String a0) {
    }

    public boolean getAddEntriesFlag() {
        return addEntriesFlag;
    }

    public boolean getAvailabilityForLocationHierarchy(int a0) {
        return false;
    }

    public com.ibm.ccd.workflow.common.WorkflowDeadline getDeadline() {
        return deadline;
    }

    public String getDeadlineNotifications() {
        return deadlineNotifications;
    }

    public String getDefaultScriptPath() {
        return null;
    }

    public String getDesc() {
        return desc;
    }

    public java.util.ArrayList<com.ibm.ccd.element.interfaces.IAttrGroup> getEditableAttributeGroups() {
        return null;
    }

    public java.util.ArrayList<com.ibm.ccd.element.interfaces.IAttrGroup> getEditableAttributeGroups(com.ibm.ccd.content.common.CtgSubView a0) {
        return null;
    }

    public String getEntryNotifications() {
        return entryNotifications;
    }

    public java.util.List getExitValues() {
        return null;
    }

    public int getId() {
        return 0;
    }

    public java.util.HashMap getLocationHierarchyAvailabilities() {
        return null;
    }

    public String getName() {
        return null;
    }

    public com.ibm.ccd.workflow.interfaces.IWorkflow getNestedWorkflow() {
        return null;
    }

    public java.util.Map getNextSteps() {
        return null;
    }

    public java.util.Set getNextStepsForExitValue(String a0) {
        return null;
    }

    public java.util.ArrayList<com.ibm.ccd.workflow.common.WorkflowPerformer> getPerformers() {
        return performers;
    }

    public boolean getRecategorizeFlag() {
        return recategorizeFlag;
    }

    public java.util.ArrayList<com.ibm.ccd.element.interfaces.IAttrGroup> getRequiredAttributeGroups() {
        return null;
    }

    public java.util.ArrayList<com.ibm.ccd.element.interfaces.IAttrGroup> getRequiredAttributeGroups(com.ibm.ccd.content.common.CtgSubView a0) {
        return null;
    }

    public boolean getReserveEntriesFlag() {
        return reserveEntriesFlag;
    }

    public String getScriptPath() {
        return scriptPath;
    }

    public com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum getStepType() {
        return null;
    }

    public java.util.ArrayList<com.ibm.ccd.element.interfaces.IAttrGroup> getViewableAttributeGroups() {
        return null;
    }

    public java.util.ArrayList<com.ibm.ccd.element.interfaces.IAttrGroup> getViewableAttributeGroups(com.ibm.ccd.content.common.CtgSubView a0) {
        return null;
    }

    public java.util.HashMap getViews() {
        return null;
    }

    public com.ibm.ccd.workflow.interfaces.IWorkflow getWorkflow() {
        return null;
    }

    public boolean isUserPerformer(String a0) {
        return false;
    }

    public void setAddEntriesFlag(boolean a0) {
        this.addEntriesFlag = a0;
    }

    public void setAttributeGroups(com.ibm.ccd.content.common.CtgSubView a0, com.ibm.ccd.element.interfaces.IAttrGroup[] a1, char[] a2) {
    }

    public void setAvailabilityForLocationHierarchy(int a0, boolean a1) {
    }

    public void setDeadline(com.ibm.ccd.workflow.common.WorkflowDeadline a0) {
        this.deadline = a0;
    }

    public void setDeadlineNotifications(String a0) {
        this.deadlineNotifications = a0;
    }

    public void setDesc(String a0) {
        this.desc = a0;
    }

    public void setEditableAttributeGroups(com.ibm.ccd.content.common.CtgSubView a0, java.util.ArrayList a1) {
    }

    public void setEntryNotifications(String a0) {
        this.entryNotifications = a0;
    }

    public void setNextStepsForExitValue(String a0, java.util.Set a1, boolean a2) {
    }

    public void setPerformers(java.util.ArrayList a0) {
        this.performers = a0;
    }

    public void setRecategorizeFlag(boolean a0) {
        this.recategorizeFlag = a0;
    }

    public void setRequiredAttributeGroups(com.ibm.ccd.content.common.CtgSubView a0, java.util.ArrayList a1) {
    }

    public void setReserveEntriesFlag(boolean a0) {
        this.reserveEntriesFlag = a0;
    }

    public void setScriptPath(String a0) {
        this.scriptPath = a0;
    }

    public void setViewableAttributeGroups(com.ibm.ccd.content.common.CtgSubView a0, java.util.ArrayList a1) {
    }
}
