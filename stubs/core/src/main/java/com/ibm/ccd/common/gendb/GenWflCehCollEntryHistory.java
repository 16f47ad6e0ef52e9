// Stand-in for the product server core: a row of the history of the entries of collaboration
// areas (an event of an entry, with its step, user, time and comment or exit value).
package com.ibm.ccd.common.gendb;

import java.io.Serializable;
import java.util.Date;

public class GenWflCehCollEntryHistory implements Serializable {
    private final int id;
    private final String colAreaName;
    private final String workflowName;
    private final String entryKey;
    private final String event;
    private final String stepPath;
    private final String userName;
    private final String data;
    private final Date date = new Date();

    public GenWflCehCollEntryHistory(int id, String colAreaName, String workflowName, String entryKey, String event,
                                     String stepPath, String userName, String data) {
        this.id = id;
        this.colAreaName = colAreaName;
        this.workflowName = workflowName;
        this.entryKey = entryKey;
        this.event = event;
        this.stepPath = stepPath;
        this.userName = userName;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public String getColAreaName() {
        return colAreaName;
    }

    public String getWorkflowName() {
        return workflowName;
    }

    public String getEntryKey() {
        return entryKey;
    }

    public String getEvent() {
        return event;
    }

    public String getStepPath() {
        return stepPath;
    }

    public String getUserName() {
        return userName;
    }

    public String getData() {
        return data;
    }

    public Date getDate() {
        return date;
    }
}
