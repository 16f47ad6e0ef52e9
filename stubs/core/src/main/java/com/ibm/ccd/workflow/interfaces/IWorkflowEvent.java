// Stand-in for the product server core: an event of a collaboration area, handled at once or
// posted to the workflow queue of the server.
package com.ibm.ccd.workflow.interfaces;

import java.util.Map;

public interface IWorkflowEvent {

    /** Does what the event stands for; the states of the entries by primary key where the event has them, else null. */
    Map<String, String> processSynchronouslyAndReturnStatusByPk(boolean unused);
}
