// Stand-in for the product server core: IWorkflowMgr, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.interfaces;

public interface IWorkflowMgr {

    void delWorkflowById(int a0);

    com.ibm.ccd.workflow.interfaces.ICollaborationArea getCollaborationAreaByContainer(com.ibm.ccd.element.interfaces.IContainer a0);

    com.ibm.ccd.workflow.interfaces.ICollaborationArea getCollaborationAreaById(int a0);

    com.ibm.ccd.workflow.interfaces.ICollaborationArea getCollaborationAreaByName(String a0);

    com.ibm.ccd.workflow.interfaces.ICollaborationArea getCollaborationAreaByName(String a0, boolean a1);

    com.ibm.ccd.workflow.interfaces.ICollaborationArea[] getCollaborationAreasBySrcContainer(com.ibm.ccd.content.interfaces.ICatalog a0);

    com.ibm.ccd.workflow.interfaces.ICollaborationArea[] getCollaborationAreasBySrcContainer(com.ibm.ccd.element.interfaces.IContainer a0);

    com.ibm.ccd.workflow.interfaces.IWorkflow getWorkflowById(int a0);

    com.ibm.ccd.workflow.interfaces.IWorkflow getWorkflowByName(String a0);

    com.ibm.ccd.workflow.interfaces.ICollaborationArea newCollaborationArea(String a0, com.ibm.ccd.workflow.interfaces.IWorkflow a1, com.ibm.ccd.content.interfaces.ICatalog a2);

    com.ibm.ccd.workflow.interfaces.ICollaborationArea newCollaborationArea(String a0, com.ibm.ccd.workflow.interfaces.IWorkflow a1, com.ibm.ccd.content.interfaces.ICategoryTree a2);

    com.ibm.ccd.workflow.interfaces.IWorkflow newWorkflow(String a0, com.ibm.ccd.common.enums.gen.ContainerTypeEnum a1);

    void postEvent(com.ibm.ccd.workflow.common.events.CheckoutEvent a0);

    void postEvent(com.ibm.ccd.workflow.common.events.DropEvent a0);

    void postEvent(com.ibm.ccd.workflow.common.events.EndStepEvent a0);

    void postEvent(com.ibm.ccd.workflow.common.events.InterimCheckinEvent a0);

    void postEvent(com.ibm.ccd.workflow.common.events.MoveToOtherCollaborationAreaEvent a0);

    void postEvent(com.ibm.ccd.workflow.interfaces.IWorkflowEvent a0);
}
