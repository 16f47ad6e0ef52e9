// Stand-in for the product server core: a performer of a workflow step or an administrator of a
// collaboration area, a user or a role by id.
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum;

import java.io.Serializable;

public class WorkflowPerformer implements Serializable {
    private final int id;
    private final String type;

    public WorkflowPerformer(int id, WorkflowPerformerTypeEnum type) {
        this.id = id;
        this.type = type.db;
    }

    public int getId() {
        return id;
    }

    public WorkflowPerformerTypeEnum getType() {
        return WorkflowPerformerTypeEnum.ROLE_ENUM.db.equals(type) ? WorkflowPerformerTypeEnum.ROLE_ENUM : WorkflowPerformerTypeEnum.USER_ENUM;
    }
}
