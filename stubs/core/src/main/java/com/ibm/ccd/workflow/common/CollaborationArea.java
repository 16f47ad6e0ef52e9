// Stand-in for the product server core: CollaborationArea, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common;

public class CollaborationArea implements com.ibm.ccd.workflow.interfaces.ICollaborationArea {
    private boolean checkoutAndEditFlag;
    private com.ibm.ccd.workflow.common.WorkflowDeadline deadline;
    private boolean deleteOnExitFlag;
    private String desc;
    private String name;

    public String getAccessibleStepsInfoInXML(java.util.ArrayList a0) {
        return null;
    }

    public java.util.ArrayList<com.ibm.ccd.workflow.common.WorkflowPerformer> getAdminPerformers() {
        return null;
    }

    public com.ibm.ccd.element.interfaces.IEntrySet getAllEntries() {
        return null;
    }

    public int getAllEntriesCount() {
        return 0;
    }

    public com.ibm.ccd.element.interfaces.IEntrySet getAllEntriesInStep(com.ibm.ccd.workflow.interfaces.IStepAtPath a0) {
        return null;
    }

    public boolean getCheckoutAndEditFlag() {
        return checkoutAndEditFlag;
    }

    public static java.lang.String[] getColAreaNamesForRole(int a0) {
        return null;
    }

    public static java.lang.String[] getColAreaNamesForUser() {
        return null;
    }

    public com.ibm.ccd.content.interfaces.ICategoryTree getContainer() {
        return null;
    }

    public com.ibm.ccd.workflow.common.WorkflowDeadline getDeadline() {
        return deadline;
    }

    public boolean getDeleteOnExitFlag() {
        return deleteOnExitFlag;
    }

    public String getDesc() {
        return desc;
    }

    public com.ibm.ccd.element.interfaces.IEntry getEntryInStepForId(com.ibm.ccd.workflow.interfaces.IStepAtPath a0, int a1) {
        return null;
    }

    public com.ibm.ccd.common.gendb.GenWflCelCollEntryLock getEntryLockInfo(int a0, com.ibm.ccd.workflow.interfaces.IStepAtPath a1) {
        return null;
    }

    public int getId() {
        return 0;
    }

    public java.util.Map<java.lang.String,java.lang.Object> getItemSetByAttrValue(Object a0, String a1, String a2) {
        return null;
    }

    public String getItemsXMLInStep(String a0, java.util.ArrayList a1, int a2, java.util.ArrayList a3, String a4) {
        return null;
    }

    public String getItemsXMLInStep(String a0, java.util.ArrayList a1, java.util.ArrayList a2, String a3) {
        return null;
    }

    public String getName() {
        return name;
    }

    public int getObjectGroupId() {
        return 0;
    }

    public int[] getReservedEntries(com.ibm.ccd.workflow.interfaces.IStepAtPath a0) {
        return null;
    }

    public int[] getReservedEntries(int[] a0, com.ibm.ccd.workflow.interfaces.IStepAtPath a1, int a2) {
        return null;
    }

    public com.ibm.ccd.element.interfaces.IContainer getSrcContainer() {
        return null;
    }

    public int getStepEntriesCount(com.ibm.ccd.workflow.interfaces.IStepAtPath a0) {
        return 0;
    }

    public java.util.ArrayList<java.lang.String[]> getStepsAndCountForAttributeValueAndRole(String a0, String a1, String a2) {
        return null;
    }

    public java.util.List getStepsForEntry(com.ibm.ccd.content.interfaces.IItem a0) {
        return null;
    }

    public java.util.List getStepsForEntry(com.ibm.ccd.element.interfaces.IEntry a0) {
        return null;
    }

    public java.util.ArrayList getWflStepsForRole(String a0) {
        return null;
    }

    public java.util.ArrayList getWflStepsForUser(String a0) {
        return null;
    }

    public com.ibm.ccd.workflow.interfaces.IWorkflow getWorkflow() {
        return null;
    }

    public boolean isContainerTypeCatalog() {
        return false;
    }

    public boolean isEntryReserved(Object a0) {
        return false;
    }

    public boolean isEntryReserved(Object a0, com.ibm.ccd.workflow.interfaces.IStepAtPath a1) {
        return false;
    }

    public boolean isUnlocked() {
        return false;
    }

    public void lock() {
    }

    public void setACG(String a0) {
    }

    public void setAdminPerformers(java.util.ArrayList a0, com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum a1) {
    }

    public void setCheckoutAndEditFlag(boolean a0) {
        this.checkoutAndEditFlag = a0;
    }

    public void setDeadline(com.ibm.ccd.workflow.common.WorkflowDeadline a0) {
        this.deadline = a0;
    }

    public void setDeleteOnExitFlag(boolean a0) {
        this.deleteOnExitFlag = a0;
    }

    public void setDesc(String a0) {
        this.desc = a0;
    }

    public void setName(String a0) {
        this.name = a0;
    }

    public void toDB(int a0) {
    }

    public void unlock() {
    }
}
