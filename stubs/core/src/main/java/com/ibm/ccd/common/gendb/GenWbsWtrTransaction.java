// Stand-in for the product server core: a transaction a web service stored (the request and the
// response it kept, as docstore paths).
package com.ibm.ccd.common.gendb;

import java.io.Serializable;
import java.util.Date;

public class GenWbsWtrTransaction implements Serializable {
    private int id;
    private int webServiceId;
    private Date arrivalTime;
    private String incomingPath;
    private String outgoingPath;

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
