// Stand-in for the product server core: the workflows and collaboration areas of a company, and
// the queue of workflow events of the server (drained by WorkflowRunnable).
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowMgr;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WorkflowMgr implements IWorkflowMgr {
    private static final Queue<IWorkflowEvent> PENDING = new ConcurrentLinkedQueue<IWorkflowEvent>();

    private final int companyId;

    public WorkflowMgr(int companyId) {
        this.companyId = companyId;
    }

    /** A new workflow (not stored) with the four steps every workflow has, in the user's default access group. */
    public IWorkflow newWorkflow(String name, ContainerTypeEnum containerType) {
        return new Workflow(companyId, name, containerType, AustinContext.getCurrentContext().getSecurityContext().getDefaultObjectGroupId());
    }

    public IWorkflow getWorkflowById(int id) {
        Workflow workflow = Database.get().table(Workflow.class).get(id);
        return workflow != null && workflow.getCompanyId() == companyId ? workflow : null;
    }

    public IWorkflow getWorkflowByName(String name) {
        return Database.get().first(Workflow.class, w -> w.getCompanyId() == companyId && w.getName().equals(name));
    }

    public void delWorkflowById(int id) {
        if (getWorkflowById(id) != null) {
            Database.get().table(Workflow.class).remove(id);
        }
    }

    public ICollaborationArea newCollaborationArea(String name, IWorkflow workflow, ICatalog source) {
        return new CollaborationArea(companyId, name, workflow, source);
    }

    public ICollaborationArea newCollaborationArea(String name, IWorkflow workflow, ICategoryTree source) {
        return new CollaborationArea(companyId, name, workflow, source);
    }

    public ICollaborationArea getCollaborationAreaById(int id) {
        CollaborationArea area = Database.get().table(CollaborationArea.class).get(id);
        return area != null && area.getCompanyId() == companyId ? area : null;
    }

    public ICollaborationArea getCollaborationAreaByName(String name) {
        return Database.get().first(CollaborationArea.class, a -> a.getCompanyId() == companyId && a.getName().equals(name));
    }

    /** The area by name; the flag (whether to read it afresh) means nothing to the stand-in, which reads it from the Database always. */
    public ICollaborationArea getCollaborationAreaByName(String name, boolean unused) {
        return getCollaborationAreaByName(name);
    }

    /** The area whose own container this is, or null. */
    public ICollaborationArea getCollaborationAreaByContainer(IContainer container) {
        return Database.get().first(CollaborationArea.class, a -> a.getContainer().getId() == container.getId());
    }

    /** The areas that work on entries of this container. */
    public ICollaborationArea[] getCollaborationAreasBySrcContainer(IContainer source) {
        boolean catalog = source.getContainerType() == ContainerTypeEnum.CATALOG_ENUM;
        return Database.get().select(CollaborationArea.class, a -> a.getSrcContainerId() == source.getId() && a.isContainerTypeCatalog() == catalog)
                .toArray(new ICollaborationArea[0]);
    }

    /** Queues the event for the workflow worker of the server. */
    public void postEvent(IWorkflowEvent event) {
        PENDING.add(event);
    }

    static void processPendingEvents() {
        for (IWorkflowEvent event = PENDING.poll(); event != null; event = PENDING.poll()) {
            event.processSynchronouslyAndReturnStatusByPk(false);
        }
    }
}
