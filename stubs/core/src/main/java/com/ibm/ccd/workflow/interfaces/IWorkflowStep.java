// Stand-in for the product server core: IWorkflowStep, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.interfaces;

public interface IWorkflowStep {

    void addExitValue(String a0);

    boolean getAddEntriesFlag();

    boolean getAvailabilityForLocationHierarchy(int a0);

    com.ibm.ccd.workflow.common.WorkflowDeadline getDeadline();

    String getDeadlineNotifications();

    String getDefaultScriptPath();

    String getDesc();

    java.util.ArrayList<com.ibm.ccd.element.interfaces.IAttrGroup> getEditableAttributeGroups();

    java.util.ArrayList<com.ibm.ccd.element.interfaces.IAttrGroup> getEditableAttributeGroups(com.ibm.ccd.content.common.CtgSubView a0);

    String getEntryNotifications();

    java.util.List<String> getExitValues();

    int getId();

    java.util.HashMap<String, Boolean> getLocationHierarchyAvailabilities();

    String getName();

    java.util.Map<String, java.util.HashSet<String>> getNextSteps();

    java.util.Set<String> getNextStepsForExitValue(String a0);

    java.util.ArrayList<com.ibm.ccd.workflow.common.WorkflowPerformer> getPerformers();

    boolean getRecategorizeFlag();

    java.util.ArrayList<com.ibm.ccd.element.interfaces.IAttrGroup> getRequiredAttributeGroups();

    java.util.ArrayList<com.ibm.ccd.element.interfaces.IAttrGroup> getRequiredAttributeGroups(com.ibm.ccd.content.common.CtgSubView a0);

    boolean getReserveEntriesFlag();

    String getScriptPath();

    com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum getStepType();

    java.util.ArrayList<com.ibm.ccd.element.interfaces.IAttrGroup> getViewableAttributeGroups();

    java.util.ArrayList<com.ibm.ccd.element.interfaces.IAttrGroup> getViewableAttributeGroups(com.ibm.ccd.content.common.CtgSubView a0);

    java.util.HashMap<String, com.ibm.ccd.content.common.CtgView> getViews();

    com.ibm.ccd.workflow.interfaces.IWorkflow getWorkflow();

    boolean isUserPerformer(String a0);

    void setAddEntriesFlag(boolean a0);

    void setAttributeGroups(com.ibm.ccd.content.common.CtgSubView a0, com.ibm.ccd.element.interfaces.IAttrGroup[] a1, char[] a2);

    void setAvailabilityForLocationHierarchy(int a0, boolean a1);

    void setDeadline(com.ibm.ccd.workflow.common.WorkflowDeadline a0);

    void setDeadlineNotifications(String a0);

    void setDesc(String a0);

    void setEditableAttributeGroups(com.ibm.ccd.content.common.CtgSubView a0, java.util.ArrayList a1);

    void setEntryNotifications(String a0);

    void setNextStepsForExitValue(String a0, java.util.Set a1, boolean a2);

    void setPerformers(java.util.ArrayList a0);

    void setRecategorizeFlag(boolean a0);

    void setRequiredAttributeGroups(com.ibm.ccd.content.common.CtgSubView a0, java.util.ArrayList a1);

    void setReserveEntriesFlag(boolean a0);

    void setScriptPath(String a0);

    void setViewableAttributeGroups(com.ibm.ccd.content.common.CtgSubView a0, java.util.ArrayList a1);
}
