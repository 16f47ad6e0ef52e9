/*
 * Holds the request of a delete-workflow call as the JAXB root element deleteWorkflow, with a
 * Context in arg0 and the Workflow in arg1.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Workflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder list must name every bound field, and it puts arg0 before arg1 on the wire.
 */
@XmlRootElement(
        name = "deleteWorkflow",
        namespace = "http://services.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "deleteWorkflow",
        namespace = "http://services.pim.ibm.com/",
        propOrder = {"arg0", "arg1"}
)
public class DeleteWorkflow {
    @XmlElement(
            name = "arg0",
            namespace = ""
    )
    private Context arg0;
    @XmlElement(
            name = "arg1",
            namespace = ""
    )
    private Workflow arg1;

    // JAXB calls this no-argument constructor before it sets the fields during unmarshalling.
    public DeleteWorkflow() {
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
