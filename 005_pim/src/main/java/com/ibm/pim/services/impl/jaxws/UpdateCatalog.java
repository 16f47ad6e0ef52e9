/*
 * JAXB binds this class to the updateCatalog request element, pairing a Context with a Catalog
 * through private fields mapped directly under FIELD access.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Catalog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "updateCatalog", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "updateCatalog", namespace = "http://services.pim.ibm.com/", propOrder = {"arg0", "arg1"}) 
public class UpdateCatalog {

    // propOrder writes the Context as arg0 before the Catalog as arg1. Both are unqualified
    // children, and a null field produces no element.
    @XmlElement(name = "arg0", namespace = "") 
    private Context arg0;
    @XmlElement(name = "arg1", namespace = "") 
    private Catalog arg1;

    public UpdateCatalog() {
    }

    public Context getArg0() {
        return this.arg0;
    }

    public void setArg0(Context arg0) {
        this.arg0 = arg0;
    }

    public Catalog getArg1() {
        return this.arg1;
    }

    public void setArg1(Catalog arg1) {
        this.arg1 = arg1;
    }

}
