// Stand-in for the product server core: ColAreaHistory, part of the workflow engine (workflows, steps, collaboration areas, events).
package com.ibm.ccd.workflow.common;

public class ColAreaHistory {

    public static java.util.HashMap getColAreaEntryHistory(String a0, String a1, Object a2) {
        return null;
    }

    public static java.util.HashMap getColAreaHistoryByDates(String a0, Object a1, java.util.Date a2, java.util.Date a3) {
        return null;
    }
}
