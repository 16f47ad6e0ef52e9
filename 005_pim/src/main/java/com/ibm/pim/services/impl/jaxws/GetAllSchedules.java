/*
 * Holds the request of a get-all-schedules call as the JAXB root element getAllSchedules in the
 * samples namespace, with a Job in arg0 and a Context in arg1.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Job;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Here the Job comes first and the Context second, the reverse of the other request wrappers in
 * this package. propOrder keeps arg0 before arg1 on the wire.
 */
@XmlRootElement(
        name = "getAllSchedules",
        namespace = "http://samples.webservices.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "getAllSchedules",
        namespace = "http://samples.webservices.pim.ibm.com/",
        propOrder = {"arg0", "arg1"}
)
public class GetAllSchedules {
    @XmlElement(
            name = "arg0",
            namespace = ""
    )
    private Job arg0;
    @XmlElement(
            name = "arg1",
            namespace = ""
    )
    private Context arg1;

    public Job getArg0() {
        return this.arg0;
    }

    public void setArg0(Job arg0) {
        this.arg0 = arg0;
    }

    public Context getArg1() {
        return this.arg1;
    }

    public void setArg1(Context arg1) {
        this.arg1 = arg1;
    }
}
