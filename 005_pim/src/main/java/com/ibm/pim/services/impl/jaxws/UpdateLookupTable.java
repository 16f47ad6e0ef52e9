/*
 * JAXB binds this class to the updateLookupTable request element, pairing a Context with a
 * LookupTable. FIELD access maps the private fields and bypasses the accessors.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.LookupTable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "updateLookupTable", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "updateLookupTable", namespace = "http://services.pim.ibm.com/", propOrder = {"arg0", "arg1"}) 
public class UpdateLookupTable {

    // propOrder writes the Context as arg0 ahead of the LookupTable as arg1. Both children are
    // unqualified and are omitted when null.
    @XmlElement(name = "arg0", namespace = "") 
    private Context arg0;
    @XmlElement(name = "arg1", namespace = "") 
    private LookupTable arg1;

    // JAXB calls this no-argument constructor before it fills the fields on unmarshal.
    public UpdateLookupTable() {
    }

    public Context getArg0() {
        return this.arg0;
    }

    public void setArg0(Context arg0) {
        this.arg0 = arg0;
    }

    public LookupTable getArg1() {
        return this.arg1;
    }

    public void setArg1(LookupTable arg1) {
        this.arg1 = arg1;
    }

}
