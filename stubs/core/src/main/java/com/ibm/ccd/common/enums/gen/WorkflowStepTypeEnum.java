// Stand-in for the product server core: WorkflowStepTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class WorkflowStepTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final WorkflowStepTypeEnum AND_APPROVAL_ENUM = new WorkflowStepTypeEnum("AND_APPROVAL", 0, "AND_APPROVAL");
    public static final WorkflowStepTypeEnum AUTOMATED_ENUM = new WorkflowStepTypeEnum("AUTOMATED", 1, "AUTOMATED");
    public static final WorkflowStepTypeEnum CONDENSER_ENUM = new WorkflowStepTypeEnum("CONDENSER", 2, "CONDENSER");
    public static final WorkflowStepTypeEnum DISPATCH_ENUM = new WorkflowStepTypeEnum("DISPATCH", 3, "DISPATCH");
    public static final WorkflowStepTypeEnum FAILURE_ENUM = new WorkflowStepTypeEnum("FAILURE", 4, "FAILURE");
    public static final WorkflowStepTypeEnum FIXIT_ENUM = new WorkflowStepTypeEnum("FIXIT", 5, "FIXIT");
    public static final WorkflowStepTypeEnum GENERAL_ENUM = new WorkflowStepTypeEnum("GENERAL", 6, "GENERAL");
    public static final WorkflowStepTypeEnum INITIAL_ENUM = new WorkflowStepTypeEnum("INITIAL", 7, "INITIAL");
    public static final WorkflowStepTypeEnum INTERIM_CHECKIN_ENUM = new WorkflowStepTypeEnum("INTERIM_CHECKIN", 8, "INTERIM_CHECKIN");
    public static final WorkflowStepTypeEnum INTERIM_CHECKOUT_ENUM = new WorkflowStepTypeEnum("INTERIM_CHECKOUT", 9, "INTERIM_CHECKOUT");
    public static final WorkflowStepTypeEnum MAKE_UNIQUE_ENUM = new WorkflowStepTypeEnum("MAKE_UNIQUE", 10, "MAKE_UNIQUE");
    public static final WorkflowStepTypeEnum MERGE_ENUM = new WorkflowStepTypeEnum("MERGE", 11, "MERGE");
    public static final WorkflowStepTypeEnum MODIFY_ENUM = new WorkflowStepTypeEnum("MODIFY", 12, "MODIFY");
    public static final WorkflowStepTypeEnum NESTED_WORKFLOW_ENUM = new WorkflowStepTypeEnum("NESTED_WORKFLOW", 13, "NESTED_WORKFLOW");
    public static final WorkflowStepTypeEnum OR_APPROVAL_ENUM = new WorkflowStepTypeEnum("OR_APPROVAL", 14, "OR_APPROVAL");
    public static final WorkflowStepTypeEnum SUCCESS_ENUM = new WorkflowStepTypeEnum("SUCCESS", 15, "SUCCESS");
    public static final WorkflowStepTypeEnum WAIT_ENUM = new WorkflowStepTypeEnum("WAIT", 16, "WAIT");

    private WorkflowStepTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }

    public static WorkflowStepTypeEnum getEnumFromDbName(String a0) {
        return find(WorkflowStepTypeEnum.class, e -> e.db.equals(a0));
    }
}
