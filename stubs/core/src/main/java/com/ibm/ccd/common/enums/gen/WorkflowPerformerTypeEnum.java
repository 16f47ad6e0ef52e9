// Stand-in for the product server core: WorkflowPerformerTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class WorkflowPerformerTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final WorkflowPerformerTypeEnum ROLE_ENUM = new WorkflowPerformerTypeEnum("ROLE", 0, "ROLE");
    public static final WorkflowPerformerTypeEnum USER_ENUM = new WorkflowPerformerTypeEnum("USER", 1, "USER");

    private WorkflowPerformerTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
