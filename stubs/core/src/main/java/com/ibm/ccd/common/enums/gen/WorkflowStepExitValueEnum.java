// Stand-in for the product server core: WorkflowStepExitValueEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class WorkflowStepExitValueEnum extends com.ibm.ccd.common.enums.Enum {
    public static final WorkflowStepExitValueEnum FIXIT_ENUM = new WorkflowStepExitValueEnum("FIXIT", 0, "FIXIT");
    public static final WorkflowStepExitValueEnum SUCCESS_ENUM = new WorkflowStepExitValueEnum("SUCCESS", 1, "SUCCESS");

    private WorkflowStepExitValueEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
