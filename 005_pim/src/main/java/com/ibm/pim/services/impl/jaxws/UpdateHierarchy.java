/*
 * JAXB binds this class to the updateHierarchy request element, pairing a Context with a Hierarchy
 * through directly mapped private fields.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Hierarchy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "updateHierarchy", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "updateHierarchy", namespace = "http://services.pim.ibm.com/", propOrder = {"arg0", "arg1"}) 
public class UpdateHierarchy {

    // propOrder writes the Context as arg0 before the Hierarchy as arg1. Both are unqualified
    // child elements.
    @XmlElement(name = "arg0", namespace = "") 
    private Context arg0;
    @XmlElement(name = "arg1", namespace = "") 
    private Hierarchy arg1;

    // JAXB needs this no-argument constructor to create the wrapper on unmarshal.
    public UpdateHierarchy() {
    }

    public Context getArg0() {
        return this.arg0;
    }

    public void setArg0(Context arg0) {
        this.arg0 = arg0;
    }

    public Hierarchy getArg1() {
        return this.arg1;
    }

    public void setArg1(Hierarchy arg1) {
        this.arg1 = arg1;
    }

}
