// Stand-in for the product server core: GenWbsWtrTransaction, a row or the finders of a table of its database.
package com.ibm.ccd.common.gendb;

public class GenWbsWtrTransaction {
    private java.util.Date arrivalTime;
    private int id;
    private Object incomingPath;
    private Object outgoingPath;

    public java.util.Date getArrivalTime() {
        return arrivalTime;
    }

    public int getId() {
        return id;
    }

    public Object getIncomingPath() {
        return incomingPath;
    }

    public Object getOutgoingPath() {
        return outgoingPath;
    }
}
