/*
 * Request wrapper for deleteItem that JAXB maps to a root element holding the Item as arg0 and the
 * Context as arg1, the reverse of the other request wrappers here.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Item;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "deleteItem", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteItem", namespace = "http://services.pim.ibm.com/", propOrder = {
    "arg0",
    "arg1"
})
public class DeleteItem {

    // Code that builds this request must put the Item in arg0 and the Context in arg1, since
    // propOrder serializes them in that order.
    @XmlElement(name = "arg0", namespace = "")
    private Item arg0;
    @XmlElement(name = "arg1", namespace = "")
    private Context arg1;

    public Item getArg0() {
        return arg0;
    }

    public void setArg0(Item value) {
        arg0 = value;
    }

    public Context getArg1() {
        return arg1;
    }

    public void setArg1(Context value) {
        arg1 = value;
    }

}
