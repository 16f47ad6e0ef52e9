/*
 * Request wrapper for deleteCollaborationArea that JAXB maps to a root element holding the Context
 * as arg0 and the CollaborationArea to delete as arg1.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.CollaborationArea;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "deleteCollaborationArea", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteCollaborationArea", namespace = "http://services.pim.ibm.com/", propOrder = {
    "arg0",
    "arg1"
})
public class DeleteCollaborationArea {

    // propOrder places arg0 ahead of arg1 in the serialized element; the empty namespace leaves
    // both unqualified, and field access lets JAXB fill them without calling the setters.
    @XmlElement(name = "arg0", namespace = "")
    private Context arg0;
    @XmlElement(name = "arg1", namespace = "")
    private CollaborationArea arg1;

    public Context getArg0() {
        return arg0;
    }

    public void setArg0(Context value) {
        arg0 = value;
    }

    public CollaborationArea getArg1() {
        return arg1;
    }

    public void setArg1(CollaborationArea value) {
        arg1 = value;
    }

}
