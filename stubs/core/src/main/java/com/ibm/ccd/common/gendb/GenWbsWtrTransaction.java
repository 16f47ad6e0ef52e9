// Stand-in for the product server core: a transaction a web service stored (the request and the
// response it kept, as docstore paths).
package com.ibm.ccd.common.gendb;

import java.io.Serializable;
import java.util.Date;

public class GenWbsWtrTransaction implements Serializable {
    private final int id;
    private final int webServiceId;
    private final Date arrivalTime;
    private final String incomingPath;
    private final String outgoingPath;

    public GenWbsWtrTransaction(int id, int webServiceId, Date arrivalTime, String incomingPath, String outgoingPath) {
        this.id = id;
        this.webServiceId = webServiceId;
        this.arrivalTime = arrivalTime;
        this.incomingPath = incomingPath;
        this.outgoingPath = outgoingPath;
    }

    public int getId() {
        return id;
    }

    public int getWebServiceId() {
        return webServiceId;
    }

    public Date getArrivalTime() {
        return arrivalTime;
    }

    public String getIncomingPath() {
        return incomingPath;
    }

    public String getOutgoingPath() {
        return outgoingPath;
    }
}
