// Stand-in for the product server core: WorkflowDeadlineTypeEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class WorkflowDeadlineTypeEnum extends com.ibm.ccd.common.enums.Enum {
    public static final WorkflowDeadlineTypeEnum DURATION_ENUM = new WorkflowDeadlineTypeEnum("DURATION", 0, "DURATION");

    private WorkflowDeadlineTypeEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
