/*
 * JAXB binds this class to the getWorkflow request element. FIELD access maps its two private
 * fields directly, and propOrder writes arg0 before arg1 in the XML.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Workflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getWorkflow", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "getWorkflow", namespace = "http://services.pim.ibm.com/", propOrder = {"arg0", "arg1"}) 
public class GetWorkflow {

    // The empty namespace makes arg0 and arg1 unqualified child elements, even though the root
    // element sits in the service namespace.
    @XmlElement(name = "arg0", namespace = "") 
    private Context arg0;
    @XmlElement(name = "arg1", namespace = "") 
    private Workflow arg1;

    // JAXB needs this no-argument constructor to create the object before it fills the fields on
    // unmarshal.
    public GetWorkflow() {
    }

    public Context getArg0() {
        return this.arg0;
    }

    public void setArg0(Context arg0) {
        this.arg0 = arg0;
    }

    public Workflow getArg1() {
        return this.arg1;
    }

    public void setArg1(Workflow arg1) {
        this.arg1 = arg1;
    }

}
