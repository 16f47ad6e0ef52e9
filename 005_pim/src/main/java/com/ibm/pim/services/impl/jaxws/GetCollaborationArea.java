/*
 * Holds the request of a get-collaboration-area call as the JAXB root element
 * getCollaborationArea, with a Context in arg0 and the CollaborationArea in arg1, written in that
 * order.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.CollaborationArea;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element and type names must match the operation's message names. propOrder lists every
 * bound field.
 */
@XmlRootElement(
        name = "getCollaborationArea",
        namespace = "http://services.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "getCollaborationArea",
        namespace = "http://services.pim.ibm.com/",
        propOrder = {"arg0", "arg1"}
)
public class GetCollaborationArea {
    @XmlElement(
            name = "arg0",
            namespace = ""
    )
    private Context arg0;
    // This field is bound directly through FIELD access, and a null value is left out of the
    // marshalled XML.
    @XmlElement(
            name = "arg1",
            namespace = ""
    )
    private CollaborationArea arg1;

    public Context getArg0() {
        return this.arg0;
    }

    public void setArg0(Context arg0) {
        this.arg0 = arg0;
    }

    public CollaborationArea getArg1() {
        return this.arg1;
    }

    public void setArg1(CollaborationArea arg1) {
        this.arg1 = arg1;
    }
}
