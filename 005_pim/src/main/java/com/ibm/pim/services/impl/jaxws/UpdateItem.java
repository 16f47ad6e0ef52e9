/*
 * JAXB binds this class to the updateItem request element, carrying an Item and a Context through
 * directly mapped private fields.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Item;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "updateItem", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "updateItem", namespace = "http://services.pim.ibm.com/", propOrder = {"arg0", "arg1"}) 
public class UpdateItem {

    // Here the Item is arg0 and the Context is arg1, the reverse of the wrappers that lead with
    // the Context. propOrder fixes this sequence in the XML.
    @XmlElement(name = "arg0", namespace = "") 
    private Item arg0;
    @XmlElement(name = "arg1", namespace = "") 
    private Context arg1;

    public UpdateItem() {
    }

    public Item getArg0() {
        return this.arg0;
    }

    public void setArg0(Item arg0) {
        this.arg0 = arg0;
    }

    public Context getArg1() {
        return this.arg1;
    }

    public void setArg1(Context arg1) {
        this.arg1 = arg1;
    }

}
