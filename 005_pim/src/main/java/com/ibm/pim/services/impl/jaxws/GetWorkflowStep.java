/*
 * JAXB binds this class to the getWorkflowStep request element, pairing a Context with a
 * WorkflowStep. FIELD access maps the private fields without going through the accessors.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.WorkflowStep;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getWorkflowStep", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "getWorkflowStep", namespace = "http://services.pim.ibm.com/", propOrder = {"arg0", "arg1"}) 
public class GetWorkflowStep {

    // propOrder keeps the Context as arg0 ahead of the WorkflowStep as arg1, and swapping them
    // here would change the element sequence in the XML. Both children are unqualified.
    @XmlElement(name = "arg0", namespace = "") 
    private Context arg0;
    @XmlElement(name = "arg1", namespace = "") 
    private WorkflowStep arg1;

    public GetWorkflowStep() {
    }

    public Context getArg0() {
        return this.arg0;
    }

    public void setArg0(Context arg0) {
        this.arg0 = arg0;
    }

    public WorkflowStep getArg1() {
        return this.arg1;
    }

    public void setArg1(WorkflowStep arg1) {
        this.arg1 = arg1;
    }

}
