/*
 * Holds the two request arguments of a delete-spec call as the JAXB root element deleteSpec: a
 * Context in arg0 and the Spec in arg1.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Spec;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the wire order as arg0 then arg1. If a field is renamed without updating this
 * list, JAXB rejects the class when it builds its context.
 */
@XmlRootElement(
        name = "deleteSpec",
        namespace = "http://services.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "deleteSpec",
        namespace = "http://services.pim.ibm.com/",
        propOrder = {"arg0", "arg1"}
)
public class DeleteSpec {
    // Both child elements use an empty namespace, so they appear unqualified inside the namespaced
    // root.
    @XmlElement(
            name = "arg0",
            namespace = ""
    )
    private Context arg0;
    @XmlElement(
            name = "arg1",
            namespace = ""
    )
    private Spec arg1;

    public Context getArg0() {
        return this.arg0;
    }

    public void setArg0(Context arg0) {
        this.arg0 = arg0;
    }

    public Spec getArg1() {
        return this.arg1;
    }

    public void setArg1(Spec arg1) {
        this.arg1 = arg1;
    }
}
