// Stand-in for the product server core: the workflows and collaboration areas of a company, and
// the workflow events of the server.
package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;

public interface IWorkflowMgr {

    IWorkflow newWorkflow(String name, ContainerTypeEnum containerType);

    IWorkflow getWorkflowById(int id);

    IWorkflow getWorkflowByName(String name);

    void delWorkflowById(int id);

    ICollaborationArea newCollaborationArea(String name, IWorkflow workflow, ICatalog source);

    ICollaborationArea newCollaborationArea(String name, IWorkflow workflow, ICategoryTree source);

    ICollaborationArea getCollaborationAreaById(int id);

    ICollaborationArea getCollaborationAreaByName(String name);

    ICollaborationArea getCollaborationAreaByName(String name, boolean unused);

    ICollaborationArea getCollaborationAreaByContainer(IContainer container);

    ICollaborationArea[] getCollaborationAreasBySrcContainer(IContainer source);

    void postEvent(IWorkflowEvent event);
}
