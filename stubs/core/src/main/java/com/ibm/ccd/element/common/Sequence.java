// Stand-in for the product server core: a named sequence of numbers (for sequence attributes).
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.ISequence;

import java.io.Serializable;

public class Sequence implements ISequence, Serializable {
    private final int id;
    private final int companyId;
    private final String name;
    private int current;

    public Sequence(int id, int companyId, String name) {
        this.id = id;
        this.companyId = companyId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getName() {
        return name;
    }

    public synchronized int getCurrentValue() {
        return current;
    }

    public synchronized int getNextValue() {
        return ++current;
    }
}
