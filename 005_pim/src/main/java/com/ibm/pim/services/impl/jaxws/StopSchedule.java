/*
 * JAXB binds this class to the stopSchedule request element, whose root and type sit in a
 * different namespace from the one used by the other wrappers here.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "stopSchedule", namespace = "http://samples.webservices.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "stopSchedule", namespace = "http://samples.webservices.pim.ibm.com/", propOrder = {"arg0", "arg1"}) 
public class StopSchedule {

    // The Schedule comes first as arg0 and the Context second as arg1, following propOrder. Both
    // elements are unqualified.
    @XmlElement(name = "arg0", namespace = "") 
    private Schedule arg0;
    @XmlElement(name = "arg1", namespace = "") 
    private Context arg1;

    // JAXB calls this no-argument constructor when it unmarshals the request.
    public StopSchedule() {
    }

    public Schedule getArg0() {
        return this.arg0;
    }

    public void setArg0(Schedule arg0) {
        this.arg0 = arg0;
    }

    public Context getArg1() {
        return this.arg1;
    }

    public void setArg1(Context arg1) {
        this.arg1 = arg1;
    }

}
