// Stand-in for the product server core: ScheduleStatusEnum, enumerated constants (singletons with db/num/str).
package com.ibm.ccd.common.enums.gen;

public class ScheduleStatusEnum extends com.ibm.ccd.common.enums.Enum {

    private ScheduleStatusEnum(String db, int num, String str) {
        super(db, num, str);
    }
}
